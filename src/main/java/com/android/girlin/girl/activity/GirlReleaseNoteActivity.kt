/*
 * Screen for writing a note and sending it to the server, either as a draft or as a published
 * note. Images picked from the gallery are uploaded at once; their URLs go to mImgList and the
 * grid in mNoteAddImgList. A video is uploaded instead through onActivityResult and updataVideo,
 * and a frame from it is uploaded as the picture. initData loads topics and followed users, and
 * the # and @ buttons offer these in a popup. Each chosen item inserts a token into the body text
 * and is recorded in stringList. upDataNote removes those tokens and drops the ids whose token the
 * user deleted, then posts everything together with the goods ids from the related-goods dialog.
 */
package com.android.girlin.girl.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.base.BasePopupWindow
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.BloggerFocusFansBeans
import com.android.baselibrary.bean.GirlPopupWindowItemBean
import com.android.baselibrary.bean.GirlReNoteGoodsBean
import com.android.baselibrary.bean.GirlReleaseNoteBean
import com.android.baselibrary.bean.GoodsListBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.picture.selector.bean.MediaBean
import com.android.baselibrary.picture.picture.selector.dialog.PictureSelectorCallback
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.FileUtils
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.UpdateNoteBean
import com.android.girlin.girl.adapter.GirlPopupWindowAdapter
import com.android.girlin.girl.adapter.GirlReNoteAdapter
import com.android.girlin.girl.adapter.GirlRenoteGoodsAdapter
import com.android.girlin.girl.helper.RecyclerTouchHelpCallBack
import com.android.girlin.girl.helper.SoftKeyBoardUtils
import com.android.girlin.usercenter.bean.TopicTitle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_girl_release_note_layout.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *@描述 笔记发布
 */
class GirlReleaseNoteActivity : CommonBaseActivity(R.layout.activity_girl_release_note_layout) {
    /**
     * Grid adapter over mNoteAddImgList. Its click listener tells the trailing placeholder apart
     * from real images by the clicked view's tag.
     */
    private lateinit var mAdapter: GirlReNoteAdapter
    /**
     * Starts as a single placeholder bean marked "add". updataFile rebuilds the list from uploaded
     * URLs marked "no" and adds the placeholder again only while there are fewer than 9 entries.
     */
    private val mNoteAddImgList: ArrayList<GirlReleaseNoteBean> = arrayListOf(GirlReleaseNoteBean("", 0, "add"))
    private lateinit var popwindowView: View
    /**
     * Assigned in initAddImgRv before ItemTouchHelper is attached; the drag handler reads it back
     * to move items.
     */
    private lateinit var callback: RecyclerTouchHelpCallBack
    /**
     * Server URLs of uploaded media, sent as "pic". Its indexes line up with the grid entries
     * before the trailing placeholder. upDataNote refuses to submit while it is empty.
     */
    private val mImgList: MutableList<String> = ArrayList()
    private var girlPopupWindowAdapter: GirlPopupWindowAdapter? = null
    private var basePopupWindow: BasePopupWindow? = null

    /**
     * Topic choices filled by getTopic. The # button opens no popup while this is empty.
     */
    val mPopupTopic: MutableList<GirlPopupWindowItemBean> = arrayListOf()
    /**
     * Followed-user choices filled by requestFollow. The @ button opens no popup while this is
     * empty.
     */
    val mPopupuser: MutableList<GirlPopupWindowItemBean> = arrayListOf()
    /**
     * Ids sent as topicId, userIds and goodsId. The first two are pruned in upDataNote when their
     * text token has been deleted from the body.
     */
    private val mTopic = mutableListOf<Long>()
    private val mUser = mutableListOf<Long>()
    private val mGoodId = mutableListOf<Long>()
    /**
     * Goods rows shown in the related-goods dialog; getMyOrder replaces them after every search.
     */
    private val mNoteGoodsList = mutableListOf<GirlReNoteGoodsBean>()
    /**
     * Created again each time the goods dialog binds its view, before the first getMyOrder call
     * uses it.
     */
    lateinit var girlRenoteGoodsAdapter: GirlRenoteGoodsAdapter

