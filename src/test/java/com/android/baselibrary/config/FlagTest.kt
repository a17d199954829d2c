/*
 * A Robolectric test of the login session kept in Flag. A LoginActivity success stores the user, a
 * fresh SplashActivity start reads the stored session back and moves on to MainActivity, and
 * clearing SpUtil logs out. The steps share app state, so they must run in this order.
 */
package com.android.baselibrary.config

import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.utils.SpUtil
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.SplashActivity
import com.android.girlin.TestServer
import com.android.girlin.login.LoginActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FlagTest {
    @Test
    fun loginIsStoredReadBackOnNewStartAndClearedByLogout() {
        TestServer.server
        // the login screen stores the answer's user
        val login = Robolectric.buildActivity(LoginActivity::class.java).create().get()
        // The reply's id 42 must show up both as USER_ID and as createUser.
        login.onSuccess(Gson().fromJson("""{"id":42,"isPassWord":true,"headPic":"","name":"小美","mobile":"13800000000"}""", LoginData::class.java))
        assertTrue(Flag.ISLOGIN)
        assertEquals("42", Flag.USER_ID)
        assertEquals("42", Flag.createUser)

        // a new start has nothing in memory: the splash screen reads the stored session back
        Flag.isLogin = false
        // Marks privacy as accepted so the splash goes on without showing the consent dialog.
        SpUtil.put("USER_PRIVACY", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // Each check advances the main looper one second until the splash finishes.
        TestServer.waitUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); splash.isFinishing }
        assertTrue(Flag.ISLOGIN)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertEquals("42", Flag.USER_ID)

        // logging out clears it
        SpUtil.clear()
        // Clearing storage alone must turn off both the login flag and the user id.
        assertFalse(Flag.ISLOGIN)
        assertEquals("", Flag.USER_ID)
    }
}
