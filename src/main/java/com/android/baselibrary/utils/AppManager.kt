/*
 * Keeps a list of live activities so appExit can finish them all before ending the process. The
 * first addActivity registers lifecycle callbacks on the application, and these drop each activity
 * from the list when it is destroyed. addActivity also prunes finishing or destroyed entries
 * before appending. Each activity has to be added by its own code.
 */
package com.android.baselibrary.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process

/**
 * 记录打开的 Activity，用于退出应用
 */
object AppManager {
    private val activities = mutableListOf<Activity>()
    /**
     * Guards against registering the callbacks more than once.
     */
    private var callbacksRegistered = false
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }
    }

    /**
     * Lets callers write AppManager.getInstance() in Java style; it returns the object itself.
     */
    fun getInstance() = this

    fun addActivity(activity: Activity) {
        if (!callbacksRegistered) {
            activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            callbacksRegistered = true
        }
        // Duplicates are not filtered: adding the same live activity twice stores it twice.
        activities.removeAll { it.isFinishing || it.isDestroyed }
        activities.add(activity)
    }

    fun appExit(code: Int) {
        // Finishing and clearing happen before the process is killed.
        activities.forEach { it.finish() }
        activities.clear()
        Process.killProcess(Process.myPid())
    }
}
