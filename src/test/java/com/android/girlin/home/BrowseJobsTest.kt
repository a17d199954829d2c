/*
 * Drives the home, category, search, goods-detail, cart and favourites screens end to end under
 * Robolectric, against the in-process TestServer whose state tables (users, goods, cart, collects,
 * footprints, hotWords) the tests seed and read back. Each test builds real activities, clicks
 * views, then waits until the server's answer shows on screen or as a row in a table. The helpers
 * find tab fragments by tag, lay RecyclerViews out so their rows exist, and drive the
 * CalendarDialog. Rows a test adds to shared tables are removed in finally blocks so later tests
 * see the seeded catalogue, and table access goes through synchronized(st).
 */
package com.android.girlin.home

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.DataResult
import com.android.baselibrary.config.Flag
import com.android.baselibrary.view.CalendarDialog
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.baselibrary.view.DoubleSlideSeekBar
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.category.CategoryMainFragment
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.home.bannerdata.HomeBannerDataActivity
import com.android.girlin.home.bannerdata.HomeBannerListFragment
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.search.HomeSearchActivity
import com.android.girlin.register.RegisterActivity
import com.android.girlin.shop.ShopMainFragment
import com.android.girlin.usercenter.MeJobs.row
import com.example.library.BaseAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipGroup
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BrowseJobsTest {
    /**
     * A getter rather than a stored value, so each use reads TestServer.server.state again instead
     * of capturing it when the test instance is made.
     */
    private val st get() = TestServer.server.state
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads TestServer.server before every test, so whatever that first access does happens before
     * any activity is built, even in tests that touch only Flag at first.
     */
    @Before
    fun server() { TestServer.server }

    private fun wait(done: () -> Boolean) = TestServer.waitUntil(done = done)

    /** A fresh user of this test, logged in. */
    private fun newUser(): Long {
        // The id comes from st.nextId, so filtering rows by createUser == id later sees only this
        // test's data. The mobile is "139" followed by the id, which keeps it distinct per user.
        val id = st.nextId()
        synchronized(st) { st.t("users")[id] = JsonObject().apply { addProperty("id", id); addProperty("name", "测试$id"); addProperty("mobile", "139$id") } }
        TestServer.loginAs(id)
        return id
    }

    /**
     * The filter runs under the state lock and returns a new list, so callers can iterate the
     * result after the lock is released.
     */
    private fun rows(table: String, p: (JsonObject) -> Boolean) = synchronized(st) { st.t(table).values.filter(p) }

    /**
     * The tab index goes through the list, so 1 selects CategoryMainFragment and 3 selects
     * ShopMainFragment. Index 0 skips the assignment and leaves the start tab shown.
     */
    private fun main(tab: Int = 0): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        if (tab != 0) it.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = listOf(0, R.id.CategoryMainFragment, 0, R.id.ShopMainFragment)[tab]
    }

    /**
     * Waits until the fragment with this tag has a view, then casts it unchecked to T. In this
     * file the home tab is "1", category is "2" and shop is "4".
     */
    private fun <T : Fragment> frag(a: FragmentActivity, tag: String): T {
        wait { a.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return a.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The home tab's first page once its tab data and "guess you like" arrived. */
    private fun homePage(a: MainActivity): HomeListFragment {
        // Steps run in order: the home fragment, then the pager adapter (set once tab data
        // arrives), then page 0, then its handpick list and "guess you like" rows. Reading page 0
        // earlier would find no adapter.
        val home = frag<HomeMainFragment>(a, "1")
        wait { home.requireView().findViewById<ViewPager>(R.id.homeMainVp).adapter != null }
        val page = (home.requireView().findViewById<ViewPager>(R.id.homeMainVp).adapter as FragmentPagerAdapter).getItem(0) as HomeListFragment
        wait { page.view != null && page.mHandpickList.isNotEmpty() && rv(page.requireView(), R.id.homeLikeRvView).adapter!!.itemCount > 0 }
        return page
    }

    private fun rv(v: View, id: Int) = v.findViewById<RecyclerView>(id)

    /** Lays the list out so its rows exist, then returns row [pos]. */
    private fun RecyclerView.row(pos: Int): View {
        // Measured at exactly 1080x4000, so holders exist only for rows that fit in 4000 px. For a
        // position beyond that, findViewHolderForAdapterPosition returns null and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Works only for lists whose adapter is a BaseAdapter<DataResult>; any other adapter fails the
     * cast.
     */
    private fun names(r: RecyclerView) = (r.adapter as BaseAdapter<DataResult>).datas.map { it.name }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so a second call returns the
     * next started intent, or null.
     */
    private fun nextStarted(a: android.app.Activity) = shadowOf(a).nextStartedActivity

    /** In the shown CalendarDialog: next month (unless shown), the days [from]..[to], then OK. */
    private fun pickDates(fm: FragmentManager, from: Int, to: Int, next: Boolean = true) {
        wait { (fm.findFragmentByTag(CalendarDialog.BASE_DIALOG_TAG) as CalendarDialog?)?.view != null }
        val v = fm.findFragmentByTag(CalendarDialog.BASE_DIALOG_TAG)!!.requireView()
        if (next) v.findViewById<View>(R.id.calendarNextMonthBt).performClick()
        val days = rv(v, R.id.rvCalendar)
        for (d in listOf(from, to)) {
            // Lays the day grid out again before each search, so the tap on the first day has been
            // rebound before the second day is looked up. first throws NoSuchElementException if
            // no visible cell reads exactly "$d".
            days.row(0)
            (0 until days.childCount).map { days.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_day)?.text == "$d" }.performClick()
        }
        v.findViewById<View>(R.id.calendarOk).performClick()
        // A condition that is always true gives pending work one round to run after OK.
        wait { true }
    }

    /**
     * Returns an ISO yyyy-MM-dd string for day d of next month. withDayOfMonth throws if d is past
     * that month's length, so callers use small days such as 10 to 14.
     */
    private fun day(d: Int) = LocalDate.now().plusMonths(1).withDayOfMonth(d).toString()

    @Test
    fun job14_homeFeed() {
        TestServer.loginAs(1)
        // Turns hot words on, so the cgSearchHot chips below are filled.
        Flag.setIsShowHot(true)
        val a = main()
        val page = homePage(a)
        val vp = frag<HomeMainFragment>(a, "1").requireView().findViewById<ViewPager>(R.id.homeMainVp)
        assertEquals(listOf("连衣裙", "上装", "配饰"), (0 until vp.adapter!!.count).map { vp.adapter!!.getPageTitle(it).toString() })
        val v = page.requireView()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.homeIvSale).visibility)
        val hot = v.findViewById<ChipGroup>(R.id.cgSearchHot)
        assertTrue((0 until hot.childCount).map { (hot.getChildAt(it) as TextView).text.toString() }.contains("碎花长裙"))
        assertEquals(listOf("法式碎花长裙", "晚宴礼服"), page.mHandpickList.map { it.name })
        assertEquals(listOf("缎面吊带长裙", "小香风短裙"), page.mNewList.map { it.name })
        val like = rv(v, R.id.homeLikeRvView)
        // Remembered so the load-more check below can tell whether a second page was added.
        val firstPage = like.adapter!!.itemCount

        // pulling refreshes: a hot word added on the server shows up
        val word = st.nextId()
        // A fresh id keeps this word apart from the seeded ones. The finally block removes it, so
        // job17, which expects every hot chip to find goods, sees only the seeded words.
        synchronized(st) { st.t("hotWords")[word] = JsonObject().apply { addProperty("id", word); addProperty("content", "新热词$word") } }
        try {
            val refresh = v.findViewById<SwipeRefreshLayout>(R.id.homeRefresh)
            // Set to true first because the wait below looks for it turning false as the sign that
            // the refresh finished. Calling setRefreshing(true) does not call the listener, so
            // onRefresh is invoked through the private mListener field.
            refresh.isRefreshing = true
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            wait { !refresh.isRefreshing && (0 until hot.childCount).any { (hot.getChildAt(it) as TextView).text.toString() == "新热词$word" } }
        } finally {
            synchronized(st) { st.t("hotWords").remove(word) }
        }

        // scrolling to the end asks for the next page; all goods fit the first, so the list ends there
        like.layoutParams.height = 10
        like.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
        like.layout(0, 0, 1080, 10)
        val scroll = v.findViewById<ConsecutiveScrollerLayout>(R.id.scrollView)
        (ConsecutiveScrollerLayout::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(scroll) as ConsecutiveScrollerLayout.OnScrollChangeListener)
            .onScrollChange(scroll, 100, 0, 1)
        // Either outcome passes: noData is shown when no further page exists, or the item count
        // grows past firstPage.
        wait { v.findViewById<View>(R.id.noData).visibility == View.VISIBLE || like.adapter!!.itemCount > firstPage }

        // tapping a goods item opens its detail
        val first = (like.adapter as UniversalAdapter<com.android.baselibrary.bean.LoveGoodsBean>).datas[0]
        // The detail intent is expected to carry the first item's id as a string extra named
        // goodsId.
        like.row(0).performClick()
        val detail = nextStarted(a)
        assertEquals(GoodsDataActivity2::class.java.name, detail.component!!.className)
        assertEquals(first.id.toString(), detail.getStringExtra("goodsId"))
    }

    /** Category tab: taps child [pos] of the first group and returns the intent the app builds. */
    private fun openCategoryChild(pos: Int): Intent {
        val a = main(1)
        val cat = frag<CategoryMainFragment>(a, "2")
        val groups = rv(cat.requireView(), R.id.categoryRV)
        wait { groups.adapter!!.itemCount > 0 }
        assertEquals(listOf("连衣裙", "上装", "配饰"), (groups.adapter as UniversalAdapter<com.android.baselibrary.bean.Children>).datas.map { it.label })
        val children = rv(groups.row(0), R.id.categoryRV)
        children.row(pos).performClick()
        return nextStarted(a)
    }

    @Test
    fun job15_categoryTree() {
        // Logged out, so the intent has to be built without a session.
        Flag.setIsLogin(false)
        val i = openCategoryChild(1)
        assertEquals(HomeBannerDataActivity::class.java.name, i.component!!.className)
        assertEquals("连衣裙", i.getStringExtra("tabName"))
        assertEquals(1, i.getIntExtra("tabId", -1))
        // tabList is a string extra; only the presence of the sibling label "短裙" is checked.
        assertTrue(i.getStringExtra("tabList")!!.contains("短裙"))
    }

    @Test
    fun job16_categoryGoodsSortedAndFiltered() {
        Flag.setIsLogin(false)
        val a = Robolectric.buildActivity(HomeBannerDataActivity::class.java, openCategoryChild(0)).setup().get()
        // A lambda because defaultIndex changes when a sub-tab is clicked; each call returns the
        // list of the fragment shown at that moment.
        val list = { rv((a.fragments[a.defaultIndex] as HomeBannerListFragment).requireView(), R.id.bannerRV) }
        // Child 0 of the category opens at fragments[1]. Index 0 is the "全部" sub-tab selected
        // further down.
        wait { a.fragments[1].view != null && names(list()) == listOf("法式碎花长裙", "缎面吊带长裙") }
        // sort by price, high to low, on the tab shown first
        a.findViewById<View>(R.id.homeSort).performClick()
        // High to low; the two dresses swap order compared with the default order above.
        a.findViewById<View>(R.id.llSortTop).performClick()
        wait { names(list()) == listOf("缎面吊带长裙", "法式碎花长裙") }
        // the "全部" sub-tab, then low to high, then default
        ((a.findViewById<android.view.ViewGroup>(R.id.homeTabs)).getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick()
        // Under "全部" all four goods of the category are shown, and defaultIndex moves to 0.
        wait { a.defaultIndex == 0 && a.fragments[0].view != null && names(list()) == listOf("法式碎花长裙", "缎面吊带长裙", "小香风短裙", "晚宴礼服") }
        a.findViewById<View>(R.id.llSortBottom).performClick()
        wait { names(list()) == listOf("小香风短裙", "法式碎花长裙", "缎面吊带长裙", "晚宴礼服") }
        a.findViewById<View>(R.id.llSortDefault).performClick()
        // Default sorting restores the server's order from before the price sorts.
        wait { names(list()) == listOf("法式碎花长裙", "缎面吊带长裙", "小香风短裙", "晚宴礼服") }

        // filter: colour blue
        a.findViewById<View>(R.id.homeScreen).performClick()
        // The filter panel is searched from the activity's decor view. It has four groups: row 0
        // is colour and row 3 is the price bar.
        val popup = rv(a.window.decorView, R.id.bannerPopupRV)
        wait { popup.adapter!!.itemCount == 4 }
        // screenGroup expands the colour group, then child 2 (blue) is picked. The OK button
        // counts one choice, so it reads "确定(1)".
        popup.row(0).findViewById<View>(R.id.screenGroup).performClick()
        rv(popup.row(0), R.id.homeScreenChildRv).row(2).performClick()
        assertEquals("确定(1)", a.findViewById<TextView>(R.id.btBannerOk).text.toString())
        a.findViewById<View>(R.id.btBannerOk).performClick()
        wait { names(list()) == listOf("法式碎花长裙") }

        // price range: drag the right thumb to the middle of 0-100
        a.findViewById<View>(R.id.homeScreen).performClick()
        wait { popup.adapter!!.itemCount == 4 }
        // A 400 px wide bar, so x 200 is its middle, which is half of the 0-100 range.
        val bar = popup.row(3).findViewById<DoubleSlideSeekBar>(R.id.bannerSB)
        bar.layout(0, 0, 400, 48)
        val t = SystemClock.uptimeMillis()
        // The down event lands 16 dp inside the right end, where the right thumb sits, and one dp
        // above the vertical middle. At density 1 that is x 384, y 23. Moving to x 200 and
        // releasing there sets the upper price to about the middle.
        val dp16 = 16 * app.resources.displayMetrics.density
        for ((act, x) in listOf(MotionEvent.ACTION_DOWN to 400 - dp16, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f))
            bar.onTouchEvent(MotionEvent.obtain(t, t, act, x, 24f - app.resources.displayMetrics.density, 0))
        a.findViewById<View>(R.id.btBannerOk).performClick()
        wait { names(list()) == listOf("法式碎花长裙", "缎面吊带长裙", "小香风短裙") }
    }

    @Test
    fun job16_sortedCategoryLoadsItsNextPageInThatOrder() {
        Flag.setIsLogin(false)
        val goods = st.t("goods")
        // ten more dearer dresses in the first category: the list takes two pages of ten
        val added = (1..10).map { n -> st.nextId().also { id -> synchronized(st) { goods[id] = goods[1L]!!.deepCopy().apply { addProperty("id", id); addProperty("name", "长裙$n"); addProperty("rentPriceForDay", 100 + n) } } } }
        try {
            val a = Robolectric.buildActivity(HomeBannerDataActivity::class.java, openCategoryChild(0)).setup().get()
            val list = { rv((a.fragments[a.defaultIndex] as HomeBannerListFragment).requireView(), R.id.bannerRV) }
            wait { a.fragments[1].view != null && names(list()).size >= 10 }
            a.findViewById<View>(R.id.homeSort).performClick()
            a.findViewById<View>(R.id.llSortTop).performClick()
            // High to low puts 长裙10 (110) first and 长裙9 (109) second.
            wait { names(list()).take(2) == listOf("长裙10", "长裙9") }
            // laid out whole, the list binds its load-more row, which asks for page 2 of the same sort
            list().run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 20000) }
            wait { names(list()).size >= 12 }
            // Page 2 must continue the price order. The two seeded dresses come last, in the same
            // order as in the earlier high-to-low test.
            assertEquals((10 downTo 1).map { "长裙$it" } + listOf("缎面吊带长裙", "法式碎花长裙"), names(list()))
        } finally {
            // Removes the copies so other tests see the seeded category of four.
            synchronized(st) { added.forEach { goods.remove(it) } }
        }
    }

    @Test
    fun job16_categoryGoodsSurviveRecreation() {
        Flag.setIsLogin(false)
        val c = Robolectric.buildActivity(HomeBannerDataActivity::class.java, openCategoryChild(0)).setup()
        // Waits for the sub-tab fragments before recreating, so there is fragment state to
        // restore.
        wait { c.get().fragments.size > 1 && c.get().fragments[1].view != null }
        c.recreate()
        // After recreation, the FragmentManager must again hold at least one
        // HomeBannerListFragment.
        assertTrue(c.get().supportFragmentManager.fragments.any { it is HomeBannerListFragment })
    }

    @Test
    fun job17_searchByKeyword() {
        TestServer.loginAs(1)
        Flag.setIsShowHot(true)
        val a = main()
        val hot = homePage(a).requireView().findViewById<ChipGroup>(R.id.cgSearchHot)
        (0 until hot.childCount).map { hot.getChildAt(it) as TextView }.first { it.text.toString() == "晚宴礼服" }.performClick()
        val s = Robolectric.buildActivity(HomeSearchActivity::class.java, nextStarted(a)).setup().get()
        val et = s.findViewById<EditText>(R.id.etHomeSearch)
        val results = rv(s.window.decorView, R.id.homeSearchRv)
        wait { names(results) == listOf("晚宴礼服") }
        // The tapped word is also prefilled in the search box.
        assertEquals("晚宴礼服", et.text.toString())
        et.setText("衬衫")
        s.findViewById<View>(R.id.homeSearchBt).performClick()
        wait { names(results) == listOf("真丝衬衫") }
        et.setText("没有这件")
        s.findViewById<View>(R.id.homeSearchBt).performClick()
        // A word with no match shows noData and leaves the list empty.
        wait { s.findViewById<View>(R.id.noData).visibility == View.VISIBLE && names(results).isEmpty() }
        // every hot word finds goods
        for (w in (0 until hot.childCount).map { hot.getChildAt(it) as TextView }) {
            w.performClick()
            val found = rv(Robolectric.buildActivity(HomeSearchActivity::class.java, nextStarted(a)).setup().get().window.decorView, R.id.homeSearchRv)
            wait { names(found).isNotEmpty() }
        }
    }

    /**
     * Opens the detail for goodsId as a string with category "101", and returns only once the
     * title text is filled.
     */
    private fun detail(goodsId: Long) = Robolectric.buildActivity(GoodsDataActivity2::class.java,
        Intent(app, GoodsDataActivity2::class.java).putExtra("goodsId", "$goodsId").putExtra("categoryTwoId", "101")).setup().get()
        .also { a -> wait { a.findViewById<TextView>(R.id.goodsDataTitle).text.isNotEmpty() } }

    @Test
    fun job18_goodsDetail() {
        // A fresh user, so exactly one footprint for goods 1 can belong to this test.
        val uid = newUser()
        val a = detail(1)
        assertEquals("法式碎花长裙", a.findViewById<TextView>(R.id.goodsDataTitle).text)
        assertEquals("¥ 39.00/日", a.findViewById<TextView>(R.id.goodsDataPiaceDay).text)
        assertEquals("¥ 975.00/月", a.findViewById<TextView>(R.id.goodsDataPiaceMoth).text)
        // The banner's first child is a ViewPager with two images.
        assertEquals(2, (a.findViewById<View>(R.id.goodsFrImgBanner) as android.view.ViewGroup).let { (it.getChildAt(0) as ViewPager).adapter!!.count })
        wait { rv(a.window.decorView, R.id.goodsRentDesRv).adapter!!.itemCount == 3 }
        assertEquals(2, rv(a.window.decorView, R.id.goodsDataClickColorRv).adapter!!.itemCount)
        assertEquals(2, rv(a.window.decorView, R.id.goodsDataClickSizeRv).adapter!!.itemCount)
        // Opening the detail writes a footprint for this user and goods.
        wait { rows("footprints") { it["createUser"].asLong == uid && it["goodsId"].asLong == 1L }.size == 1 }
    }

    @Test
    fun goodsFoot_everyDetailViewIsRecorded() {
        val uid = newUser()
        val c = Robolectric.buildActivity(GoodsDataActivity2::class.java, Intent(app, GoodsDataActivity2::class.java).putExtra("goodsId", "2")).setup()
        val foot = { rows("footprints") { it["createUser"].asLong == uid && it["goodsId"].asLong == 2L } }
        wait { foot().size == 1 }
        val first = foot()[0]["id"].asLong
        // Pause then resume records the view again. Count 1 with a new id means the old footprint
        // was replaced, not added to.
        c.pause().resume()
        wait { foot().size == 1 && foot()[0]["id"].asLong != first }
    }

    @Test
    fun job19_pickRentalPeriodColourAndSize() {
        val uid = newUser()
        // SEARCH_TITLE "碎花" prefills the search, which finds a single dress.
        val s = Robolectric.buildActivity(HomeSearchActivity::class.java, Intent(app, HomeSearchActivity::class.java).putExtra("SEARCH_TITLE", "碎花")).setup().get()
        val results = rv(s.window.decorView, R.id.homeSearchRv)
        wait { names(results) == listOf("法式碎花长裙") }
        // ivAdd opens the SKU dialog under the tag "BASE_DIALOG".
        results.row(0).findViewById<View>(R.id.ivAdd).performClick()
        val fm = s.supportFragmentManager
        wait { fm.findFragmentByTag("BASE_DIALOG")?.view != null }
        val d = fm.findFragmentByTag("BASE_DIALOG")!!.requireView()
        val colours = rv(d, R.id.goodsDialogSkuColorRv)
        wait { colours.adapter?.itemCount == 2 }

        // dates: two days are fewer than the goods' minimum of three
        d.findViewById<View>(R.id.goodsDialogSkuTime).performClick()
        // Days 10 to 11 is two days, one short of the goods' minimum of three, so a toast rejects
        // the range. The calendar already shows next month for the retry.
        pickDates(fm, 10, 11)
        assertEquals("选择的日期有误，此商品最低起租日期为3天", ShadowToast.getTextOfLatestToast())
        pickDates(fm, 10, 12, false)
        // Days 10 to 12 counts three days inclusive, which is accepted.
        assertTrue(d.findViewById<TextView>(R.id.goodsDialogSkuTime).text.contains(day(12)))

        // blue M is out of stock: only the arrival alert is offered
        colours.row(1).performClick()
        rv(d, R.id.goodsDialogSkuSizeRv).row(0).performClick()
        assertEquals(View.GONE, d.findViewById<View>(R.id.goodsSkuOk).visibility)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.goodsDataArrivalTip).visibility)
        // white M is in stock
        colours.row(0).performClick()
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.goodsSkuOk).visibility)
        d.findViewById<View>(R.id.goodsSkuOk).performClick()
        wait { rows("cart") { it["createUser"].asLong == uid }.isNotEmpty() }
        val line = rows("cart") { it["createUser"].asLong == uid }.single()
        // The new cart line holds SKU 102 and the picked dates.
        assertEquals(102L, line["goodsDetailId"].asLong)
        assertEquals(day(10), line["rentStartTime"].asString)
        assertEquals(day(12), line["rentEndTime"].asString)
    }

    @Test
    fun job20_addToCartFromDetail_loggedOutAsksToLogIn() {
        val uid = newUser()
        val a = detail(1)
        val fm = a.supportFragmentManager
        wait { rv(a.window.decorView, R.id.goodsDataClickColorRv).adapter!!.itemCount == 2 }
        a.findViewById<View>(R.id.goodsDataClickTimeLayout).performClick()
        pickDates(fm, 10, 13)
        rv(a.window.decorView, R.id.goodsDataClickColorRv).row(0).performClick()
        rv(a.window.decorView, R.id.goodsDataClickSizeRv).row(0).performClick()
        // On the detail screen, colour row 0 with size row 0 is expected to add SKU 101.
        a.findViewById<View>(R.id.goodsDataAddShopBag).performClick()
        wait { ShadowToast.getTextOfLatestToast() == "添加成功" }
        val line = rows("cart") { it["createUser"].asLong == uid }.single()
        assertEquals(101L, line["goodsDetailId"].asLong)
        assertEquals(day(13), line["rentEndTime"].asString)

        // Changes only the client's login flag. The next tap must show the login dialog, whose
        // button opens RegisterActivity.
        Flag.setIsLogin(false)
        a.findViewById<View>(R.id.goodsDataAddShopBag).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnToLogin).performClick()
        assertEquals(RegisterActivity::class.java.name, nextStarted(a).component!!.className)
    }

    @Test
    fun addToCart_needsDatesColourAndSize() {
        newUser()
        val a = detail(1)
        val add = a.findViewById<View>(R.id.goodsDataAddShopBag)
        // Checks run in order: the missing rent period is reported first, and only after dates are
        // picked does the missing colour and size get reported.
        add.performClick()
        assertEquals("租赁时间不能为空", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.goodsDataClickTimeLayout).performClick()
        pickDates(a.supportFragmentManager, 10, 12)
        add.performClick()
        assertEquals("颜色和尺码不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun job20_changeCartLineDatesAndSku() {
        val uid = newUser()
        val id = st.nextId()
        val start = LocalDate.now().plusDays(2).toString()
        // A cart line seeded directly: start two days ahead, end four days ahead, 3 rent days, SKU
        // 101.
        synchronized(st) {
            st.t("cart")[id] = JsonObject().apply {
                addProperty("id", id); addProperty("createUser", uid); addProperty("goodsId", "1"); addProperty("goodsDetailId", 101)
                addProperty("goodsContent", "法式碎花长裙"); addProperty("cover", "/files/sku_101.png"); addProperty("price", 117); addProperty("num", 1); addProperty("rentStartTime", start)
                addProperty("rentEndTime", LocalDate.now().plusDays(4).toString()); addProperty("rentDays", 3); addProperty("createDate", "2026-01-01T10:00:00")
            }
        }
        // Tab 3 is the shop tab, whose fragment has the tag "4".
        val a = main(3)
        val cart = rv(frag<ShopMainFragment>(a, "4").requireView(), R.id.cart_have)
        wait { cart.adapter!!.itemCount > 0 }
        val line = { st.t("cart")[id]!! }

        cart.row(0).findViewById<View>(R.id.goods_date).performClick()
        // The cart's calendar is found in the activity's fragment manager. Picking days 10 to 14
        // moves both the start and the end.
        pickDates(a.supportFragmentManager, 10, 14)
        wait { ShadowToast.getTextOfLatestToast() == "修改成功" && line()["rentEndTime"].asString == day(14) }
        assertEquals(day(10), line()["rentStartTime"].asString)

        cart.row(0).findViewById<View>(R.id.goods_color).performClick()
        val fm = a.supportFragmentManager
        wait { fm.findFragmentByTag("BASE_DIALOG")?.view != null }
        val d = fm.findFragmentByTag("BASE_DIALOG")!!.requireView()
        wait { rv(d, R.id.goodsDialogSkuColorRv).adapter?.itemCount == 2 }
        // Colour row 0 with size row 1 is SKU 102. The line must change in place, so the user
        // still has one cart row.
        rv(d, R.id.goodsDialogSkuColorRv).row(0).performClick()
        rv(d, R.id.goodsDialogSkuSizeRv).row(1).performClick()
        d.findViewById<View>(R.id.goodsSkuOk).performClick()
        wait { line()["goodsDetailId"].asLong == 102L }
        assertEquals(1, rows("cart") { it["createUser"].asLong == uid }.size)
    }

    @Test
    fun job14_switchingTabsQuicklyKeepsThePageThatIsLoading() {
        TestServer.loginAs(1)
        val a = main()
        homePage(a)
        val vp = frag<HomeMainFragment>(a, "1").requireView().findViewById<ViewPager>(R.id.homeMainVp)
        // The third page is the one whose load is interrupted by the quick switches.
        val far = (vp.adapter as FragmentPagerAdapter).getItem(2) as HomeListFragment
        // Throwables caught during the block are collected. The wait ends on the first crash, or
        // once the third page has rows.
        val crashes = TestServer.crashesDuring { crashes ->
            // 连衣裙 -> 上装 -> 连衣裙 before 配饰's answer is in
            vp.currentItem = 1
            vp.currentItem = 0
            wait { crashes.isNotEmpty() || far.view?.let { rv(it, R.id.homeLikeRvView).adapter!!.itemCount > 0 } == true }
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun homeCardHeart_collectsThenRemoves_loggedOutAsksToLogIn() {
        val uid = newUser()
        val a = main()
        val page = homePage(a)
        val list = rv(page.requireView(), R.id.homeHandpickRvrView)
        // The bean is read from the adapter, so its collectId reflects what the app writes back
        // after each tap.
        val card = (list.adapter as UniversalAdapter<com.android.baselibrary.bean.SeasonGood>).getItem(0)!!
        val collects = { rows("collects") { it["createUser"].asLong == uid && it["goodsId"].asLong == card.id } }
        list.row(0).findViewById<View>(R.id.ivLike).performClick()
        // The first tap adds a collects row and fills collectId; the second removes the row and
        // empties collectId.
        wait { collects().size == 1 && !card.collectId.isNullOrEmpty() }
        list.row(0).findViewById<View>(R.id.ivLike).performClick()
        wait { collects().isEmpty() && card.collectId.isEmpty() }

        // Logged out, the heart opens the login dialog instead, and no collects row is written.
        Flag.setIsLogin(false)
        list.row(0).findViewById<View>(R.id.ivLike).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnToLogin).performClick()
        assertEquals(RegisterActivity::class.java.name, nextStarted(a).component!!.className)
        assertTrue(collects().isEmpty())
    }

    @Test
    fun tabs_afterRecreationOneTabScreenIsShown() {
        TestServer.loginAs(1)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The category tab is shown before recreating, so the test can check that the choice is
        // not kept.
        c.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.CategoryMainFragment
        frag<CategoryMainFragment>(c.get(), "2")
        c.recreate()
        val tabs = { c.get().supportFragmentManager.fragments.filter { it.tag in listOf("1", "2", "3", "4", "5") } }
        wait { tabs().all { it.view != null } }
        // After recreation only the home tab "1" is visible, and the bottom bar is back on home.
        assertEquals(listOf("1"), tabs().filter { !it.isHidden }.map { it.tag })
        assertEquals(R.id.HomeMainFragment, c.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun collect_refreshAfterUncollectingTheLastEmptiesTheList() {
        val uid = newUser()
        // The imported row helper is given the collects table, this user and goods 1.
        row("collects", "createUser" to uid, "goodsId" to 1)
        val a = main()
        frag<HomeMainFragment>(a, "1").requireView().findViewById<View>(R.id.fans).performClick()
        val c = Robolectric.buildActivity(HomeCollectActivity::class.java, nextStarted(a)).setup().get()
        val cards = rv(c.window.decorView, R.id.homeCollectRV)
        wait { cards.adapter!!.itemCount == 1 }
        cards.row(0).findViewById<View>(R.id.ivLike).performClick()
        wait { rows("collects") { it["createUser"].asLong == uid }.isEmpty() }
        val refresh = c.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        wait { c.findViewById<View>(R.id.noData).isShown }
        assertEquals(0, cards.adapter!!.itemCount)
    }
}
