/*
 * Shows the detail screen for one note. initView reads the note id, author id and an optional
 * message id from the launching Intent and wires the click handlers. onResume then fetches the
 * note each time, and once that call succeeds or fails it fetches the note's comment list.
 * upDataView copies the server's follow, like and like-count state into fields, and the follow and
 * like handlers flip those fields only after the server confirms. Commenting, following and liking
 * are gated on ISLOGIN and otherwise open the login prompt; new comments and replies both go
 * through one comment dialog that reloads the list on confirm.
 */
package com.android.girlin.girl.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.CommentAllList
import com.android.baselibrary.bean.CommentResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag.ISLOGIN
import com.android.baselibrary.config.Flag.USER_ID
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.utils.VideoPlayDialog
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.adapter.CommentExpandAdapter
import com.android.girlin.girl.bean.GirlNoteData
import com.android.girlin.girl.bean.Goods
import com.android.girlin.girl.helper.CommentDialog
import com.android.girlin.girl.listener.CommentItemClickListener
import com.android.girlin.girl.views.ModuleGirlBannerView
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.view.EmptyToLoginDialog
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

import io.reactivex.android.schedulers.AndroidSchedulers

class GirlNotesDataActivity : CommonBaseActivity(R.layout.activity_girl_notedata) {

    /**
     * Created in initNoteDiscuss during initView; upDataView and getCommentAllList call into it,
     * so they depend on initView having run first.
     */
    lateinit var commentAdapter: CommentExpandAdapter
    /**
     * Handed to the adapter once at construction; later comment data reaches the adapter through
     * setDatas, not through this list.
     */
    private val commentList = ArrayList<CommentResult>()
    /**
     * Set from the server in upDataView and flipped only inside the follow callback, so it tracks
     * the last confirmed follow state.
     */
    private var isFollow = false
    /**
     * Starts as the Intent's "UserId" (0 when absent) and is replaced by the note's createUser
     * once the note loads.
     */
    private var mCreateUser = 0L
    private var mNoteId = 0L
    /**
     * Confirmed like state; the like click sends it to the server as 1 when liked and 0 when not.
     */
    var mZan = false
    /**
     * Assigned only when the loaded note carries at least one goods entry; the goods layout is
     * made visible only in that same case.
     */
    private lateinit var mGoods: Goods
    /**
     * Kept locally so the like callback can step the shown count by one without refetching the
     * note.
     */
    var mNumberOfLikes = 0

    /**
     * Left empty; setup happens in initView and loading happens in onResume.
     */
    override fun initData() {
    }

