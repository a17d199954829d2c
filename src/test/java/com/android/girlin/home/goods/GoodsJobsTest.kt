/*
 * Tests the goods-detail screen and the screens it leads to against TestServer: favourites,
 * back-in-stock alerts, reviews by tab, recommended and similar goods, coupons, saving the service
 * QR code, new arrivals, and login prompts for guests. Rows are seeded with put, activities are
 * built by start with string extras, views are clicked, and then the test waits for a toast, a
 * list count or a row in a server table. The later helper also advances the main looper, for work
 * that only runs as time passes.
 */
package com.android.girlin.home.goods

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.config.Flag
import com.android.baselibrary.view.CalendarDialog
import com.android.baselibrary.view.ContactServiceDialog
import com.android.baselibrary.view.CouponDialog
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.basefragment.LikeCommonFragment
import com.android.girlin.basefragment.LikeFragment
import com.android.girlin.home.comment.ShoppingCommentsActivity
import com.android.girlin.home.view.EmptyToLoginDialog
import com.android.girlin.home.goods.fragment.BrandRecommendFragment
import com.android.girlin.home.goods.fragment.GoodsDataFragment
import com.android.girlin.shop.ShopMainFragment
import com.android.girlin.shop.activity.FindSimilarityActivity
import com.android.girlin.usercenter.NewsGoodsNoticeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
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
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GoodsJobsTest {
    private val st get() = TestServer.server.state
    private val app get() = RuntimeEnvironment.getApplication()

    /** A fresh user of this test, logged in. */
    private fun newUser(): Long {
        val id = st.nextId()
        put("users", id) { addProperty("name", "测试$id"); addProperty("mobile", "139$id") }
        TestServer.loginAs(id)
        return id
    }

    /**
     * The id defaults to a fresh nextId. Each row gets id and remove=false before f runs, so f can
     * override either field.
     */
    private fun put(table: String, id: Long = st.nextId(), f: JsonObject.() -> Unit) = synchronized(st) {
        st.t(table)[id] = JsonObject().apply { addProperty("id", id); addProperty("remove", false); f() }
    }

    private fun rows(table: String, p: (JsonObject) -> Boolean) = synchronized(st) { st.t(table).values.filter(p) }

    /**
     * A missing or JSON-null field reads as 0, so filters over rows without that field return
     * false instead of throwing.
     */
    private fun JsonObject.l(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    /**
     * Every extra is a String; setup() creates, starts and resumes the activity before it is
     * returned.
     */
    private inline fun <reified A : FragmentActivity> start(vararg extras: Pair<String, String>) =
        Robolectric.buildActivity(A::class.java, Intent(app, A::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    private fun detail(goodsId: Long, cat: String = "101") = start<GoodsDataActivity2>("goodsId" to "$goodsId", "categoryTwoId" to cat)
        .also { a -> TestServer.waitUntil { a.findViewById<TextView>(R.id.goodsDataTitle)?.text?.isNotEmpty() == true } }

    /** The row at [i] of a list, laid out as on screen. */
    private fun RecyclerView.row(i: Int): View {
        // Measured AT_MOST 8000 and laid out at its own measured height, so the list is as tall as
        // its content, up to 8000 px.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Waits while screen time passes, for tab and image work that runs on frames. */
    private fun later(done: () -> Boolean) = TestServer.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /**
     * Clicks, then gives pending work one round to run before returning.
     */
    private fun click(v: View) { v.performClick(); TestServer.waitUntil { true } }

    /**
     * Reads each row by index, so every row must fit within the 8000 px layout of row().
     */
    private fun texts(rv: RecyclerView, id: Int) = (0 until rv.adapter!!.itemCount).map { rv.row(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun job21_favouriteAndUnfavourite() {
        val uid = newUser()
        val a = detail(1)
        val mine = { rows("collects") { it.l("createUser") == uid && it.l("goodsId") == 1L } }
        a.findViewById<View>(R.id.goodsDataCollect).performClick()
        TestServer.waitUntil { mine().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "收藏成功" }
        a.findViewById<View>(R.id.goodsDataCollect).performClick()
        // A second tap removes the favourite, with its own toast.
        TestServer.waitUntil { mine().isEmpty() && ShadowToast.getTextOfLatestToast() == "取消收藏成功" }
        // background job: the view left a footprint
        assertEquals(1, rows("footprints") { it.l("createUser") == uid && it.l("goodsId") == 1L }.size)
    }

    @Test
    fun job22_backInStockAlertForSku() {
        val uid = newUser()
        val a = detail(1)
        // Colour row 1 with size row 0 is the out-of-stock SKU 103. The add-to-bag button hides
        // and the arrival tip shows instead.
        click(a.findViewById<RecyclerView>(R.id.goodsDataClickColorRv).row(1)) // 蓝色
        click(a.findViewById<RecyclerView>(R.id.goodsDataClickSizeRv).row(0)) // M, out of stock
        val tip = a.findViewById<View>(R.id.goodsDataArrivalTip)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.goodsDataAddShopBag).visibility)
        tip.performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "添加成功" }
        assertEquals(1, rows("skuSubs") { it.l("createUser") == uid && it.l("goodsDetailId") == 103L }.size)
    }

    @Test
    fun job23_reviewsByTabWithCounts() {
        TestServer.loginAs(1)
        val gid = 8L
        // Local time without a zone, written in the same shape as the other seeded createDate
        // values.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        put("evaluations") { addProperty("goodsId", gid); addProperty("createUser", 2); addProperty("content", "新评无图"); addProperty("grade", 5)
            addProperty("public", true); add("pics", JsonArray()); addProperty("createDate", fmt.format(Date())) }
        put("evaluations") { addProperty("goodsId", gid); addProperty("createUser", 3); addProperty("content", "旧评有图"); addProperty("grade", 4)
            // 60 * 86_400_000 ms is 60 days ago. So "最新" counts only the first review and "有图"
            // only this one, which gives totals 2, 1 and 1.
            addProperty("public", true); add("pics", JsonArray().apply { add("/files/e.png") }); addProperty("createDate", fmt.format(Date(System.currentTimeMillis() - 60 * 86_400_000L))) }
        val a = detail(gid, "301")
        val all = a.findViewById<TextView>(R.id.all_comments)
        TestServer.waitUntil { all.text == "全部（2)" }
        assertEquals("最新（1)", a.findViewById<TextView>(R.id.new_comments).text)
        assertEquals("有图（1)", a.findViewById<TextView>(R.id.have_pic_comments_tv).text)
        val rv = a.findViewById<RecyclerView>(R.id.commentRv)
        TestServer.waitUntil { rv.adapter!!.itemCount == 2 }
        click(a.findViewById(R.id.have_pic_comments_tv))
        TestServer.waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("旧评有图"), texts(rv, R.id.goodsCommentsItemCon))
        click(a.findViewById(R.id.new_comments))
        TestServer.waitUntil { rv.adapter!!.itemCount == 1 && texts(rv, R.id.goodsCommentsItemCon) == listOf("新评无图") }
    }

    @Test
    fun job24_recommendedGoodsSwitchTheDetail() {
        TestServer.loginAs(1)
        val a = detail(1)
        // Selecting a tab moves the pager on frames, so later advances the clock until the pager
        // reaches page 2.
        a.findViewById<QMUITabSegment>(R.id.girlGoodTabs).selectTab(2) // the "推荐" tab
        later { a.findViewById<ViewPager>(R.id.girlGoodVp).currentItem == 2 }
        val f = a.supportFragmentManager.fragments.filterIsInstance<BrandRecommendFragment>().single()
        val rv = f.requireView().findViewById<RecyclerView>(R.id.homeCollectRV)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        val names = texts(rv, R.id.tvTitle)
        // The recommendations leave out the goods being shown (1) and include goods 2.
        assertTrue("法式碎花长裙" !in names && "缎面吊带长裙" in names)
        click(rv.row(names.indexOf("缎面吊带长裙")))
        // The goods id switches right after the tap, while the title follows after further looper
        // time.
        assertEquals("2", a.getGoodsId())
        later { a.findViewById<TextView>(R.id.goodsDataTitle)?.text == "缎面吊带长裙" }
    }

    @Test
    fun job25_similarGoodsForCartLine() {
        val uid = newUser()
        put("cart") { addProperty("createUser", uid); addProperty("goodsId", "5"); addProperty("goodsDetailId", 501); addProperty("goodsContent", "真丝衬衫")
            addProperty("num", 1); addProperty("rentStartTime", "${LocalDate.now().plusDays(2)}"); addProperty("rentEndTime", "${LocalDate.now().plusDays(6)}")
            // A cart line for goods 5 with SKU 501, unchecked, renting from two to six days ahead.
            addProperty("rentDays", 5); addProperty("price", 225); addProperty("check", false); addProperty("createDate", "${LocalDate.now()}T00:00:00") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.ShopMainFragment
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag("4") != null }
        val shop = main.supportFragmentManager.findFragmentByTag("4") as ShopMainFragment
        TestServer.waitUntil { shop.cartHaveAdapter?.datas?.size == 1 }
        val cart = shop.requireView().findViewById<RecyclerView>(R.id.cart_have)
        click(cart.row(0).findViewById(R.id.similarity_ll))
        // Pulls started intents until one targets FindSimilarityActivity, skipping any others. If
        // none is queued, the sequence ends at null and first throws.
        val next = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == FindSimilarityActivity::class.java.name }
        val a = Robolectric.buildActivity(FindSimilarityActivity::class.java, next).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.findSimilarityRV)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        val names = texts(rv, R.id.tvTitle)
        // The similar list leaves out the line's own goods and starts with one of two expected
        // items.
        assertTrue("真丝衬衫" !in names && names[0] in listOf("羊绒针织衫", "双排扣西装外套"))
        click(rv.row(0))
        assertEquals(GoodsDataActivity2::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun job26_claimCoupon() {
        val uid = newUser()
        val a = detail(1)
        click(a.findViewById(R.id.goodsDataPiaceJuan))
        val d = ShadowDialog.getLatestDialog() as CouponDialog
        val rv = d.findViewById<RecyclerView>(R.id.couponRv)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        val get = rv.row(0).findViewById<TextView>(R.id.getCoupon)
        // Before claiming, the button shows coupon_get_type3; once the userCoupons row exists it
        // changes to coupon_get_type2.
        assertEquals(app.getString(R.string.coupon_get_type3), get.text)
        click(get)
        val cid = d.mCouponList!![0].id
        TestServer.waitUntil { rows("userCoupons") { it.l("userId") == uid && it.l("couponId") == cid }.size == 1 }
        TestServer.waitUntil { rv.row(0).findViewById<TextView>(R.id.getCoupon).text == app.getString(R.string.coupon_get_type2) }
    }

    @Test
    fun job27_customerServiceQrSavedToGallery() {
        // Customer service is opened as a guest, so no login is needed.
        guest()
        val a = detail(1)
        click(a.findViewById(R.id.girlGoodMenu))
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.itemKeFu).performClick()
        val d = ShadowDialog.getLatestDialog() as ContactServiceDialog
        // Save is tapped only after the QR image is loaded as a bitmap.
        later { d.mServiceQr!!.drawable is BitmapDrawable }
        click(d.findViewById(R.id.saveImg))
        later { ShadowToast.getTextOfLatestToast() == "图片保存成功" }
        // The saved image must be the last insert into MediaStore's external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.contentResolver).insertStatements.last().uri)
    }

    /**
     * Makes sure the server exists, then clears only the client's login flag.
     */
    private fun guest() { TestServer.server; Flag.setIsLogin(false) }

    @Test
    fun job28_newArrivals() {
        TestServer.loginAs(1)
        val a = start<NewsGoodsNoticeActivity>()
        val rv = a.findViewById<RecyclerView>(R.id.homeCollectRV)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        // The expected set is every goods row that is both new and on sale. It is compared as a
        // set, so order does not matter.
        val fresh = rows("goods") { it["newGood"].asBoolean && it["state"].asBoolean }.map { it["name"].asString }.toSet()
        assertEquals(fresh, texts(rv, R.id.tvTitle).toSet())
        click(rv.row(0))
        assertEquals(GoodsDataActivity2::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun detailAsksGuestsToLogInAndRefusesASecondAlert() {
        val uid = newUser()
        val a = detail(1)
        click(a.findViewById<RecyclerView>(R.id.goodsDataClickColorRv).row(1))
        click(a.findViewById<RecyclerView>(R.id.goodsDataClickSizeRv).row(0))
        click(a.findViewById(R.id.goodsDataArrivalTip))
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "添加成功" }
        // A second alert for the same SKU is refused with a toast, and there is still one skuSubs
        // row.
        click(a.findViewById(R.id.goodsDataArrivalTip))
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "已订阅该商品的到货提醒" }
        assertEquals(1, rows("skuSubs") { it.l("createUser") == uid }.size)
        guest()
        // As a guest, each of the three buttons must open EmptyToLoginDialog. Each dialog is
        // dismissed before the next tap.
        for (id in listOf(R.id.goodsDataCollect, R.id.goodsDataArrivalTip, R.id.goodsDataPiaceJuan)) {
            click(a.findViewById(id))
            assertTrue(ShadowDialog.getLatestDialog() is EmptyToLoginDialog)
            ShadowDialog.getLatestDialog().dismiss()
        }
        // The favourite was tapped only as a guest, so this user has no collects rows.
        assertTrue(rows("collects") { it.l("createUser") == uid }.isEmpty())
    }

    @Test
    fun detailThatFailedToLoadSurvivesTaps() {
        newUser()
        // Goods 999 does not exist. After its toast, tapping the date row and add-to-bag must not
        // open a CalendarDialog.
        val a = start<GoodsDataActivity2>("goodsId" to "999", "categoryTwoId" to "101")
        TestServer.waitUntil { ShadowToast.showedToast("商品不存在") }
        val goods = a.supportFragmentManager.fragments.first { it is GoodsDataFragment }.requireView()
        click(goods.findViewById(R.id.goodsDataClickTimeLayout))
        click(goods.findViewById(R.id.goodsDataAddShopBag))
        assertTrue(a.supportFragmentManager.fragments.none { it is CalendarDialog })
    }

    @Test
    fun twinsOpenByTheirOwnIntent() {
        TestServer.loginAs(1)
        // GoodsDataActivity, the comments, brand recommendation and buyers-show screens each load
        // from their own extras. LikeFragment, hosted bare, must add a LikeCommonFragment as its
        // child.
        val old = start<GoodsDataActivity>("goodsId" to "1")
        TestServer.waitUntil { old.findViewById<TextView>(R.id.goodsDataTitle).text == "法式碎花长裙" }
        val comments = start<ShoppingCommentsActivity>("goodsId" to "1")
        TestServer.waitUntil { comments.findViewById<RecyclerView>(R.id.commentRv).adapter!!.itemCount > 0 }
        val brand = start<BrandRecommendActivity>("categoryTwoId" to "101", "RecommendTitle" to "推荐", "goodsId" to "1")
        TestServer.waitUntil { brand.findViewById<RecyclerView>(R.id.homeCollectRV).adapter!!.itemCount > 0 }
        val show = start<BuyersShowActivity>("goodsId" to "1")
        TestServer.waitUntil { show.findViewById<RecyclerView>(R.id.focusRv).adapter!!.itemCount > 0 }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LikeFragment()).commitNow()
        TestServer.waitUntil { host.supportFragmentManager.fragments.single().childFragmentManager.fragments.any { it is LikeCommonFragment } }
    }
}