    /**
     * popwindowView is inflated here because showTopicDialog reads its RecyclerView whenever a
     * popup is opened.
     */
    override fun initView() {
        initClick()
        initAddImgRv()
        popwindowView = layoutInflater.inflate(R.layout.girl_popwindow_renote_layout, null)
        initNoteSubTitle()

    }

    /**
     * One entry per token inserted into the body, for example id 7 with "#Travel ". upDataNote
     * uses these entries to strip tokens and prune ids; it is cleared after a successful post.
     */
    val stringList = arrayListOf<StrBean>()
    private fun initNoteSubTitle() {
        // Preselected topic from the launching intent. If only the title is present, the default
        // -1 is what gets added to mTopic.
        val topicId = intent.getLongExtra("TopicId", -1)
        val topictitle = intent.getStringExtra("TopicTitle")
        if (!TextUtils.isEmpty(topictitle)) {
            val text = girlReleaseNoteInputSubTitle.text.toString()
            mTopic.add(topicId)
            // With an empty body and the title Travel, the body becomes "#Travel ", matching
            // exactly the token stored on the next line.
            girlReleaseNoteInputSubTitle.setText("$text#${topictitle}" + " ")
            stringList.add(StrBean(topicId, "#${topictitle}" + " "))
        }
    }

    private fun initAddImgRv() {
        // Four columns, so at most nine entries fill three rows.
        girlReleaseNoteAddImgRv.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        mAdapter = GirlReNoteAdapter(this, mNoteAddImgList)
        girlReleaseNoteAddImgRv.adapter = mAdapter
        val back = object : RecyclerTouchHelpCallBack.OnHelperCallBack {
            override fun onMove(fromPosition: Int, targetPosition: Int) {
                // Dragging reorders the adapter's own data list through the callback, and the uploaded URLs the note sends.
                callback.itemMove(mAdapter, mAdapter.getDatas(), fromPosition, targetPosition)
                // mImgList is moved too only when both indexes fall inside it. The placeholder
                // sits after the last URL, so with 3 URLs a move from 1 to 2 is mirrored, while a
                // move touching index 3 changes only the grid.
                if (maxOf(fromPosition, targetPosition) < mImgList.size) mImgList.add(targetPosition, mImgList.removeAt(fromPosition))
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {

            }

            override fun remove(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {

            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            }

        }
        // The callback field must be set here, before attaching, because onMove reads it.
        callback = RecyclerTouchHelpCallBack(back)
        ItemTouchHelper(callback).attachToRecyclerView(girlReleaseNoteAddImgRv)
        mAdapter.setOnItemClickListener(object : ItemClickListener<GirlReleaseNoteBean> {
            override fun onItemClick(parent: ViewGroup?, view: View?, bean: GirlReleaseNoteBean?, position: Int) {
                // The clicked view's tag must be a String. "add" opens the media picker; any other
                // tag offers to delete that image.
                if (TextUtils.equals("add", view?.tag as String)) {
                    selectImage()
                } else {
                    clickImage(position)
                }
            }
        })
    }

    /**
     * Reuses the picker's dialog layout, relabelling its two buttons as Delete and Cancel.
     */
    private fun clickImage(position: Int) {
        val dialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                val selectImg = view.findViewById<TextView>(R.id.selectImg)
                selectImg.text = "删除"
                selectImg.setOnClickListener {
                    dialog.dismiss()
                    // The same index is removed from the grid and from the URL list. The size
                    // guard skips mImgList when the tapped position lies beyond the uploaded URLs.
                    mAdapter.remove(position)
                    if (position < mImgList.size) mImgList.removeAt(position)
                }
                val selecrVideo = view.findViewById<TextView>(R.id.selecrVideo)
                selecrVideo.text = "取消"
                selecrVideo.setOnClickListener {
                    dialog.dismiss()
                }
            }
        })
        dialog.setFragmentManager(supportFragmentManager)
                .setDialogGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setDialogWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDialogView(R.layout.girl_select_img_vedio_dialog)
                .show()
    }

    /**
     *@描述 选择图片的dialog
     */
    private fun selectImage() {
        selectImageDialog()
    }

    /**
     * Bottom sheet offering images or a video. Images come back through the callback, while the
     * video choice returns through onActivityResult.
     */
    private fun selectImageDialog() {
        val dialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                val selectImg = view.findViewById<TextView>(R.id.selectImg)
                selectImg.setOnClickListener {
                    ImagePreview.getInstance().imgSelect(this@GirlReleaseNoteActivity, object : PictureSelectorCallback {
                        override fun onSelectedData(result: MutableList<MediaBean>) {
                            // An empty selection is ignored; otherwise all chosen URIs are
                            // uploaded in one call to updataFile.
                            if (result.size > 0) {
                                val urls = arrayListOf<Uri>()
                                result.forEach {
                                    urls.add(it.uri)
                                }
                                this@GirlReleaseNoteActivity.updataFile(urls)
                            }
                        }
                    })
                    dialog.dismiss()
                }
                val selecrVideo = view.findViewById<TextView>(R.id.selecrVideo)
                selecrVideo.setOnClickListener {
                    // The chosen video is read back in onActivityResult under
                    // ImagePreview.REQUEST_CHOOSE.
                    ImagePreview.getInstance().chooseVideo(this@GirlReleaseNoteActivity, 1)
                    dialog.dismiss()
                }
            }
        })
        dialog.setFragmentManager(supportFragmentManager)
                .setDialogGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setDialogWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDialogView(R.layout.girl_select_img_vedio_dialog)
                .setCanceledOnTouchOutside(true)
                .show()
    }

    private fun initClick() {
        girlReleaseNoteBack.setOnClickListener {
            // Every action button first dismisses any open topic or user popup so it does not stay
            // over the next screen or dialog.
            hidePop()
            onBackPressed()
        }

        //提示
        girlReleaseNotePrompt.setOnClickListener {
            hidePop()
            showPromptDialog()
        }
        //话题
        girlReleaseNoteTopic.setOnClickListener {
            // Appends "#" and focuses the body. Because the chosen topic title is then appended
            // after it, the body ends up as "#title ", the same string recorded in stringList.
            if (mPopupTopic.size > 0) {
                scrollerLayout.smoothScrollToChild(girlReleaseNoteInputSubTitle)
                val text = girlReleaseNoteInputSubTitle.text.toString()
                girlReleaseNoteInputSubTitle.setText("$text#")
                girlReleaseNoteInputSubTitle.isFocusable = true
                girlReleaseNoteInputSubTitle.isFocusableInTouchMode = true
                girlReleaseNoteInputSubTitle.requestFocus()
                showTopicDialog(girlReleaseNoteTopic, "topic")
            } else {
                "暂无相关话题数据".shortToast(this)
            }
        }
        //关注
        girlReleaseNoteUser.setOnClickListener {
            if (mPopupuser.size > 0) {
                scrollerLayout.smoothScrollToChild(girlReleaseNoteInputSubTitle)
                val text = girlReleaseNoteInputSubTitle.text.toString()
                // Same as the topic button but with "@". The popup is still anchored to the topic
                // button view.
                girlReleaseNoteInputSubTitle.setText("$text@")
                girlReleaseNoteInputSubTitle.isFocusable = true
                girlReleaseNoteInputSubTitle.isFocusableInTouchMode = true
                girlReleaseNoteInputSubTitle.requestFocus()
                showTopicDialog(girlReleaseNoteTopic, "User")
            } else {
                "暂无相关用户数据".shortToast(this)
            }
        }
        //添加商品
        girlReleaseNoteReleGoods.setOnClickListener {
            hidePop()
            showReleGoodsDialog()
        }
        //定位
        girlReleaseNoteLocation.setOnClickListener {
            // Location currently only closes the popup.
            hidePop()
        }
        //存入草稿
        girlReleaseNoteSavedRaft.setOnClickListener {
            hidePop()
            // Both buttons submit through the same path and differ only in the state value: "0"
            // for the draft and "1" for publishing.
            upDataNote("0")
        }
        //点击发布
        girlReleaseNoteBt.setOnClickListener {
            hidePop()
            upDataNote("1")
        }

        // When the keyboard is hidden the popup closes, because the popup is shown only while the
        // body is being edited.
        SoftKeyBoardUtils.setListener(this, object : SoftKeyBoardUtils.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {

            }

            override fun keyBoardHide(height: Int) {
                hidePop()
            }

        })
    }

    /**
     * 0 after an image upload and 1 after a video upload; sent as "classify".
     */
    private var classify = 0
    /**
     *@描述 上传笔记
     */
    private fun upDataNote(state: String) {
        // Checks run in order: media, then title, then body text once tokens have been removed.
        if (mImgList.size < 1) {
            "请选择图片或视频".shortToast(this)
            return
        }
        val titleStr = girlReleaseNoteInputTitle.text.toString()
        var contentStr = girlReleaseNoteInputSubTitle.text.toString()
        if (TextUtils.isEmpty(titleStr)) {
            "请输入标题".shortToast(this)
            return
        }
        if (stringList.size > 0) {
            // A token still in the body is removed from it, every occurrence at once. A token the
            // user deleted has its id removed, first occurrence only, from whichever of mTopic and
            // mUser contains it. Example: "Nice #Travel @Amy " with "@Amy " deleted by the user
            // leaves "Nice " and drops Amy's id.
            stringList.forEach {
                val id = it.id
                val title = it.title
                if (contentStr.contains(title)) {
                    contentStr = contentStr.replace(title, "")
                } else {
                    if (mTopic.size > 0 && mTopic.contains(id)) {
                        mTopic.remove(id)
                    }
                    if (mUser.size > 0 && mUser.contains(id)) {
                        mUser.remove(id)
                    }
                }
            }
        }
        // A body made only of tokens, such as "#Travel ", is empty after stripping and is
        // rejected.
        if (TextUtils.isEmpty(contentStr)) {
            "请输入内容".shortToast(this)
            return
        }
        // videoUrl stays an empty string unless a video upload succeeded.
        val map = mapOf(
                "pic" to mImgList,
                "state" to state,
                "title" to titleStr,
                "content" to contentStr,
                "topicId" to mTopic,
                "userIds" to mUser,
                "goodsId" to mGoodId,
                "createUser" to Flag.USER_ID,
                "classify" to classify,
                "videoUrl" to videoUrl)
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
                .updateNote(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<UpdateNoteBean>(this@GirlReleaseNoteActivity) {
                    override fun success(data: UpdateNoteBean?) {
                        "笔记发布成功".shortToast(this@GirlReleaseNoteActivity)
                        // Tokens are cleared before finishing; the id lists live only as long as
                        // the activity.
                        stringList.clear()
                        finish()
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.shortToast(this@GirlReleaseNoteActivity)
                    }

                })
    }

    /**
     * 显示关联商品的dialog
     */
    private fun showReleGoodsDialog() {
        // Clearing on every open means one confirmation leaves goodsId holding at most the single
        // id the adapter reports.
        mGoodId.clear()
        mNoteGoodsList.clear()
        val dialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                val girlRenoteBuygoodsOk = view.findViewById<TextView>(R.id.girlRenoteBuygoodsOk)
                girlRenoteBuygoodsOk.setOnClickListener {
                    val resId = girlRenoteGoodsAdapter.getResId()
                    // A resId of 0 is ignored. Otherwise the id is added, or removed again if it
                    // is already in the list.
                    if (resId != (0).toLong()) {
                        if (!mGoodId.contains(resId)) {
                            mGoodId.add(resId)
                        } else {
                            mGoodId.remove(resId)
                        }
                    }
                    dialog.dismiss()
                }
                val etGirlSearch = view.findViewById<View>(R.id.etGirlSearch)
                // Creates the adapter and fetches the goods list filtered only by userId.
                initGoodsViews(dialog, view.findViewById(R.id.girlRenoteBuygoodsRv))

                //搜索
                val ivGirlSearch = view.findViewById<ImageView>(R.id.ivGirlSearch)
                // Search adds the typed name as a filter; the results replace the rows shown.
                ivGirlSearch.setOnClickListener {
                    val content = (etGirlSearch as EditText).text.toString();
                    val map = mapOf("userId" to Flag.USER_ID, "name" to content)
                    getMyOrder(map)
                }
                (etGirlSearch as EditText).setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_SEARCH -> {
                            val content = etGirlSearch.text.toString();
                            val map = mapOf("userId" to Flag.USER_ID, "name" to content)
                            getMyOrder(map)
                        }
                    }
                    // Returning false leaves the editor's own action handling in place after the
                    // search starts.
                    false
                }
            }
        })
        dialog.setFragmentManager(supportFragmentManager)
                .setDialogGravity(Gravity.BOTTOM)
                .setDialogWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDialogView(R.layout.girl_renote_relegoods_dialog)
                .setCanceledOnTouchOutside(true)
                .show()
    }

    private fun initGoodsViews(dialog: BaseDialog, girlRenoteBuygoodsRv: RecyclerView) {
        girlRenoteBuygoodsRv.layoutManager = LinearLayoutManager(this)
        girlRenoteGoodsAdapter = GirlRenoteGoodsAdapter(this, mNoteGoodsList)
        girlRenoteBuygoodsRv.adapter = girlRenoteGoodsAdapter
        getMyOrder(mapOf("userId" to Flag.USER_ID))

    }

    /**
     * The popup is created once, lazily, around popwindowView. The adapter is rebuilt on each call
     * over the topic list or the user list, and type decides which one and how a pick is written
     * into the body.
     */
    private fun showTopicDialog(tv: View, type:String) {
        val recyclerView = popwindowView.findViewById<RecyclerView>(R.id.girlPopwinRv)
        if (null == basePopupWindow) {
            basePopupWindow = BasePopupWindow(popwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        girlPopupWindowAdapter = if (type == "topic"){
            GirlPopupWindowAdapter(this, mPopupTopic)
        }else{
            GirlPopupWindowAdapter(this, mPopupuser)

        }
        recyclerView.adapter = girlPopupWindowAdapter
        // A non-focusable popup leaves focus and the keyboard on the body field, so the user can
        // keep typing while the list is shown.
        basePopupWindow?.setFocusable(false)
        basePopupWindow?.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
        basePopupWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        girlPopupWindowAdapter?.setType(type)
        girlPopupWindowAdapter?.setOnItemClickListener(object : ItemClickListener<GirlPopupWindowItemBean> {
            override fun onItemClick(parent: ViewGroup?, view: View?, mData: GirlPopupWindowItemBean?, position: Int) {
                basePopupWindow?.dismiss()
                //把选中的添加到文本中
                val text = girlReleaseNoteInputSubTitle.text.toString()
                if (TextUtils.equals("topic",type)){
                    mTopic.add(mData!!.resId)
                    // The "#" typed by the button is already at the end of text, so only the title
                    // and a space are appended. The stored token carries the "#" so it matches the
                    // body.
                    girlReleaseNoteInputSubTitle.setText("$text" + mData.title + " ")
                    stringList.add(StrBean(mData.resId, "#${mData.title}" + " "))
                }else{
                    mUser.add(mData!!.resId)
                    girlReleaseNoteInputSubTitle.setText("$text" + mData.name + " ")
                    stringList.add(StrBean(mData.resId, "@${mData.name}" + " "))
                }
            }
        })
        // Dismisses a popup that is already showing before it is shown again at the anchor.
        hidePop()
        basePopupWindow?.show(tv)
    }

    data class StrBean(var id: Long, var title: String)

    /**
     * Does nothing if the popup was never created or is not showing.
     */
    private fun hidePop() {
        basePopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun showPromptDialog() {
        val dialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                val girlBloggerLikesBt = view.findViewById<TextView>(R.id.girlBloggerLikesBt)
                girlBloggerLikesBt.setOnClickListener {
                    dialog.dismiss()
                }
                val girlBloggerLikesTvNum = view.findViewById<TextView>(R.id.girlBloggerLikesTvNum)
                girlBloggerLikesTvNum.text = getString(R.string.girl_renote_dialog_title)
                val girlBloggerNoteTvNum = view.findViewById<TextView>(R.id.girlBloggerNoteTVNum)
                girlBloggerNoteTvNum.text = getString(R.string.girl_renote_dialog_content_str)
            }
        })

        // Outside touches do not close this dialog; only its button does.
        dialog.setFragmentManager(supportFragmentManager)
                .setDialogView(R.layout.girl_renote_dialog_layout)
                .setCanceledOnTouchOutside(false)
                .show()
    }

    /**
     * Both lists must load here for the # and @ buttons to open their popups.
     */
    override fun initData() {
        getTopic()
        requestFollow()
    }

    private fun requestFollow() {
        // Fetches only page 1 of the users the current user follows, so later pages never appear
        // in the @ popup.
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
                .getFollowInfoByUserId(mapOf("createUser" to Flag.USER_ID, "followUserId" to Flag.USER_ID, "pageNo" to 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<BloggerFocusFansBeans>(this@GirlReleaseNoteActivity) {
                    override fun success(data: BloggerFocusFansBeans?) {
                        data?.let {
                            val results = it.results
                            results?.let {
                                if (it.size > 0) {
                                    for (followResultsBean in it) {
                                        // A missing head picture becomes an empty string. Results
                                        // are appended without clearing, and failures show
                                        // nothing.
                                        val headPic = followResultsBean.headPic ?: ""
                                        mPopupuser.add(GirlPopupWindowItemBean(headPic, followResultsBean.followUserId, followResultsBean.userName,
                                                "", ""))
                                    }
                                }
                            }
                        }
                    }

                    override fun failure(errorMsg: String?) {
                    }

                })
    }


    /**
     * 获取商家商品列表
     */
    private fun getMyOrder(map: Map<String, Any>) {
        // Replaces mNoteGoodsList with the response and pushes it to the goods adapter, which must
        // already exist from initGoodsViews. An empty result clears the rows and shows a toast; a
        // null body leaves them untouched.
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
                .goodsListByUserId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<GoodsListBean>(this, false) {
                    override fun success(data: GoodsListBean?) {
                        data?.let {
                            val results = it.results
                            mNoteGoodsList.clear()
                            if (results != null && results.size > 0) {
                                results.forEach {
                                    mNoteGoodsList.add(GirlReNoteGoodsBean(it.cover, it.id, it.name, it.rentPriceForDay, false))
                                }
                            } else {
                                "未查到相关商品".shortToast(this@GirlReleaseNoteActivity)
                            }
                            girlRenoteGoodsAdapter.setDatas(mNoteGoodsList)
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.shortToast(this@GirlReleaseNoteActivity)
                    }

                })
    }

    /**
     * 获取话题列表
     */
    private fun getTopic() {
        // The topic list is replaced only when the response has entries, so an empty reply keeps
        // what was loaded before.
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
                .getTopiclist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<TopicTitle>(this, false) {
                    override fun success(data: TopicTitle?) {
                        data?.let {
                            val results = it.results
                            results?.let {
                                if (it.size > 0) {
                                    mPopupTopic.clear()
                                    it.forEach { resultsBean ->
                                        mPopupTopic.add(GirlPopupWindowItemBean("", resultsBean.id,"", resultsBean.title,""))
                                    }
                                }
                            }
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.shortToast(this@GirlReleaseNoteActivity)
                    }

                })
    }

    /**
     * For request 10001, each granted entry opens the picker and each denied entry shows a toast,
     * so two granted permissions open it twice.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10001) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    selectImage()
                } else {
                    "您拒绝了存储权限，无法读取图片！".shortToast(this)
                }
            }
        }
    }

    /**
     * Server URL of the uploaded video; set only when its thumbnail was saved too.
     */
    var videoUrl =""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ImagePreview.REQUEST_CHOOSE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val clipData = ImagePreview.getInstance().obtainPathResult(data)
                    // Only the first returned path is used, as a single video.
                    if (null == clipData || clipData.size <= 0) return
                    //这里可以解析视频，拿到本地videouri进行上传处理
                    val strPath = clipData[0]
                    // Files whose size, as returned by FileUtils for this path and argument, is
                    // over 100 are rejected before uploading.
                    val fileOrFilesSize = FileUtils.getFileOrFilesSize(strPath, 3)
                    if (fileOrFilesSize > 100) {
                        "视频文件过大，请重新选择".shortToast(this)
                        return
                    }
                    updataVideo(strPath)
                }
            }
        }

    }

    /**
     * Replaces mImgList with the uploaded URLs but leaves the grid alone. It is used for the video
     * frame, so "pic" then holds that frame and the media check in upDataNote passes.
     */
    fun updataFile2(strPath: List<String>){
        BaseRequestApi.updataFile2(this, strPath, object : BaseRequestApi.UpdataFileCallBack {
            override fun callBack(data: List<String>) {
                mImgList.clear()
                mImgList.addAll(data)
            }
        },true)

    }
    /**
     *@描述 图片上传
     */
    fun updataFile(strPath: List<Uri>) {
        // Every picker session replaces all earlier uploads rather than adding to them, and resets
        // classify to 0.
        BaseRequestApi.updataFile(this, strPath, object : BaseRequestApi.UpdataFileCallBack {
            override fun callBack(data: List<String>) {
                classify = 0
                mNoteAddImgList.clear()
                mImgList.clear()
                mImgList.addAll(data)
                data.forEach {
                    mNoteAddImgList.add(GirlReleaseNoteBean(it.toString(), 0, "no"))
                }
                // Three uploaded URLs give four entries, three images and the placeholder. Nine
                // give nine entries, leaving no way to add more.
                if (mNoteAddImgList.size < 9) {
                    mNoteAddImgList.add(GirlReleaseNoteBean("", 0, "add"))
                }
                mAdapter.setDatas(mNoteAddImgList)
            }
        })
    }


    /**
     * 视频文件的上传路径，本地视频路径
     */

    private fun updataVideo(strPath: String) {
        // Wraps the file in a multipart form and sends only its first part, the "file" entry, to
        // uploadMulti.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = File(strPath)
        val body = RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), file)
        builder.addFormDataPart("file", file.name, body)
        val parts = builder.build()
        val part = parts.part(0)
        val instanceRetrofit = APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
        instanceRetrofit.uploadMulti(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<String>(this, true) {
                    // After the video upload, a frame is taken from the local file and saved. Only
                    // if saving succeeds are the URL kept and the player shown; the saved frame is
                    // then uploaded as the note's picture.
                    override fun success(data: String?) {
                        data?.let {
                            classify = 1
                            //把视频获取文件图片上传
                            val bitmap = FileUtils.getLocalVideoBitmap(strPath)
                            val str = FileUtils.saveImageToSD(bitmap, this@GirlReleaseNoteActivity)
                            if (!TextUtils.isEmpty(str)) {
                                videoUrl = data
                                showVideo(CoilUtil.checkImgUri(data))
                            }else{
                                "图片或视频选择失败，请重试".shortToast(this@GirlReleaseNoteActivity)
                                return
                            }
                            updataFile2(arrayOf(str).toMutableList())

                        }

                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.shortToast(this@GirlReleaseNoteActivity)
                    }

                })

    }

    /**
     * 显示视频
     */
    fun showVideo(checkImgUri: String) {
        // The image grid is hidden, so the video replaces it on screen and playback starts
        // immediately from the server URL.
        videoLayout.visibility = View.VISIBLE
        girlReleaseNoteAddImgRv.visibility = View.GONE

        video_tv.setVideoURI(Uri.parse(checkImgUri))
        video_tv.requestFocus()
        video_tv.start()

    }


}
