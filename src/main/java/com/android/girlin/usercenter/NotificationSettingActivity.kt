/*
 * Shows and edits the current user's notification preferences: one master switch plus per-category
 * switches. initView wires the click handlers and reads the personalised-push flag from SpUtil,
 * and initData calls getUserInfo to fill the master and server-backed switches from the server.
 * Each handler sends its new value through upUserData to updateUserById. Only the master switch
 * passes type "1", so only its success copies the value to every child switch through UpView.
 * Child handlers check isPush, which reads the master switch, and change nothing while it is
 * unchecked.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.bean.User
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.App
import com.android.girlin.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_notification_setting.*

/**
 * 通知设置
 */
class NotificationSettingActivity : CommonBaseActivity(R.layout.activity_notification_setting) {

    companion object {
        /**
         * Static for Java callers; builds an explicit intent for this screen and launches it from
         * the given context.
         */
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, NotificationSettingActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun initView() {
        initTitle()
        // Every value this handler acts on is the negation of isChecked: false resumes JPush and
        // sends true, true stops JPush and sends false.
        sb_top_chat.setClickListener {
            if (!sb_top_chat.isChecked) {
                // 恢复
                JPushInterface.resumePush(App.context)
            } else {
                // 停止
                JPushInterface.stopPush(App.context)
            }
            // One request sets all ten flags to the same value. Type "1" with isCheck makes a
            // successful reply call UpView(isCheck). For example, isChecked false sends true for
            // every flag, then checks every child switch. The JPush call above runs before the
            // request, so a failed request leaves push resumed or stopped while the server and the
            // child switches keep their old values.
            upUserData(mapOf("id" to Flag.USER_ID,
                    "isNewsNotice" to !sb_top_chat.isChecked,
                    "isLikeAndCollectNotice" to !sb_top_chat.isChecked,
                    "isAddFollowNotice" to !sb_top_chat.isChecked,
                    "isCommentNotice" to !sb_top_chat.isChecked,
                    "isAtNotice" to !sb_top_chat.isChecked,
                    "isPublishNoteNotice" to !sb_top_chat.isChecked,
                    "isRecommendNoteNotice" to !sb_top_chat.isChecked,
                    "isTradeNotice" to !sb_top_chat.isChecked,
                    "isArrivalNotice" to !sb_top_chat.isChecked,
                    "isNewGoodNotice" to !sb_top_chat.isChecked), "1", !sb_top_chat.isChecked)
        }

        //点赞与收藏通知 isLikeAndCollectNotice
        sbZan.setClickListener {
            // Guard repeated in each child handler: while the master switch is unchecked, it shows
            // a toast, sets this switch checked, and sends nothing.
            if (!isPush()) {
                "请先开启接收消息通知".shortToast(this)
                sbZan.setChecked(true)
                return@setClickListener
            }
            // Only this field and the user id are sent; the default type "0" means success just
            // shows a toast.
            upUserData(mapOf("id" to Flag.USER_ID, "isLikeAndCollectNotice" to !sbZan.isChecked))
        }
        //个性化通知 保存在本地
        sb_push.isChecked = SpUtil["INDIVIDUATION_PUSH", false]
        sb_push.setClickListener {
            if (!isPush()) {
                "请先开启接收消息通知".shortToast(this)
                sb_push.setChecked(true)
                return@setClickListener
            }
            // Stores the negation of isChecked locally, with no request and no success toast.
            SpUtil.put("INDIVIDUATION_PUSH", !sb_push.isChecked)
        }
        //用户关注
        sbFlow.setClickListener {
            if (!isPush()) {
                "请先开启接收消息通知".shortToast(this)
                sbFlow.isChecked = true
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isAddFollowNotice" to !sbFlow.isChecked))
        }
        //评论和回复通知 isCommentNotice
        sbComment.setClickListener {
            if (!isPush()) {
                sbComment.isChecked = true
                "请先开启接收消息通知".shortToast(this)
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isCommentNotice" to !sbComment.isChecked))
        }
        //at我的通知 isAtNotice
        sbAtNotice.setClickListener {
            if (!isPush()) {
                sbAtNotice.isChecked = true
                "请先开启接收消息通知".shortToast(this)
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isAtNotice" to !sbAtNotice.isChecked))
        }
        //发布笔记通知
        sbPublishNoteNotice.setClickListener {
            if (!isPush()) {
                sbPublishNoteNotice.isChecked = true
                "请先开启接收消息通知".shortToast(this)
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isPublishNoteNotice" to !sbPublishNoteNotice.isChecked))
        }
        //推荐笔记通知
        sbRecommendNoteNotice.setClickListener {
            if (!isPush()) {
                sbRecommendNoteNotice.isChecked = true
                "请先开启接收消息通知".shortToast(this)
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isRecommendNoteNotice" to !sbRecommendNoteNotice.isChecked))
        }
        //交易消息通知
        sbTradeNotice.setClickListener {
            if (!isPush()) {
                sbTradeNotice.isChecked = true
                "请先开启接收消息通知".shortToast(this)
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isTradeNotice" to !sbTradeNotice.isChecked))
        }
        //到货和补货通知
        sbArrivalNotice.setClickListener {
            if (!isPush()) {
                sbArrivalNotice.isChecked = true
                "请先开启接收消息通知".shortToast(this)
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isArrivalNotice" to !sbArrivalNotice.isChecked))
        }
        //上新好物通知
        sbNewGoodNotice.setClickListener {
            if (!isPush()) {
                sbNewGoodNotice.isChecked = true
                "请先开启接收消息通知".shortToast(this)
                return@setClickListener
            }
            upUserData(mapOf("id" to Flag.USER_ID, "isNewGoodNotice" to !sbNewGoodNotice.isChecked))
        }
    }

    override fun initData() {
        getUserInfo()
    }

    /**
     * 接受消息通知是否开启
     */
    private fun isPush(): Boolean {
        // The master switch doubles as the gate for every child handler.
        return sb_top_chat.isChecked
    }


    /**
     * 提交通知设置；type 为 "1" 时成功后同步所有开关
     */
    private fun upUserData(map: Map<String, Any>, type: String = "0", isCheck: Boolean = true) {
        // Subscribes on the IO scheduler and observes on the main thread, so success and failure
        // can touch the switches directly.
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
                .updateUserById(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<Int>(this) {
                    override fun success(data: Int?) {
                        "设置成功".shortToast(this@NotificationSettingActivity)
                        // Only the master switch passes "1"; child requests use the default "0"
                        // and never trigger the copy to all switches.
                        if ("1" == type) {
                            UpView(isCheck)
                        }
                    }

                    // A null error message shows nothing, and no switch is changed here.
                    override fun failure(errorMsg: String?) {
                        errorMsg?.shortToast(this@NotificationSettingActivity)
                    }

                })
    }

    /**
     *  统一修改
     */
    fun UpView(check: Boolean) {
        // Sets every child switch to the master's new value; it runs only after the master request
        // succeeds, since that request already stored the same values on the server.
        sbZan.isChecked = check
        sbFlow.isChecked = check
        sb_push.isChecked = check
        // Also overwrites the locally kept personalised-push flag, the one child value the server
        // request did not carry.
        SpUtil.put("INDIVIDUATION_PUSH", check)
        sbComment.isChecked = check
        sbAtNotice.isChecked = check
        sbPublishNoteNotice.isChecked = check
        sbRecommendNoteNotice.isChecked = check
        sbTradeNotice.isChecked = check
        sbArrivalNotice.isChecked = check
        sbNewGoodNotice.isChecked = check
    }

    private fun getUserInfo() {
        // Loads the user by Flag.USER_ID; called once, from initData.
        APIClient.instance.instanceRetrofit(BaseApi::class.java).userInfo(mapOf("userId" to Flag.USER_ID)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<User>(this) {
                    override fun success(data: User?) {
                        // A null body shows a parse-failure toast and leaves every switch as it
                        // was.
                        if (null != data) {
                            // sb_push is left out of this list because its state comes from SpUtil
                            // in initView.
                            sb_top_chat.isChecked = data.newsNotice
                            sbZan.isChecked = data.likeAndCollectNotice
                            sbFlow.isChecked = data.addFollowNotice
                            sbComment.isChecked = data.commentNotice
                            sbAtNotice.isChecked = data.atNotice
                            sbPublishNoteNotice.isChecked = data.publishNoteNotice
                            sbRecommendNoteNotice.isChecked = data.recommendNoteNotice
                            sbTradeNotice.isChecked = data.tradeNotice
                            sbArrivalNotice.isChecked = data.arrivalNotice
                            sbNewGoodNotice.isChecked = data.newGoodNotice
                        } else {
                            "数据解析失败".shortToast(context)
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.shortToast(context)
                    }
                })
    }

    /**
     * 初始化标题
     */
    fun initTitle() {
        // Called first in initView: sets the title text, hands the app bar to initHeader, applies
        // setBarTextModal with true, and makes the left icon close the screen.
        findViewById<TextView>(R.id.tv_title_center).text = "通知设置"
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
    }
}
