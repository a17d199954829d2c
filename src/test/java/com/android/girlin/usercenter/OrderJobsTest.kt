/*
 * Tests for the order flows: listing orders by tab, loading more pages, search, the order detail,
 * cancelling, changing the address, reminders, buy-out, early return, return tracking and reviews.
 * Private helpers write users, addresses, orders and trades straight into the shared server tables
 * under the state's monitor. Screens are then opened either through MyOrderActivity tabs or
 * directly by intent. Each test follows the intent the previous screen started, using start to
 * check its target, and item to lay out a list and reach a row. Results are judged from the UI,
 * from toasts and from the live server rows.
 */
package com.android.girlin.usercenter

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.utils.SpUtil
import com.android.girlin.App
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.goods.PaySuccessActivity
import com.android.girlin.home.goods.fragment.ShoppingCommentsFragment
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.adapter.MyOrderPagerAdapter
import com.android.girlin.usercenter.fragment.RatedFragment
import com.android.girlin.usercenter.fragment.TobeRatingFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OrderJobsTest {
    /**
     * Read on every access from the running TestServer.
     */
    private val st get() = TestServer.server.state

    /**
     * Every table read and write here takes the state's monitor. The lock is reentrant, so helpers
     * like addresses can be called inside another locked block.
     */
    private fun <T> locked(f: () -> T): T = synchronized(st) { f() }

    /**
     * Returns the live row, so changes made through it are seen by the server; it throws if the id
     * is absent.
     */
    private fun row(table: String, id: Long): JsonObject = locked { st.t(table)[id]!! }

    /**
     * Filters under the lock and returns a new list of the live row objects.
     */
    private fun rows(table: String, p: (JsonObject) -> Boolean) = locked { st.t(table).values.filter(p) }

    /** A user of this test with two addresses (the first default), logged in. */
    private fun newUser(): Long = locked {
        // The user copies seed user 1; its mobile is "139" plus the raw id, without padding.
        val id = st.nextId()
        st.t("users")[id] = st.t("users")[1L]!!.deepCopy().apply { addProperty("id", id); addProperty("mobile", "139$id") }
        // The first address is created with default set to true and the second with false.
        for (def in listOf(true, false)) {
            val a = st.nextId()
            // Each address copies seed address 301. The detail "路 <id> 号" makes every address text
            // unique, which lets tests find it in lists and check endsWith on the detail screens.
            st.t("addresses")[a] = st.t("addresses")[301L]!!.deepCopy().apply {
                addProperty("id", a); addProperty("userId", id); addProperty("createUser", id); addProperty("default", def); addProperty("detail", "路 $a 号")
            }
        }
        // Logging in happens after the user and both addresses exist.
        TestServer.loginAs(id)
        id
    }

    /**
     * Returns ids in the table's iteration order; the tests use [0] as the default address and [1]
     * as the other.
     */
    private fun addresses(uid: Long) = rows("addresses") { it["userId"].asLong == uid }.map { it["id"].asLong }

    /** An order of [uid] in [state] as paying leaves it (with its paid trade), made from seed order 502 (sku 501). */
    private fun order(uid: Long, state: String, subState: String = "", goods: Long = 5): Long = locked {
        // The order copies seed order 502 with a new id, owner, state, sub-state and the user's
        // first address, and starts out not yet reviewed.
        val id = st.nextId()
        st.t("orders")[id] = st.t("orders")[502L]!!.deepCopy().apply {
            addProperty("id", id); addProperty("createUser", uid); addProperty("userId", uid); addProperty("state", state)
            addProperty("subState", subState); addProperty("userAddressId", addresses(uid)[0]); addProperty("evaluate", false)
            // Goods 5 gets detail id 501 and goods 1 gets 101, from goods × 100 + 1. Goods 5 is
            // named "真丝衬衫" and any other goods "法式碎花长裙".
            addProperty("goodsId", goods); addProperty("goodsDetailId", goods * 100 + 1); addProperty("goodsContent", if (goods == 5L) "真丝衬衫" else "法式碎花长裙")
            // State "1" is the unpaid state used by the to-pay tab, so its pay field is set to 0.
            if (state == "1") addProperty("pay", 0)
            val ad = st.t("addresses")[addresses(uid)[0]]!!
            // The address text joins province, city, district and detail, so it always ends with
            // "路 <address id> 号".
            addProperty("detail", listOf("provinceName", "cityName", "districtName", "detail").joinToString("") { ad[it].asString })
        }
        // Every state except "1" also gets a paid alipay trade that points at the order through
        // orderIds.
        if (state != "1") {
            val t = st.nextId()
            st.t("trades")[t] = JsonObject().apply {
                addProperty("id", t); addProperty("createUser", uid); addProperty("orderIds", "$id"); addProperty("type", "pay"); addProperty("state", "1")
                addProperty("payType", "alipay"); addProperty("tradeNo", "T$t"); addProperty("tradeDate", "2026-01-01T10:00:00"); addProperty("payAmt", 399)
            }
        }
        id
    }

    /**
     * Reads the current text of a TextView by id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Lays out [rv] at full height and gives the view of row [pos]. */
    private fun item(rv: RecyclerView, pos: Int): View {
        // An unspecified height lays out and binds every row, including a load-more row at the
        // end, even when the list's own height is set to 1.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        // Throws if position pos was not bound by this layout.
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Checks that the intent targets the expected class before building it, so a wrong launch
     * fails on the class name.
     */
    private fun <A : Activity> start(cls: Class<A>, intent: Intent): A {
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun orders(tab: Int): Pair<MyOrderActivity, RecyclerView> {
        // The "currentItem" extra chooses the opening tab: 0 all, 1 to pay, 2 paid (state 7), 3
        // shipped (state 8), 4 state 15, as the tests below use them.
        val a = Robolectric.buildActivity(MyOrderActivity::class.java, Intent().putExtra("currentItem", tab)).setup().get()
        val f = (a.findViewById<ViewPager>(R.id.userCenterViewpager).adapter as MyOrderPagerAdapter).fragments[tab]
        // Waits only for the fragment's view to exist, so a list is there to return; no data is
        // needed yet.
        TestServer.waitUntil { f.view != null }
        return a to f.requireView().findViewById(R.id.my_order_pay_rv)
    }

    /** Picks one photo through the app's picker on the photo grid [rv] of [a]. */
    private fun pickPhoto(a: Activity, rv: RecyclerView) {
        // The first cell of the photo grid holds the add button that opens the picker.
        item(rv, 0).findViewById<View>(R.id.add_sc).performClick()
        // A real temporary file is written so the path the screen receives exists.
        val f = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(8) { it.toByte() }) }
        // The picker is never run: its started-for-result intent is answered with RESULT_OK and a
        // "select_result" list holding that one path.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(f.path)))
    }

    @Test
    fun job35_ordersByState() {
        // One order each in states 7, 8 and 15, and 21 unpaid orders, which is more than one page.
        val uid = newUser()
        listOf("7", "8", "15").forEach { order(uid, it) }
        repeat(21) { order(uid, "1") }
        val (a, toPay) = orders(1)
        TestServer.waitUntil { (toPay.adapter?.itemCount ?: 0) > 0 }
        // Laying out binds the load-more row, which fetches the second page of unpaid orders.
        item(toPay, 0)
        // 21 loaded orders means both pages arrived.
        TestServer.waitUntil { a.myOrderToBePayFragment.myOrderToBePayAdapter.getDatas().size == 21 }
        val pager = a.findViewById<ViewPager>(R.id.userCenterViewpager)
        // The expected minimum per tab: one order each for tabs 2, 3 and 4, and 24 for the all
        // tab. Reaching 24 on the all tab needs its second page too.
        for ((tab, n) in mapOf(2 to 1, 3 to 1, 4 to 1, 0 to 24)) {
            pager.currentItem = tab
            val f = (pager.adapter as MyOrderPagerAdapter).fragments[tab]
            TestServer.waitUntil { f.view != null && (f.requireView().findViewById<RecyclerView>(R.id.my_order_pay_rv).adapter?.itemCount ?: 0) > 0 }
            val rv = f.requireView().findViewById<RecyclerView>(R.id.my_order_pay_rv)
            item(rv, 0)
            // itemCount includes the load-more row, so the check is >= rather than ==.
            TestServer.waitUntil { rv.adapter!!.itemCount >= n }
        }
    }

    /** Binds the load-more row of [rv] until it says no more, and gives the number of orders then shown. */
    private fun loadAll(rv: RecyclerView): Int {
        // Each call lays the list out again, which binds the load-more row at the last position.
        fun footer() = item(rv, rv.adapter!!.itemCount - 1) as TextView
        // Binding the footer asks for the next page. The loop then waits until either the count
        // grows or the footer says there is no more.
        while (footer().text != "没有更多了") {
            val n = rv.adapter!!.itemCount
            TestServer.waitUntil { rv.adapter!!.itemCount != n || footer().text == "没有更多了" }
        }
        // The footer row is not an order, so it is subtracted from the count.
        return rv.adapter!!.itemCount - 1
    }

    @Test
    fun job35_reloadedOrderTabsLoadEveryPage() {
        // Each tab is paired with a state it lists; the all tab uses state 8.
        for ((tab, state) in listOf(0 to "8", 1 to "1", 2 to "7", 3 to "8", 4 to "15")) {
            val uid = newUser()
            // 45 orders make pages of 20, 20 and 5, given the 21 and 41 counts below.
            repeat(45) { order(uid, state) }
            // The server waits until the list shows its top row only, so a page loads only when item() scrolls to the load-more row.
            val (a, rv) = locked { orders(tab).also { (_, rv) -> rv.layoutParams = rv.layoutParams.apply { height = 1 } } }
            // Switching the pager away and back reloads the tab from its first page.
            val pager = a.findViewById<ViewPager>(R.id.userCenterViewpager)
            // After a reload the list must be back to one page plus the footer, even though two
            // pages were loaded before.
            fun reload() {
                // The neighbour tab, wrapping from 4 to 0.
                pager.currentItem = (tab + 1) % 5
                pager.currentItem = tab
                TestServer.waitUntil { rv.adapter!!.itemCount == 21 }
            }
            // 21 items = first page of 20 + footer.
            TestServer.waitUntil { rv.adapter!!.itemCount == 21 }
            // Position 20 is the footer; binding it loads page two, giving 41 = 40 + footer.
            item(rv, 20)
            TestServer.waitUntil { rv.adapter!!.itemCount == 41 }
            reload()
            // After the reload every page must load again, up to all 45 orders.
            assertEquals("tab $tab", 45, loadAll(rv))
            // One order added on the server must show up after the next reload: 46.
            order(uid, state)
            reload()
            assertEquals("tab $tab", 46, loadAll(rv))
        }
    }

    @Test
    fun job36_searchMyOrders() {
        val uid = newUser()
        order(uid, "7")
        // Only this order's goods name contains the search term, so exactly one result is
        // expected.
        val mine = order(uid, "8", goods = 1)
        val (a, _) = orders(0)
        a.findViewById<View>(R.id.tv_title_right).performClick()
        val s = start(SearchOrderActivity::class.java, shadowOf(a).nextStartedActivity)
        // The term is set on the field directly; the search button then sends it.
        s.findViewById<TextView>(R.id.etOrderSearch).text = "碎花"
        s.findViewById<View>(R.id.searchSearch).performClick()
        TestServer.waitUntil { s.searchOrderRv.adapter!!.itemCount == 1 }
        item(s.searchOrderRv, 0).performClick()
        // The result row opens the order detail with the order id as a String extra.
        assertEquals("$mine", shadowOf(s).nextStartedActivity.getStringExtra("id"))
    }

    @Test
    fun job37_unpaidOrderDetail() {
        val uid = newUser()
        val id = order(uid, "1")
        val (a, rv) = orders(1)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        item(rv, 0).performClick()
        val d = start(WaitingForTheBuyerToPayActivity::class.java, shadowOf(a).nextStartedActivity)
        // The order number shows once the detail has loaded.
        TestServer.waitUntil { d.text(R.id.order_num) == "$id" }
        assertEquals("真丝衬衫", d.text(R.id.goods_name_tv))
        // The address line ends with the default address's unique detail.
        assertTrue(d.text(R.id.userAddress).endsWith("路 ${addresses(uid)[0]} 号"))
    }

    /**
     * Opens the first order on the given tab and returns its SellerDeliverGoodsActivity once the
     * loaded order's id equals id.
     */
    private fun detail(id: Long, tab: Int): SellerDeliverGoodsActivity {
        val (a, rv) = orders(tab)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        item(rv, 0).performClick()
        val d = start(SellerDeliverGoodsActivity::class.java, shadowOf(a).nextStartedActivity)
        TestServer.waitUntil { d.myResultBean?.id?.toString() == "$id" }
        return d
    }

    @Test
    fun job38_paidOrShippedOrderDetail() {
        val uid = newUser()
        val id = order(uid, "8")
        val d = detail(id, 3)
        assertEquals("卖家已发货", d.text(R.id.tv_title_center))
        assertEquals("真丝衬衫", d.text(R.id.goods_name_tv))
        assertTrue(d.text(R.id.userAddress).endsWith("路 ${addresses(uid)[0]} 号"))
        // The logistics number comes from the copied seed order.
        assertEquals("SF5020001", d.text(R.id.logistics_number))
        assertTrue(d.text(R.id.startRentTv).startsWith("租期："))
        assertTrue(d.text(R.id.time_tv).startsWith("交易起始日："))
        // Tapping this view inside the order-number block copies the order id to the clipboard.
        d.findViewById<View>(R.id.orderNum).findViewById<View>(R.id.total_price).performClick()
        val clip = (d.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("$id", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun job39_cancelPaidOrder() {
        val id = order(newUser(), "7")
        val d = detail(id, 2)
        assertEquals("买家已付款", d.text(R.id.tv_title_center))
        d.findViewById<View>(R.id.cancel_order).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmSubmit).performClick()
        // The detail screen finishes once the cancel succeeds.
        TestServer.waitUntil { d.isFinishing }
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        // State "3" is what the server stores for a cancelled order.
        assertEquals("3", row("orders", id)["state"].asString)
    }

    @Test
    fun job40_changeDeliveryAddress() {
        val uid = newUser()
        val id = order(uid, "7")
        val d = detail(id, 2)
        d.findViewById<View>(R.id.changeAddress).performClick()
        // The picker is started for a result, so its reply has to be handed back to this screen.
        val req = shadowOf(d).nextStartedActivityForResult
        val pick = start(DeliveryAddressActivity::class.java, req.intent)
        TestServer.waitUntil { pick.deliveryAddressRV.adapter!!.itemCount == 2 }
        val other = addresses(uid)[1]
        val pos = (0..1).first { item(pick.deliveryAddressRV, it).findViewById<TextView>(R.id.userAddress).text.contains("路 $other 号") }
        // Tapping an address finishes the picker with that address as its result.
        item(pick.deliveryAddressRV, pos).findViewById<View>(R.id.address_area).performClick()
        assertTrue(pick.isFinishing)
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are given to the detail screen by hand.
        shadowOf(d).receiveResult(req.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // The server row now points at the second address.
        assertEquals(other, row("orders", id)["userAddressId"].asLong)
    }

    @Test
    fun job41_remindSellerToShip() {
        val id = order(newUser(), "7")
        val d = detail(id, 2)
        d.findViewById<View>(R.id.notification_tv).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "已提醒商家尽快发货" }
        // Exactly one reminder row is written for the order.
        assertEquals(1, rows("reminders") { it["orderId"].asLong == id }.size)
    }

    @Test
    fun job42_buyOut() {
        val id = order(newUser(), "15")
        val (a, rv) = orders(4)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        // right_tv on a state-15 row opens the buy-out screen.
        item(rv, 0).findViewById<View>(R.id.right_tv).performClick()
        val c = Robolectric.buildActivity(ApplyForBuyOutActivity::class.java, shadowOf(a).nextStartedActivity).setup()
        val b = c.get()
        // The difference field fills once the buy-out data has loaded.
        TestServer.waitUntil { b.text(R.id.differences) == "¥300.00" }
        assertEquals("599.00", b.text(R.id.bayOutPrice))
        b.findViewById<View>(R.id.ali_ll).performClick()
        b.btnGoOrder.performClick()
        // Paying starts the payment page asynchronously, so the test waits for any started
        // activity.
        TestServer.waitUntil { shadowOf(b).peekNextStartedActivity() != null }
        val pay = shadowOf(b).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, pay.component?.className)
        assertTrue(pay.getStringExtra("ALIPAY_URL")!!.contains("/pay/alipay"))
        // Asking to buy out sets subState 18 before any payment is made.
        assertEquals("18", row("orders", id)["subState"].asString)
        // Pausing and resuming makes the screen check the payment again.
        c.pause().resume()
        // Gives the check started by resume time to come back before the unpaid assertion.
        Thread.sleep(300)
        TestServer.waitUntil { true }
        assertFalse(b.isFinishing) // the billing stand-in answers unpaid
        // Marks the order paid on the server, so the next check on resume sees it as paid.
        TestServer.server.markPaid(id)
        c.pause().resume()
        // Once paid, the screen finishes and opens the payment-success screen.
        TestServer.waitUntil { b.isFinishing }
        assertEquals(PaySuccessActivity::class.java.name, shadowOf(b).nextStartedActivity.component?.className)
        // The tab-4 list of the still-open order screen empties once the bought-out order leaves
        // it.
        TestServer.waitUntil { rv.adapter!!.itemCount == 0 }
    }

    @Test
    fun job43_earlyReturn() {
        // subState "6" is the case that offers early return (see orderDetailOffersActionsByState).
        val id = order(newUser(), "15", "6")
        val d = detail(id, 4)
        d.findViewById<View>(R.id.beforeReturnDay).performClick()
        val r = start(ApplyRefundActivity::class.java, shadowOf(d).nextStartedActivity)
        TestServer.waitUntil { r.dictList.isNotEmpty() && r.text(R.id.refundAmount).isNotEmpty() }
        // 8 days at ¥25 with 4 left: their rent and the ¥199 deposit come back
        assertEquals("299.0", r.text(R.id.refundAmount))
        r.findViewById<View>(R.id.apply_refund_ll).performClick()
        // In the dialog, the receive option is picked before the reason is chosen.
        dialogView(r).findViewById<View>(R.id.receive_ll).performClick()
        r.findViewById<View>(R.id.beforeRefund_ll).performClick()
        // The fourth reason in the list is the one stored as "提前归还" below.
        item(dialogView(r).findViewById(R.id.reasonRv), 3).performClick()
        r.findViewById<TextView>(R.id.text_edit).text = "出差提前结束"
        r.findViewById<View>(R.id.submit_pic).performClick()
        TestServer.waitUntil { r.isFinishing }
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast())
        // single fails unless exactly one refund row exists for the order.
        val a = rows("refunds") { it["orderId"].asLong == id }.single()
        assertEquals(2, a["orderType"].asInt)
        assertEquals("提前归还", a["reason"].asString)
        assertEquals("出差提前结束", a["reMarks"].asString)
    }

    /**
     * Returns the view of the dialog fragment tagged "BASE_DIALOG" once it has been created.
     */
    private fun dialogView(a: androidx.fragment.app.FragmentActivity): View {
        // The dialog is shown asynchronously, so the test waits until its view exists.
        TestServer.waitUntil { a.supportFragmentManager.findFragmentByTag("BASE_DIALOG")?.view != null }
        return a.supportFragmentManager.findFragmentByTag("BASE_DIALOG")!!.requireView()
    }

    @Test
    fun job44_homePickUp() {
        order(newUser(), "15")
        // The service page URL is read from SpUtil, so it is pointed at the test server first.
        SpUtil.put("htmlService", "${TestServer.server.url()}/html/service.html")
        val (a, rv) = orders(4)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        // left_tv on a state-15 row opens home pick-up.
        item(rv, 0).findViewById<View>(R.id.left_tv).performClick()
        val g = start(CollectGoodsActivity::class.java, shadowOf(a).nextStartedActivity)
        assertEquals("上门取件", g.text(R.id.tv_title_center))
        g.findViewById<View>(R.id.userService).performClick()
        val web = shadowOf(g).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The web screen gets exactly the stored URL in its ALIPAY_URL extra.
        assertEquals("${TestServer.server.url()}/html/service.html", web.getStringExtra("ALIPAY_URL"))
    }

    @Test
    fun job45_returnTrackingNumber() {
        val id = order(newUser(), "15", "9")
        val d = detail(id, 4)
        // subState "9" turns the detail button into the fill-in-tracking-number entry.
        assertEquals("填写单号", d.text(R.id.insertOrderNum))
        d.findViewById<View>(R.id.insertOrderNum).performClick()
        val w = start(WriteTrackingNumberActivity::class.java, shadowOf(d).nextStartedActivity)
        w.findViewById<View>(R.id.logisticsCompany).performClick()
        val l = start(LogisticsCompaniesActivity::class.java, shadowOf(w).nextStartedActivity)
        // The logistics company list holds three entries once loaded.
        TestServer.waitUntil { l.adapter_.itemCount == 3 }
        // Row 1 is the company whose name is checked below; choosing it finishes the list screen.
        item(l.logisticsRv, 1).performClick()
        assertTrue(l.isFinishing)
        assertEquals("中通快递", w.orderCompany.text.toString())
        // Number, phone and one photo are all filled before submitting.
        w.order_number.setText("ZT123456")
        w.contactPhone.text = "13900000000"
        pickPhoto(w, w.describeImg)
        w.submit_tv.performClick()
        TestServer.waitUntil { w.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val t = rows("trackings") { it["orderId"].asLong == id }.single()
        assertEquals("中通快递", t["logisticsName"].asString)
        assertEquals("ZT123456", t["logisticsNo"].asString)
        assertEquals("13900000000", t["phone"].asString)
        // The one picked photo is stored as a one-element pics array.
        assertEquals(1, t["pics"].asJsonArray.size())
    }

    @Test
    fun job46_reviewFinishedOrder() {
        // State "12" orders can be reviewed; goods 1 gives the name checked on the publish screen.
        val id = order(newUser(), "12", goods = 1)
        val a = Robolectric.buildActivity(MyRatingActivityEditor::class.java).setup().get()
        val toRate = (a.ratePager.adapter as MyOrderPagerAdapter).fragments[0] as TobeRatingFragment
        // The to-review tab must list exactly this one order.
        TestServer.waitUntil { toRate.tobeRatingAdapter?.getDatas()?.size == 1 }
        item(toRate.to_be_rating_rv, 0).findViewById<View>(R.id.toBeRateTv).performClick()
        val p = start(PublishCommentsActivity::class.java, shadowOf(a).nextStartedActivity)
        TestServer.waitUntil { p.text(R.id.goodsName) == "法式碎花长裙" }
        p.findViewById<android.widget.RatingBar>(R.id.ratingBar).rating = 4f
        p.findViewById<TextView>(R.id.text_edit).text = "版型很好"
        // The checkbox click makes the review public, as asserted below.
        p.isOpenCheckBox.performClick()
        pickPhoto(p, p.rcv_img)
        p.findViewById<View>(R.id.submitComment).performClick()
        TestServer.waitUntil { p.isFinishing }
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast())
        // single fails unless exactly one evaluation row exists for the order.
        val e = rows("evaluations") { it["orderId"]?.asLong == id }.single()
        assertEquals(4, e["grade"].asInt)
        assertTrue(e["public"].asBoolean)
        assertEquals(1, e["pics"].asJsonArray.size())
        // The review must also appear among the comments on the goods page of goods 1.
        val g = Robolectric.buildActivity(GoodsDataActivity2::class.java, Intent().putExtra("goodsId", "1")).setup().get()
        TestServer.waitUntil { g.supportFragmentManager.fragments.filterIsInstance<ShoppingCommentsFragment>().any { f -> f.mAppraiseList.any { it.content == "版型很好" } } }
    }

    @Test
    fun job47_myReviews() {
        val uid = newUser()
        order(uid, "12")
        val rated = order(uid, "12", goods = 1)
        // The rated order gets an evaluation copied from seed evaluation 1301 and is marked
        // evaluated, so it leaves the to-review tab.
        val ev = locked {
            val e = st.nextId()
            st.t("evaluations")[e] = row("evaluations", 1301).deepCopy().apply { addProperty("id", e); addProperty("orderId", rated); addProperty("createUser", uid) }
            // row is called inside locked here; the reentrant monitor allows the nested call.
            row("orders", rated).addProperty("evaluate", true)
            e
        }
        val a = Robolectric.buildActivity(MyRatingActivityEditor::class.java).setup().get()
        val frags = (a.ratePager.adapter as MyOrderPagerAdapter).fragments
        val toRate = frags[0] as TobeRatingFragment
        TestServer.waitUntil { toRate.tobeRatingAdapter?.getDatas()?.size == 1 }
        a.ratePager.currentItem = 1
        val done = frags[1] as RatedFragment
        TestServer.waitUntil { done.ratedAdapter?.getDatas()?.size == 1 }
        // Tapping the checkbox on the rated item makes that review no longer public on the server.
        item(done.to_be_rating_rv, 0).findViewById<View>(R.id.invite_ck).performClick()
        TestServer.waitUntil { !row("evaluations", ev)["public"].asBoolean }
    }

    @Test
    fun twinsOpenByTheirOwnIntent() {
        TestServer.loginAs(1)
        // Each screen is built with an empty intent and must not finish on its own.
        for (cls in listOf(MyRatingActivity::class.java, MyOrderObligationActivity::class.java, LogisticsActivity::class.java)) {
            val a = Robolectric.buildActivity(cls, Intent()).setup().get()
            // Lets pending work run before isFinishing is checked.
            TestServer.waitUntil { true }
            assertFalse(cls.simpleName, a.isFinishing)
        }
    }

    @Test
    fun orderDetailOffersActionsByState() {
        val uid = newUser()
        // Each call creates a new order in the given state and sub-state and returns the sorted
        // names of the action views that are visible.
        fun shown(state: String, sub: String): List<String> {
            // The detail screen is opened directly by the order id extra.
            val d = Robolectric.buildActivity(SellerDeliverGoodsActivity::class.java, Intent().putExtra("id", "${order(uid, state, sub)}")).setup().get()
            TestServer.waitUntil { d.myResultBean != null }
            return mapOf(R.id.cancel_order to "cancel", R.id.notification_tv to "remind", R.id.changeAddress to "address", R.id.buyOutTv to "buyOut",
                R.id.beforeReturnDay to "early", R.id.insertOrderNum to "tracking", R.id.evaluate_success to "review")
                .filter { d.findViewById<View>(it.key).visibility == View.VISIBLE }.values.sorted()
        }
        // A paid order without a sub-state offers address change, cancel and remind; with
        // sub-state 8, only cancel.
        assertEquals(listOf("address", "cancel", "remind"), shown("7", ""))
        assertEquals(listOf("cancel"), shown("7", "8"))
        assertEquals(listOf<String>(), shown("8", ""))
        // State 15 offers review plus buy-out and early return at sub-state 6, only review at 18,
        // and buy-out and tracking at 9.
        assertEquals(listOf("buyOut", "early", "review"), shown("15", "6"))
        assertEquals(listOf("review"), shown("15", "18"))
        assertEquals(listOf("buyOut", "review", "tracking"), shown("15", "9"))
    }

    @Test
    fun buyOutBelowPaidAmountsReturnsTheDifference() {
        val id = order(newUser(), "8")
        // Setting the price straight on the live row makes the buy-out come out below what was
        // paid.
        row("orders", id).addProperty("price", 1000)
        val b = Robolectric.buildActivity(ApplyForBuyOutActivity::class.java, Intent().putExtra("orderId", "$id")).setup().get()
        // A negative difference means money goes back, so the payment options are hidden.
        TestServer.waitUntil { b.text(R.id.differences) == "-¥100.00" }
        assertEquals(View.GONE, b.findViewById<View>(R.id.pay_way).visibility)
        b.btnGoOrder.performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "买断申请已提交，差价¥100.00将原路退回" }
        // No payment page is started; the refund is only announced by the toast, and subState
        // becomes 18.
        assertEquals(null, shadowOf(b).nextStartedActivity)
        assertEquals("18", row("orders", id)["subState"].asString)
    }

    @Test
    fun job40_changeDeliveryAddressFromTheAllTab() {
        val uid = newUser()
        val id = order(uid, "7")
        val (a, rv) = orders(0)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        // On the all tab, left_tv of a paid order opens the address picker for a result, started
        // by the order list instead of the detail screen.
        item(rv, 0).findViewById<View>(R.id.left_tv).performClick()
        val req = shadowOf(a).nextStartedActivityForResult
        val pick = start(DeliveryAddressActivity::class.java, req.intent)
        TestServer.waitUntil { pick.deliveryAddressRV.adapter!!.itemCount == 2 }
        val other = addresses(uid)[1]
        val pos = (0..1).first { item(pick.deliveryAddressRV, it).findViewById<TextView>(R.id.userAddress).text.contains("路 $other 号") }
        item(pick.deliveryAddressRV, pos).findViewById<View>(R.id.address_area).performClick()
        // The picker's result is handed back to the order list by hand, as in
        // job40_changeDeliveryAddress.
        shadowOf(a).receiveResult(req.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals(other, row("orders", id)["userAddressId"].asLong)
    }
}
