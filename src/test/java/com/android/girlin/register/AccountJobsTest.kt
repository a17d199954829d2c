/*
 * Drives the app's account flows end to end under Robolectric against the in-process TestServer:
 * privacy consent on the splash, SMS registration, password, WeChat and Alipay login, guest
 * browsing, password reset, phone change, cancellation, auto-login and logout. Each test starts
 * activities with start, follows the intents they fire with next or startedName, and checks toasts
 * and texts on screen along with the server's shared tables and SMS codes map. Server replies
 * arrive asynchronously, so the helpers poll with waitUntil instead of asserting at once. Tests
 * share server state, Flag globals and SpUtil preferences, so most tests first set login state and
 * create their own users with fresh ids.
 */
package com.android.girlin.register

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.SpUtil
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.SplashActivity
import com.android.girlin.TestServer
import com.android.girlin.TestServer.server
import com.android.girlin.TestServer.waitUntil
import com.android.girlin.login.LoginActivity
import com.android.girlin.shop.activity.WebViewActivity
import com.android.baselibrary.view.SwitchButton
import com.android.girlin.usercenter.AccountAndSecurityActivity
import com.android.girlin.usercenter.CancelApplyActivity
import com.android.girlin.usercenter.SettingNewPasswordActivity
import com.android.girlin.usercenter.UserSettingActivity
import com.android.girlin.usercenter.VerifyPhoneNumberActivity
import com.google.gson.JsonObject
import com.qmuiteam.qmui.span.QMUITouchableSpan
import android.os.Bundle
import com.android.girlin.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.channel.a.a as WxChecksum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccountJobsTest {
    /**
     * Runs the activity through setup() so it is created, started and resumed before it is
     * returned; a null intent gives the activity the default intent that Robolectric supplies.
     */
    private fun <T : Activity> start(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get()
    /**
     * Waits for from to fire an intent, consumes it, checks the target class, and then launches
     * that class with the same intent so the extras reach the new activity.
     */
    private fun <T : Activity> next(from: Activity, c: Class<T>): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val i = shadowOf(from).nextStartedActivity
        assertEquals(c.name, i.component?.className)
        return start(c, i)
    }
    /**
     * Like next but only returns the target class name; the intent is consumed too, so a later
     * call on the same activity sees the next one.
     */
    private fun startedName(a: Activity): String? {
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity.component?.className
    }
    /** The splash holds for a second before it leaves. */
    private fun SplashActivity.held() = apply { waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); isFinishing } }
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Polls because these toasts appear only after a server reply; direct getTextOfLatestToast
     * checks are used where the toast is shown before the click returns.
     */
    private fun toast(s: String) = waitUntil { ShadowToast.getTextOfLatestToast() == s }

    /** A user row of this test: mobiles 139… never clash with the seed. */
    private fun newUser(pwd: String = "", wx: String = ""): JsonObject {
        // Ids come from the server's counter, so the mobile is 139 plus the id padded to 8 digits,
        // for example id 42 gives "13900000042".
        val id = server.state.nextId()
        val u = JsonObject().apply {
            addProperty("id", id); addProperty("mobile", "139%08d".format(id)); addProperty("name", "测试$id")
            addProperty("passWord", pwd); addProperty("headPic", ""); addProperty("wxUserId", wx); addProperty("alipayUserId", "")
        }
        // The same JsonObject is stored in the users table and returned, and tests later read
        // server-side edits such as passWord and mobile straight from it.
        server.state.t("users")[id] = u
        return u
    }
    private fun mobileOf(u: JsonObject) = u.get("mobile").asString
    /**
     * Sets the server session and the locally stored mobile together; the V_USER_MOBILE key is the
     * one job10 checks again after a phone change.
     */
    private fun loginAs(u: JsonObject) {
        TestServer.loginAs(u.get("id").asLong)
        SpUtil.put("V_USER_MOBILE", mobileOf(u))
    }
    /** Asks for a code on [a] (button [send]) and reads it as the SMS would bring it. */
    private fun sms(a: Activity, mobile: String, send: Int = R.id.sendTv): String {
        // Clearing the old code first means the wait below passes only for a code issued by this
        // click, not for one left over for the same mobile.
        server.state.codes.remove(mobile)
        a.click(send)
        waitUntil { server.state.codes[mobile] != null }
        return server.state.codes[mobile]!!
    }
    /**
     * Waits until a BaseDialog fragment has a created view, then returns the root view of the
     * first BaseDialog.
     */
    private fun privacyDialog(s: SplashActivity): View {
        waitUntil { s.supportFragmentManager.fragments.any { it is BaseDialog && it.view != null } }
        return s.supportFragmentManager.fragments.first { it is BaseDialog }.requireView()
    }

    @Test
    fun job01_privacyTermsOnFirstStart() {
        // Reading server only evaluates it, so any initialization of TestServer runs before the
        // activities make requests.
        server
        val app = App.instance
        // Before consent the push registration id is still empty.
        assertEquals("", JPushInterface.getRegistrationID(app))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" })
        // Refusing the terms kills the process, which ShadowProcess records, and stores no
        // USER_PRIVACY flag.
        privacyDialog(start(SplashActivity::class.java)).findViewById<View>(R.id.cancel).performClick()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertFalse(SpUtil.find("USER_PRIVACY"))

        // Consent was not stored, so this second splash shows the dialog again.
        val splash = start(SplashActivity::class.java)
        // Saved so it can be put back after agreeing, leaving the default handler as other tests
        // expect it.
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        privacyDialog(splash).findViewById<View>(R.id.ok).performClick()
        // Bugly puts in its crash handler on its first start in this JVM only (another test class may agree first)
        Thread.getDefaultUncaughtExceptionHandler()?.let { if (it != crashHandler) assertTrue(it.javaClass.name.startsWith("com.tencent.bugly")) }
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        assertTrue(SpUtil.get("USER_PRIVACY", false))
        // Agreeing gives the push service a registration id.
        assertNotEquals("", JPushInterface.getRegistrationID(app))
        // No one is logged in, so after the hold the splash moves on to RegisterActivity.
        assertEquals(RegisterActivity::class.java.name, startedName(splash.held()))

        // With consent stored, this start shows no dialog, still leads to registration, and leaves
        // SHOW_GIRL set to "1".
        val later = start(SplashActivity::class.java)
        assertEquals(RegisterActivity::class.java.name, startedName(later.held()))
        assertTrue(later.supportFragmentManager.fragments.none { it is BaseDialog })
        assertEquals("1", SpUtil.get("SHOW_GIRL", ""))
    }

    @Test
    fun job02_agreementAndPrivacyPages() {
        server
        val splash = start(SplashActivity::class.java)
        val tv = privacyDialog(splash).findViewById<TextView>(R.id.tvcon)
        // The test relies on the first touchable span in the list getSpans returns being the user
        // agreement link.
        val spans = (tv.text as Spanned).getSpans(0, tv.text.length, QMUITouchableSpan::class.java)
        spans[0].onClick(tv)
        // The click stores the agreement URL under htmlUserAgreement, and the test then fetches
        // that page over HTTP from the test server.
        val agreement = SpUtil.get("htmlUserAgreement", "")
        assertEquals(server.url() + "/html/userAgreement.html", agreement)
        assertTrue(java.net.URL(agreement).readText().contains("用户协议"))
        val web = next(splash, WebViewActivity::class.java)
        assertEquals(agreement, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // The privacy link on the register screen loads whatever URL is stored under htmlPrivacy,
        // which must point at the server's privacy page.
        val reg = start(RegisterActivity::class.java)
        reg.click(R.id.userPrivacy)
        val page = next(reg, WebViewActivity::class.java)
        assertEquals(SpUtil.get("htmlPrivacy", ""), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(server.url() + "/html/privacy.html", SpUtil.get("htmlPrivacy", ""))
    }

    @Test
    fun job03_registerWithSmsCode() {
        server
        Flag.setIsLogin(false)
        val reg = start(RegisterActivity::class.java)
        // Sending with an empty phone field fails locally, so the toast is already there.
        reg.click(R.id.sendTv)
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        // A fresh id makes a mobile that no user row holds yet, so login creates a new account.
        val mobile = "139%08d".format(server.state.nextId())
        reg.type(R.id.login_phone, mobile)
        val code = sms(reg, mobile)
        // Waits until the loading dialog shown during the code request has closed.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        // The code is not filled in for the user; the field stays empty and the send button shows
        // its countdown.
        assertEquals("", reg.text(R.id.login_code))
        assertTrue(reg.text(R.id.sendTv).endsWith("后可重新获取"))

        // The code is wrong, but the agreement box is still unticked, so the client rejects the
        // attempt before asking the server.
        reg.type(R.id.login_code, "000000x")
        reg.click(R.id.login_bt)
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast())
        reg.click(R.id.isSelectLayout)
        reg.click(R.id.login_bt)
        // With the box ticked the server now refuses the wrong code and login state stays off.
        toast("验证码错误或已失效")
        assertFalse(Flag.ISLOGIN)

        reg.type(R.id.login_code, code)
        reg.click(R.id.login_bt)
        assertEquals(MainActivity::class.java.name, startedName(reg))
        // The row was created by the server, and Flag.USER_ID must hold its id as a string.
        val u = server.state.t("users").values.first { it.get("mobile").asString == mobile }
        assertTrue(Flag.ISLOGIN)
        assertEquals(u.get("id").asString, Flag.USER_ID)
        assertEquals(mobile, SpUtil.get("V_USER_MOBILE", ""))
    }

    @Test
    fun job04_loginWithPassword() {
        Flag.setIsLogin(false)
        val u = newUser("secret1")
        val reg = start(RegisterActivity::class.java)
        // On LoginActivity the login_code field takes the password, so "wrong" is a wrong
        // password.
        reg.click(R.id.loginPwd)
        val login = next(reg, LoginActivity::class.java)
        login.type(R.id.login_phone, mobileOf(u))
        login.type(R.id.login_code, "wrong")
        login.click(R.id.isSelectLayout)
        login.click(R.id.login_bt)
        toast("登录失败 ~ 呜呜呜")
        assertFalse(Flag.ISLOGIN)
        login.type(R.id.login_code, "secret1")
        login.click(R.id.login_bt)
        assertEquals(MainActivity::class.java.name, startedName(login))
        assertTrue(Flag.ISLOGIN)
        assertEquals(u.get("id").asString, Flag.USER_ID)
    }

    @Test
    fun job08_browseAsGuest() {
        // The server session belongs to user 1, yet choosing "look" must leave Flag.ISLOGIN false,
        // so the main screen is in guest mode.
        TestServer.loginAs(1)
        val reg = start(RegisterActivity::class.java)
        reg.click(R.id.look)
        assertFalse(Flag.ISLOGIN)
        val main = next(reg, MainActivity::class.java)
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        // For each tab a guest gets an EmptyMainFragment; the last visible one is taken because
        // the previous tab's fragment can still be in the manager.
        for (tab in listOf(R.id.ShopMainFragment, R.id.UserCenterMainFragment)) {
            nav.selectedItemId = tab
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val empty = main.supportFragmentManager.fragments.last { it is com.android.girlin.EmptyMainFragment && it.isVisible }
            empty.requireView().findViewById<View>(R.id.toLogin).performClick()
            // startedName consumes each intent, so the second loop step sees only its own launch.
            assertEquals(RegisterActivity::class.java.name, startedName(main))
        }
    }

    /** What WeChat hands back after the user consents: a SendAuth.Resp with [code], sent to WXEntryActivity. */
    private fun wxReturns(code: String, err: Int = 0): WXEntryActivity {
        val b = Bundle()
        // The response is written into the bundle with the given error code, and 0 means the user
        // consented.
        SendAuth.Resp().apply { errCode = err; this.code = code; state = "diandi_wx_login" }.toBundle(b)
        // The checksum is computed with WxChecksum.a from the same content, SDK version and
        // package as the other extras, so all four agree.
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        val i = Intent(App.instance, WXEntryActivity::class.java).putExtras(b)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, 1, "com.tencent.mm"))
        return start(WXEntryActivity::class.java, i)
    }

    @Test
    fun job05_loginWithWeChat() {
        Flag.setIsLogin(false)
        val reg = start(RegisterActivity::class.java)
        reg.click(R.id.isSelectLayout)
        reg.click(R.id.imageView1)
        // No WeChat client is installed under Robolectric, so the WeChat button only shows this
        // toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())

        val known = newUser(wx = "wx_union_k${server.state.nextId()}")
        // The server links code "k<n>" to account "wx_union_k<n>", so passing the wxUserId without
        // its prefix logs in as the known user.
        val wx = wxReturns(known.get("wxUserId").asString.removePrefix("wx_union_"))
        assertEquals(MainActivity::class.java.name, startedName(wx))
        assertTrue(Flag.ISLOGIN)
        assertEquals(known.get("id").asString, Flag.USER_ID)

        // A code no user is linked to sends the app to phone binding, with type 3 and the new
        // "wx_union_n…" account id as extras.
        val fresh = wxReturns("n${server.state.nextId()}")
        waitUntil { shadowOf(fresh).peekNextStartedActivity() != null }
        val bind = shadowOf(fresh).nextStartedActivity
        assertEquals(VerifyPhoneNumberActivity::class.java.name, bind.component?.className)
        assertEquals(3, bind.getIntExtra("type", 0))
        assertTrue(bind.getStringExtra("accountId")!!.startsWith("wx_union_n"))
    }

    @Test
    fun job06_loginWithAlipay() {
        Flag.setIsLogin(false)
        val reg = start(RegisterActivity::class.java)
        reg.click(R.id.isSelectLayout)
        // Clears every Alipay link under the state lock, so the Alipay login finds no user and
        // must take the binding path.
        synchronized(server.state) { server.state.t("users").values.forEach { it.addProperty("alipayUserId", "") } }
        reg.click(R.id.imageView2)
        waitUntil { shadowOf(reg).peekNextStartedActivity() != null }
        val bind = shadowOf(reg).nextStartedActivity
        assertEquals(VerifyPhoneNumberActivity::class.java.name, bind.component?.className)
        // Type 4 marks the Alipay binding, and the account id handed over starts with "2088".
        assertEquals(4, bind.getIntExtra("type", 0))
        val aliId = bind.getStringExtra("accountId")!!
        assertTrue(aliId.startsWith("2088"))

        // Once a user holds that Alipay id, the same button logs straight in as that user.
        val u = newUser().apply { addProperty("alipayUserId", aliId) }
        reg.click(R.id.imageView2)
        assertEquals(MainActivity::class.java.name, startedName(reg))
        assertEquals(u.get("id").asString, Flag.USER_ID)
        assertTrue(Flag.ISLOGIN)
    }

    @Test
    fun job07_bindPhoneToNewWeChatAccount() {
        Flag.setIsLogin(false)
        // A fresh code has no account yet, so WeChat login ends on the phone verification screen.
        val wx = wxReturns("b${server.state.nextId()}")
        val verify = next(wx, VerifyPhoneNumberActivity::class.java)
        val mobile = "139%08d".format(server.state.nextId())
        verify.type(R.id.phoneNumberET, mobile)
        verify.type(R.id.code_et, sms(verify, mobile))
        verify.click(R.id.tv_title_right)
        assertEquals(MainActivity::class.java.name, startedName(verify))
        val u = server.state.t("users").values.first { it.get("mobile").asString == mobile }
        // Binding creates the user with the WeChat account id from the intent as its wxUserId.
        assertEquals(verify.intent.getStringExtra("accountId"), u.get("wxUserId").asString)
        assertEquals(u.get("id").asString, Flag.USER_ID)
        assertTrue(Flag.ISLOGIN)
    }

    /**
     * Fills phone and password, ticks the agreement and submits; the activity is returned so
     * callers can check where it goes next.
     */
    private fun passwordLogin(mobile: String, pwd: String): Activity {
        val login = start(LoginActivity::class.java)
        login.type(R.id.login_phone, mobile)
        login.type(R.id.login_code, pwd)
        login.click(R.id.isSelectLayout)
        login.click(R.id.login_bt)
        return login
    }

    @Test
    fun job09_resetPassword() {
        Flag.setIsLogin(false)
        val u = newUser("oldpw1")
        val login = start(LoginActivity::class.java)
        login.click(R.id.forgetPwd)
        val verify = next(login, VerifyPhoneNumberActivity::class.java)
        verify.type(R.id.phoneNumberET, mobileOf(u))
        verify.type(R.id.code_et, sms(verify, mobileOf(u)))
        verify.click(R.id.tv_title_right)
        val set = next(verify, SettingNewPasswordActivity::class.java)
        set.type(R.id.new_pwd_et, "newpw2")
        set.type(R.id.again_pwd_et, "newpw2")
        set.click(R.id.tv_title_right)
        toast("设置成功")
        // The server updated the stored row in place, and the new password must now work for
        // login.
        assertEquals("newpw2", u.get("passWord").asString)
        assertEquals(MainActivity::class.java.name, startedName(passwordLogin(mobileOf(u), "newpw2")))

        loginAs(u)
        val acc = start(AccountAndSecurityActivity::class.java)
        acc.click(R.id.pwd_ll)
        val again = next(acc, VerifyPhoneNumberActivity::class.java)
        // For a logged-in user the password path opens verification with the stored mobile already
        // filled in.
        assertEquals(mobileOf(u), again.text(R.id.phoneNumberET))
    }

    @Test
    fun job10_changeBoundPhone() {
        val u = newUser("pw1234")
        loginAs(u)
        val acc = start(AccountAndSecurityActivity::class.java)
        acc.click(R.id.changePhone)
        val verify = next(acc, VerifyPhoneNumberActivity::class.java)
        assertEquals(mobileOf(u), verify.text(R.id.phoneNumberET))
        verify.type(R.id.code_et, sms(verify, mobileOf(u)))
        verify.click(R.id.tv_title_right)
        // After the old number is verified, CancelApplyActivity takes the new number and its own
        // SMS code.
        val change = next(verify, CancelApplyActivity::class.java)
        val newMobile = "139%08d".format(server.state.nextId())
        change.type(R.id.phoneNumber, newMobile)
        change.type(R.id.code_et, sms(change, newMobile))
        change.click(R.id.startBtn)
        toast("更换成功")
        // The same row now holds the new mobile, and the old password still logs in with it.
        assertEquals(newMobile, mobileOf(u))
        assertEquals(newMobile, SpUtil.get("V_USER_MOBILE", ""))
        assertEquals(MainActivity::class.java.name, startedName(passwordLogin(newMobile, "pw1234")))
    }

    @Test
    fun job11_cancelAccount() {
        val u = newUser()
        loginAs(u)
        val acc = start(AccountAndSecurityActivity::class.java)
        acc.click(R.id.cancelAccount)
        val cancel = next(acc, CancelApplyActivity::class.java)
        assertEquals(mobileOf(u), cancel.text(R.id.phoneNumber))
        cancel.type(R.id.code_et, sms(cancel, mobileOf(u)))
        cancel.click(R.id.startBtn)
        toast("注销成功")
        assertEquals(RegisterActivity::class.java.name, startedName(cancel))
        // Cancellation deletes the row, clears login and resets USER_ID to an empty string.
        assertFalse(server.state.t("users").containsKey(u.get("id").asLong))
        assertFalse(Flag.ISLOGIN)
        assertEquals("", Flag.USER_ID)
    }

    @Test
    fun job12_accountSecurityAndAutoLogin() {
        val u = newUser("pw1234", wx = "wx_union_s${server.state.nextId()}")
        loginAs(u)
        val acc = start(AccountAndSecurityActivity::class.java)
        // Waits until the bind states from the server have loaded: WeChat is bound because the
        // user has a wxUserId, while Alipay is not.
        waitUntil { acc.text(R.id.wXBind) == "已绑定" }
        assertEquals("未绑定", acc.text(R.id.alipayBind))
        assertEquals("修改登录密码", acc.text(R.id.pwd_tv))
        val sw = acc.findViewById<SwitchButton>(R.id.isAutoLogin)
        assertTrue(sw.isChecked)
        // With auto-login off, the splash goes to registration and login is cleared; switching it
        // on again lets the splash log in and open the main screen.
        sw.performClick()
        assertFalse(sw.isChecked)
        assertEquals(RegisterActivity::class.java.name, startedName(start(SplashActivity::class.java).held()))
        assertFalse(Flag.ISLOGIN)
        sw.performClick()
        assertEquals(MainActivity::class.java.name, startedName(start(SplashActivity::class.java).held()))
        assertTrue(Flag.ISLOGIN)
    }

    @Test
    fun job13_logOut() {
        val u = newUser()
        loginAs(u)
        val id = u.get("id").asLong
        // Adds a device row for this user, and push is resumed so that stopping it on logout can
        // be observed.
        server.state.t("devices")[server.state.nextId()] = JsonObject().apply { addProperty("createUser", id); addProperty("registrationId", "r$id") }
        JPushInterface.resumePush(App.instance)
        val settings = start(UserSettingActivity::class.java)
        settings.click(R.id.quite_login)
        assertEquals(RegisterActivity::class.java.name, startedName(settings))
        assertTrue(JPushInterface.isPushStopped(App.instance))
        assertFalse(Flag.ISLOGIN)
        assertEquals("", Flag.USER_ID)
        // Logout stops push, clears login and removes every device row this user created.
        assertTrue(server.state.t("devices").values.none { it.get("createUser").asLong == id })
    }

    @Test
    fun refusedAccountStepsLeaveAccountAsItWas() {
        val u = newUser("pw1234")
        val other = newUser()
        loginAs(u)
        // Verification with type 5 and a wrong code shows the error toast, and a null next intent
        // shows that nothing was started.
        val verify = start(VerifyPhoneNumberActivity::class.java, Intent().putExtra("type", 5))
        verify.type(R.id.code_et, "12")
        verify.click(R.id.tv_title_right)
        toast("验证码错误或已失效")
        assertEquals(null, shadowOf(verify).nextStartedActivity)

        // The server refuses to move the account to a mobile that another user already holds.
        val change = start(CancelApplyActivity::class.java, Intent().putExtra("CHANGE_TYPE", 2))
        change.type(R.id.phoneNumber, mobileOf(other))
        change.type(R.id.code_et, sms(change, mobileOf(other)))
        change.click(R.id.startBtn)
        toast("该手机号已被注册")

        // A wrong code on cancellation leaves the row in place and the user still logged in.
        val cancel = start(CancelApplyActivity::class.java, Intent().putExtra("CHANGE_TYPE", 1))
        cancel.type(R.id.code_et, "000000")
        cancel.click(R.id.startBtn)
        toast("验证码错误或已失效")
        assertTrue(server.state.t("users").containsKey(u.get("id").asLong))
        assertTrue(Flag.ISLOGIN)

        val set = start(SettingNewPasswordActivity::class.java, Intent().putExtra("V_USER_LoginType", 2)
            .putExtra("V_USER_MOBILE", mobileOf(u)).putExtra("V_USER_VerCode", "000000"))
        // Passwords that differ are rejected on the device; matching ones are then sent with code
        // "000000", refused by the server, and the screen stays open with the old password kept.
        set.type(R.id.new_pwd_et, "123")
        set.type(R.id.again_pwd_et, "124")
        set.click(R.id.tv_title_right)
        toast("两次输入的密码不一致")
        set.type(R.id.again_pwd_et, "123")
        set.click(R.id.tv_title_right)
        toast("设置失败")
        assertFalse(set.isFinishing)
        assertEquals("pw1234", u.get("passWord").asString)

        // Error code -4 means WeChat authorization was refused, which shows the denial toast and
        // leaves the stored mobile as it was.
        wxReturns("d", -4)
        assertEquals("拒绝授权微信登录", ShadowToast.getTextOfLatestToast())
        assertEquals(mobileOf(u), SpUtil.get("V_USER_MOBILE", ""))
    }
}
