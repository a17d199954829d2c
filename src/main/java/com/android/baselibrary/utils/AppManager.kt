package com.android.baselibrary.utils

import android.app.Activity
import android.os.Process

/**
 * 记录打开的 Activity，用于退出应用
 */
object AppManager {
    private val activities = mutableListOf<Activity>()

    fun getInstance() = this

    fun addActivity(activity: Activity) {
        activities.removeAll { it.isFinishing || it.isDestroyed }
        activities.add(activity)
    }

    fun appExit(code: Int) {
        activities.forEach { it.finish() }
        activities.clear()
        Process.killProcess(Process.myPid())
    }
}
