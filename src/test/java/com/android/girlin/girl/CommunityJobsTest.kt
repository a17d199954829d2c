package com.android.girlin.girl

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.config.Flag
import com.android.girlin.App
import com.android.girlin.EmptyMainFragment
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.girl.activity.GirlSearchActivity
import com.android.girlin.girl.adapter.GirlMainPagerAdapter
import com.android.girlin.girl.fragment.GirShowLiveListFragment
import com.android.girlin.girl.fragment.GirlFocusFragment
import com.android.girlin.girl.fragment.GirlShowFragment
import com.android.girlin.girl.views.ModuleGirlBannerView
import com.android.girlin.register.RegisterActivity
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CommunityJobsTest {
    private val srv get() = TestServer.server

    /** Main on the Girl tab; the server answers only after the first layout passes, as on a device. */
    private fun girlTab(): MainActivity = synchronized(srv.state) {
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("SWICH", 2)).setup().get()
            .also { a -> repeat(2) { layOut(a.window.decorView); shadowOf(Looper.getMainLooper()).idle() } }
    }

    private inline fun <reified F : Fragment> MainActivity.frag(): F = supportFragmentManager.fragments.filterIsInstance<F>().first()

    private fun layOut(v: View, h: Int = 1920) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, h)
    }

    /** The rows a user sees in [rv], laid out on a phone-sized screen. */
    private fun rows(rv: RecyclerView): List<View> {
        layOut(rv, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun texts(rv: RecyclerView, id: Int) = rows(rv).map { it.findViewById<TextView>(id).text.toString() }

    @Test
    fun job70_followFeed() {
        TestServer.loginAs(1)
        val rv = girlTab().frag<GirlFocusFragment>().requireView().findViewById<RecyclerView>(R.id.focusRv)
        TestServer.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        val row = rows(rv).first { it.findViewById<TextView>(R.id.focusTvTitle).text.startsWith("夏日碎花长裙穿搭") }
        assertTrue(texts(rv, R.id.focusTvTitle).none { it.startsWith("晚宴礼服初体验") })
        val pager = row.findViewById<ModuleGirlBannerView>(R.id.focusBanner).getChildAt(0) as ViewPager
        assertEquals(2, pager.adapter!!.count)

        Flag.setIsLogin(false)
        val guest = girlTab()
        guest.frag<EmptyMainFragment>().requireView().findViewById<View>(R.id.toLogin).performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(guest).nextStartedActivity.component?.className)
    }

    @Test
    fun job71_outfitShowByCategory() {
        Flag.setIsLogin(false)
        val show = girlTab().frag<GirlShowFragment>().requireView()
        TestServer.waitUntil { show.findViewById<ViewPager>(R.id.girlShowVp).adapter != null }
        val pages = (show.findViewById<ViewPager>(R.id.girlShowVp).adapter as GirlMainPagerAdapter).fragments.map { it as GirShowLiveListFragment }
        assertEquals(listOf("推荐", "连衣裙", "上装", "配饰"), show.findViewById<QMUITabSegment>(R.id.girlShowTab).let { t -> (0 until t.tabCount).map { t.getTab(it).text.toString() } })
        val rv0 = pages[0].requireView().findViewById<RecyclerView>(R.id.focusRv)
        TestServer.waitUntil { rv0.adapter!!.itemCount > 0 }
        assertTrue(texts(rv0, R.id.girlShowLiveItemTitle).containsAll(listOf("夏日碎花长裙穿搭", "通勤衬衫一周不重样")))

        show.findViewById<QMUITabSegment>(R.id.girlShowTab).selectTab(2)
        val rv2 = pages[2].requireView().findViewById<RecyclerView>(R.id.focusRv)
        TestServer.waitUntil { rv2.adapter!!.itemCount > 0 }
        val tops = texts(rv2, R.id.girlShowLiveItemTitle)
        assertTrue(tops.contains("通勤衬衫一周不重样"))
        assertTrue(tops.none { it == "夏日碎花长裙穿搭" })
    }

    @Test
    fun job72_searchNotes() {
        TestServer.loginAs(1)
        val a = Robolectric.buildActivity(GirlSearchActivity::class.java).setup().get()
        val explore = a.findViewById<RecyclerView>(R.id.girlExploreRv)
        TestServer.waitUntil { explore.adapter!!.itemCount > 0 }
        assertEquals("海边度假", texts(explore, R.id.itemText)[0])

        a.findViewById<View>(R.id.searchSeach).performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.etGirlSearch).setText("通勤衬衫")
        a.findViewById<View>(R.id.searchSeach).performClick()
        val result = a.findViewById<RecyclerView>(R.id.girlSearchRv)
        TestServer.waitUntil { result.visibility == View.VISIBLE && result.adapter!!.itemCount > 0 }
        assertEquals(listOf("通勤衬衫一周不重样"), texts(result, R.id.girlShowLiveItemTitle))
        assertTrue(srv.state.t("searchHot").values.any { it["content"].asString == "通勤衬衫" && it["type"].asInt == 2 })

        val again = Robolectric.buildActivity(GirlSearchActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.girlSearchLogRv)
        TestServer.waitUntil { again.adapter!!.itemCount > 0 }
        assertEquals("通勤衬衫", texts(again, R.id.itemText)[0])
    }
}
