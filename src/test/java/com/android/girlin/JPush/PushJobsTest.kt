/*
 * Robolectric tests of GirlInJPushReceiver and the app's push setup, run against TestServer's
 * in-memory tables. push() hands the receiver an intent whose JSON extras string plays the push
 * payload; main() opens MainActivity with "SWICH" 0. The tests cover registering the device and
 * switching notices on when the main screen opens, the badge count on an arriving push, routing
 * taps by msgType and orderType, and ignoring taps that cannot be routed.
 */
package com.android.girlin.JPush

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.girl.activity.GirlBloggerFocusFansActivity
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.ArrivalSubscriptionActivity
import com.android.girlin.usercenter.MyPointsActivity2
import com.android.girlin.usercenter.NewsGoodsNoticeActivity
import com.android.girlin.usercenter.RefundDetailsActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import com.android.girlin.usercenter.MeJobs.ownUser
import com.android.girlin.usercenter.MeJobs.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushJobsTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication() as App

    private fun push(action: String, extras: String) =
        GirlInJPushReceiver().onReceive(ctx, Intent(action).putExtra(JPushMessageReceiver.EXTRA_EXTRAS, extras))

    private fun main() = Robolectric.buildActivity(MainActivity::class.java, Intent(ctx, MainActivity::class.java).putExtra("SWICH", 0)).setup().get()

    @Test
    fun deviceRegistrationAndPushSetting_whenMainOpensLoggedIn() {
        ctx.initJpush()
        // Push is stopped first, so the last assertion shows that opening the main screen resumes
        // it.
        JPushInterface.stopPush(ctx)
        val uid = ownUser()
        // newsNotice starts false on the server, so the later wait proves the client turned it on.
        TestServer.server.state.t("users")[uid]!!.addProperty("newsNotice", false)
        main()
        val devices = TestServer.server.state.t("devices")
        // The device row is written asynchronously, so the test waits until one belongs to this
        // user.
        TestServer.waitUntil { devices.values.any { it.get("createUser").asLong == uid } }
        val d = devices.values.first { it.get("createUser").asLong == uid }
        assertEquals(JPushInterface.getRegistrationID(ctx), d.get("registrationId").asString)
        assertEquals("Android", d.get("androidIos").asString)
        TestServer.waitUntil { TestServer.server.state.t("users")[uid]!!.get("newsNotice").asBoolean }
        assertFalse(JPushInterface.isPushStopped(ctx))
    }

    @Test
    fun pushArrives_homeBadgeCountsIt() {
        val uid = ownUser()
        val badge = main().findViewById<TextView>(R.id.msgNum)
        // The badge reads zero before the row is added, so the later "1" comes from this message.
        TestServer.waitUntil { badge.text == "0" }
        // The unread row must exist before the push, because the push extras carry only msgType.
        row("news", "createUser" to uid, "msgType" to 5, "orderType" to 0, "msgTypeId" to 0, "title" to "上新啦", "content" to "新品上架", "read" to false)
        push(JPushMessageReceiver.ACTION_ARRIVED, """{"msgType":5}""")
        TestServer.waitUntil { badge.text == "1" }
        assertTrue(badge.isShown)
    }

    @Test
    fun pushTapped_routesByMsgTypeAndOrderType() {
        val uid = ownUser()
        // msgTypes 0, 1, 2 and 7 open GirlNotesDataActivity; msgType 3 splits by orderType 1, 2 or
        // 3; the remaining types go with orderType 0.
        val routes = listOf(0 to 0, 1 to 0, 2 to 0, 7 to 0).map { it to GirlNotesDataActivity::class.java } + listOf(
            (3 to 1) to SellerDeliverGoodsActivity::class.java, (3 to 2) to RefundDetailsActivity::class.java,
            (3 to 3) to AfterSalesDetailsActivity::class.java, (4 to 0) to ArrivalSubscriptionActivity::class.java,
            (5 to 0) to NewsGoodsNoticeActivity::class.java, (6 to 0) to GirlBloggerFocusFansActivity::class.java,
            (8 to 0) to MyPointsActivity2::class.java)
        for ((t, target) in routes) {
            push(JPushMessageReceiver.ACTION_OPENED, """{"createUser":$uid,"id":1,"messageId":1,"msgType":${t.first},"orderType":${t.second}}""")
            // nextStartedActivity consumes each started intent, so each pass reads only its own;
            // "$t" names the failing pair, e.g. "(3, 2)".
            assertEquals("$t", target.name, shadowOf(ctx).nextStartedActivity?.component?.className)
        }
        // the screen opened marks the message read
        val n = row("news", "createUser" to uid, "msgType" to 4, "orderType" to 0, "msgTypeId" to 0, "title" to "到货了", "content" to "您订阅的商品到货了", "read" to false)
        // The new row's id goes in messageId, while id is 0.
        push(JPushMessageReceiver.ACTION_OPENED, """{"createUser":$uid,"id":0,"messageId":${n.get("id").asLong},"msgType":4,"orderType":0}""")
        // The screen is built from the intent the receiver started, so it gets that intent's
        // extras.
        Robolectric.buildActivity(ArrivalSubscriptionActivity::class.java, shadowOf(ctx).nextStartedActivity).setup()
        TestServer.waitUntil { n.get("read").asBoolean }
    }

    @Test
    fun pushTapped_withoutMsgTypeOrWithAnUnknownOrderTypeOpensNothing() {
        TestServer.loginAs(1)
        // The first push has no msgType; the second has msgType 3 with orderType 9, which is not
        // 1, 2 or 3. Neither may start an activity.
        push(JPushMessageReceiver.ACTION_OPENED, """{"id":1}""")
        push(JPushMessageReceiver.ACTION_OPENED, """{"createUser":1,"id":1,"messageId":1,"msgType":3,"orderType":9}""")
        assertEquals(null, shadowOf(ctx).nextStartedActivity)
    }
}
