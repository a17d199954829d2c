/*
 * Base model holding a fixed integer type, read back through the read-only itemType property.
 */
package com.android.baselibrary.view.calendar.model

open class BaseItem(private val mType: Int) {

    val itemType
        get() = mType
}
