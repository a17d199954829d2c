/*
 * Wraps a list of cities, which starts empty when no argument is given.
 */
package com.android.baselibrary.bean


data class CityBean(
    var cities:List<City> = ArrayList()
)
