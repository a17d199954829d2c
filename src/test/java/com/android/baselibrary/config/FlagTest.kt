package com.android.baselibrary.config

import com.android.baselibrary.utils.SpUtil
import com.android.girlin.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FlagTest {
    @Test
    fun loginIsStoredReadBackOnNewStartAndClearedByLogout() {
        // what the login screens store
        SpUtil.put("SP_USER_ID", "42")
        Flag.setIsLogin(true)
        assertTrue(Flag.ISLOGIN)
        assertEquals("42", Flag.USER_ID)
        assertEquals("42", Flag.createUser)

        // a new start has no session in memory; the id comes back from storage, which is what
        // SplashActivity checks before it sets the login flag again
        Flag.isLogin = false
        assertEquals("42", SpUtil.get("SP_USER_ID", ""))
        assertEquals("42", Flag.USER_ID)

        // logout
        Flag.setIsLogin(true)
        SpUtil.clear()
        assertFalse(Flag.ISLOGIN)
        assertEquals("", Flag.USER_ID)
    }
}
