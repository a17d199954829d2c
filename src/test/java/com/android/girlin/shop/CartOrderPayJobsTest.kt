/*
 * Runs the shop's cart, checkout, coupon, payment and pay-success screens under Robolectric
 * against the in-process TestServer, and checks both what the screens show and what lands in the
 * server's tables. Most tests start with newUser, which clones a seeded user and address and logs
 * in, and then seed cart lines or orders through post, which sends the same JSON envelope the app
 * sends. Screens are built one at a time: a tap makes a screen record a start, started pulls that
 * Intent from the Robolectric shadow, and the next activity is built from it. Every direct read or
 * write of the shared server state here happens inside synchronized on that state object. Tests
 * that change goods 5's skus through setSku restore them in finally. WeChatStandIn installs a
 * com.tencent.mm package and a content provider so the WeChat payment choice and the mini-program
 * return can be exercised.
 */
package com.android.girlin.shop

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.view.CalendarDialog
import com.android.baselibrary.view.PayDialog
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.home.goods.ChooseCouponActivity
import com.android.girlin.home.goods.FirmOrderConfirmationActivity
import com.android.girlin.home.goods.FirmOrderFromMyOrderActivity
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.goods.fragment.GoodsDataFragment
import com.android.girlin.home.goods.PaySuccessActivity
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.ApplyForBuyOutActivity
import com.android.girlin.usercenter.MyOrderActivity
import com.android.girlin.usercenter.WaitingForTheBuyerToPayActivity
import com.android.girlin.wxapi.WXEntryActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.channel.a.a as WxChecksum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CartOrderPayJobsTest {
    /**
     * Evaluated through a getter on every use, so it always reads the server's current state
     * object rather than one captured when the test class was built.
     */
    private val st get() = TestServer.server.state

    /** A server call the way the app makes it; answers the envelope. */
    private fun post(path: String, body: String): JsonObject {
        // Posts body as JSON under the /api/cloth/ prefix and parses the whole reply as one
        // object, leaving the caller to pick out data; no status is checked, so an error status
        // surfaces as an IOException when inputStream is read.
        val c = URL(TestServer.server.url() + "/api/cloth/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** A user of our own, logged in, with a default address; skus 501-503 kept in stock. */
    private fun newUser(): Long = synchronized(st) {
        // The new id keys both the user and the address, so the default address id equals the user
        // id, which the address-selection test waits on; the mobile is 139 followed by the id, so
        // each clone gets a different one.
        val id = st.nextId()
        st.t("users")[id] = st.t("users")[1L]!!.deepCopy().apply { addProperty("id", id); addProperty("mobile", "139$id") }
        st.t("addresses")[id] = st.t("addresses")[301L]!!.deepCopy().apply { addProperty("id", id); addProperty("userId", id); addProperty("createUser", id) }
        // Stock is reset to 99 on every sku of goods 5 for each new user, so a test that emptied a
        // sku cannot leave later tests without stock.
        st.t("goods")[5L]!!.getAsJsonArray("skus").forEach { it.asJsonObject.addProperty("stock", 99) }
        TestServer.loginAs(id)
        id
    }

    /**
     * Adds one piece of sku to the user's cart, renting from today plus from days to today plus to
     * days as ISO dates; from 1 to 3 counts as three days, which at 25 a day is the 75 of rent in
     * the totals below. The returned data.extra is used as the line's key in the cart table.
     */
    private fun cartLine(uid: Long, sku: Long, from: Int, to: Int): Long = post("goods/joinShopping",
        """{"createUser":"$uid","goodsDetailId":"$sku","rentStartTime":"${LocalDate.now().plusDays(from.toLong())}","rentEndTime":"${LocalDate.now().plusDays(to.toLong())}","num":"1"}""")
        .getAsJsonObject("data").get("extra").asLong

    /**
     * Null once the server has removed the line, which the delete checks wait for.
     */
    private fun cart(id: Long) = synchronized(st) { st.t("cart")[id] }

    /**
     * Forces a measure and layout at exactly 1080 by 5000 pixels; without a layout pass
     * findViewHolderForAdapterPosition finds no holder, and the tall height lets every row of
     * these short lists get one.
     */
    private fun lay(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
    }

    private fun row(rv: RecyclerView, i: Int): View {
        // The layout is repeated on every poll because the adapter's data arrives asynchronously,
        // and a holder for position i exists only after a layout that follows that data.
        TestServer.waitUntil { lay(rv); rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * A view id absent from v makes performClick throw a NullPointerException; the Boolean result
     * is ignored by every caller.
     */
    private fun click(v: View, id: Int) = v.findViewById<View>(id).performClick()

    /**
     * reified lets the is T test run over the fragment list; the last fragment of type T is taken,
     * so a dialog shown later wins over an earlier one still attached.
     */
    private inline fun <reified T : DialogFragment> dialog(a: FragmentActivity): View {
        TestServer.waitUntil { a.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return a.supportFragmentManager.fragments.last { it is T }.requireView()
    }

    /** In the open calendar, next month's [from]th to [to]th, confirmed. */
    private fun pickDates(a: FragmentActivity, from: Int, to: Int) {
        // The calendar is always moved one month forward first, so from and to are days of next
        // month, and tests derive expected dates from the first of next month.
        val cal = dialog<CalendarDialog>(a)
        click(cal, R.id.calendarNextMonthBt)
        val days = cal.findViewById<RecyclerView>(R.id.rvCalendar)
        // The start day is tapped before the end day. The condition always returns true, so each
        // pass lays the grid out once and then searches the laid-out cells for the one whose day
        // text is exactly the number; no match throws NoSuchElementException.
        for (d in listOf(from, to)) {
            TestServer.waitUntil { lay(days); true }
            (0 until days.childCount).map(days::getChildAt).first { it.findViewById<TextView?>(R.id.tv_day)?.text == "$d" }.performClick()
        }
        click(cal, R.id.calendarOk)
    }

    private fun openShop(): Pair<MainActivity, ShopMainFragment> {
        // setup takes MainActivity through create, start and resume; after the shop tab is
        // selected, the main looper is idled so the pending fragment work runs before the fragment
        // is looked up by its tag "4".
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.ShopMainFragment
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.findFragmentByTag("4") as ShopMainFragment
    }

    /**
     * Orders are filtered by createUser, so a user from newUser sees only their own orders in the
     * shared table.
     */
    private fun orders(uid: Long) = synchronized(st) { st.t("orders").values.filter { it.get("createUser").asLong == uid } }

    /** The order screen as the cart's checkout opens it, with the user's one line selected; its address loaded. */
    private fun checkout(uid: Long): Pair<ShopMainFragment, FirmOrderConfirmationActivity> {
        val (main, shop) = openShop()
        // The wait is for exactly one cart line, so this helper fits only users who have a single
        // line.
        TestServer.waitUntil { shop.cartHaveAdapter!!.datas.size == 1 }
        click(row(shop.requireView().findViewById(R.id.cart_have), 0), R.id.goodsCheckBox)
        shop.btnGoOrder.performClick()
        // MainActivity only records the start; the confirmation screen is built here from that
        // recorded Intent.
        val confirm = Robolectric.buildActivity(FirmOrderConfirmationActivity::class.java, started(main, FirmOrderConfirmationActivity::class.java)).setup().get()
        // Waiting until the name field matches the seeded address's name shows that the default
        // address has been fetched, which submitting needs.
        TestServer.waitUntil { confirm.findViewById<TextView>(R.id.nameTv).text == "小雅" }
        return shop to confirm
    }

    @Test
    fun job29_manageCart() {
        val uid = newUser()
        val a = cartLine(uid, 501, 1, 3)
        val b = cartLine(uid, 502, 2, 4)
        val c = cartLine(uid, 501, 5, 7)
        val expired = cartLine(uid, 503, 8, 10)
        // Pointing the line at sku 103 moves it into the not-effective list, which the wait below
        // expects to hold one line.
        synchronized(st) { cart(expired)!!.addProperty("goodsDetailId", 103) }
        val (main, shop) = openShop()
        TestServer.waitUntil { shop.cartHaveAdapter!!.datas.size == 3 && shop.notEffectiveAdapter!!.datas.size == 1 }
        val rv = shop.requireView().findViewById<RecyclerView>(R.id.cart_have)
        val total = shop.requireView().findViewById<TextView>(R.id.total_price)
        // newest first: c, b, a; each line is 3 days at 25 plus a 199 deposit
        click(row(rv, 0), R.id.goodsCheckBox)
        assertEquals("￥274.00", total.text)
        // Select-all ticks c, b and a: 3 × 274 = 822; unticking it brings the total back to 0.
        shop.totalCheckBox.performClick()
        assertEquals("￥822.00", total.text)
        shop.totalCheckBox.performClick()
        assertEquals("￥0.00", total.text)

        // dates: next month's 10th to 14th
        click(row(rv, 0), R.id.goods_date)
        pickDates(main, 10, 14)
        val first = LocalDate.now().withDayOfMonth(1).plusMonths(1)
        TestServer.waitUntil { cart(c)!!.get("rentStartTime").asString == "${first.plusDays(9)}" }
        assertEquals(5, cart(c)!!.get("rentDays").asInt)

        // SKU: white M instead of white S
        click(row(rv, 2), R.id.goods_color)
        val sku = dialog<com.android.baselibrary.base.BaseDialog>(main)
        val sizes = sku.findViewById<RecyclerView>(R.id.goodsDialogSkuSizeRv)
        row(sku.findViewById(R.id.goodsDialogSkuColorRv), 0).performClick()
        TestServer.waitUntil { sizes.adapter!!.itemCount == 2 }
        row(sizes, 1).performClick()
        click(sku, R.id.goodsSkuOk)
        TestServer.waitUntil { cart(a)!!.get("goodsDetailId").asLong == 502L }

        // favourite, delete one, clear expired, batch delete
        click(row(rv, 1), R.id.move_collect)
        TestServer.waitUntil { synchronized(st) { st.t("collects").values.any { it.get("createUser").asLong == uid && it.get("goodsId").asLong == 5L } } }
        click(row(rv, 1), R.id.delete_goods)
        TestServer.waitUntil { cart(b) == null && shop.cartHaveAdapter!!.datas.size == 2 }
        // Clearing expired removes only the sku 103 line. Select-all plus batch remove then takes
        // a and c, leaving the list empty and the select-all box unticked.
        shop.clear_expire_shop.performClick()
        TestServer.waitUntil { cart(expired) == null }
        shop.totalCheckBox.performClick()
        shop.batchRemove.performClick()
        TestServer.waitUntil { cart(a) == null && cart(c) == null }
        assertTrue(shop.cartHaveAdapter!!.datas.isEmpty())
        assertFalse(shop.totalCheckBox.isChecked)
    }

    /** Sets [key] of goods 5's sku [sku] on the server. */
    private fun setSku(sku: Int, key: String, n: Int) = synchronized(st) { st.t("goods")[5L]!!.getAsJsonArray("skus")[sku - 501].asJsonObject.addProperty(key, n) }

    @Test
    fun clearExpiredSparesALineBackInStock() {
        val uid = newUser()
        // back is on sku 503, which is emptied before the shop opens, so it first shows as not
        // effective; gone is on sku 502, which is still in stock.
        val back = cartLine(uid, 503, 1, 3)
        val gone = cartLine(uid, 502, 1, 3)
        setSku(503, "stock", 0)
        try {
            val (_, shop) = openShop()
            TestServer.waitUntil { shop.notEffectiveAdapter!!.datas.size == 1 }
            // The stock then swaps: 503 is restocked and 502 emptied, so after a refresh the
            // not-effective list must hold only gone.
            setSku(503, "stock", 99)
            setSku(502, "stock", 0)
            // The refresh listener is read from SwipeRefreshLayout's private mListener field and
            // called directly, doing what a pull-down would trigger.
            val refresh = shop.requireView().findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            TestServer.waitUntil { shop.notEffectiveAdapter!!.datas.singleOrNull()?.id == gone }
            // Clearing deletes gone only; back, which is in stock again, stays in the cart.
            shop.clear_expire_shop.performClick()
            TestServer.waitUntil { cart(gone) == null }
            assertTrue(cart(back) != null)
        } finally {
            // Both skus are restocked whatever the outcome, because goods 5 lives in the shared
            // server state.
            setSku(502, "stock", 99)
            setSku(503, "stock", 99)
        }
    }

    @Test
    fun changeSizeThenColourPricesTheChosenSku() {
        val uid = newUser()
        cartLine(uid, 501, 1, 3)
        // Renting sku 502 at 30 a day makes the row's price show whether the line ended on 502
        // rather than on 501 at 25.
        setSku(502, "rentPrice", 30)
        try {
            val (main, shop) = openShop()
            TestServer.waitUntil { shop.cartHaveAdapter!!.datas.size == 1 }
            val rv = shop.requireView().findViewById<RecyclerView>(R.id.cart_have)
            click(row(rv, 0), R.id.goods_color)
            val sku = dialog<com.android.baselibrary.base.BaseDialog>(main)
            val sizes = sku.findViewById<RecyclerView>(R.id.goodsDialogSkuSizeRv)
            TestServer.waitUntil { sizes.adapter?.itemCount == 2 }
            // Here the size is picked before the colour, the reverse of job29, and the line must
            // still end on the chosen size M and be priced from that sku.
            row(sizes, 1).performClick()
            row(sku.findViewById(R.id.goodsDialogSkuColorRv), 0).performClick()
            click(sku, R.id.goodsSkuOk)
            TestServer.waitUntil { shop.cartHaveAdapter!!.datas[0].goodsDetail.norms == "M" }
            assertEquals("¥30.00 / 天", row(rv, 0).findViewById<TextView>(R.id.goods_price).text)
        } finally {
            // newUser resets stock but not rentPrice, so the price goes back to 25 here to keep
            // other tests' totals at 274.
            setSku(502, "rentPrice", 25)
        }
    }

    @Test
    fun job30_placeOrderFromCartAndBuyNow() {
        val uid = newUser()
        val line = cartLine(uid, 501, 1, 3)
        val (shop, confirm) = checkout(uid)
        assertEquals("¥ 274.00", confirm.findViewById<TextView>(R.id.orderTotalPrice).text)
        confirm.findViewById<View>(R.id.btnGoOrder).performClick()
        // A successful submit empties the cart, leaves one order in state "1" charged 274, removes
        // the cart line and shows the PayDialog.
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "提交订单成功" }
        TestServer.waitUntil { shop.cartHaveAdapter!!.datas.isEmpty() }
        val order = orders(uid).single()
        assertEquals("1", order.get("state").asString)
        assertEquals(274.0, order.get("actualAmount").asDouble, 0.0)
        assertNull(cart(line))
        assertTrue(ShadowDialog.getLatestDialog() is PayDialog && ShadowDialog.getLatestDialog().isShowing)

        // "buy now" on the goods detail: white M of goods 5, next month's 10th to 12th
        val h = host()
        GoodsDataActivity2.startActivity(h, "5")
        val detail = Robolectric.buildActivity(GoodsDataActivity2::class.java, started(h, GoodsDataActivity2::class.java)).setup().get()
        // The detail content lives in a GoodsDataFragment; colour row 0 and size row 1 are tapped.
        val goods = detail.supportFragmentManager.fragments.first { it is GoodsDataFragment }.requireView()
        row(goods.findViewById(R.id.goodsDataClickColorRv), 0).performClick()
        row(goods.findViewById(R.id.goodsDataClickSizeRv), 1).performClick()
        click(goods, R.id.goodsDataClickTimeLayout)
        // The 10th to 12th is three days, so the buy-now total equals the cart's: 3 × 25 + 199 =
        // 274.
        pickDates(detail, 10, 12)
        click(goods, R.id.goodsDataBuy)
        val now = Robolectric.buildActivity(FirmOrderConfirmationActivity::class.java, started(detail, FirmOrderConfirmationActivity::class.java)).setup().get()
        TestServer.waitUntil { now.findViewById<TextView>(R.id.nameTv).text == "小雅" }
        assertEquals("¥ 274.00", now.findViewById<TextView>(R.id.orderTotalPrice).text)
        now.findViewById<View>(R.id.btnGoOrder).performClick()
        TestServer.waitUntil { orders(uid).size == 2 }
        // The second order is on sku 502, the sku picked on the detail screen.
        assertEquals(502L, orders(uid).last().get("goodsDetailId").asLong)
    }

    @Test
    fun job31_chooseCoupon() {
        val uid = newUser()
        // Gives the user an unused coupon 1001 by writing a userCoupons row keyed by the user id.
        synchronized(st) { st.t("userCoupons")[uid] = JsonParser.parseString("""{"id":$uid,"couponId":1001,"userId":$uid,"createUser":$uid,"use":false}""").asJsonObject }
        cartLine(uid, 501, 1, 3)
        val confirm = checkout(uid).second
        val line = row(confirm.findViewById(R.id.order_list_rv), 0)
        confirm.findViewById<View>(R.id.orderCouponLayout).performClick()
        val choose = Robolectric.buildActivity(ChooseCouponActivity::class.java, started(confirm, ChooseCouponActivity::class.java)).setup().get()
        click(row(choose.findViewById(R.id.couponListRv), 0), R.id.getCoupon)
        // A coupon that fits finishes the chooser at once; the page then shows 274 − 20 = 254.
        assertTrue(choose.isFinishing)
        // the page's 优惠 and 小计 take the coupon; the goods row keeps its own sum
        val summary = confirm.findViewById<View>(R.id.orderSummary)
        assertEquals("-¥ 20.00", summary.findViewById<TextView>(R.id.orderDiscount).text)
        assertEquals("¥ 254.00", summary.findViewById<TextView>(R.id.orderTotalPrice).text)
        assertEquals("¥ 274.00", line.findViewById<TextView>(R.id.orderTotalPrice).text)
        confirm.findViewById<View>(R.id.btnGoOrder).performClick()
        TestServer.waitUntil { orders(uid).isNotEmpty() }
        // The submitted order carries the coupon id and the discounted 254 as actualAmount.
        assertEquals(1001L, orders(uid).single().get("couponId").asLong)
        assertEquals(254.0, orders(uid).single().get("actualAmount").asDouble, 0.0)
    }

    @Test
    fun checkoutCouponAndPayRefuseWhatIsMissing() {
        val uid = newUser()
        synchronized(st) {
            // The user's only address is removed, so the confirmation screen has none to load;
            // coupon 1002 is given instead of 1001.
            st.t("addresses").remove(uid)
            st.t("userCoupons")[uid] = JsonParser.parseString("""{"id":$uid,"couponId":1002,"userId":$uid,"createUser":$uid,"use":false}""").asJsonObject
        }
        cartLine(uid, 501, 1, 3)
        val (main, shop) = openShop()
        TestServer.waitUntil { shop.cartHaveAdapter!!.datas.size == 1 }
        // Going to checkout with no line ticked only shows a toast; no activity is started.
        shop.btnGoOrder.performClick()
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        click(row(shop.requireView().findViewById(R.id.cart_have), 0), R.id.goodsCheckBox)
        shop.btnGoOrder.performClick()
        // Unlike checkout, this does not wait for an address name, because none exists.
        val confirm = Robolectric.buildActivity(FirmOrderConfirmationActivity::class.java, started(main, FirmOrderConfirmationActivity::class.java)).setup().get()
        // a coupon above the order's total can't be chosen
        confirm.findViewById<View>(R.id.orderCouponLayout).performClick()
        val choose = Robolectric.buildActivity(ChooseCouponActivity::class.java, started(confirm, ChooseCouponActivity::class.java)).setup().get()
        click(row(choose.findViewById(R.id.couponListRv), 0), R.id.getCoupon)
        assertEquals("当前优惠券不符合使用规则", ShadowToast.getTextOfLatestToast())
        assertFalse(choose.isFinishing)
        // no address: nothing is submitted
        settle()
        confirm.findViewById<View>(R.id.btnGoOrder).performClick()
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast())
        // A second settle gives any submit request time to reach the server before the orders
        // table is checked.
        settle()
        assertTrue(orders(uid).isEmpty())
    }

    /** An unpaid order of one white S of goods 5 for three days, made as the server makes it. */
    private fun unpaidOrder(uid: Long): Long = post("orders/submitOrder",
        """{"userId":"$uid","goodsDetailId":"501","rentStartTime":"${LocalDate.now().plusDays(1)}","rentEndTime":"${LocalDate.now().plusDays(3)}","num":"1"}""")
        .get("data").asLong

    /**
     * Reads the order's state string, such as "1", "7" or "12" in these tests; throws if the order
     * is absent.
     */
    private fun state(id: Long) = synchronized(st) { st.t("orders")[id]!!.get("state").asString }

    /** The next screen [a] starts of class [cls]. */
    private fun started(a: Activity, cls: Class<*>): Intent {
        // Each nextStartedActivity call consumes one recorded Intent, so Intents for other classes
        // seen while polling are dropped; the first Intent for cls is returned.
        var next: Intent? = null
        TestServer.waitUntil { next = shadowOf(a).nextStartedActivity; next?.component?.className == cls.name }
        return next!!
    }

    /** One poll round trip: the answer has come back when the main looper has nothing left after it. */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Gives background replies 800 ms to arrive and then runs everything queued on the main
     * looper; it is used where the test checks that something did not happen, so there is no
     * condition to wait on.
     */
    private fun settle() { Thread.sleep(800); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun job32_confirmUnpaidOrdersWithAddress() {
        val uid = newUser()
        // A second address for the user, copied from seed address 302 under a fresh id; it is the
        // one whose text contains 北京.
        val other = synchronized(st) { st.nextId().also { st.t("addresses")[it] = st.t("addresses")[302L]!!.deepCopy().apply { addProperty("id", it); addProperty("userId", uid); addProperty("createUser", uid) } } }
        val id = unpaidOrder(uid)
        // The order detail's data is wrapped in a JSON array, the string the from-my-order screen
        // takes as its startActivity argument.
        val json = "[${post("orders/order", """{"id":"$id"}""").get("data")}]"
        val h = host()
        FirmOrderFromMyOrderActivity.startActivity(h, json)
        val act = Robolectric.buildActivity(FirmOrderFromMyOrderActivity::class.java, started(h, FirmOrderFromMyOrderActivity::class.java)).setup().get()
        TestServer.waitUntil { act.addressId == "$uid" }
        act.findViewById<View>(R.id.edit_address).performClick()
        // The edit tap starts the address list for a result. The list is built from that Intent,
        // and the 北京 row is tapped to choose it.
        val pick = shadowOf(act).nextStartedActivityForResult
        val list = Robolectric.buildActivity(DeliveryAddressActivity::class.java, pick.intent).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.deliveryAddressRV)
        TestServer.waitUntil { rv.adapter!!.itemCount == 2 }
        (0..1).map { row(rv, it) }.first { it.findViewById<TextView>(R.id.userAddress).text.contains("北京") }.findViewById<View>(R.id.address_area).performClick()
        // The list's result code and Intent are handed back to the order screen by hand, because
        // the two separately built activities are not linked.
        shadowOf(act).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertEquals("$other", act.addressId)
        act.findViewById<View>(R.id.btnGoOrder).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "提交订单成功" }
        // Submitting moves the order onto the chosen address and creates a trade for this order id
        // with payType wechat; the order stays in state "1".
        assertEquals(other, synchronized(st) { st.t("orders")[id]!!.get("userAddressId").asLong })
        TestServer.waitUntil { synchronized(st) { st.t("trades").values.any { it.get("orderIds").asString == "$id" && it.get("payType").asString == "wechat" } } }
        assertEquals("1", state(id))
    }

    @Test
    fun job33_payUnpaidOrdersAndPollOnResume() {
        val uid = newUser()
        val id = unpaidOrder(uid)
        val h = host()
        MyOrderActivity.startActivity(h, 1)
        val ctl = Robolectric.buildActivity(MyOrderActivity::class.java, started(h, MyOrderActivity::class.java)).setup()
        val pay = ctl.get().myOrderToBePayFragment
        TestServer.waitUntil { pay.myOrderToBePayAdapter.datas.size == 1 }
        click(row(pay.my_order_pay_rv, 0), R.id.order_ck)
        // One three-day line: 3 × 25 + 199 = 274.
        assertEquals("￥274.00", pay.total_price.text)

        // Alipay: the pay page opens; back in the app the poll finds it unpaid
        pay.btnGoOrder.performClick()
        // ali_ll in the pay dialog chooses Alipay, which opens WebViewActivity on a /pay/alipay
        // URL for the trade.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ali_ll).performClick()
        val web = started(ctl.get(), WebViewActivity::class.java)
        assertTrue(web.getStringExtra("ALIPAY_URL")!!.contains("/pay/alipay?tradeId="))
        // pause then resume triggers the screen's on-resume poll. settle waits for its answer, and
        // with the order unpaid isSubmit stays set, the state stays "1" and the row stays in the
        // list.
        ctl.pause().resume()
        settle()
        assertTrue(pay.isSubmit)
        assertEquals("1", state(id))
        assertEquals(1, pay.myOrderToBePayAdapter.datas.size)

        // WeChat: the mini-program is asked to pay the same order
        WeChatStandIn.install()
        pay.btnGoOrder.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.weChatLL).performClick()
        assertTrue(WeChatStandIn.asked.last(), WeChatStandIn.asked.last().contains("pages/cloth/pay/pay?query=$id,&type=0"))

        // paid: the same poll opens the success screen
        TestServer.server.markPaid(id)
        ctl.pause().resume()
        started(ctl.get(), PaySuccessActivity::class.java)
        assertEquals("7", state(id))
    }

    @Test
    fun job34_paymentSuccess() {
        // Uses seed user 1 without newUser; no cart or order is touched.
        TestServer.loginAs(1)
        val h = host()
        PaySuccessActivity.startActivity(h, "27")
        val ok = Robolectric.buildActivity(PaySuccessActivity::class.java, started(h, PaySuccessActivity::class.java)).setup().get()
        // The points text comes from the string passed to startActivity, here 27.
        assertEquals("获赠27积分", ok.findViewById<TextView>(R.id.jifenTv).text)
        TestServer.waitUntil { ok.like_rv.adapter!!.itemCount > 0 }
        ok.findViewById<View>(R.id.loookOrder).performClick()
        val orders = started(ok, MyOrderActivity::class.java)
        // Look-order opens MyOrderActivity with currentItem 2 and finishes the success screen.
        assertEquals(2, orders.getIntExtra("currentItem", 0))
        assertTrue(ok.isFinishing)
        // Built without extras, the screen shows 0 points; return-home opens MainActivity with
        // SWICH 5.
        val again = Robolectric.buildActivity(PaySuccessActivity::class.java).setup().get()
        assertEquals("获赠0积分", again.findViewById<TextView>(R.id.jifenTv).text)
        again.findViewById<View>(R.id.returnHome).performClick()
        val home = started(again, MainActivity::class.java)
        assertEquals(5, home.getIntExtra("SWICH", 0))
    }

    @Test
    fun weChatReturnPostsPaySuccessToTheOrderScreen() {
        val uid = newUser()
        cartLine(uid, 501, 1, 3)
        val confirm = checkout(uid).second
        confirm.findViewById<View>(R.id.btnGoOrder).performClick()
        TestServer.waitUntil { orders(uid).isNotEmpty() }
        val id = orders(uid).single().get("id").asLong
        WeChatStandIn.install()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.weChatLL).performClick()
        // From the checkout's PayDialog the query holds the single id with no comma after it,
        // while the to-be-paid list's query has one.
        assertTrue(WeChatStandIn.asked.last().contains("query=$id&type=0"))
        // the mini-program returns unpaid, then paid
        fun back() = Robolectric.buildActivity(WXEntryActivity::class.java, WeChatStandIn.miniProgramReturn()).setup().get()
        // back builds WXEntryActivity from the mini-program return Intent, and the activity
        // finishes straight away; while the order is unpaid the confirmation screen stays open.
        assertTrue(back().isFinishing)
        settle()
        assertFalse(confirm.isFinishing)
        // Once the order is paid, a second return makes the confirmation screen start
        // PaySuccessActivity and finish.
        TestServer.server.markPaid(id)
        back()
        started(confirm, PaySuccessActivity::class.java)
        assertTrue(confirm.isFinishing)
    }

    @Test
    fun buyOutPollsOnResume() {
        val uid = newUser()
        val id = unpaidOrder(uid)
        // The order is marked paid and then set to state "8" before the buy-out screen opens for
        // it.
        TestServer.server.markPaid(id)
        synchronized(st) { st.t("orders")[id]!!.addProperty("state", "8") }
        val ctl = Robolectric.buildActivity(ApplyForBuyOutActivity::class.java, Intent().putExtra("orderId", "$id")).setup()
        // After the first load and settle the screen is still open; a second markPaid followed by
        // a pause-resume poll opens PaySuccessActivity, finishes the screen and leaves the order
        // in state "12".
        settle()
        assertFalse(ctl.get().isFinishing)
        TestServer.server.markPaid(id)
        ctl.pause().resume()
        started(ctl.get(), PaySuccessActivity::class.java)
        assertTrue(ctl.get().isFinishing)
        assertEquals("12", state(id))
    }

    @Test
    fun job34_paySuccessGivesTheOrdersPoints() {
        fun points(a: Activity) = Robolectric.buildActivity(PaySuccessActivity::class.java, started(a, PaySuccessActivity::class.java)).setup().get().findViewById<TextView>(R.id.jifenTv).text
        // the unpaid order's screen, paid by Alipay: 75 of rent gives 7 points
        val uid = newUser()
        val id = unpaidOrder(uid)
        // The waiting-to-pay screen is opened directly with the order id; the order number it
        // shows confirms that it loaded.
        val detail = Robolectric.buildActivity(WaitingForTheBuyerToPayActivity::class.java, Intent().putExtra("id", "$id")).setup()
        TestServer.waitUntil { detail.get().findViewById<TextView>(R.id.order_num).text == "$id" }
        detail.get().findViewById<View>(R.id.pay_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ali_ll).performClick()
        started(detail.get(), WebViewActivity::class.java)
        TestServer.server.markPaid(id)
        detail.pause().resume()
        assertEquals("获赠7积分", points(detail.get()))
        // the cart's two lines, one order each: 7 + 7
        cartLine(uid, 501, 1, 3)
        cartLine(uid, 502, 2, 4)
        val (main, shop) = openShop()
        TestServer.waitUntil { shop.cartHaveAdapter!!.datas.size == 2 }
        shop.totalCheckBox.performClick()
        shop.btnGoOrder.performClick()
        // Select-all ticks both lines, and the submit makes one order per line; only the last
        // order is marked paid before the resume poll.
        val confirm = Robolectric.buildActivity(FirmOrderConfirmationActivity::class.java, started(main, FirmOrderConfirmationActivity::class.java)).setup()
        TestServer.waitUntil { confirm.get().findViewById<TextView>(R.id.nameTv).text == "小雅" }
        confirm.get().findViewById<View>(R.id.btnGoOrder).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "提交订单成功" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ali_ll).performClick()
        started(confirm.get(), WebViewActivity::class.java)
        TestServer.server.markPaid(orders(uid).last().get("id").asLong)
        confirm.pause().resume()
        assertEquals("获赠14积分", points(confirm.get()))
    }

    /** WeChat on the device, as far as its SDK looks: the signed package and the provider it asks. */
    class WeChatStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * Records the URI's last path segment and the selection arguments in asked, and answers
         * with no cursor.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor? = null.also { asked += "${uri.lastPathSegment} ${args?.joinToString()}" }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Held in the companion, so it collects queries from every test that installs the
             * provider; nothing here clears it, so the assertions read only its last entry.
             */
            val asked = mutableListOf<String>()

            fun install() {
                // The SDK's class file is read as ISO-8859-1, one char per byte, so a hex run
                // inside it can be matched as text. The first run matching the pattern becomes the
                // signature of a com.tencent.mm package installed in Robolectric's package
                // manager, and this provider is registered under com.tencent.mm.sdk.comm.provider.
                val cls = String(WXAPIFactory::class.java.getResourceAsStream("WXApiImplComm.class")!!.readBytes(), Charsets.ISO_8859_1)
                shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                    packageName = "com.tencent.mm"
                    applicationInfo = ApplicationInfo().also { it.packageName = packageName }
                    signatures = arrayOf(Signature(Regex("308202eb[0-9a-f]+").find(cls)!!.value))
                })
                Robolectric.setupContentProvider(WeChatStandIn::class.java, "com.tencent.mm.sdk.comm.provider")
            }

            /** The intent WeChat sends back when the mini-program closes. */
            fun miniProgramReturn(): Intent {
                // The response bundle carries errCode 0. The other extras name the content, SDK
                // version 1, sender package com.tencent.mm, command type 19, and the value
                // WxChecksum.a gives for that content, version and package.
                val b = Bundle().also { WXLaunchMiniProgram.Resp().apply { errCode = 0 }.toBundle(it) }
                val content = "weixin://sendresp"
                return Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(b)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                    .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                    .putExtra("_mmessage_checksum", WxChecksum.a(content, 1, "com.tencent.mm")).putExtra("_wxapi_command_type", 19)
            }
        }
    }
}