    override fun initView() {

        // Missing extras read as 0. A message id above 0 means the screen was opened from a
        // message, so that message is reported as read with no callback.
        mNoteId = intent.getLongExtra("NoteId", 0L)
        mCreateUser = intent.getLongExtra("UserId", 0L)
        val msgId = intent.getLongExtra("MsgId", 0L)
        if (msgId > 0) {
            BaseRequestApi.readMsg(this, mapOf("userId" to USER_ID, "type" to 0, "messageId" to msgId), null)
        }

        findViewById<QMUIRadiusImageView2>(R.id.girlNoteIVBack).setOnClickListener { finish() }

        //作者头像
        findViewById<QMUIRadiusImageView2>(R.id.girlNoteIVAuthor).setOnClickListener {
            // mCreateUser is read when the avatar is clicked, so after the note loads this opens
            // the server's author rather than the Intent's.
            val intent = Intent(this, GirlBloggerPageActivity::class.java)
            intent.putExtra("UserId", mCreateUser)
            startActivity(intent)
        }
        //关注
        findViewById<TextView>(R.id.girlNoteFocusBt).setOnClickListener {
            if (ISLOGIN) {
                updateFollow()
            } else {
                EmptyToLoginDialog.Builder(this@GirlNotesDataActivity)
                    .create().show()
            }
        }
        //分享
        findViewById<ImageView>(R.id.girlNoteFocusShare).setOnClickListener {


        }
        //商品数据跳转
        findViewById<ConstraintLayout>(R.id.girlNoteFocusGoodsLayout).setOnClickListener {
            goodsData()
        }
        //发表评论点击
        findViewById<LinearLayout>(R.id.girlFocusLLEdit).setOnClickListener {
            if (ISLOGIN) {
                // An empty comment id makes this a top-level comment on the note; replies pass the
                // clicked comment's id instead (see initNoteDiscuss).
                ShowCommentDialog(mNoteId, "")
            } else {
                EmptyToLoginDialog.Builder(this@GirlNotesDataActivity)
                    .create().show()
            }
        }
        findViewById<LinearLayout>(R.id.focusNoteZanNumll).setOnClickListener {
            if (ISLOGIN) {
                // Sends the current state, and the flag, count and icon change only in the
                // callback. For example, with 5 likes and mZan false it sends 0, and the callback
                // sets mZan true and shows 6.
                BaseRequestApi.updatePraise(this@GirlNotesDataActivity,mNoteId, if (mZan) 1L else 0L,
                    object : BaseRequestApi.UpdateFollowCallBack {
                        override fun callBack() {
                            mZan = !mZan
                            if (mZan) {
                                findViewById<TextView>(R.id.girlNoteZanNum).text =
                                    (++mNumberOfLikes).toString()
                                findViewById<ImageView>(R.id.girlNoteZan).setImageResource(R.mipmap.girl_icon_tags_clicked)
                            } else {
                                findViewById<TextView>(R.id.girlNoteZanNum).text =
                                    (--mNumberOfLikes).toString()
                                findViewById<ImageView>(R.id.girlNoteZan).setImageResource(R.mipmap.girl_icon_tags_default)
                            }
                        }
                    })
            } else {
                EmptyToLoginDialog.Builder(this@GirlNotesDataActivity)
                    .create().show()
            }

        }

        //评论界面
        initNoteDiscuss()
    }

    /**
     * 商品数据
     */
    private fun goodsData() {
        // Uses the first goods entry stored by upDataView, passing its id and category id as
        // strings.
        GoodsDataActivity2.startActivity(
            this,
            mGoods.id.toString(),
            mGoods.categoryId.toString()
        )
    }

