package com.android.girlin.usercenter

import android.app.Activity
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
            addProperty("createDate", LocalDateTime.now().toString().take(19))
        }
        return id
    }

    private fun refundOf(orderId: Long): JsonObject? = state.t("refunds").values.lastOrNull { it["orderId"].asLong == orderId }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun dialogView(a: FragmentActivity): View {
        TestServer.waitUntil { a.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)?.view != null }
        return a.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)!!.requireView()
    }

    private fun firstRow(rv: RecyclerView): View {
        TestServer.waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        return rv.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun job48_49_refundFromTheSelfServiceReturnCentre() {
        TestServer.loginAs(1)
        val orderId = paidOrder("8")
        val centre = Robolectric.buildActivity(SelfServiceReturnActivity::class.java).setup().get()
        firstRow(centre.findViewById(R.id.refundAndAfterSalesRV)).performClick()
        val services = next(centre, SelectServicesActivity::class.java)
        services.findViewById<View>(R.id.refund).performClick()
        val apply = next(services, ApplyRefundActivity::class.java)

        apply.findViewById<View>(R.id.submit_pic).performClick()
        assertEquals("货物状态不能为空", ShadowToast.getTextOfLatestToast())
        apply.findViewById<View>(R.id.apply_refund_ll).performClick()
        dialogView(apply).findViewById<View>(R.id.not_receive_ll).performClick()
        apply.findViewById<View>(R.id.submit_pic).performClick()
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast())
        apply.findViewById<View>(R.id.refund_reason).performClick()
        firstRow(dialogView(apply).findViewById(R.id.reasonRv)).performClick()
        apply.findViewById<View>(R.id.submit_pic).performClick()

        TestServer.waitUntil { apply.isFinishing }
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast())
        assertTrue(services.isFinishing)
        assertEquals(apply.findViewById<TextView>(R.id.reason_tv).text.toString(), refundOf(orderId)!!["reason"].asString)
    }

    @Test
    fun job54_feedbackIsStoredAndEmptyTextRefused() {
        TestServer.loginAs(1)
        val feedback = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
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
        find(help.window.decorView, "租赁问题")!!.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        TestServer.waitUntil { find(help.window.decorView, "如何租衣服？") != null }
        find(help.window.decorView, "如何租衣服？")!!.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        val answer = next(help, QuestionDateActivity::class.java)
        assertEquals("在商品详情页选择颜色、尺码和租期，加入购物车后结算即可。", answer.findViewById<TextView>(R.id.questionDate).text.toString())
    }
}
