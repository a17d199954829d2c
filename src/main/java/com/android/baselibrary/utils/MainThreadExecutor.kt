/*
 * A single shared Executor that runs each Runnable on the Android main thread by posting it to a
 * Handler bound to the main looper.
 */
package com.android.baselibrary.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor private constructor() : Executor {

    companion object {
        private val INSTANCE =MainThreadExecutor()
        @JvmStatic
        fun get(): MainThreadExecutor = INSTANCE
    }

    private val handler = Handler(Looper.getMainLooper())


    override fun execute(runnable: Runnable) {
        // The runnable is queued even if the caller is already on the main thread.
        handler.post(runnable)
    }

}
