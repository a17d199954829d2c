/*
 * Handles JPush push events. When a notification arrives, it posts an EventBus event. When a
 * notification is tapped, it opens a matching screen. The tap handler parses the extras JSON into
 * a JPushNotifyMsgBean only if the text contains "msgType". msgType then picks the screen, and for
 * orders, orderType picks among three detail screens. The bean's ids are passed along as extras.
 * The superclass handler runs exactly once on every path.
 */
package com.android.girlin.JPush

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.GsonUtil
import com.android.girlin.bean.EBMsgBean
import com.android.girlin.girl.activity.GirlBloggerFocusFansActivity
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.ArrivalSubscriptionActivity
import com.android.girlin.usercenter.MyPointsActivity2
import com.android.girlin.usercenter.NewsGoodsNoticeActivity
import com.android.girlin.usercenter.RefundDetailsActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity

import org.greenrobot.eventbus.EventBus

/**
 * Holds no fields, so each callback works only from its arguments.
 */
class GirlInJPushReceiver : JPushMessageReceiver() {
    /**
     * 自定义消息
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Custom messages get nothing beyond the superclass default.
        super.onMessage(context, customMessage)
    }

    /**
     *通知消息到达
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        // The event is built with no arguments and is posted only for a non-null message.
        if (notificationMessage != null) {
            //发送个未读数量  消息到
            EventBus.getDefault().post(EBMsgBean())
        }
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        if (notificationMessage != null) {
            // With null extras there is nothing to route, so the superclass handler runs and the
            // method returns before the final super call.
            var notificationExtras: String? = notificationMessage?.notificationExtras ?: return super.onNotifyMessageOpened(context, notificationMessage)
            // This substring test is the only check before parsing. Extras without it skip routing
            // and fall through to the super call at the end.
            if (notificationExtras?.contains("msgType") == true) {
                var jPushNotifyMsgBean = GsonUtil.fromJson2Object(notificationExtras, JPushNotifyMsgBean::class.java)
                val id = jPushNotifyMsgBean.id
                val messageId=  jPushNotifyMsgBean.messageId

                if (context != null) {
                    // Shadows the receiver's context with a wrapper that adds
                    // FLAG_ACTIVITY_NEW_TASK to every intent passed to its startActivity. A
                    // non-activity context needs that flag to start an activity, and msgType 6,
                    // which sets no flags, relies on it.
                    val context = object : ContextWrapper(context) { override fun startActivity(i: Intent) = super.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                    // msgType values not listed here start nothing, and neither do orderType
                    // values other than 1 to 3.
                    when (jPushNotifyMsgBean.msgType) {
                        //圈子被点赞/评论/回复/被@
                        0, 1, 2, 7 -> {

                            val intent = Intent(context, GirlNotesDataActivity::class.java)


                            //若app被强杀  cold launch
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // Assigning flags replaces the previous line's value, leaving NEW_TASK
                            // plus CLEAR_TOP. An existing GirlNotesDataActivity in the task comes
                            // forward and the activities above it are closed.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("NoteId", id)
                            intent.putExtra("MsgId",messageId )
                            intent.putExtra("UserId",jPushNotifyMsgBean.createUser)
                            context.startActivity(intent)
                        }
                        //订单
                        3 -> {
                            val orderType = jPushNotifyMsgBean.orderType

                            when (orderType) {
                                // Here the bean's id names an order and is passed as decimal text,
                                // so 1024 becomes "1024"; messageId goes along unchanged.
                                1 -> SellerDeliverGoodsActivity.startActivity(context, id.toString(),messageId)
                                2 -> RefundDetailsActivity.startActivity(context, id.toString(),messageId)
                                3 -> AfterSalesDetailsActivity.startActivity(context, id.toString(),messageId)
                            }
                        }
                        //到货订阅
                        4 -> {
                            var intent = Intent(context, ArrivalSubscriptionActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("MsgId",messageId )
                            context.startActivity(intent)

                        }
                        //商品上新通知
                        5 -> {
                            var intent = Intent(context, NewsGoodsNoticeActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("MsgId",messageId )
                            context.startActivity(intent)
                        }
                        //我的关注 粉丝通知
                        6 -> {
                            val intent = Intent(context, GirlBloggerFocusFansActivity().javaClass)
                            intent.putExtra("title", "我的粉丝")
                            // The user id comes from Flag.USER_ID, converted to Long, not from the
                            // notification.
                            intent.putExtra("User", Flag.USER_ID.toLong())
                            intent.putExtra("MsgId",messageId )
                            context.startActivity(intent)
                        }
                        //积分中心
                        8 -> {
                            MyPointsActivity2.startActivity(context)
                        }
                    }
                }
            }
        }
        // Runs after routing, for null messages, and for extras without "msgType", so default open
        // handling happens once per tap.
        super.onNotifyMessageOpened(context, notificationMessage)
    }

}
