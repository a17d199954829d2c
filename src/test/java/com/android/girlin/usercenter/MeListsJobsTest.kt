/*
 * Tests for the Me-tab lists (points history, favourites, browsing history, back-in-stock
 * subscriptions, reviews and the member centre), plus the MeJobs helpers that two other test
 * classes import. Each test first logs in its own user with ownUser, or logs in seed user 1. It
 * then seeds rows for that user into the shared TestServer.server.state tables and builds the
 * screen with Robolectric. Next it waits on TestServer.waitUntil until the server's answers show
 * up in the views. Finally it asserts on the visible texts, on toasts or on the live table rows.
 */
package com.android.girlin.usercenter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.baselibrary.view.CalendarDialog
import java.util.Calendar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.base.BaseDialog
import com.android.girlin.App
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.usercenter.adapter.MyOrderPagerAdapter
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import com.android.girlin.usercenter.MeJobs.click
import com.android.girlin.usercenter.MeJobs.ownUser
import com.android.girlin.usercenter.MeJobs.row
import com.android.girlin.usercenter.MeJobs.texts

/** Helpers of the Me-tab job tests (this file, MeSettingsJobsTest, PushJobsTest). */
object MeJobs {
    /** Rows of the server's [table], made for one test. */
    fun row(table: String, vararg kv: Pair<String, Any>, daysAgo: Int = 0): JsonObject {
        // Each row gets a fresh id from the shared state, remove set to false and a createDate,
        // and is then stored under that id, so the ids of rows from different tests never collide.
        val st = TestServer.server.state
        val r = JsonObject()
        r.addProperty("id", st.nextId())
        r.addProperty("remove", false)
        // createDate is local time moved back by whole days: daysAgo = 2 subtracts 2 × 86,400,000
        // = 172,800,000 ms. The default 0 stamps the row as just made, so tests can order rows by
        // age.
        r.addProperty("createDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() - daysAgo * 86_400_000L)))
        // Numbers and Booleans keep their JSON type; anything else, such as a String, is stored
        // through toString.
        kv.forEach { (k, v) -> if (v is Number) r.addProperty(k, v) else if (v is Boolean) r.addProperty(k, v) else r.addProperty(k, v.toString()) }
        // The write happens under the state's monitor, the same lock the other helpers and
        // OrderJobsTest take around table access.
        synchronized(st) { st.t(table)[r.get("id").asLong] = r }
        return r
    }

    /** A user of this test only (a copy of seed user 1), logged in. */
    fun ownUser(): Long {
        val st = TestServer.server.state
        val id = st.nextId()
        // The new user is a deep copy of seed user 1, so the seed row stays unchanged. Only the id
        // and the mobile differ: "139" plus the id padded to eight digits, e.g. id 42 gives
        // "13900000042".
        synchronized(st) { st.t("users")[id] = st.t("users")[1L]!!.deepCopy().apply { addProperty("id", id); addProperty("mobile", "139${id.toString().padStart(8, '0')}") } }
        // Logging in happens only after the user row is in the table.
        TestServer.loginAs(id)
        return id
    }

    /** Every text shown under [v]. */
    fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()

    /** Clicks the row of [rv] that shows [text]. */
    fun click(rv: RecyclerView, text: String) {
        // Without a measure and layout the RecyclerView has no child views, and first below would
        // throw NoSuchElementException. The width is fixed at 1080 and the height may grow up to
        // 4000, so every row that fits gets bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        // Lays the list out at exactly the height it just measured.
        rv.layout(0, 0, 1080, rv.measuredHeight)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects the texts of the whole window, depth-first in child order, which is the order job65
     * relies on. Only TextViews that are shown count.
     */
    fun texts(a: Activity) = texts(a.window.decorView)
}

/**
 * Each test builds a fresh activity under Robolectric with the real App class and talks to
 * TestServer through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeListsJobsTest {
    /**
     * Read on every access, so it is always the application of the running test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun job63_pointsHistory() {
        val uid = ownUser()
        // Two points records for the new user, one gaining 30 and one spending 10, given different
        // types.
        row("points", "createUser" to uid, "integral" to 30, "label" to "签到", "name" to "每日签到奖励", "type" to 1)
        row("points", "createUser" to uid, "integral" to 10, "label" to "兑换", "name" to "积分兑换", "type" to 2)
        val centre = Robolectric.buildActivity(MyPointsActivity2::class.java).setup().get()
        centre.findViewById<View>(R.id.pointsDetails).performClick()
        // The history screen is built from the intent the points centre actually started, so the
        // test also covers the pointsDetails click.
        val a = Robolectric.buildActivity(PointsActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        // Waiting for the gain to show means the records have arrived; the other texts are then
        // asserted in one go.
        TestServer.waitUntil { texts(a).contains("+30") }
        assertTrue(texts(a).containsAll(listOf("积分明细", "每日签到奖励", "积分兑换", "-10")))
    }

    /**
     * A user with no points records must get the no-data view instead of the list.
     */
    @Test
    fun pointsHistoryWithoutRecordsShowsNoData() {
        ownUser()
        val a = Robolectric.buildActivity(PointsActivity::class.java, Intent(ctx, PointsActivity::class.java)).setup().get()
        // The wait fails by timeout if the empty-state view never becomes visible.
        TestServer.waitUntil { a.findViewById<View>(R.id.noDataTv).isShown }
        assertTrue(!a.findViewById<View>(R.id.pointRv).isShown)
    }

    @Test
    fun job64_favouritesUnfavouriteAndAddToCart() {
        val uid = ownUser()
        // The two goods differ in age by one day. The test finds each card by the name it shows,
        // not by its position.
        row("collects", "createUser" to uid, "goodsId" to 5, daysAgo = 1)
        row("collects", "createUser" to uid, "goodsId" to 1)
        val a = Robolectric.buildActivity(HomeCollectActivity::class.java, Intent(ctx, HomeCollectActivity::class.java)).setup().get()
        TestServer.waitUntil { texts(a).containsAll(listOf("法式碎花长裙", "真丝衬衫")) }
        val cards = a.findViewById<RecyclerView>(R.id.homeCollectRV)
        // A card is looked up among the laid-out children; first throws if no child shows the
        // name.
        fun card(name: String) = (0 until cards.childCount).map { cards.getChildAt(it) }.first { texts(it).contains(name) }
        val collects = TestServer.server.state.t("collects")
        // Tapping the heart on one card removes that favourite on the server.
        card("法式碎花长裙").findViewById<View>(R.id.ivLike).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "取消收藏成功" }
        // Exactly one of this user's two collect rows must be left after the unfavourite.
        assertEquals(1, collects.values.count { it.get("createUser").asLong == uid })
        // "+" opens the colour, size and rental-date choice of that goods, which adds it to the cart
        card("真丝衬衫").findViewById<View>(R.id.ivAdd).performClick()
        // The sku dialog counts as ready only once a BaseDialog fragment's view shows a colour,
        // which means its options have loaded.
        TestServer.waitUntil { a.supportFragmentManager.fragments.any { it is BaseDialog && it.view?.let { v -> texts(v).contains("蓝色") } == true } }
        // Colour, size and rental dates are all picked inside this dialog before confirming.
        val sku = a.supportFragmentManager.fragments.first { it is BaseDialog }.requireView()
        click(sku.findViewById(R.id.goodsDialogSkuColorRv), "白色")
        click(sku.findViewById(R.id.goodsDialogSkuSizeRv), "M")
        sku.findViewById<View>(R.id.goodsDialogSkuTime).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The date picker is a separate CalendarDialog fragment that opens after the looper runs
        // the click.
        val cal = a.supportFragmentManager.fragments.first { it is CalendarDialog }.requireView()
        // The rental starts tomorrow and ends four days later, and both days must be in the month
        // the calendar shows.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Past the 23rd, or when tomorrow is the 1st, the picker moves on a month and uses the
        // 2nd. Example: tomorrow the 29th becomes the 2nd and the 6th of next month; tomorrow the
        // 11th gives the 11th and the 15th. The end day therefore never goes above 27.
        if (day.get(Calendar.DAY_OF_MONTH) > 23 || day.get(Calendar.DAY_OF_MONTH) == 1) {
            cal.findViewById<View>(R.id.calendarNextMonthBt).performClick()
            day.set(Calendar.DAY_OF_MONTH, 2)
        }
        val days = cal.findViewById<RecyclerView>(R.id.rvCalendar)
        click(days, day.get(Calendar.DAY_OF_MONTH).toString())
        // The second tap on a day ends the range.
        click(days, (day.get(Calendar.DAY_OF_MONTH) + 4).toString())
        cal.findViewById<View>(R.id.calendarOk).performClick()
        val cart = TestServer.server.state.t("cart")
        sku.findViewById<View>(R.id.goodsSkuOk).performClick()
        // Success is judged only from the cart table: a row for this user with the chosen sku's
        // detail id.
        TestServer.waitUntil { cart.values.any { it.get("createUser").asLong == uid && it.get("goodsDetailId").asLong == 502L } }
    }

