/*
 * Pairs an image URL, empty by default, with a required Int icon.
 */
package com.android.baselibrary.bean

data class ImageBean(var iconUrl: String = "", var icon: Int)