    /**
     *评论dialog
     */
    private fun ShowCommentDialog(noteId: Long, commentId: String) {
        // On confirm the whole comment list is fetched again rather than the new comment being
        // inserted locally.
        CommentDialog.Builder(this@GirlNotesDataActivity)
            .setOnConfirmListener(object : CommentDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    getCommentAllList()
                }
            }).create(noteId, commentId).show()
    }

    /**
     * 关注
     */
    private fun updateFollow() {
        // Works like the like toggle: it sends 1 when already following and 0 otherwise, and the
        // button text only changes once the server callback flips isFollow.
        BaseRequestApi.updateFollow(
            this,
            mCreateUser.toString(),
            USER_ID,
            if (isFollow) 1 else 0,
            object : BaseRequestApi.UpdateFollowCallBack {
                override fun callBack() {
                    isFollow = !isFollow
                    if (isFollow) {
                        findViewById<TextView>(R.id.girlNoteFocusBt).text = "已关注"
                    } else {
                        findViewById<TextView>(R.id.girlNoteFocusBt).text = "关注"
                    }
                }
            })
    }

    /**
     * 评论列表
     */
    private fun initNoteDiscuss() {
        findViewById<RecyclerView>(R.id.girlNoteDiscussRV).layoutManager =
            LinearLayoutManager(this)
        commentAdapter = CommentExpandAdapter(this@GirlNotesDataActivity, commentList)
        findViewById<RecyclerView>(R.id.girlNoteDiscussRV).adapter = commentAdapter
        // A click on a top-level comment opens the comment dialog with that comment's id, so the
        // new text is posted as a reply to it.
        commentAdapter.setGroupItemClick(object : CommentItemClickListener {
            override fun onItemClick(commentId: Long) {

                if (ISLOGIN) {
                    ShowCommentDialog(
                        mNoteId,
                        commentId.toString()
                    )
                } else {
                    EmptyToLoginDialog.Builder(this@GirlNotesDataActivity)
                        .create().show()
                }
            }

        })

    }

    /**
     * The note is fetched on every resume, so coming back from the blogger or goods screen
     * refreshes the follow and like state, and each fetch also reloads the comments.
     */
    override fun onResume() {
        super.onResume()
        getNoteById()
    }

    private fun getNoteById() {
        val map = mapOf("id" to mNoteId, "userId" to USER_ID)
        APIClient.getInstance()
            .instanceRetrofit(AppAPI::class.java)
            .getNoteById(map)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<GirlNoteData?>(this) {
                override fun success(data: GirlNoteData?) {
                    // A null body shows a toast and finishes the activity, but getCommentAllList
                    // is still called afterwards.
                    if (null != data) {
                        upDataView(data)
                    } else {
                        "数据解析失败".shortToast(this@GirlNotesDataActivity)
                        finish()
                    }
                    // The comments load only after the note response, so the comment count from
                    // getCommentAllList overwrites the one upDataView wrote to girlNoteCommentNum.
                    getCommentAllList()
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.shortToast(this@GirlNotesDataActivity)
                    getCommentAllList()
                }

            })
    }

    /**
     * 用笔记详情刷新界面
     * @param data GirlNoteData
     */
    internal fun upDataView(data: GirlNoteData) {
        // Replaces the Intent's author id and also gives it to the adapter, which shows the
        // comments.
        mCreateUser = data.createUser
        commentAdapter.setNotesCreateUser(mCreateUser)
        val headPic = data.headPic
        isFollow = data.follow
        val name = data.name
        val numberOfComment = data.numberOfComment
        mNumberOfLikes = data.numberOfLikes
        mZan = data.zan
        val content = data.content
        val title = data.title
        val pic = data.pic

//        话题
        val topicList = data.topicList
        // Each topic adds "#title ". The text view is only set when topics or users exist, so with
        // neither it keeps whatever text it already had.
        var topicStr = ""
        if (null != topicList && topicList.size > 0) {
            for (webTopic in topicList) {
                topicStr = topicStr + "#" + webTopic.title + " "
            }
            findViewById<TextView>(R.id.girlNoteTVStr).text = topicStr
        }
        // Users are appended to the topic string built above, so this must follow the topic
        // step. Topics "A", "B" and user "C" give "#A #B @C ".
        val users = data.users
        if (null != users && users.size > 0) {
            var atLUserStr = topicStr
            for (user in users) {
                atLUserStr = atLUserStr + "@" + user.name + " "
            }
            findViewById<TextView>(R.id.girlNoteTVStr).text = atLUserStr
        }

//            联网获取用户头像
        findViewById<QMUIRadiusImageView2>(R.id.girlNoteIVAuthor).load(
            CoilUtil.checkImgUri(
                headPic
            ), imgLoader) {
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }


        findViewById<TextView>(R.id.girlNoteAuthorName).text = name
        //类型:0:图片，1:视频
        if (data.classify == 0) {
            findViewById<ConstraintLayout>(R.id.videoPlayLayout).visibility = View.GONE
            findViewById<ModuleGirlBannerView>(R.id.girlNoteFocusBanner).visibility = View.VISIBLE
            if (null != pic && pic.size > 0) {
                findViewById<ModuleGirlBannerView>(R.id.girlNoteFocusBanner).setData(pic)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.videoPlayLayout).visibility = View.VISIBLE
            findViewById<ModuleGirlBannerView>(R.id.girlNoteFocusBanner).visibility = View.GONE
            if (null != pic && pic.size > 0) {
                val videoThumIvUrl = pic[0]
                findViewById<QMUIRadiusImageView>(R.id.videoThumIv).load(
                    CoilUtil.checkImgUri(
                        videoThumIvUrl
                    )
                )
            }
            // The URL is resolved once when the view is bound; the click handler only checks that
            // it is not empty before opening the player dialog.
            val videoUrl = CoilUtil.checkImgUri(data.videoUrl)
            findViewById<ImageView>(R.id.videoPlay).setOnClickListener {
                if (videoUrl.isNotEmpty()) {
                    VideoPlayDialog.Builder(this@GirlNotesDataActivity, videoUrl)
                        .create().show()
                } else {
                    "播放地址出错了".shortToast(this@GirlNotesDataActivity)
                }
            }
        }

        findViewById<TextView>(R.id.girlNoteTitle).text = title
        findViewById<TextView>(R.id.girlNoteSubTitle).text = content

        // Sets the initial icon from the server's zan flag; later changes come from the like
        // callback.
        if (mZan) {
            findViewById<ImageView>(R.id.girlNoteZan).setImageResource(R.mipmap.girl_icon_tags_clicked)
        } else {
            findViewById<ImageView>(R.id.girlNoteZan).setImageResource(R.mipmap.girl_icon_tags_default)
        }

        findViewById<TextView>(R.id.girlNoteReleaseTime).text = TimeUtil.parseTime(data.createDate)
        // Shows the server's like count; mNumberOfLikes then moves by one per confirmed toggle
        // until the next resume.
        findViewById<TextView>(R.id.girlNoteZanNum).text = mNumberOfLikes.toString() + ""
        //评论次数
        findViewById<TextView>(R.id.girlNoteCommentNum).text = numberOfComment.toString() + ""
        // Sets the initial button text from the server; the follow callback changes it after that.
        if (isFollow) {
            findViewById<TextView>(R.id.girlNoteFocusBt).text = "已关注"
        } else {
            findViewById<TextView>(R.id.girlNoteFocusBt).text = "关注"
        }

        val goodsList = data.goodsList
        // Only the first goods entry is shown; with none, the whole goods layout is hidden and
        // mGoods stays unassigned.
        if (null != goodsList && goodsList.size > 0) {
            findViewById<ConstraintLayout>(R.id.girlNoteFocusGoodsLayout).visibility = View.VISIBLE
            mGoods = goodsList[0]
            //商品图片
            findViewById<QMUIRadiusImageView2>(R.id.girlNoteFocusGoodsIv)
                .load(CoilUtil.checkImgUri(mGoods.cover), imgLoader) {
                    crossfade(true)
                    error(R.mipmap.test_img)
                }
            findViewById<TextView>(R.id.girlNoteGoodsTitle).text = mGoods.name
            // Builds a daily rent label, e.g. rentPriceForDay 30 gives "¥ 30 / 天".
            findViewById<TextView>(R.id.girlNoteGoodsPrice).text = "¥ " + mGoods.rentPriceForDay + " / 天"
        } else {
            findViewById<ConstraintLayout>(R.id.girlNoteFocusGoodsLayout).visibility = View.GONE
        }
    }

    /**
     * 评论列表
     */
    internal fun getCommentAllList() {
        // The list is requested by note id alone; the adapter receives the results list from the
        // response.
        val map = mapOf("noteId" to mNoteId)
        APIClient.getInstance()
            .instanceRetrofit(BaseApi::class.java)
            .getCommentAllList(map)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<CommentAllList?>(this) {
                override fun success(data: CommentAllList?) {
                    // A non-null response shows the "共 N 条评论" header and writes the same total
                    // into girlNoteCommentNum, replacing the note's own count.
                    if (null != data) {
                        findViewById<TextView>(R.id.girlNoteDiscussNum).visibility = View.VISIBLE
                        val list = data.data.results
                        val commentCountNum = data.commentCount
                        findViewById<TextView>(R.id.girlNoteDiscussNum).text =
                            "共 $commentCountNum 条评论"
                        findViewById<TextView>(R.id.girlNoteCommentNum).text =
                            commentCountNum.toString() + ""
                        commentAdapter.setDatas(list)
                    } else {
                        // A null response or a failure hides the total-count header; the adapter
                        // keeps whatever comments it already held.
                        findViewById<TextView>(R.id.girlNoteDiscussNum).visibility = View.GONE
                        "数据解析失败".shortToast(this@GirlNotesDataActivity)
                    }
                }

                override fun failure(errorMsg: String?) {
                    findViewById<TextView>(R.id.girlNoteDiscussNum).visibility = View.GONE
                    errorMsg?.shortToast(this@GirlNotesDataActivity)
                }

            })
    }

}