    @Test
    fun job65_browsingHistoryByDate() {
        val uid = ownUser()
        // One footprint is two days old and one is new, so they fall on different dates.
        row("footprints", "createUser" to uid, "goodsId" to 3, daysAgo = 2)
        row("footprints", "createUser" to uid, "goodsId" to 6)
        val a = Robolectric.buildActivity(FootstepsActivity::class.java, Intent(ctx, FootstepsActivity::class.java)).setup().get()
        TestServer.waitUntil { texts(a).contains("小香风短裙") }
        val shown = texts(a)
        // indexOf gives -1 for a missing name, which falls outside the range, so the assertion
        // also fails if either name is absent.
        assertTrue(shown.indexOf("羊绒针织衫") in 0 until shown.indexOf("小香风短裙"))
    }

    @Test
    fun job66_backInStockSubscriptions() {
        val uid = ownUser()
        // The subscription references a goods detail by id; the screen shows the goods name and
        // its colour and size.
        row("skuSubs", "createUser" to uid, "goodsDetailId" to 103, "url" to "")
        val a = Robolectric.buildActivity(ArrivalSubscriptionActivity::class.java, Intent(ctx, ArrivalSubscriptionActivity::class.java)).setup().get()
        TestServer.waitUntil { texts(a).contains("法式碎花长裙") }
        assertTrue(texts(a).contains("颜色：蓝色  尺寸：M"))
    }

