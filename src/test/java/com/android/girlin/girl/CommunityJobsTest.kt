/*
 * Drives the app's community screens under Robolectric against the in-process server from
 * TestServer, checking both what each screen shows and what it writes back into the server's
 * tables. Helpers put rows straight into `srv.state` tables (notes, users, follows, praises and
 * others) under the state's lock. Activities are built with the extras the app passes between
 * screens, and views are measured at 1080 pixels wide so RecyclerViews bind rows that `rows` and
 * `texts` can read. Each test waits with `TestServer.waitUntil`, because answers arrive off the
 * main thread, then asserts on views and on table contents. Fresh users from `user` keep follow
 * and like counts separate from the rows other tests add.
 */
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
import com.android.baselibrary.utils.SpUtil
import com.android.girlin.App
import com.android.girlin.EmptyMainFragment
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.girl.activity.AppreciationActivity
import com.android.girlin.girl.activity.GirlBloggerFocusFansActivity
import com.android.girlin.girl.activity.GirlBloggerPageActivity
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.android.girlin.girl.activity.GirlReleaseNoteActivity
import com.android.girlin.girl.adapter.GirlReNoteAdapter
import com.android.girlin.girl.helper.RecyclerTouchHelpCallBack
import androidx.fragment.app.DialogFragment
import android.app.Activity
import java.io.File
import java.time.Duration
import com.android.girlin.girl.fragment.GirlLiveFragment
import com.android.girlin.home.goods.BuyersShowActivity
import com.android.girlin.usercenter.BeLikeAndCollectActivity
import com.android.girlin.usercenter.fragment.UserCenterFemaleCommunityFragment
import com.android.girlin.usercenter.fragment.UserCenterFemaleCommunityFragment2
import com.android.girlin.usercenter.fragment.UserCenterMainFragment
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import com.android.girlin.girl.activity.GirlSearchActivity
import com.android.girlin.girl.helper.CommentDialog
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.baselibrary.utils.VideoPlayDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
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

