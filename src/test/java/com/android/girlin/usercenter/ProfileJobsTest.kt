/*
 * Tests for the user-centre screens, run under Robolectric against the in-process `TestServer`
 * state. Each test first calls `newUser`, which copies seed user 1 into a fresh row and logs it
 * in. The test then builds the activities or fragments it needs, taps views, and checks both the
 * visible text and the server tables the taps changed. The tables in `TestServer.server.state` are
 * shared by every test, so tests add rows under fresh ids and do not edit seed rows;
 * `likedGoodsPagesAddUp` removes its added goods when it ends. `meTab`, `editor`, `save`, `pick`,
 * `clickRow` and `signDialog` hold the steps several tests repeat.
 */
package com.android.girlin.usercenter

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.base.user.AddAddressActivity
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.picture.SelectPictureActivity
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.view.SwitchButton
import com.android.baselibrary.utils.SpUtil
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.TestServer
import com.android.girlin.home.HomeListAdapterEditor
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.edit.EditUserDataActivity
import com.android.girlin.usercenter.edit.EditUserInfoActivity
import com.android.girlin.usercenter.fragment.UserCenterFemaleCommunityFragment2
import com.android.girlin.usercenter.fragment.UserCenterMainFragment
import com.android.girlin.usercenter.fragment.UserCenterShoppingFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import org.junit.Assert.assertArrayEquals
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
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileJobsTest {
    /**
     * A getter rather than a stored value, so each use reads the `users` table from the server
     * state as it is at that moment.
     */
    private val users get() = TestServer.server.state.t("users")

    /** A user of this test's own, copied from seed user 1, logged in. */
    private fun newUser(vararg kv: Pair<String, Any>): JsonObject {
        // The fresh id keys the new row and also sets its mobile number and account id, so users
        // made by different tests never clash on these fields.
        val id = TestServer.server.state.nextId()
        // `deepCopy` keeps seed user 1 itself unchanged while the copy is edited; the copy takes
        // every other field, such as name and gender, from user 1 unless `kv` replaces it.
        val u = users[1L]!!.deepCopy().apply {
            // The mobile is "139" plus the id padded to eight digits, so id 42 gives "13900000042"
            // and account id "u42".
            addProperty("id", id); addProperty("mobile", "139${id.toString().padStart(8, '0')}"); addProperty("accountId", "u$id")
            addProperty("accountIdUpdate", false)
            addProperty("signNotice", true)
            // `kv` is applied after the defaults, so it overrides them. Numbers stay JSON numbers
            // and anything else becomes a string; for example, `"accountIdUpdate" to "true"` is
            // stored as the string "true", not a boolean.
            kv.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
        }
        // The row is stored before `loginAs`, so the id is already in the table when the session
        // switches to it.
        users[id] = u
        TestServer.loginAs(id)
        return u
    }

    /** The Me tab as a tap on the bottom bar opens it. */
    private fun meTab(): UserCenterMainFragment {
        // Builds the full main activity each call, so every test that uses the Me tab gets its own
        // activity instance.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting `selectedItemId` takes the same path as a user tapping the bottom bar item.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.UserCenterMainFragment
        // The fragment under tag "5" may not be added the moment the item is selected, so the
        // lookup waits for it before casting.
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag("5") != null }
        return main.supportFragmentManager.findFragmentByTag("5") as UserCenterMainFragment
    }

    @Test
    fun job56_profileHeader() {
        // Set before the tab is built; with it, the test expects the header to show the community
        // label and a working community tab.
        SpUtil.put("SHOW_GIRL", "1")
        val u = newUser("name" to "头像测试", "headPic" to "/files/h.png")
        val me = meTab()
        val v = me.requireView()
        TestServer.waitUntil { v.findViewById<TextView>(R.id.userName).text == "头像测试" }
        // The id line must end with the account id that `newUser` gave, "u" plus the row id.
        assertTrue(v.findViewById<TextView>(R.id.user_center_id).text.endsWith("u" + u["id"].asLong))
        // At first exactly one child fragment exists, the shopping one; `single()` fails if there
        // are none or several.
        assertTrue(me.childFragmentManager.fragments.single() is UserCenterShoppingFragment)
        assertEquals("圈子", v.findViewById<TextView>(R.id.user_center_female_tv).text)
        v.findViewById<View>(R.id.user_center_female_tv).performClick()
        // After the tap, the community fragment must be present and shown while the shopping
        // fragment stays added but hidden.
        TestServer.waitUntil { me.childFragmentManager.fragments.any { it is UserCenterFemaleCommunityFragment2 && !it.isHidden } }
        assertTrue(me.childFragmentManager.fragments.single { it is UserCenterShoppingFragment }.isHidden)
        v.findViewById<View>(R.id.user_center_shopping_tv).performClick()
        TestServer.waitUntil { me.childFragmentManager.fragments.single { it is UserCenterShoppingFragment }.isVisible }
        v.findViewById<View>(R.id.user_img).performClick()
        // `nextStartedActivity` removes the intent it returns, so only the start caused by the
        // avatar tap is checked here.
        assertEquals(EditUserDataActivity::class.java.name, shadowOf(me.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun job57_shoppingDashboard() {
        val u = newUser()
        val uid = u["id"].asLong
        val st = TestServer.server.state
        // Adds 2 collects, 1 footprint and 3 sku subscriptions owned by this user, which the
        // counts checked below must match.
        for ((table, n) in listOf("collects" to 2, "footprints" to 1, "skuSubs" to 3)) repeat(n) {
            val id = st.nextId()
            st.t(table)[id] = JsonObject().apply { addProperty("id", id); addProperty("createUser", uid); addProperty("goodsId", 101) }
        }
        val oid = st.nextId()
        // Copies seed order 502 and gives it to this user, so the trade-state list should hold
        // exactly one row.
        st.t("orders")[oid] = st.t("orders")[502L]!!.deepCopy().apply { addProperty("id", oid); addProperty("createUser", uid); addProperty("userId", uid) }
        val shop = meTab().childFragmentManager.fragments.single() as UserCenterShoppingFragment
        val v = shop.requireView()
        // Waits for both the subscription count and the order row, since these load separately.
        TestServer.waitUntil { v.findViewById<TextView>(R.id.subscriptionCount).text == "3" && shop.tradeStateRv().adapter!!.itemCount == 1 }
        assertEquals("2", v.findViewById<TextView>(R.id.likeCount).text)
        assertEquals("1", v.findViewById<TextView>(R.id.footCount).text)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.trade_state).visibility)
        val act = shadowOf(shop.requireActivity())
        // Each order-status entry must open its screen on page 1 to 4 in turn. Each loop takes one
        // started intent, so a missing start shows up as a wrong or failed check.
        for ((id, tab) in listOf(R.id.to_obligation_ll to 1, R.id.send to 2, R.id.recipient to 3, R.id.return_ll to 4)) {
            v.findViewById<View>(id).performClick()
            assertEquals(tab, act.nextStartedActivity.getIntExtra("currentItem", -1))
        }
        v.findViewById<View>(R.id.like_ll).performClick()
        assertEquals(HomeCollectActivity::class.java.name, act.nextStartedActivity.component?.className)
    }

    @Test
    fun likedGoodsPagesAddUp() {
        newUser()
        val goods = TestServer.server.state.t("goods")
        // Five copies of goods 1 under fresh ids, enough that the liked-goods list needs more than
        // one page.
        val added = (1..5).map { TestServer.server.state.nextId().also { id -> goods[id] = goods[1L]!!.deepCopy().apply { addProperty("id", id) } } }
        try {
            // Counted after the copies are added, so the total includes any copy whose `state` is
            // true.
            val total = goods.values.count { it["state"].asBoolean }
            val rv = meTab().childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.userCenterShoppingRV)
            // the list shows its last row, so each further page loads and is added below
            TestServer.waitUntil { (rv.adapter as HomeListAdapterEditor).datas.size == total }
        } finally {
            // In `finally` so the extra goods leave the shared table even when the wait fails.
            added.forEach { goods.remove(it) }
        }
    }

    /**
     * Lookup shared by the shopping dashboard test.
     */
    private fun UserCenterShoppingFragment.tradeStateRv() = requireView().findViewById<RecyclerView>(R.id.tradeStateRv)

    /** Picks [file] in the picture selector that a tap on [row] opens. */
    private fun pick(a: EditUserDataActivity, row: Int, file: File) {
        a.findViewById<View>(row).performClick()
        // The tap must have started the picture selector for a result; the request is taken here
        // so its intent can be answered.
        val req = shadowOf(a).nextStartedActivityForResult
        assertEquals(SelectPictureActivity::class.java.name, req.intent.component?.className)
        // Answers as the selector would, with `RESULT_OK` and a one-path list under
        // "select_result".
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(file.path)))
    }

    @Test
    fun job58_changeAvatarAndBackground() {
        val u = newUser()
        // A three-byte file, so the upload can be checked byte for byte on the server.
        val png = File.createTempFile("pick", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val a = Robolectric.buildActivity(EditUserDataActivity::class.java).setup().get()
        pick(a, R.id.userCenterIcon, png)
        // The avatar counts as changed once `headPic` holds an uploaded path starting with
        // "/files/up".
        TestServer.waitUntil { u["headPic"].asString.startsWith("/files/up") }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // Server files are keyed by the path without its "/files/" prefix, and the stored bytes
        // must equal those written.
        assertArrayEquals(byteArrayOf(1, 2, 3), TestServer.server.state.files[u["headPic"].asString.removePrefix("/files/")])
        // The same file is reused for the background row, which updates `backGround` instead.
        pick(a, R.id.userCenterBgLayout, png)
        TestServer.waitUntil { u["backGround"].asString.startsWith("/files/up") }
    }

    @Test
    fun rowsRefreshAfterACancelledPick() {
        newUser("gender" to 1)
        val c = Robolectric.buildActivity(EditUserDataActivity::class.java).setup()
        val data = c.get()
        // Waits until the name row is filled, meaning the profile has loaded before anything is
        // tapped.
        TestServer.waitUntil { data.nameItemDesc.text.isNotEmpty() }
        data.findViewById<View>(R.id.userCenterIcon).performClick()
        // A cancelled pick returns no data; the screen must survive this and keep working.
        shadowOf(data).receiveResult(shadowOf(data).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Pause and resume run the refresh the screen does on returning to the foreground.
        c.pause().resume()
        data.findViewById<View>(R.id.userCenterSexLayout).performClick()
        // The editor is built from the intent the gender row started, so it opens with the data
        // that row passed.
        val e = Robolectric.buildActivity(EditUserInfoActivity::class.java, shadowOf(data).nextStartedActivity).setup().get()
        // Starting from gender 1, this tap selects the other option, which the nicknames test
        // shows is saved as 2.
        e.findViewById<View>(R.id.editUserSexNv).performClick()
        save(e)
        // The second resume must reload the rows, so the gender row shows the newly saved value.
        c.pause().resume()
        // the gender editor starts from this row, so a stale row would be saved back
        TestServer.waitUntil { data.sexItemDesc.text == data.getString(R.string.user_edit_sex_nv) }
    }

    /** The editor that a tap on [row] of the profile screen opens. */
    private fun editor(row: Int): EditUserInfoActivity {
        val data = Robolectric.buildActivity(EditUserDataActivity::class.java).setup().get()
        // Waits for the profile to load, so the row passes real data to the editor it starts.
        TestServer.waitUntil { data.nameItemDesc.text.isNotEmpty() }
        data.findViewById<View>(row).performClick()
        // Returns the editor built from that started intent, the way the system would open it.
        return Robolectric.buildActivity(EditUserInfoActivity::class.java, shadowOf(data).nextStartedActivity).setup().get()
    }

    private fun save(e: EditUserInfoActivity) {
        // Clears the last toast, so an old message cannot satisfy the wait below.
        ShadowToast.reset()
        e.findViewById<View>(R.id.edit_bar_right).performClick()
        // The save is done once the editor finishes (accepted) or shows a toast (refused, or a
        // message).
        TestServer.waitUntil { e.isFinishing || ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun job59_editNicknameIdGenderBirthdayBio() {
        val u = newUser("gender" to 1)
        val name = u["name"].asString
        var e = editor(R.id.userCenterNameLayout)
        assertEquals(u["name"].asString, e.findViewById<EditText>(R.id.editUserInput).text.toString())
        // "a@b" must be refused with a toast, leaving the stored name as it was.
        e.findViewById<EditText>(R.id.editUserInput).setText("a@b")
        save(e)
        assertEquals("请正确输入昵称", ShadowToast.getTextOfLatestToast())
        assertEquals(name, u["name"].asString)
        e.findViewById<EditText>(R.id.editUserInput).setText("新昵称")
        save(e)
        assertEquals("新昵称", u["name"].asString)

        // The ID editor is built straight from an intent with a title and the current account id,
        // not reached through a profile row.
        e = Robolectric.buildActivity(EditUserInfoActivity::class.java, Intent(e, EditUserInfoActivity::class.java)
            .putExtra("EDIT_USER_TITLE", "修改ID").putExtra("EDIT_USER_DATA", u["accountId"].asString)).setup().get()
        e.findViewById<EditText>(R.id.editUserIdInput).setText("my_new-id")
        save(e)
        assertEquals("my_new-id", u["accountId"].asString)

        e = editor(R.id.userCenterSexLayout)
        e.findViewById<View>(R.id.editUserSexNv).performClick()
        save(e)
        assertEquals(2, u["gender"].asInt)
        // The editor opens with gender 2 already ticked, and saving it unchanged keeps 2.
        save(editor(R.id.userCenterSexLayout))  // 女 shown ticked, saved untouched
        assertEquals(2, u["gender"].asInt)

        e = editor(R.id.userCenterBirthDayLayout)
        e.findViewById<View>(R.id.editUserBirthDay).performClick()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        (shadowOf(d).view as DatePicker).updateDate(1995, 2, 8)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.waitUntil { e.findViewById<TextView>(R.id.editUserBirthDayTime).text == "1995-03-08" }
        save(e)
        assertEquals("1995-03-08", u["birthday"].asString)

        e = editor(R.id.userCenterDescLayout)
        // A 23-character bio is refused with a toast; the shorter one after it is stored.
        e.findViewById<EditText>(R.id.editUserDescInput).setText("一".repeat(23))
        save(e)
        assertEquals("请正确输入简介", ShadowToast.getTextOfLatestToast())
        e.findViewById<EditText>(R.id.editUserDescInput).setText("周末爱租裙子")
        save(e)
        assertEquals("周末爱租裙子", u["briefIntroduction"].asString)
    }

    @Test
    fun badIdsAndEmptyAddressesAreRefused() {
        // `accountIdUpdate` is the string "true" here, not the boolean `false` that `newUser` sets
        // by default.
        val u = newUser("accountIdUpdate" to "true")
        val e = Robolectric.buildActivity(EditUserInfoActivity::class.java, Intent(App.context, EditUserInfoActivity::class.java)
            .putExtra("EDIT_USER_TITLE", "修改ID").putExtra("EDIT_USER_DATA", u["accountId"].asString)).setup().get()
        // A two-character id is refused with a toast.
        e.findViewById<EditText>(R.id.editUserIdInput).setText("ab")
        save(e)
        assertEquals("请正确输入ID", ShadowToast.getTextOfLatestToast())
        e.findViewById<EditText>(R.id.editUserIdInput).setText("second_id")
        save(e)
        // "second_id" is refused through the hint text below the field, and `accountId` stays at
        // the value `newUser` gave.
        assertEquals("该ID已被占用，请换一个", e.findViewById<TextView>(R.id.editUserIdHint).text)
        assertEquals("u" + u["id"].asLong, u["accountId"].asString)
        val add = Robolectric.buildActivity(AddAddressActivity::class.java).setup().get()
        add.findViewById<EditText>(R.id.receiveAddressPerson).setText("小王")
        // With only the recipient filled, saving is refused with a toast.
        add.findViewById<View>(R.id.startBtn).performClick()
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
    }

    /** Taps row [pos] of a list (or the view [id] in it), the row bound as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.clickRow(pos: Int, id: Int = 0) {
        // The adapter's view holder type is unknown here, hence the unchecked cast.
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates and binds a fresh holder for `pos`, so the row's click listeners are set up
        // without the list being laid out or shown on screen.
        val vh = a.createViewHolder(this, a.getItemViewType(pos))
        a.bindViewHolder(vh, pos)
        (if (id == 0) vh.itemView else vh.itemView.findViewById(id)).performClick()
    }

    @Test
    fun job60_deliveryAddresses() {
        // Only this user's addresses are counted, since the addresses table is shared.
        val uid = newUser()["id"].asLong
        val addrs = TestServer.server.state.t("addresses")
        // Filters the live table on each call, so each check sees rows written since the last one.
        fun mine() = addrs.values.filter { it["userId"].asLong == uid }
        val list = Robolectric.buildActivity(DeliveryAddressActivity::class.java).setup()
        val l = list.get()
        // The tips view shows first because this new user has no addresses yet.
        TestServer.waitUntil { l.findViewById<View>(R.id.tips).visibility == View.VISIBLE }
        // add, with the region from the picker
        l.findViewById<View>(R.id.add_address).performClick()
        var add = Robolectric.buildActivity(AddAddressActivity::class.java, shadowOf(l).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.receiveAddressPerson).setText("小王")
        add.findViewById<EditText>(R.id.receivePhonePerson).setText("13912345678")
        add.findViewById<EditText>(R.id.details_address).setText("长安街 1 号")
        add.findViewById<View>(R.id.city_address).performClick()
        val rv = add.popwnd.contentView.findViewById<RecyclerView>(R.id.rv_pop_select_location)
        // Each tap takes the first entry at one level (province, city, district); the checks below
        // expect the text shown and district id "110101".
        repeat(3) { rv.clickRow(0) }
        assertEquals("北京市 北京市 东城区", add.findViewById<TextView>(R.id.city_address).text)
        add.findViewById<View>(R.id.startBtn).performClick()
        TestServer.waitUntil { add.isFinishing }
        // `single()` also proves this first save created exactly one row for the user.
        assertEquals("110101", mine().single()["districtId"].asString)
        // Pause and resume make the list reload after the add screen closes.
        list.pause().resume()
        TestServer.waitUntil { l.deliveryAddressRV.adapter!!.itemCount == 1 }
        // a second one, made default
        l.findViewById<View>(R.id.add_address).performClick()
        add = Robolectric.buildActivity(AddAddressActivity::class.java, shadowOf(l).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.receiveAddressPerson).setText("小李")
        add.findViewById<EditText>(R.id.receivePhonePerson).setText("13912345679")
        add.findViewById<EditText>(R.id.details_address).setText("西湖路 2 号")
        add.findViewById<View>(R.id.city_address).performClick()
        // Picks entries 2, 0 and 1 at the three levels, finding the list again before each tap.
        listOf(2, 0, 1).forEach { add.popwnd.contentView.findViewById<RecyclerView>(R.id.rv_pop_select_location).clickRow(it) }
        add.findViewById<CheckBox>(R.id.default_checkBox).isChecked = true
        add.findViewById<View>(R.id.startBtn).performClick()
        TestServer.waitUntil { add.isFinishing }
        // Exactly one of the user's addresses may be default, and it must be the new one.
        assertEquals("小李", mine().single { it["default"].asBoolean }["userName"].asString)
        list.pause().resume()
        TestServer.waitUntil { l.deliveryAddressRV.adapter!!.itemCount == 2 }
        // edit the default one: it stays default
        l.deliveryAddressRV.clickRow(0, R.id.img_area)
        add = Robolectric.buildActivity(AddAddressActivity::class.java, shadowOf(l).nextStartedActivity).setup().get()
        // Waits until the editor has filled in the stored address before changing it.
        TestServer.waitUntil { add.findViewById<EditText>(R.id.details_address).text.isNotEmpty() }
        add.findViewById<EditText>(R.id.details_address).setText("西湖路 3 号")
        add.findViewById<View>(R.id.startBtn).performClick()
        TestServer.waitUntil { add.isFinishing }
        // After the edit, the same row is still the only default and holds the new detail.
        assertEquals("西湖路 3 号", mine().single { it["default"].asBoolean }["detail"].asString)
        // delete it
        l.deliveryAddressRV.clickRow(0, R.id.img_area)
        add = Robolectric.buildActivity(AddAddressActivity::class.java, shadowOf(l).nextStartedActivity).setup().get()
        // The title bar's right button deletes the address being edited.
        add.findViewById<View>(R.id.tv_title_right).performClick()
        TestServer.waitUntil { add.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // Deleting the default leaves only the first address.
        assertEquals("小王", mine().single()["userName"].asString)
    }

    private fun signDialog(): Pair<String, String> {
        // Waits until the latest dialog is the sign-in dialog, then returns its day text and
        // points text as a pair.
        TestServer.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogSingDay) != null }
        val d = ShadowDialog.getLatestDialog()
        return d.findViewById<TextView>(R.id.dialogSingDay).text.toString() to d.findViewById<TextView>(R.id.dialogSingPoints).text.toString()
    }

    @Test
    fun job61_dailySignInForPoints() {
        val u = newUser("memberPoints" to 100)
        val v = meTab().childFragmentManager.fragments.single().requireView()
        v.findViewById<View>(R.id.quick_sign).performClick()
        // The first sign-in shows day 1 and 5 points, raising the balance from 100 to 105.
        assertEquals("1天" to "5积分", signDialog())
        assertEquals(105, u["memberPoints"].asInt)
        ShadowToast.reset()
        // A second sign-in the same day is refused with a toast, and the balance stays at 105.
        v.findViewById<View>(R.id.quick_sign).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast())
        assertEquals(105, u["memberPoints"].asInt)

        // from the points centre: today's entry of the week
        val u2 = newUser("memberPoints" to 0)
        val p = Robolectric.buildActivity(MyPointsActivity2::class.java).setup().get()
        TestServer.waitUntil { p.myPointsAdapter.itemCount == 7 }
        // Today's entry is the first of the seven whose week label is contained in
        // `TimeUtil.getWeek()`.
        val today = (0 until 7).first { TimeUtil.getWeek().contains(p.myPointsAdapter.datas[it].week) }
        p.findViewById<RecyclerView>(R.id.pointsSingRv).clickRow(today)
        // Signing from the points screen gives the same 5 points, from 0 to 5, and a one-day
        // streak.
        TestServer.waitUntil { p.myPointsAdapter.datas[today].isSign }
        assertEquals(5, u2["memberPoints"].asInt)
        assertEquals("连续签到1天，惊喜无穷", p.findViewById<TextView>(R.id.pointsSingDays).text)
    }

    @Test
    fun job62_pointsCentre() {
        val u = newUser()
        val uid = u["id"].asLong
        val signs = TestServer.server.state.t("signs")
        // Sign-ins one and two days before today give a two-day streak, shown when the screen
        // opens.
        for (ago in 1..2) signs[TestServer.server.state.nextId()] = JsonObject().apply {
            addProperty("createUser", uid); addProperty("date", LocalDate.now().minusDays(ago.toLong()).toString()); addProperty("integral", 5)
        }
        // The sign page address is stored before the activity starts, and the opened web page must
        // end with "/html/sign.html".
        SpUtil.put("htmlSign", CoilUtil.checkImgUri("/html/sign.html"))
        val p = Robolectric.buildActivity(MyPointsActivity2::class.java).setup().get()
        TestServer.waitUntil { p.myPointsAdapter.itemCount == 7 }
        assertEquals("连续签到2天，惊喜无穷", p.findViewById<TextView>(R.id.pointsSingDays).text)
        val sb = p.findViewById<SwitchButton>(R.id.pointsSbTip)
        // The switch starts checked because `newUser` sets `signNotice` to true.
        TestServer.waitUntil { sb.isChecked }
        sb.performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        // One tap turns the notice off on the server once the toast confirms the change.
        assertFalse(u["signNotice"].asBoolean)
        p.findViewById<View>(R.id.pointsHtmlSign).performClick()
        // Tapping the sign-page entry must start the web view with the stored page under
        // "ALIPAY_URL".
        val web = shadowOf(p).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("ALIPAY_URL")!!.endsWith("/html/sign.html"))
    }
}