    @Test
    fun job66_refreshAfterTheLastPageLoadsTheNewPages() {
        val uid = ownUser()
        // Every call adds one more subscription row for this user.
        val subscribe = { row("skuSubs", "createUser" to uid, "goodsDetailId" to 103, "url" to "") }
        subscribe()
        val a = Robolectric.buildActivity(ArrivalSubscriptionActivity::class.java, Intent(ctx, ArrivalSubscriptionActivity::class.java)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.arrival_subscriptionRV)
        // laid out whole, the list binds its load-more row, which asks for the next page or says there is none
        fun footer(): TextView {
            // Measured with an unspecified height, the list lays out every row, so the last
            // adapter position is bound.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            rv.layout(0, 0, 1080, rv.measuredHeight)
            // The last adapter item is the load-more row, which is a plain TextView.
            return rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1)!!.itemView as TextView
        }
        // Two items means one subscription plus the load-more row.
        TestServer.waitUntil { rv.adapter!!.itemCount == 2 && footer().text == "没有更多了" }
        // 25 more rows make 26 subscriptions, which only show after a refresh.
        repeat(25) { subscribe() }
        val refresh = a.findViewById<SwipeRefreshLayout>(R.id.userShopRefresh)
        // Setting isRefreshing from code does not call the listener, so the test reads the private
        // listener by reflection and calls onRefresh itself.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // 27 = 26 subscriptions plus the load-more row, and the footer again says there is no
        // more.
        TestServer.waitUntil { footer().text == "没有更多了" && rv.adapter!!.itemCount == 27 }
    }

    @Test
    fun myReviewsLeftBeforeTheirListsArrive() {
        ownUser()
        // the server answers only after the screen is left
        synchronized(TestServer.server.state) {
            // Waiting for the fragments to resume needs no server answer, so it completes while
            // the lock is held. Destroying the screen then leaves its list requests still waiting
            // on the server.
            val left = Robolectric.buildActivity(MyRatingActivityEditor::class.java).setup()
            val frags = (left.get().ratePager.adapter as MyOrderPagerAdapter).fragments
            TestServer.waitUntil { frags.all { it.isResumed } }
            // The lock is released only after destroy, so the answers reach fragments that are
            // already gone.
            left.pause().stop().destroy()
        }
        // Anything thrown on other threads while the block runs is collected and returned.
        val crashes = TestServer.crashesDuring {
            // the same lists on a screen still open: once they show, the left screen's answers have come too
            val open = (Robolectric.buildActivity(MyRatingActivityEditor::class.java).setup().get().ratePager.adapter as MyOrderPagerAdapter).fragments
            // Each fragment of the second screen shows its no-data view, because the new user has
            // no orders.
            TestServer.waitUntil { open.all { it.view?.findViewById<View>(R.id.noData_ll)?.visibility == View.VISIBLE } }
        }
        // An empty list means the late answers to the destroyed screen crashed nothing.
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun memberCentre_opensByItsIntentWithMemberGoods() {
        // The seed user is used because the member goods and the profile texts come from its
        // seeded data.
        TestServer.loginAs(1)
        val a = Robolectric.buildActivity(MemberCenterActivity::class.java, Intent(ctx, MemberCenterActivity::class.java)).setup().get()
        // The price line appears once the member goods have loaded; the name and ID texts are
        // checked afterwards.
        TestServer.waitUntil { texts(a).contains("¥ 99.0/ 日") }
        assertTrue(texts(a).contains("小雅"))
        assertTrue(texts(a).contains("Girl in ID：xiaoya"))
    }
}
