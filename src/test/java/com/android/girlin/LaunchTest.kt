/*
 * End-to-end Robolectric runs of app start. A guest agrees to the privacy dialog and reaches the
 * main screen through RegisterActivity; stored auto-login chooses between MainActivity and
 * RegisterActivity; the privacy dialog still works after rotation; and the "SWICH" extra opens its
 * tab once. The splash holds for a second before moving on, so the tests advance the main looper
 * by that much.
 */
package com.android.girlin

import android.os.Looper
import android.view.View
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.SpUtil
import com.android.girlin.register.RegisterActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherToMainScreenAsGuest() {
        TestServer.server
        // With no login, the splash stops at the privacy dialog, which is found by
        // BASE_DIALOG_TAG.
        Flag.setIsLogin(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The dialog's view appears asynchronously, so the test waits until it exists before
        // clicking.
        TestServer.waitUntil { splash.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)?.view != null }
        // Saved before the click so that it can be put back right after.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        splash.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)!!.requireView().findViewById<View>(R.id.ok).performClick()
        Thread.setDefaultUncaughtExceptionHandler(handler) // the crash reporter that agreeing starts would end the test JVM
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the splash holds for a second
        val register = TestServer.next(splash, RegisterActivity::class.java)
        register.findViewById<View>(R.id.look).performClick()
        val main = TestServer.next(register, MainActivity::class.java)
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        // Only visible items count; there must be these five, in this order.
        assertEquals(listOf("首页", "分类", "女孩", "购物车", "我的"), (0 until menu.size()).filter { menu.getItem(it).isVisible }.map { menu.getItem(it).title.toString() })
        // The home screen has loaded once a known item title from the test server's data shows up
        // among the screen's texts.
        TestServer.waitUntil { TestServer.texts(main.window.decorView).contains("法式碎花长裙") }
    }

    @Test
    fun autoLoginDecidesWhereSplashLeadsToo() {
        TestServer.server
        SpUtil.put("USER_PRIVACY", true)
        // Privacy is accepted and a user id is stored, so only USER_ISAUTOLOGIN decides where the
        // splash goes.
        SpUtil.put("SP_USER_ID", "1")
        // true leads to MainActivity and a logged-in state; false leads to RegisterActivity and a
        // logged-out state.
        for ((auto, screen) in listOf(true to MainActivity::class.java, false to RegisterActivity::class.java)) {
            SpUtil.put("USER_ISAUTOLOGIN", auto)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Each check advances the main looper one second until the splash finishes.
            TestServer.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); splash.isFinishing }
            assertEquals(screen.name, shadowOf(splash).nextStartedActivity.component?.className)
            assertEquals(auto, Flag.ISLOGIN)
        }
    }

    @Test
    fun privacyDialogStillAnswersAfterRotation() {
        TestServer.server
        Flag.setIsLogin(false)
        val ctl = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Looked up afresh on each call, because recreate replaces both the activity and its
        // dialog fragment.
        fun ok() = ctl.get().supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)?.view?.findViewById<View>(R.id.ok)
        TestServer.waitUntil { ok() != null }
        ctl.recreate()
        TestServer.waitUntil { ok() != null }
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        ok()!!.performClick()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // ctl.get() now returns the recreated activity, so the answer given after rotation must
        // start RegisterActivity from the new instance.
        assertEquals(RegisterActivity::class.java.name, shadowOf(ctl.get()).nextStartedActivity?.component?.className)
    }

    @Test
    fun switchExtraOpensOneCopyOfItsTab() {
        TestServer.loginAs(1)
        val main = Robolectric.buildActivity(MainActivity::class.java, android.content.Intent().putExtra("SWICH", 3)).setup().get()
        // "SWICH" 3 must leave exactly one ShopMainFragment, not two copies of the tab.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is com.android.girlin.shop.ShopMainFragment })
    }
}
