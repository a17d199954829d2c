/*
 * Exercises the after-sales screens under Robolectric against TestServer: applying for a refund,
 * withdrawing refunds and complaints, deleting a finished record, paging the records list,
 * feedback, help answers and surviving recreation. Most tests log in as seed user 1 and write rows
 * straight into the server's tables before building the screen under test: paidOrder clones seed
 * order 503 and its trade, and record adds a refunds row. The view helpers find text anywhere in a
 * hierarchy, the open BaseDialog's view, or a list's first row, and wait until asynchronously
 * loaded content appears. Assertions read both the screens and the tables that the requests
 * changed.
 */
package com.android.girlin.usercenter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.base.BaseDialog
import com.android.girlin.R
import com.android.girlin.TestServer
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class AfterSalesJobsTest {
    private val state get() = TestServer.server.state

    /** A paid order of user 1 in [orderState], newest of all, copied from the seed's order 503. */
    private fun paidOrder(orderState: String): Long {
        val id = state.nextId()
        state.t("orders")[id] = state.t("orders")[503L]!!.deepCopy().apply {
            addProperty("id", id); addProperty("state", orderState); addProperty("subState", "")
            // createDate is now cut to 19 chars, the ISO form to whole seconds, and subState is
            // emptied.
            addProperty("createDate", LocalDateTime.now().toString().take(19))
        }
        // The trade whose comma-separated orderIds include 503 is copied under a fresh id and
        // pointed at the new order alone, so the order has a payment record; first throws if no
        // trade matches.
        state.t("trades").values.first { "503" in it["orderIds"].asString.split(",") }.deepCopy().let {
            val tid = state.nextId(); it.addProperty("id", tid); it.addProperty("orderIds", "$id"); state.t("trades")[tid] = it
        }
        return id
    }

    /** A record of [orderId] as the server stores an application, with [audit] 0 pending, 1 done, 2 refused. */
    private fun record(orderId: Long, type: Int, audit: Int): Long {
        // amount 68.0 and the reason are fixed; createUser 1 ties the row to the seed user, and
        // the paging test overrides it.
        val id = state.nextId()
        state.t("refunds")[id] = JsonObject().apply {
            addProperty("id", id); addProperty("orderId", orderId); addProperty("createUser", 1); addProperty("orderType", type)
            addProperty("auditStatus", audit); addProperty("amount", 68.0); addProperty("reason", "尺码不合适")
            addProperty("createDate", LocalDateTime.now().toString().take(19))
        }
        return id
    }

    /**
     * Takes the last matching row in the table's iteration order, or null if none matches.
     */
    private fun refundOf(orderId: Long): JsonObject? = state.t("refunds").values.lastOrNull { it["orderId"].asLong == orderId }

    /**
     * Depth-first over the view tree; returns the first TextView, in child order, whose whole text
     * equals text.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun dialogView(a: FragmentActivity): View {
        // Waits until the fragment under BaseDialog's shared tag has a view, whichever dialog that
        // is.
        TestServer.waitUntil { a.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)?.view != null }
        return a.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)!!.requireView()
    }

    private fun firstRow(rv: RecyclerView): View {
        // No layout pass is forced here; the row appears once the screen's own layout has bound
        // it.
        TestServer.waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        return rv.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun job48_49_refundFromTheSelfServiceReturnCentre() {
        TestServer.loginAs(1)
        // A state "8" order copied as the newest, so the centre's first row is taken to be it.
        val orderId = paidOrder("8")
        val centre = Robolectric.buildActivity(SelfServiceReturnActivity::class.java).setup().get()
        firstRow(centre.findViewById(R.id.refundAndAfterSalesRV)).performClick()
        val services = TestServer.next(centre, SelectServicesActivity::class.java)
        services.findViewById<View>(R.id.refund).performClick()
        val apply = TestServer.next(services, ApplyRefundActivity::class.java)
        // a refund before use offers all that was paid: 4 days at ¥49 and the ¥399 deposit
        TestServer.waitUntil { apply.findViewById<TextView>(R.id.tips_tv).text.isNotEmpty() }
        // 4 × 49 + 399 = 595, the most that can be refunded.
        assertEquals("不可修改，最多595.0，含发货邮费¥ 0.00", apply.findViewById<TextView>(R.id.tips_tv).text.toString())

        // Submit checks the goods state before the reason: with neither set, and then with only
        // the goods state set to not-received, each attempt is refused with its own toast.
        apply.findViewById<View>(R.id.submit_pic).performClick()
        assertEquals("货物状态不能为空", ShadowToast.getTextOfLatestToast())
        apply.findViewById<View>(R.id.apply_refund_ll).performClick()
        dialogView(apply).findViewById<View>(R.id.not_receive_ll).performClick()
        apply.findViewById<View>(R.id.submit_pic).performClick()
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast())
        apply.findViewById<View>(R.id.refund_reason).performClick()
        firstRow(dialogView(apply).findViewById(R.id.reasonRv)).performClick()
        apply.findViewById<View>(R.id.submit_pic).performClick()

        // A valid submit finishes both the apply screen and the service chooser, and the stored
        // reason matches the text shown.
        TestServer.waitUntil { apply.isFinishing }
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast())
        assertTrue(services.isFinishing)
        assertEquals(apply.findViewById<TextView>(R.id.reason_tv).text.toString(), refundOf(orderId)!!["reason"].asString)
    }

    @Test
    fun job48_55_returnCentreAndHelpSurviveRecreation() {
        TestServer.loginAs(1)
        // For each screen a fragment must have a view before recreate, and fragments must exist
        // again afterwards.
        for (screen in listOf(SelfServiceReturnActivity::class.java, HelpAndCustomerServiceActivity::class.java)) {
            val c = Robolectric.buildActivity(screen).setup()
            TestServer.waitUntil { c.get().supportFragmentManager.fragments.any { it.view != null } }
            c.recreate()
            assertTrue(c.get().supportFragmentManager.fragments.isNotEmpty())
        }
    }

    @Test
    fun job54_feedbackIsStoredAndEmptyTextRefused() {
        TestServer.loginAs(1)
        val feedback = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
        // An empty content box is refused with a toast; once it is filled, the idea is stored
        // under user 1 and the screen finishes.
        feedback.findViewById<View>(R.id.btnGoOrder).performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.content_et).setText("希望多上新款")
        feedback.findViewById<View>(R.id.btnGoOrder).performClick()
        TestServer.waitUntil { feedback.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(state.t("ideas").values.any { it["ideaRemark"].asString == "希望多上新款" && it["userId"].asLong == 1L })
    }

    @Test
    fun job55_helpQuestionShowsItsAnswer() {
        TestServer.loginAs(1)
        val help = Robolectric.buildActivity(HelpAndCustomerServiceActivity::class.java).setup().get()
        TestServer.waitUntil { find(help.window.decorView, "租赁问题") != null }
        // The matched TextView may not be clickable itself, so the walk climbs parents to the
        // first view with a click listener and taps that; first throws if none has one.
        find(help.window.decorView, "租赁问题")!!.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        TestServer.waitUntil { find(help.window.decorView, "如何租衣服？") != null }
        find(help.window.decorView, "如何租衣服？")!!.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        val answer = TestServer.next(help, QuestionDateActivity::class.java)
        assertEquals("在商品详情页选择颜色、尺码和租期，加入购物车后结算即可。", answer.findViewById<TextView>(R.id.questionDate).text.toString())
    }

    @Test
    fun job50_finishedRefundRecordIsDeleted() {
        TestServer.loginAs(1)
        // A state "5" order with an audit 1 record shows as refunded in the records list.
        val orderId = paidOrder("5")
        record(orderId, 1, 1)
        val records = Robolectric.buildActivity(RefundAndSaleAfterActivity::class.java).setup().get()
        val rv = records.findViewById<RecyclerView>(R.id.refund_after_sale_rv)
        val row = firstRow(rv)
        assertEquals("已退款", row.findViewById<TextView>(R.id.stateTv).text.toString())
        val before = (rv.adapter as com.example.library.BaseAdapter<*>).getDatas().size
        // Deleting the row shrinks the adapter by one and sets remove to true on the order.
        row.findViewById<View>(R.id.cancelOrder).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        TestServer.waitUntil { (rv.adapter as com.example.library.BaseAdapter<*>).getDatas().size == before - 1 }
        assertTrue(state.t("orders")[orderId]!!["remove"].asBoolean)
    }

    @Test
    fun job51_52_afterSalesAndRefundDetailsShowProgressAndWithdraw() {
        TestServer.loginAs(1)
        val orderId = paidOrder("8")
        // A pending application, audit 0, for a state "8" order; both detail screens are built
        // from the same Intent carrying the order id.
        val id = record(orderId, 1, 0)
        val intent = Intent().putExtra("orderId", orderId.toString())
        val refund = Robolectric.buildActivity(RefundDetailsActivity::class.java, intent).setup().get()
        TestServer.waitUntil { refund.findViewById<TextView>(R.id.refundState).text.toString() == "退款中" }
        val detail = Robolectric.buildActivity(AfterSalesDetailsActivity::class.java, intent).setup().get()
        TestServer.waitUntil { detail.findViewById<TextView>(R.id.tv_title_center).text.toString() == "退款进行中" }
        // The right-hand title action withdraws the application: the screen finishes and
        // auditStatus becomes 3.
        detail.findViewById<View>(R.id.tv_title_right).performClick()
        TestServer.waitUntil { detail.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertEquals(3, state.t("refunds")[id]!!["auditStatus"].asInt)
        // the withdrawn application leaves the records list
        val records = Robolectric.buildActivity(RefundAndSaleAfterActivity::class.java).setup().get()
        val rows = (records.findViewById<RecyclerView>(R.id.refund_after_sale_rv).adapter as com.example.library.BaseAdapter<com.android.baselibrary.bean.Result>).getDatas()
        // The wait accepts either the empty-list view or loaded rows, so it also ends when no
        // records remain.
        TestServer.waitUntil { records.findViewById<View>(R.id.noData).visibility == View.VISIBLE || rows.isNotEmpty() }
        assertTrue(rows.none { it.id == id })
    }

    @Test
    fun job53_complaintIsStoredFollowedAndWithdrawn() {
        TestServer.loginAs(1)
        val orderId = paidOrder("12")
        // The complaint screen takes the order id under orderContent; one reason is chosen from
        // the dialog.
        val apply = Robolectric.buildActivity(OrderComplaintApplyActivity::class.java, Intent().putExtra("orderContent", orderId.toString())).setup().get()
        apply.findViewById<View>(R.id.select_complaint).performClick()
        firstRow(dialogView(apply).findViewById(R.id.reasonRv)).performClick()
        apply.findViewById<View>(R.id.submit_txt).performClick()
        // Submitting before the agreement box is ticked is refused; after ticking, the stored row
        // has orderType 3.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast())
        apply.findViewById<View>(R.id.isOpenCheckBox).performClick()
        apply.findViewById<View>(R.id.submit_txt).performClick()
        TestServer.waitUntil { apply.isFinishing }
        // complaint is the refunds table's own object, not a copy, and auditStatus is read from it
        // again after the withdrawal.
        val complaint = refundOf(orderId)!!
        assertEquals(3, complaint["orderType"].asInt)

        val result = Robolectric.buildActivity(ComplaintResultActivity::class.java,
            Intent().putExtra("orderId", orderId.toString()).putExtra("id", complaint["id"].asString)).setup().get()
        TestServer.waitUntil { result.findViewById<TextView>(R.id.orderState).text.toString() == "订单状态：申诉进行中" }
        result.findViewById<View>(R.id.cancelAppeal).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "取消成功" }
        assertEquals(3, complaint["auditStatus"].asInt)
        // the withdrawn complaint leaves the complaint records
        val list = Robolectric.buildActivity(OrderComplaintActivity::class.java).setup().get()
        // The complaint records list is the pager's second fragment; the wait accepts its empty
        // view or loaded rows.
        val records = (list.homeViewpager.adapter as com.android.girlin.usercenter.adapter.UserCenterFemalePagerAdapter).fragments[1]
            as com.android.girlin.usercenter.fragment.GrievanceRecordFragment
        TestServer.waitUntil { records.view?.findViewById<View>(R.id.noData_ll)?.visibility == View.VISIBLE || records.newAppealAdapter2!!.getDatas().isNotEmpty() }
        assertTrue(records.newAppealAdapter2!!.getDatas().none { it.id == complaint["id"].asLong })
    }

    @Test
    fun refundRecordsGoOnWithPageTwoAfterTheListIsReloaded() {
        // The order and every record made here get MeJobs.ownUser's id as createUser.
        val uid = MeJobs.ownUser()
        val orderId = paidOrder("5").also { state.t("orders")[it]!!.addProperty("createUser", uid) }
        // There are 45 records: the first load must show at least 20 rows and a scroll to the end
        // at least 40, so both pages fit within the 45.
        repeat(45) { state.t("refunds")[record(orderId, 1, 1)]!!.addProperty("createUser", uid) }
        val c = Robolectric.buildActivity(RefundAndSaleAfterActivity::class.java).setup()
        val rv = c.get().findViewById<RecyclerView>(R.id.refund_after_sale_rv)
        val rows = (rv.adapter as com.example.library.BaseAdapter<com.android.baselibrary.bean.Result>).getDatas()
        // Scrolling to the position just past the last row is expected to load the next page; the
        // wait needs 40 rows.
        fun scrollDown() { rv.scrollToPosition(rows.size); TestServer.waitUntil { rows.size >= 40 } }
        TestServer.waitUntil { rows.size >= 20 }
        scrollDown()
        // coming back to the screen shows page 1 again (with a new record on top), and scrolling goes on with page 2
        val newest = record(orderId, 1, 1).also { state.t("refunds")[it]!!.addProperty("createUser", uid) }
        // pause and resume reload the list, which must start again with the newest record first;
        // scrolling must then reach 40 rows again, so paging goes on from page two after the
        // reload.
        c.pause().resume()
        TestServer.waitUntil { rows.firstOrNull()?.id == newest }
        scrollDown()
    }

    @Test
    fun twinOpensByItsOwnIntent() {
        TestServer.loginAs(1)
        // Built with no extras, the screen must not finish at once.
        val twin = Robolectric.buildActivity(OtherApplyRefundActivity::class.java).setup().get()
        assertTrue(!twin.isFinishing)
    }
}
