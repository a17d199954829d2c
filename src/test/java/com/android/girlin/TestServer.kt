package com.android.girlin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.SpUtil
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.GirlinServer

/** The server replacement, started once per test class loader, with `girlin.server` pointing at it. */
object TestServer {
    val server: GirlinServer by lazy { GirlinServer.start(0).also { System.setProperty("girlin.server", it.url()) } }

    /** Idles the main looper until [done] holds: network answers arrive on RxJava's io thread. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** What the app's subscribers threw while [block] ran, caught by RxJava's error handler; [block] sees it grow. */
    fun crashesDuring(block: (List<Throwable>) -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            block(crashes)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        return crashes
    }

    /** Seed user [id] logged in as the login screen leaves it: privacy agreed, stored id, Flag set. */
    fun loginAs(id: Long = 1) {
        server
        SpUtil.put("USER_PRIVACY", true)
        SpUtil.put("SP_USER_ID", id.toString())
        Flag.setIsLogin(true)
    }

    /** The screen [from] started, checked to be [type] and built with its intent. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The non-blank texts shown under [v], on one line each. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString().replace('\n', ' '))
        else -> emptyList()
    }
}
