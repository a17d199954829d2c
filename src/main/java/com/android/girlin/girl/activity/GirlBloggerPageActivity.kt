/*
 * Shows a blogger's profile page for the id passed in the "UserId" extra. Each onResume fetches
 * the profile, the follow, fan and praise counts, and the first page of notes; each response
 * updates views on the main thread. Scrolling drives girlBloggerAnimater, which fades in a small
 * header while shrinking the large one. Responses write isFollow, praise and likeItemList, which
 * the click handlers and the praise dialog read later. likeListAdapter is lateinit and is assigned
 * in initView, so getNoteList's success handler needs initView to have run first.
 */
package com.android.girlin.girl.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.bean.BloggerNoteList
import com.android.baselibrary.bean.NoteResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.checkStr
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.adapter.GirlBloggerPageListAdapter
import com.android.girlin.girl.bean.BloggerHomeData
import com.android.girlin.home.view.EmptyToLoginDialog
import com.android.girlin.usercenter.bean.PraiseCount
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.avtivity_girl_bloggerpage_layout.*

//博主主页
class GirlBloggerPageActivity :
    CommonBaseActivity(R.layout.avtivity_girl_bloggerpage_layout) {
    // Set from the profile response and flipped only after a follow update succeeds; it picks both
    // the follow icon and the flag sent to updateFollow.
    var isFollow = false
    // Defaults to 0 when the extra is missing, and that 0 is still sent in every request.
    private var mCreateUser: Long = 0L
    // Praise count from the latest praiseCount response, shown in the header and in the praise
    // dialog.
    var praise = 0
    lateinit var likeListAdapter: GirlBloggerPageListAdapter
    // Starts empty and is handed to the adapter; getNoteList later points it at the list from the
    // response.
    var likeItemList: MutableList<NoteResult> = ArrayList()
    override fun initData() {

    }

    override fun initView() {
        setBarTextModal(this, false)
        mCreateUser = intent.getLongExtra("UserId", 0L)
        initHeader(findViewById(R.id.scrollView))
        initShoeLiveRV()
        // Passes the current scrollY and whether topView is stuck; the header animation only runs
        // while topView is not stuck.
        scrollView.setOnVerticalScrollChangeListener(object :
            ConsecutiveScrollerLayout.OnScrollChangeListener {
            override fun onScrollChange(
                view: View?,
                scrollY: Int,
                oldScrollY: Int,
                scrollState: Int
            ) {
                girlBloggerAnimater(
                    scrollY,
                    scrollView.theChildIsStick(findViewById(R.id.topView))
                )
            }
        })
        girlBloggerIvBack.setOnClickListener {
            onBackPressed()
        }
        girlBloggerFocusll.setOnClickListener {
            // The follow and fan entries open the same screen; only the "title" extra differs, and
            // "User" carries the blogger id.
            val intent = Intent(this, GirlBloggerFocusFansActivity().javaClass)
            intent.putExtra("title", "他的关注")
            intent.putExtra("User", mCreateUser)
            startActivity(intent)
        }
        girlBloggerFansLL.setOnClickListener {
            val intent = Intent(this, GirlBloggerFocusFansActivity().javaClass)
            intent.putExtra("title", "他的粉丝")
            intent.putExtra("User", mCreateUser)
            startActivity(intent)
        }
        girlBloggerFavourLL.setOnClickListener {
            // Values are read when the dialog binds, so it shows the latest praise and the number
            // of notes on the first page loaded.
            val dialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
                override fun OnViewBind(view: View, dialog: BaseDialog) {
                    view.findViewById<TextView>(R.id.girlBloggerLikesBt).setOnClickListener {
                        dialog.dismiss()
                    }
                    view.findViewById<TextView>(R.id.girlBloggerNoteTVNum).text =
                        praise.toString()
                    view.findViewById<TextView>(R.id.girlBloggerLikesTvNum).text =
                        likeItemList.size.toString()
                }
            })
            // Touching outside does not close the dialog; the button inside dismisses it.
            dialog.setFragmentManager(supportFragmentManager)
                .setDialogView(R.layout.girl_blogger_dialog_layout)
                .setDialogWidth(800)
                .setDialogHeight(850)
                .setCanceledOnTouchOutside(false)
                .show()
        }
        girlBloggerBigFollow.setOnClickListener {
            if (Flag.ISLOGIN) {
                // Sends 1 when already following and 0 otherwise, so the flag is the current
                // state, not the target state.
                BaseRequestApi.updateFollow(
                    this,
                    mCreateUser.toString(),
                    Flag.USER_ID,
                    if (isFollow) 1 else 0,
                    object : BaseRequestApi.UpdateFollowCallBack {
                        // The icon and isFollow change only after the server call reports success,
                        // then the counts are fetched again so the fan number follows the change.
                        override fun callBack() {
                            isFollow = !isFollow
                            if (isFollow) {
                                girlBloggerBigFollow.setImageResource(R.mipmap.girl_icon_follow_click)
                            } else {
                                girlBloggerBigFollow.setImageResource(R.mipmap.girl_icon_follow_default)
                            }
                            collectAndLook()
                        }
                    })

            } else {
                // Without a login no request is made; a login prompt is shown instead.
                EmptyToLoginDialog.Builder(this).create().show()
            }
        }
    }

    // Scroll distance over which the header transition runs; at scrollY 400 the small header is
    // fully opaque and the large one is scaled to 0.
    private val totle = 400f

    //随滚动渐显顶部小头像和昵称，同时缩小淡出大头像区域
    private fun girlBloggerAnimater(x: Int, isStick: Boolean) {
        if (!isStick) {
            // For scrollY 100, X is 0.25: the small avatar and name get alpha 0.25 and the large
            // layout gets scale and alpha 0.75; at scrollY 0 the small header is hidden.
            var X = x / totle
            if (X > 0) {
                findViewById<QMUIRadiusImageView2>(R.id.girlBloggerIcon).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.girlBloggerName).visibility = View.VISIBLE
            } else {
                findViewById<QMUIRadiusImageView2>(R.id.girlBloggerIcon).visibility =
                    View.INVISIBLE
                findViewById<TextView>(R.id.girlBloggerName).visibility = View.INVISIBLE
            }
            girlBloggerIcon.alpha = X
            girlBloggerName.alpha = X
            X = 1 - X
            // Past 400 the value 1 - X turns negative, so it is held at 0 to keep the large layout
            // collapsed.
            if (X < 0) {
                X = 0f
            }
            girlBloggerBigLayout.scaleX = X
            girlBloggerBigLayout.scaleY = X
            girlBloggerBigLayout.alpha = X
        }
    }

    // Fetches the counts for this blogger; null data shows a toast and leaves the old numbers on
    // screen.
    fun collectAndLook() {
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
            .praiseCount(mapOf("userId" to mCreateUser))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<PraiseCount>(this, false) {
                override fun success(data: PraiseCount?) {
                    data?.let {
                        praise = it.praiseCount
                        girlBloggerFocusNum.text = it.followCount.toString()
                        girlBloggerFansNum.text = it.fansCount.toString()
                        girlBloggerFavourNum.text = praise.toString()
                    } ?: shortToast("数据为空了", context)

                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, context) }
                }
            })
    }

    // All three requests run again each time the page becomes visible, so returning from the
    // follow or fan list shows fresh data; they are independent and may finish in any order.
    override fun onResume() {
        super.onResume()
        collectAndLook()
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
            .userById(mapOf("userId" to Flag.USER_ID, "bloggerId" to mCreateUser))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<BloggerHomeData>(this) {
                override fun success(data: BloggerHomeData?) {
                    data?.let { upDataView(it) }
                        ?: shortToast("数据解析失败", this@GirlBloggerPageActivity)
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, this@GirlBloggerPageActivity) }
                }
            })
        getNoteList()
    }

    // Only page 1 is requested. On a null or empty result the grid is hidden and the return leaves
    // success early, so likeItemList keeps its previous contents.
    private fun getNoteList() {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .getNoteList(mapOf("bloggerId" to mCreateUser, "userId" to Flag.USER_ID, "pageNo" to 1))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<BloggerNoteList>(this) {
                override fun success(data: BloggerNoteList?) {
                    data?.results.let {
                        if (it == null || it.isEmpty()) {
                            findViewById<RecyclerView>(R.id.girlBloggerRv).visibility = View.GONE
                            return
                        }
                        findViewById<RecyclerView>(R.id.girlBloggerRv).visibility = View.VISIBLE
                        // Clears the old list, then points likeItemList at the response list,
                        // which setDatas hands to the adapter.
                        likeItemList.clear()
                        likeItemList = data!!.results!!
                        likeListAdapter.setDatas(likeItemList)
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, this@GirlBloggerPageActivity) }
                }
            })
    }

    // Fills the header from the profile and sets isFollow, so the follow icon matches the server
    // state after each resume.
    fun upDataView(userInfo: BloggerHomeData) {
        isFollow = userInfo.follow
        val headPic = userInfo.headPic
        val id = userInfo.id
        val name = userInfo.name
        val backGround = userInfo.backGround
        // Both avatars load the same headPic with the same fallback image; the background falls
        // back to its own placeholder.
        findViewById<QMUIRadiusImageView2>(R.id.girlBloggerBigIcon).load(
            CoilUtil.checkImgUri(headPic), imgLoader
        ) {
            error(R.mipmap.icon_head_nomo)
        }
        findViewById<QMUIRadiusImageView2>(R.id.girlBloggerIcon).load(
            CoilUtil.checkImgUri(
                headPic
            ), imgLoader
        ) {
            error(R.mipmap.icon_head_nomo)
        }
        findViewById<ImageView>(R.id.bloggerPageImageBg).load(
            CoilUtil.checkImgUri(backGround), imgLoader
        ) {
            error(R.mipmap.test_img)
        }
        girlBloggerBigName.text = name
        girlBloggerName.text = name
        // An empty intro leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(userInfo.briefIntroduction)) {
            findViewById<TextView>(R.id.girlBloggerState).text = userInfo.briefIntroduction
        }
        findViewById<TextView>(R.id.girlBloggerID).text = checkStr("ID：$id")
        if (isFollow) {
            girlBloggerBigFollow.setImageResource(R.mipmap.girl_icon_follow_click)
        } else {
            girlBloggerBigFollow.setImageResource(R.mipmap.girl_icon_follow_default)
        }
    }

    // Two-column grid whose adapter is first bound to the still-empty likeItemList.
    private fun initShoeLiveRV() {
        girlBloggerRv.layoutManager = GridLayoutManager(this, 2)
        likeListAdapter = GirlBloggerPageListAdapter(this, likeItemList)
        girlBloggerRv.adapter = likeListAdapter
    }
}
