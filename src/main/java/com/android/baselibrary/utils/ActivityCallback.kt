/*
 * Callback that receives an activity result code and optional Intent.
 */
package com.android.baselibrary.utils

import android.content.Intent

/**
 * 回调接口
 */
interface ActivityCallback {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