/**
 * The server lives as long as the class loader, so its tables keep rows added by earlier tests.
 * Assertions therefore look for their own titles or fresh users with `contains` or `none`, and use
 * exact lists only where a fresh user owns every row involved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CommunityJobsTest {
    /**
     * A getter, so each use reads `TestServer.server`. The first read anywhere starts the server
     * lazily and sets the `girlin.server` property.
     */
    private val srv get() = TestServer.server

    /** The community switch as the splash screen caches it from getHtmlInfo. */
    private fun showGirl() = SpUtil.put("SHOW_GIRL", srv.state.seed["showGirl"].asString)

    /** Main on the Girl tab; the server answers only after the first layout passes, as on a device. */
    private fun girlTab(): MainActivity = synchronized(srv.state) {
        // The switch is stored before the activity is built, so MainActivity finds it on its first
        // read.
        showGirl()
        // Build, tab click and two layout-and-idle rounds all run while this thread holds the
        // `srv.state` monitor. That is what holds back the answers mentioned above until the views
        // have sizes. The second round lets fragments attached during the first one get measured
        // too.
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { m -> m.findViewById<View>(R.id.GirlMainFragment).performClick(); repeat(2) { layOut(m.window.decorView); shadowOf(Looper.getMainLooper()).idle() } }
    }

    /**
     * Looks at the activity's fragments and one level of their children only, so deeper fragments
     * are not found. `first()` throws NoSuchElementException when no fragment of type F is there.
     */
    private inline fun <reified F : Fragment> MainActivity.frag(): F = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<F>().first()

    /**
     * Measures with EXACTLY specs and then lays out at 0,0. This gives the view a fixed 1080×h box
     * whatever Robolectric gave it before, so RecyclerViews inside bind rows for that height.
     */
    private fun layOut(v: View, h: Int = 1920) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, h)
    }

    /** The rows a user sees in [rv], laid out on a phone-sized screen. */
    private fun rows(rv: RecyclerView): List<View> {
        // A 20000-pixel height lets the list lay out far more rows than a phone screen holds, so
        // `childCount` reaches short adapters' ends instead of stopping at the visible few.
        layOut(rv, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Rows without a view of that id are dropped by `mapNotNull`. The result keeps the laid-out
     * order of rows from the top.
     */
    private fun texts(rv: RecyclerView, id: Int) = rows(rv).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    /** A published note of user [by], as the server stores one. */
    private fun note(by: Long, title: String, vararg kv: Pair<String, Any>): Long {
        // Later pairs in `kv` replace the defaults because `Map.plus` keeps the right-hand value.
        // For example, `"classify" to 1` overrides the default `0`. The map goes through Gson and
        // back into a JsonObject so the row has the same JSON shape the server's tables hold.
        val id = srv.state.nextId()
        val n = JsonParser.parseString(Gson().toJson(mapOf("id" to id, "createUser" to by, "title" to title, "content" to "$title 正文", "pic" to listOf("/files/n$id.png"),
            "goodsId" to listOf<Long>(), "topicId" to listOf<Long>(), "userIds" to listOf<Long>(), "type" to listOf<Long>(), "classify" to 0, "videoUrl" to "",
            "state" to 1, "remove" to false, "createDate" to "2026-01-01T10:00:00") + kv)).asJsonObject
        // Written under the same monitor the other helpers and `girlTab` use, so the insert does
        // not interleave with server work that locks the state.
        synchronized(srv.state) { srv.state.t("notes")[id] = n }
        return id
    }

    /**
     * Opens a note by id. The viewer's `UserId` extra is fixed at 2, whoever is logged in.
     */
    private fun noteScreen(id: Long) =
        Robolectric.buildActivity(GirlNotesDataActivity::class.java, Intent().putExtra("NoteId", id).putExtra("UserId", 2L)).setup().get()

    /** A fresh user, so follow and like counts belong to this test alone. */
    private fun user(name: String): Long {
        // Mobile and account id are built from the fresh id, so two users made by different tests
        // never share them.
        val id = srv.state.nextId()
        val u = JsonParser.parseString(Gson().toJson(mapOf("id" to id, "mobile" to "139$id", "name" to name, "passWord" to "", "accountId" to "u$id",
            "headPic" to "/files/u$id.png", "briefIntroduction" to "", "gender" to 2, "remove" to false, "createDate" to "2026-01-01T10:00:00"))).asJsonObject
        synchronized(srv.state) { srv.state.t("users")[id] = u }
        return id
    }

    /**
     * Generic row with id, `remove` and `createDate` defaults. Pairs in `kv` come after them and
     * can override any of the three.
     */
    private fun row(table: String, vararg kv: Pair<String, Any>) = synchronized(srv.state) {
        val id = srv.state.nextId()
        srv.state.t(table)[id] = JsonParser.parseString(Gson().toJson(mapOf("id" to id, "remove" to false, "createDate" to "2026-01-02T10:00:00") + kv)).asJsonObject
    }

    /**
     * True when at least one follows row pairs `who` as `createUser` with `whom` as
     * `followUserId`. Removed rows would have to be deleted from the table for this to turn false
     * again.
     */
    private fun follows(who: Long, whom: Long) = srv.state.t("follows").values.any { it["createUser"].asLong == who && it["followUserId"].asLong == whom }

    /**
     * The same activity serves both following and fans lists. `title` picks which list it loads,
     * and `User` names whose list it is.
     */
    private fun fansScreen(title: String, of: Long) =
        Robolectric.buildActivity(GirlBloggerFocusFansActivity::class.java, Intent().putExtra("title", title).putExtra("User", of)).setup().get()

    /**
     * Throws NullPointerException if the activity has no TextView with that id.
     */
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun job70_followFeed() {
        // User 1 is expected to follow the author of the seeded feed notes asserted below.
        TestServer.loginAs(1)
        val main = girlTab()
        assertTrue(main.findViewById<View>(R.id.GirlMainFragment).isShown)
        val rv = main.frag<GirlFocusFragment>().requireView().findViewById<RecyclerView>(R.id.focusRv)
        // The adapter may still be null right after setup, hence the `?: 0`.
        TestServer.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        // Picks the row by title prefix. `first` throws if the note never showed up in the
        // laid-out rows.
        val row = rows(rv).first { it.findViewById<TextView>(R.id.focusTvTitle).text.startsWith("夏日碎花长裙穿搭") }
        assertTrue(texts(rv, R.id.focusTvTitle).none { it.startsWith("晚宴礼服初体验") })
        // The banner's first child is its ViewPager. Two pages are expected for this note's
        // pictures.
        val pager = row.findViewById<ModuleGirlBannerView>(R.id.focusBanner).getChildAt(0) as ViewPager
        assertEquals(2, pager.adapter!!.count)

        // Logged out, the Girl tab hosts EmptyMainFragment, whose login button must start
        // RegisterActivity.
        Flag.setIsLogin(false)
        val guest = girlTab()
        guest.frag<EmptyMainFragment>().requireView().findViewById<View>(R.id.toLogin).performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(guest).nextStartedActivity.component?.className)
    }

    @Test
    fun job71_outfitShowByCategory() {
        // A guest is used here, so the outfit-show tabs are expected to load without login.
        Flag.setIsLogin(false)
        val show = girlTab().frag<GirlShowFragment>().requireView()
        // The pager adapter is set only after the categories answer, so waiting for it also waits
        // for the tab list.
        TestServer.waitUntil { show.findViewById<ViewPager>(R.id.girlShowVp).adapter != null }
        // Every page is cast to GirShowLiveListFragment, and a page of any other type throws
        // ClassCastException here.
        val pages = (show.findViewById<ViewPager>(R.id.girlShowVp).adapter as GirlMainPagerAdapter).fragments.map { it as GirShowLiveListFragment }
        assertEquals(listOf("推荐", "连衣裙", "上装", "配饰"), show.findViewById<QMUITabSegment>(R.id.girlShowTab).let { t -> (0 until t.tabCount).map { t.getTab(it).text.toString() } })
        val rv0 = pages[0].requireView().findViewById<RecyclerView>(R.id.focusRv)
        TestServer.waitUntil { rv0.adapter!!.itemCount > 0 }
        assertTrue(texts(rv0, R.id.girlShowLiveItemTitle).containsAll(listOf("夏日碎花长裙穿搭", "通勤衬衫一周不重样")))

        // 上装 is not next to 推荐: its page has to be loaded too
        show.findViewById<QMUITabSegment>(R.id.girlShowTab).selectTab(2)
        // Advances the looper clock by a second so the delayed posts from the tab switch run and
        // the far page creates its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val rv2 = pages[2].requireView().findViewById<RecyclerView>(R.id.focusRv)
        TestServer.waitUntil { (rv2.adapter?.itemCount ?: 0) > 0 }
        // The category page must hold one seeded title and exclude the other, showing the list was
        // filtered by category rather than copied from the recommended page.
        assertTrue(texts(rv2, R.id.girlShowLiveItemTitle).let { it.contains("通勤衬衫一周不重样") && it.none { t -> t == "夏日碎花长裙穿搭" } })

        show.findViewById<QMUITabSegment>(R.id.girlShowTab).selectTab(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val rv1 = pages[1].requireView().findViewById<RecyclerView>(R.id.focusRv)
        // The page may first show rows from an earlier load. The condition waits until the
        // excluded title is gone, so the assertion below sees the filtered list.
        TestServer.waitUntil { rv1.adapter!!.itemCount > 0 && texts(rv1, R.id.girlShowLiveItemTitle).none { it == "通勤衬衫一周不重样" } }
        assertTrue(texts(rv1, R.id.girlShowLiveItemTitle).contains("夏日碎花长裙穿搭"))
    }

    @Test
    fun job71_outfitShowSurvivesRecreation() {
        Flag.setIsLogin(false)
        showGirl()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.get().findViewById<View>(R.id.GirlMainFragment).performClick()
        // Layout runs inside the loop so newly attached fragments get sizes. The search goes three
        // levels deep (activity, tab fragment, child, grandchild) to reach a created outfit-show
        // page.
        TestServer.waitUntil {
            layOut(c.get().window.decorView)
            c.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }.any { it is GirShowLiveListFragment && it.view != null }
        }
        // Recreation rebuilds the activity and its fragment tree with a live outfit-show page.
        // After it, the bottom bar's selection must be the Home item.
        c.recreate()
        assertEquals(R.id.HomeMainFragment, c.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun job72_searchNotes() {
        TestServer.loginAs(1)
        val a = Robolectric.buildActivity(GirlSearchActivity::class.java).setup().get()
        val explore = a.findViewById<RecyclerView>(R.id.girlExploreRv)
        TestServer.waitUntil { explore.adapter!!.itemCount > 0 }
        // The first explore entry is expected to be the seeded first keyword.
        assertEquals("海边度假", texts(explore, R.id.itemText)[0])

        // Searching with an empty box only shows a toast and starts no request.
        a.findViewById<View>(R.id.searchSeach).performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.etGirlSearch).setText("通勤衬衫")
        a.findViewById<View>(R.id.searchSeach).performClick()
        val result = a.findViewById<RecyclerView>(R.id.girlSearchRv)
        // The result list is expected to be hidden until results arrive, so visibility is part of
        // the wait.
        TestServer.waitUntil { result.visibility == View.VISIBLE && result.adapter!!.itemCount > 0 }
        assertEquals(listOf("通勤衬衫一周不重样"), texts(result, R.id.girlShowLiveItemTitle))
        // The search must also be stored in the searchHot table as type 2 with the typed text.
        assertTrue(srv.state.t("searchHot").values.any { it["content"].asString == "通勤衬衫" && it["type"].asInt == 2 })

        // A second search screen loads its history from the server, with the latest term at the
        // top.
        val again = Robolectric.buildActivity(GirlSearchActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.girlSearchLogRv)
        TestServer.waitUntil { again.adapter!!.itemCount > 0 }
        assertEquals("通勤衬衫", texts(again, R.id.itemText)[0])
    }

    @Test
    fun job73_readNote() {
        TestServer.loginAs(1)
        // Note 701 is expected in the server seed with its author, topic, comment, reply and
        // linked goods.
        val a = noteScreen(701)
        // Title and comment list arrive separately, so the wait covers both.
        TestServer.waitUntil { text(a, R.id.girlNoteTitle).isNotEmpty() && a.findViewById<RecyclerView>(R.id.girlNoteDiscussRV).adapter!!.itemCount > 0 }
        assertEquals("租了一条法式碎花长裙，海边拍照超出片！", text(a, R.id.girlNoteSubTitle))
        assertEquals("穿搭博主Lily", text(a, R.id.girlNoteAuthorName))
        // The topic line carries a trailing space after the tag text.
        assertEquals("#夏日穿搭 ", text(a, R.id.girlNoteTVStr))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.girlNoteFocusBanner).visibility)
        val comment = rows(a.findViewById(R.id.girlNoteDiscussRV)).first { it.findViewById<TextView>(R.id.girlNoteCommentTvCon).text == "好看！求同款" }
        assertEquals("小雅", comment.findViewById<TextView>(R.id.girlNoteCommentTvTitle).text.toString())
        // The seeded comment is expected to show exactly one nested reply.
        assertEquals(1, comment.findViewById<RecyclerView>(R.id.childRv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.girlNoteFocusGoodsLayout).visibility)
        a.findViewById<View>(R.id.girlNoteFocusGoodsLayout).performClick()
        val goods = shadowOf(a).nextStartedActivity
        assertEquals(GoodsDataActivity2::class.java.name, goods.component?.className)
        // The goods id is passed on as a String extra, not a Long.
        assertEquals("1", goods.getStringExtra("goodsId"))

        // `classify` 1 with a `videoUrl` makes this a video note, which must show the play layout.
        val video = noteScreen(note(user("博主"), "视频笔记", "classify" to 1, "videoUrl" to "/files/v.mp4"))
        TestServer.waitUntil { text(video, R.id.girlNoteTitle) == "视频笔记" }
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.videoPlayLayout).visibility)
        video.findViewById<View>(R.id.videoPlay).performClick()
        // Tapping play opens VideoPlayDialog as an Android dialog, which ShadowDialog can see.
        assertTrue(ShadowDialog.getLatestDialog() is VideoPlayDialog)
    }

    @Test
    fun job74_likeAndUnlikeNote() {
        TestServer.loginAs(1)
        // A fresh author and note so the like count starts at 0 whatever other tests liked.
        val id = note(user("博主"), "点赞用")
        val a = noteScreen(id)
        TestServer.waitUntil { text(a, R.id.girlNoteTitle) == "点赞用" }
        assertEquals("0", text(a, R.id.girlNoteZanNum))
        a.findViewById<View>(R.id.focusNoteZanNumll).performClick()
        TestServer.waitUntil { text(a, R.id.girlNoteZanNum) == "1" }
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast())
        // Exactly one praise row by user 1 for this note, so a like is not stored twice.
        assertEquals(1, srv.state.t("praises").values.count { it["noteId"].asLong == id && it["createUser"].asLong == 1L })
        a.findViewById<View>(R.id.focusNoteZanNumll).performClick()
        TestServer.waitUntil { text(a, R.id.girlNoteZanNum) == "0" }
        assertEquals("已取消", ShadowToast.getTextOfLatestToast())
        // Unliking deletes the praise row from the table rather than leaving it with a flag.
        assertTrue(srv.state.t("praises").values.none { it["noteId"].asLong == id })
    }

    @Test
    fun job75_commentAndReply() {
        TestServer.loginAs(1)
        val id = note(user("博主"), "评论用")
        val a = noteScreen(id)
        TestServer.waitUntil { text(a, R.id.girlNoteTitle) == "评论用" }
        a.findViewById<View>(R.id.girlFocusLLEdit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommentDialog
        // An empty submit only gives the toast and keeps the dialog open.
        dialog.mSumbit!!.performClick()
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        // Waits 1.1 s of real time between the empty submit and the real one.
        Thread.sleep(1100)
        dialog.mNoteEtEdit!!.setText("好看")
        dialog.mSumbit!!.performClick()
        val rv = a.findViewById<RecyclerView>(R.id.girlNoteDiscussRV)
        // The list refreshes from the server after a successful post, so waiting for one row also
        // waits for the request.
        TestServer.waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals("评论发布成功", ShadowToast.getTextOfLatestToast())
        assertEquals("共 1 条评论", text(a, R.id.girlNoteDiscussNum))
        // `single` throws if the note has zero or several comments, so a duplicated post fails
        // here.
        val top = srv.state.t("comments").values.single { it["noteId"].asLong == id }
        assertEquals("好看", top["content"].asString)

        // Tapping a comment row opens a second CommentDialog that replies to that comment.
        rows(rv)[0].findViewById<View>(R.id.girlNoteGroupItem).performClick()
        val reply = ShadowDialog.getLatestDialog() as CommentDialog
        reply.mNoteEtEdit!!.setText("谢谢")
        reply.mSumbit!!.performClick()
        TestServer.waitUntil { text(a, R.id.girlNoteDiscussNum) == "共 2 条评论" }
        // The reply row's `commentId` must point at the top comment's id, and the count line
        // counts replies too.
        assertEquals(top["id"].asLong, srv.state.t("comments").values.single { it["content"].asString == "谢谢" && it["noteId"].asLong == id }["commentId"].asLong)
        // The reply shows nested under its parent row, not as a new top-level row.
        assertEquals(1, rows(rv)[0].findViewById<RecyclerView>(R.id.childRv).adapter!!.itemCount)
    }

    @Test
    fun job76_followAndUnfollowBlogger() {
        TestServer.loginAs(1)
        // A fresh blogger, so the fans count goes 0 to 1 on follow and back to 0.
        val b = user("新博主")
        val page = Robolectric.buildActivity(GirlBloggerPageActivity::class.java, Intent().putExtra("UserId", b)).setup().get()
        TestServer.waitUntil { text(page, R.id.girlBloggerBigName) == "新博主" }
        page.findViewById<View>(R.id.girlBloggerBigFollow).performClick()
        TestServer.waitUntil { text(page, R.id.girlBloggerFansNum) == "1" }
        assertEquals("已关注", ShadowToast.getTextOfLatestToast())
        assertTrue(follows(1, b))
        // `contains` rather than an exact list, since user 1's following list also holds seeded
        // follows.
        val mine = fansScreen("关注", 1).findViewById<RecyclerView>(R.id.girlBloggerFocusRv)
        TestServer.waitUntil { texts(mine, R.id.girlBloggerFansName).contains("新博主") }

        // A second tap on the same button unfollows.
        page.findViewById<View>(R.id.girlBloggerBigFollow).performClick()
        TestServer.waitUntil { text(page, R.id.girlBloggerFansNum) == "0" }
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast())
        assertFalse(follows(1, b))
    }

    @Test
    fun job77_bloggerPage() {
        TestServer.loginAs(1)
        val page = Robolectric.buildActivity(GirlBloggerPageActivity::class.java, Intent().putExtra("UserId", 2L)).setup().get()
        val rv = page.findViewById<RecyclerView>(R.id.girlBloggerRv)
        TestServer.waitUntil { text(page, R.id.girlBloggerBigName).isNotEmpty() && text(page, R.id.girlBloggerFavourNum).isNotEmpty() && rv.adapter!!.itemCount > 0 }
        assertEquals("穿搭博主Lily", text(page, R.id.girlBloggerBigName))
        assertEquals("每天一套租来的穿搭", text(page, R.id.girlBloggerState))
        // Computed under the lock from all praises on user 2's notes, including likes other tests
        // added. This keeps the check true in any test order.
        val praised = synchronized(srv.state) { srv.state.t("praises").values.count { p -> srv.state.t("notes")[p["noteId"].asLong]?.get("createUser")?.asLong == 2L } }
        assertEquals(praised.toString(), text(page, R.id.girlBloggerFavourNum))
        assertTrue(texts(rv, R.id.girlShowLiveItemTitle).containsAll(listOf("夏日碎花长裙穿搭", "通勤衬衫一周不重样")))
        // The fans entry starts the shared list screen with title and `User` extras rather than a
        // separate activity.
        page.findViewById<View>(R.id.girlBloggerFansLL).performClick()
        val fans = shadowOf(page).nextStartedActivity
        assertEquals("他的粉丝", fans.getStringExtra("title"))
        assertEquals(2L, fans.getLongExtra("User", 0))
    }

    @Test
    fun job78_followingAndFansListsWithFollowBack() {
        // Fresh users, and the follow row is added before login, as existing data.
        val me = user("我")
        val fan = user("粉丝甲")
        row("follows", "createUser" to fan, "followUserId" to me)
        TestServer.loginAs(me)
        val a = fansScreen("粉丝", me)
        val rv = a.findViewById<RecyclerView>(R.id.girlBloggerFocusRv)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        assertEquals(listOf("粉丝甲"), texts(rv, R.id.girlBloggerFansName))
        // The follow-back icon on the fan's row follows the fan. There is no count view here, so
        // the toast is awaited.
        rows(rv)[0].findViewById<View>(R.id.girlBloggerFansFollowIcon).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "已关注" }
        assertTrue(follows(me, fan))
        // After following back, the following list of `me` holds just that fan.
        val following = fansScreen("关注", me).findViewById<RecyclerView>(R.id.girlBloggerFocusRv)
        TestServer.waitUntil { following.adapter!!.itemCount > 0 }
        assertEquals(listOf("粉丝甲"), texts(following, R.id.girlBloggerFansName))
    }

    @Test
    fun job80_myCircle() {
        val me = user("圈主")
        val fan = user("圈粉")
        // Topic 601 is expected to exist in the seed as the topic listed below.
        val mine = note(me, "我的第一篇笔记", "topicId" to listOf(601))
        row("follows", "createUser" to fan, "followUserId" to me)
        row("praises", "createUser" to fan, "noteId" to mine)
        // `me` likes seeded note 703, whose title the liked list is expected to show.
        row("praises", "createUser" to me, "noteId" to 703L)
        TestServer.loginAs(me)
        showGirl()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The circle lives in the user-center tab, reached through the bottom bar.
        main.findViewById<View>(R.id.UserCenterMainFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val center = main.frag<UserCenterMainFragment>()
        // The female entry swaps in UserCenterFemaleCommunityFragment2 as a child of the center
        // fragment.
        center.requireView().findViewById<View>(R.id.user_center_female_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val circle = center.childFragmentManager.fragments.filterIsInstance<UserCenterFemaleCommunityFragment2>().first().requireView()
        val content = circle.findViewById<RecyclerView>(R.id.content_rv)
        // The fans count of 1 comes from the follow row above.
        TestServer.waitUntil { content.adapter!!.itemCount > 0 && circle.findViewById<TextView>(R.id.fans_tv).text == "1" }
        assertEquals("0", circle.findViewById<TextView>(R.id.attention_tv).text.toString())
        // The collect count is expected to be 1 for the single praise row each user has here.
        assertEquals("1", circle.findViewById<TextView>(R.id.collect_tv).text.toString())
        assertTrue(texts(content, R.id.girlShowLiveItemTitle).contains("我的第一篇笔记"))
        val topics = circle.findViewById<RecyclerView>(R.id.topicRv)
        TestServer.waitUntil { topics.adapter!!.itemCount > 0 }
        assertEquals(listOf("夏日穿搭"), texts(topics, R.id.title))
        // Tapping the collect entry must make the liked-notes list visible.
        circle.findViewById<View>(R.id.collect_ll).performClick()
        val liked = circle.findViewById<RecyclerView>(R.id.collect_rv)
        assertEquals(View.VISIBLE, liked.visibility)
        assertTrue(texts(liked, R.id.girlShowLiveItemTitle).contains("晚宴礼服初体验"))
        // This entry opens the who-liked-me screen as a new activity.
        circle.findViewById<View>(R.id.collects_girl).performClick()
        assertEquals(BeLikeAndCollectActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun job81_whoLikedMyNotes() {
        val me = user("被赞者")
        val liker = user("点赞人")
        // The note is created inline, so the only praise on it is the liker's.
        row("praises", "createUser" to liker, "noteId" to note(me, "被赞的笔记"))
        TestServer.loginAs(me)
        val a = Robolectric.buildActivity(BeLikeAndCollectActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.beLikeRv)
        TestServer.waitUntil { texts(rv, R.id.praiseName).isNotEmpty() }
        assertEquals(listOf("点赞人"), texts(rv, R.id.praiseName))
    }

    @Test
    fun job82_buyersShowForGoods() {
        TestServer.loginAs(1)
        // The goods id travels as a String extra, and seeded goods 4 is expected to have exactly
        // one buyers-show note.
        val a = Robolectric.buildActivity(BuyersShowActivity::class.java, Intent().putExtra("goodsId", "4")).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.focusRv)
        TestServer.waitUntil { rv.adapter!!.itemCount > 0 }
        assertEquals(listOf("晚宴礼服初体验"), texts(rv, R.id.girlShowLiveItemTitle))
    }

    @Test
    fun twinsOpenByTheirOwnIntent() {
        TestServer.loginAs(1)
        // Built only to check that this screen's setup does not throw.
        Robolectric.buildActivity(AppreciationActivity::class.java).setup()
        // A bare host activity lets both fragments run outside the screens that normally hold
        // them.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val v1 = UserCenterFemaleCommunityFragment()
        val live = GirlLiveFragment()
        // `commitNow` creates their views at once, so `requireView` below does not throw.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, v1).add(android.R.id.content, live).commitNow()
        TestServer.waitUntil { v1.requireView().findViewById<TextView>(R.id.fans_tv).text.isNotEmpty() }
        assertEquals(2, v1.homeViewpager.adapter!!.count)
        // Tab index 4 is expected to carry the seeded category text.
        assertEquals("礼服", live.requireView().findViewById<QMUITabSegment>(R.id.girlLiveTab).getTab(4).text.toString())
    }

    /**
     * Idles first so a dialog fragment shown by the last click is attached. `last()` throws if
     * none is, and `requireView` throws if it has no view.
     */
    private fun lastDialog(a: AppCompatActivity) = shadowOf(Looper.getMainLooper()).idle().let { a.supportFragmentManager }.fragments.filterIsInstance<DialogFragment>().last().requireView()

    /**
     * Reads a field declared on the object's own runtime class through reflection. Superclass
     * fields are not found, and the cast is unchecked.
     */
    private fun <T> field(o: Any, name: String): T = o.javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(o) as T

    @Test
    fun job79_publishNote() {
        TestServer.loginAs(1)
        val a = Robolectric.buildActivity(GirlReleaseNoteActivity::class.java).setup().get()
        // The topic and user lists must be loaded before their popups are opened below.
        TestServer.waitUntil { a.mPopupTopic.isNotEmpty() && a.mPopupuser.isNotEmpty() }
        val bt = a.findViewById<View>(R.id.girlReleaseNoteBt)
        bt.performClick()
        // Publishing without media stops at the first check.
        assertEquals("请选择图片或视频", ShadowToast.getTextOfLatestToast())

        val imgs = a.findViewById<RecyclerView>(R.id.girlReleaseNoteAddImgRv)
        // Row 0 is the add tile while no image exists. Its dialog's select button starts the
        // picker for a result.
        rows(imgs)[0].performClick()
        lastDialog(a).findViewById<View>(R.id.selectImg).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        // Two one-byte temp files stand as picked images, delivered under the `select_result` key.
        val files = (1..2).map { File.createTempFile("pic$it", ".png").apply { writeBytes(byteArrayOf(it.toByte())) }.path }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", ArrayList(files)))
        // Three rows are expected: two images plus the add tile.
        TestServer.waitUntil { imgs.adapter!!.itemCount == 3 }
        val uploaded = (imgs.adapter as GirlReNoteAdapter).datas.take(2).map { it.iconUrl }
        // Lays out again so view holders exist for positions 0 and 1 before the drag.
        rows(imgs)
        // Calls the drag callback's `onMove` directly instead of simulating a touch gesture.
        field<RecyclerTouchHelpCallBack>(a, "callback").onMove(imgs, imgs.findViewHolderForAdapterPosition(0)!!, imgs.findViewHolderForAdapterPosition(1)!!)
        // Moving 0 onto 1 swaps the two, so the order is reversed.
        assertEquals(uploaded.reversed(), (imgs.adapter as GirlReNoteAdapter).datas.take(2).map { it.iconUrl })

        bt.performClick()
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.girlReleaseNoteInputTitle).setText("新发布的笔记")
        a.findViewById<EditText>(R.id.girlReleaseNoteInputSubTitle).setText("今天的穿搭")
        a.findViewById<View>(R.id.girlReleaseNoteTopic).performClick()
        // `popwindowView` is read after each click, so each read gets the popup just opened. Row 0
        // picks the first topic and then the first user.
        rows(field<View>(a, "popwindowView").findViewById(R.id.girlPopwinRv))[0].performClick()
        a.findViewById<View>(R.id.girlReleaseNoteUser).performClick()
        rows(field<View>(a, "popwindowView").findViewById(R.id.girlPopwinRv))[0].performClick()
        a.findViewById<View>(R.id.girlReleaseNoteReleGoods).performClick()
        val goods = lastDialog(a).findViewById<RecyclerView>(R.id.girlRenoteBuygoodsRv)
        TestServer.waitUntil { goods.adapter!!.itemCount > 0 }
        rows(goods)[0].performClick()
        // The selected goods id is read before confirming, to compare with what the server stores.
        val goodsId = a.girlRenoteGoodsAdapter.getResId()
        lastDialog(a).findViewById<View>(R.id.girlRenoteBuygoodsOk).performClick()

        bt.performClick()
        // The screen finishes only after the publish succeeds, so `isFinishing` marks the end of
        // the request.
        TestServer.waitUntil { a.isFinishing }
        assertEquals("笔记发布成功", ShadowToast.getTextOfLatestToast())
        val n = srv.state.t("notes").values.single { it["title"].asString == "新发布的笔记" }
        assertEquals("今天的穿搭", n["content"].asString.trim())
        // The stored picture order must follow the dragged order, not the upload order.
        assertEquals(uploaded.reversed(), n["pic"].asJsonArray.map { it.asString })
        assertEquals(listOf(a.mPopupTopic[0].resId), n["topicId"].asJsonArray.map { it.asLong })
        assertEquals(listOf(a.mPopupuser[0].resId), n["userIds"].asJsonArray.map { it.asLong })
        assertEquals(listOf(goodsId), n["goodsId"].asJsonArray.map { it.asLong })

        // The author's page lists the new note first.
        val page = Robolectric.buildActivity(GirlBloggerPageActivity::class.java, Intent().putExtra("UserId", 1L)).setup().get()
        val notes = page.findViewById<RecyclerView>(R.id.girlBloggerRv)
        TestServer.waitUntil { notes.adapter!!.itemCount > 0 }
        assertEquals("新发布的笔记", texts(notes, R.id.girlShowLiveItemTitle)[0])
    }

    @Test
    fun job70_followFeedNextPageAndReturn() {
        // Fresh users, so this feed holds only the 12 notes below.
        val me = user("追更者")
        val b = user("多产博主")
        row("follows", "createUser" to me, "followUserId" to b)
        (1..12).forEach { note(b, "连载$it") }
        TestServer.loginAs(me)
        showGirl()
        val ctl = synchronized(srv.state) {
            Robolectric.buildActivity(MainActivity::class.java).setup()
                .also { c -> c.get().findViewById<View>(R.id.GirlMainFragment).performClick(); repeat(2) { layOut(c.get().window.decorView); shadowOf(Looper.getMainLooper()).idle() } }
        }
        val focus = ctl.get().frag<GirlFocusFragment>().requireView()
        val rv = focus.findViewById<RecyclerView>(R.id.focusRv)
        // The first page is expected to hold 10 of the 12 notes.
        TestServer.waitUntil { (rv.adapter?.itemCount ?: 0) == 10 }
        // A shorter 800-pixel window lets the scroll view scroll. Scrolling to the bottom triggers
        // loading the next page, which brings the count to 12.
        layOut(ctl.get().window.decorView, 800)
        focus.findViewById<View>(R.id.girlFocusScroll).scrollTo(0, Int.MAX_VALUE)
        TestServer.waitUntil { rv.adapter!!.itemCount == 12 }
        // Pausing and resuming reloads the feed, so the count changes from 12.
        ctl.pause().resume()
        TestServer.waitUntil { rv.adapter!!.itemCount != 12 }
        // The list after the reload must have no duplicate titles.
        texts(rv, R.id.focusTvTitle).let { assertEquals(it.distinct(), it) }
    }

    @Test
    fun job79_deleteThenDragAcrossRowSendsShownOrder() {
        TestServer.loginAs(1)
        val a = Robolectric.buildActivity(GirlReleaseNoteActivity::class.java).setup().get()
        val imgs = a.findViewById<RecyclerView>(R.id.girlReleaseNoteAddImgRv)
        rows(imgs)[0].performClick()
        lastDialog(a).findViewById<View>(R.id.selectImg).performClick()
        // Six images plus the add tile make seven rows.
        val files = (1..6).map { File.createTempFile("pic$it", ".png").apply { writeBytes(byteArrayOf(it.toByte())) }.path }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", ArrayList(files)))
        TestServer.waitUntil { imgs.adapter!!.itemCount == 7 }
        val shown = (imgs.adapter as GirlReNoteAdapter).datas.take(6).map { it.iconUrl }.toMutableList()
        // Tapping image row 1 and choosing `selectImg` in its dialog is modelled as removing entry
        // 1. Example: [a,b,c,d,e,f] becomes [a,c,d,e,f].
        rows(imgs)[1].performClick()
        lastDialog(a).findViewById<View>(R.id.selectImg).performClick()
        shown.removeAt(1)
        rows(imgs)
        // Drags position 0 to 4, so [a,c,d,e,f] becomes [c,d,e,f,a]. The `shown` list mirrors this
        // move with removeAt and add.
        field<RecyclerTouchHelpCallBack>(a, "callback").onMove(imgs, imgs.findViewHolderForAdapterPosition(0)!!, imgs.findViewHolderForAdapterPosition(4)!!)
        shown.add(4, shown.removeAt(0))
        assertEquals(shown, (imgs.adapter as GirlReNoteAdapter).datas.take(5).map { it.iconUrl })
        a.findViewById<EditText>(R.id.girlReleaseNoteInputTitle).setText("删图后拖一行")
        a.findViewById<EditText>(R.id.girlReleaseNoteInputSubTitle).setText("正文")
        a.findViewById<View>(R.id.girlReleaseNoteBt).performClick()
        TestServer.waitUntil { a.isFinishing }
        // The server must store the pictures in exactly the shown order after the delete and the
        // drag.
        assertEquals(shown, srv.state.t("notes").values.single { it["title"].asString == "删图后拖一行" }["pic"].asJsonArray.map { it.asString })
    }
}
