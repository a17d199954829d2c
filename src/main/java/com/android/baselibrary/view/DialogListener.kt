/*
 * Callback interface whose one method passes a text string to the listener.
 */
package com.android.baselibrary.view

/**
 *    desc   :弹窗接口
 **/
interface DialogListener {
    fun dialogListener(text: String)
}
