/*
 * Tests for the Me-tab settings (notification switches, the settings hub, the message centre) and
 * for a few screens opened directly by their intent. Most tests log in their own user through
 * MeJobs.ownUser and seed rows with MeJobs.row. They then drive the screen and check the live user
 * or news rows in the shared server state, which change as the server handles requests. The
 * message-centre tests start the home tab in MainActivity and open the message screen from the
 * intent it starts.
 */
package com.android.girlin.usercenter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.baselibrary.view.SwitchButton
import com.android.girlin.App
import com.android.girlin.CommonEdittext
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.home.message.HomeMessageActivity
import com.android.girlin.shop.activity.WebViewActivity
import cn.jpush.android.api.JPushInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.android.girlin.usercenter.MeJobs.ownUser
import com.android.girlin.usercenter.MeJobs.row
import com.android.girlin.usercenter.MeJobs.texts

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeSettingsJobsTest {
    /**
     * Read on every access, so it is always the application of the running test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication() as App
    /**
     * Gives the live user row, not a copy, so each assertion sees what the server has written by
     * then; it throws if the id is absent.
     */
    private fun user(id: Long) = TestServer.server.state.t("users")[id]!!

    @Test
    fun job67_notificationSettingsStoredOnTheUser() {
        val uid = ownUser()
        val a = Robolectric.buildActivity(NotificationSettingActivity::class.java, Intent(ctx, NotificationSettingActivity::class.java)).setup().get()
        val master = a.findViewById<SwitchButton>(R.id.sb_top_chat)
        val zan = a.findViewById<SwitchButton>(R.id.sbZan)
        // Both switches start checked once the user's settings have loaded.
        TestServer.waitUntil { master.isChecked && zan.isChecked }
        // Turning off a single category changes only its own flag on the user row.
        zan.performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        assertFalse(user(uid).get("likeAndCollectNotice").asBoolean)
        assertTrue(user(uid).get("commentNotice").asBoolean)
        // Turning off the master switch unchecks the categories, clears their flags on the user
        // and stops push.
        master.performClick()
        TestServer.waitUntil { !a.findViewById<SwitchButton>(R.id.sbComment).isChecked }
        assertFalse(user(uid).get("newsNotice").asBoolean)
        assertFalse(user(uid).get("tradeNotice").asBoolean)
        // JPush must be stopped locally as well as the flags cleared on the server.
        assertTrue(JPushInterface.isPushStopped(ctx))
        // with the master switch off a category is refused
        a.findViewById<SwitchButton>(R.id.sbTradeNotice).performClick()
        // The refusal is a toast, and the server flag keeps its false value.
        assertEquals("请先开启接收消息通知", ShadowToast.getTextOfLatestToast())
        assertFalse(user(uid).get("tradeNotice").asBoolean)
    }

    @Test
    fun job68_settingsHubOpensEachScreen() {
        TestServer.loginAs(1)
        val a = Robolectric.buildActivity(UserSettingActivity::class.java, Intent(ctx, UserSettingActivity::class.java)).setup().get()
        // Each entry maps a row of the hub to the class it must start. Two rows lead to
        // WebViewActivity, and the address screen is named by string.
        val entries = mapOf(
            R.id.add_address_tv to "com.android.baselibrary.base.user.DeliveryAddressActivity",
            R.id.account_tv to AccountAndSecurityActivity::class.java.name,
            R.id.privacy to PrivacyActivity::class.java.name,
            R.id.notification_tv to NotificationSettingActivity::class.java.name,
            R.id.help_tv to HelpAndCustomerServiceActivity::class.java.name,
            R.id.encouragementLayout to ComplaintFeedbackActivity::class.java.name,
            R.id.aboutGirlIn to WebViewActivity::class.java.name,
            R.id.privacyLayout to WebViewActivity::class.java.name)
        // nextStartedActivity takes the intent off the queue, so each click is checked against its
        // own launch only.
        for ((id, target) in entries) {
            a.findViewById<View>(id).performClick()
            assertEquals(target, shadowOf(a).nextStartedActivity?.component?.className)
        }
        // The privacy screen is then built from the real intent and must show its title.
        a.findViewById<View>(R.id.privacy).performClick()
        val p = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertTrue(texts(p).contains("隐私设置"))
    }

    @Test
    fun job69_messageCentreFromHomeTab() {
        val uid = ownUser()
        val points = row("news", "createUser" to uid, "msgType" to 8, "orderType" to 0, "msgTypeId" to 0, "title" to "积分到账", "content" to "签到获得5积分", "read" to false)
        row("news", "createUser" to uid, "msgType" to 5, "orderType" to 0, "msgTypeId" to 0, "title" to "上新啦", "content" to "新品上架", "read" to false, daysAgo = 1)
        // The "SWICH" extra of 0 opens the home tab, which holds the message button.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(ctx, MainActivity::class.java).putExtra("SWICH", 0)).setup().get()
        // Launches made during setup are dropped, so the next started intent is the one from the
        // message click.
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.message).performClick()
        val a = Robolectric.buildActivity(HomeMessageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestServer.waitUntil { texts(a).containsAll(listOf("积分到账", "上新啦")) }
        val rv = a.findViewById<RecyclerView>(R.id.homeMsgRv)
        // The first row must be the points message (msgType 8), because it leads to
        // MyPointsActivity2.
        rv.getChildAt(0).performClick()
        assertEquals(MyPointsActivity2::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        // These are the live rows, so later waits see the read flags the server sets.
        val news = TestServer.server.state.t("news").values.filter { it.get("createUser").asLong == uid }
        // Opening the points message marks it read, while the second message stays unread.
        TestServer.waitUntil { points.get("read").asBoolean }
        assertFalse(news.all { it.get("read").asBoolean })
        // The clear button then marks all of this user's messages read.
        a.findViewById<View>(R.id.homeCleanMsg).performClick()
        TestServer.waitUntil { news.all { it.get("read").asBoolean } }
    }

    @Test
    fun messageCentre_scrolledToTheEndStillMarksAllRead() {
        val uid = ownUser()
        // Eleven messages, 1 to 11 days old, each with a different title.
        val news = (1..11).map { row("news", "createUser" to uid, "msgType" to 5, "orderType" to 0, "msgTypeId" to 0, "title" to "上新$it", "content" to "新品上架", "read" to false, daysAgo = it) }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(ctx, MainActivity::class.java).putExtra("SWICH", 0)).setup().get()
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.message).performClick()
        val a = Robolectric.buildActivity(HomeMessageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.homeMsgRv)
        val scroll = a.findViewById<ConsecutiveScrollerLayout>(R.id.homeMsgScroll)
        // The scroll listener is private, so it is read by reflection and called directly to
        // simulate reaching the end.
        val listener = ConsecutiveScrollerLayout::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(scroll) as ConsecutiveScrollerLayout.OnScrollChangeListener
        fun toEnd() {
            // A fixed 1080 × 4000 layout binds the list's rows before the scroll event is sent.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            listener.onScrollChange(scroll, 100, 0, 1)
        }
        // The first page holds 10 of the 11 messages.
        TestServer.waitUntil { rv.adapter!!.itemCount == 10 }
        toEnd()
        // The first scroll to the end loads the 11th.
        TestServer.waitUntil { rv.adapter!!.itemCount == 11 }
        toEnd()
        // A second scroll finds no more pages and shows the no-data view.
        TestServer.waitUntil { a.findViewById<View>(R.id.homeMsgNoData).isShown }
        a.findViewById<View>(R.id.homeCleanMsg).performClick()
        // Clearing must mark all 11 read, including the one loaded on the second page.
        TestServer.waitUntil { news.all { it.get("read").asBoolean } }
    }

    @Test
    fun twins_openByTheirOwnIntent() {
        TestServer.loginAs(1)
        // Each activity is built from an intent naming itself; the class name is the assertion
        // message, so a screen that finishes at once is named in the failure.
        for (c in listOf(MyPointsActivity::class.java, GeneralSettingsActivity::class.java, BindingChangeActivity::class.java,
                ModifyPasswordActivity::class.java, ChangePhoneActivity::class.java, CommonEdittext::class.java)) {
            val a = Robolectric.buildActivity(c, Intent(ctx, c)).setup().get()
            assertFalse(c.name, a.isFinishing)
        }
    }
}
