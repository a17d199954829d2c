/*
 * Shows the signed-in user's profile and lets the user edit it. initView binds each row of the
 * layout to its views and click handlers, and onResume fills the rows through getUserInfo. Tapping
 * a text row opens EditUserInfoActivity with that row's title and current value. Tapping the
 * avatar or background opens a one-image picker, then updataFile uploads the picked image, shows
 * it, and sends its URL through upUserData. The fields mImGType and isFist carry state from the
 * picker tap to the upload callback and to the next onResume.
 */
package com.android.girlin.usercenter.edit

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.User
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.picture.selector.bean.MediaBean
import com.android.baselibrary.picture.picture.selector.dialog.PictureSelectorCallback
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Both the profile fetch and every update request use Flag.USER_ID, so the screen always edits the
 * current user.
 */
class EditUserDataActivity : CommonBaseActivity(R.layout.activity_edit_userdata_layout) {
    /**
     * getUserInfo fills these description views, and the row click handlers read them, so the
     * value handed to the editor is whatever was last shown.
     */
    lateinit var nameItemDesc: TextView
    lateinit var idItemDesc: TextView
    lateinit var sexItemDesc: TextView
    lateinit var birthDayItemDesc: TextView
    lateinit var descItemDesc: TextView
    lateinit var bgItemDesc: TextView
    lateinit var bgItemIcon: QMUIRadiusImageView
    /**
     * Holds "1" for the avatar or "2" for the background. choosImag sets it, and the upload
     * callback reads it after the picker returns to decide which view and which field the URL goes
     * to.
     */
    private lateinit var mImGType:String
    /**
     * Set to false before opening the picker so the onResume that follows the picker's return does
     * not refetch the profile and overwrite the newly picked image. A non-empty upload result or
     * opening a field editor sets it back to true.
     */
    private var isFist :Boolean= true

    override fun initData() {

    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title_center).text =
            getString(R.string.user_edit_userdata_title)
        // Type "1" sends the upload result to the avatar view and the headPic field.
        findViewById<QMUIRadiusImageView2>(R.id.userCenterIcon).setOnClickListener {
            isFist = false
            choosImag("1")
        }
        // Each row is an included layout that reuses the ids itemLayoutName and itemLayoutDesc, so
        // every lookup is scoped to the row's root view. An unscoped findViewById would return the
        // first match in the activity.
        var nameItemName =
            findViewById<View>(R.id.userCenterNameLayout).findViewById<TextView>(R.id.itemLayoutName)
        nameItemDesc =
            findViewById<View>(R.id.userCenterNameLayout).findViewById(R.id.itemLayoutDesc)
        nameItemName.text = getString(R.string.user_edit_userdata_name)
        // The row's title string also serves as the type key for EditUserInfoActivity, and it is
        // sent together with the value currently shown.
        findViewById<View>(R.id.userCenterNameLayout).setOnClickListener {
            jumpToActivity(getString(R.string.user_edit_name_type),nameItemDesc.text.toString())
        }
        // This row gets no click listener, so the account id can be viewed but not edited.
        var idItemName =
            findViewById<View>(R.id.userCenterIDLayout).findViewById<TextView>(R.id.itemLayoutName)
        idItemDesc = findViewById<View>(R.id.userCenterIDLayout).findViewById(R.id.itemLayoutDesc)
        idItemName.text = getString(R.string.user_edit_userdata_id)


        var sexItemName =
            findViewById<View>(R.id.userCenterSexLayout).findViewById<TextView>(R.id.itemLayoutName)
        sexItemDesc =
            findViewById<View>(R.id.userCenterSexLayout).findViewById(R.id.itemLayoutDesc)
        sexItemName.text = getString(R.string.user_edit_userdata_sex)
        findViewById<View>(R.id.userCenterSexLayout).setOnClickListener {
            jumpToActivity(getString(R.string.user_edit_sex_type),sexItemDesc.text.toString())
        }
        var birthDayItemName =
            findViewById<View>(R.id.userCenterBirthDayLayout).findViewById<TextView>(R.id.itemLayoutName)
        birthDayItemDesc =
            findViewById<View>(R.id.userCenterBirthDayLayout).findViewById(R.id.itemLayoutDesc)
        birthDayItemName.text = getString(R.string.user_edit_userdata_birthday)
        findViewById<View>(R.id.userCenterBirthDayLayout).setOnClickListener {
            jumpToActivity(getString(R.string.user_edit_birthday_type),birthDayItemDesc.text.toString())
        }
        var descItemName =
            findViewById<View>(R.id.userCenterDescLayout).findViewById<TextView>(R.id.itemLayoutName)
        descItemDesc =
            findViewById<View>(R.id.userCenterDescLayout).findViewById(R.id.itemLayoutDesc)
        descItemName.text = getString(R.string.user_edit_userdata_desc)
        findViewById<View>(R.id.userCenterDescLayout).setOnClickListener {
            jumpToActivity(getString(R.string.user_edit_desc_type),descItemDesc.text.toString())
        }
        var bgItemName =
            findViewById<View>(R.id.userCenterBgLayout).findViewById<TextView>(R.id.itemLayoutName)
        bgItemDesc =
            findViewById<View>(R.id.userCenterBgLayout).findViewById<TextView>(R.id.itemLayoutDesc)
        bgItemIcon =
            findViewById<View>(R.id.userCenterBgLayout).findViewById<QMUIRadiusImageView>(R.id.itemLayoutIcon)
        // The background row starts with the image shown and the text hidden. getUserInfo swaps
        // them back when the profile has no background.
        bgItemDesc.visibility = View.GONE
        bgItemIcon.visibility = View.VISIBLE
        bgItemName.text = getString(R.string.user_edit_userdata_bg)
        findViewById<View>(R.id.userCenterBgLayout).setOnClickListener {
            isFist = false
            choosImag("2")
        }
    }

    /**
     * An empty selection is ignored. Otherwise every selected MediaBean uri is collected and
     * passed to updataFile. When nothing is picked, isFist stays false, so later resumes skip the
     * refetch until a field editor is opened.
     */
    private fun choosImag(type: String) {
        mImGType = type
        ImagePreview.getInstance().imgOneSelect(this, object : PictureSelectorCallback {
            override fun onSelectedData(data: MutableList<MediaBean>) {
                if (data.size > 0) {
                    var mSelectPath = ArrayList<Uri>()
                    for (mediaBean in data) {
                        mSelectPath.add(mediaBean.uri)
                    }
                    updataFile(mSelectPath)
                }
            }

        })
    }


    /**
     * Setting isFist to true makes the onResume after returning from the editor refetch the
     * profile, so the saved value appears.
     */
    private fun jumpToActivity(titleData: String,data:String){
        isFist = true
        var intent = Intent(this, EditUserInfoActivity::class.java)
        intent.putExtra("EDIT_USER_TITLE", titleData)
        intent.putExtra("EDIT_USER_DATA", data)
        startActivity(intent)
    }

    /**
     * isFist starts as true, so the first display is also filled from here; initData does nothing.
     */
    override fun onResume() {
        super.onResume()
        if(isFist){
            getUserInfo()
        }
    }

    /**
     * The request runs on the IO scheduler, and results are delivered on the main thread so the
     * callbacks can touch views directly.
     */
    private fun getUserInfo() {
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .userInfo(mapOf("userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<User>(this) {
                override fun success(data: User?) {
                    if (data != null) {
                        nameItemDesc.text = data.name
                        idItemDesc.text = data.accountId.toString()
                        val sex = data.gender
                        // Only genders 1 and 2 map to a label. Any other value leaves the row's
                        // previous text unchanged.
                        if (sex == 1) {
                            sexItemDesc.text = getString(R.string.user_edit_sex_nan)
                        } else if (sex == 2) {
                            sexItemDesc.text = getString(R.string.user_edit_sex_nv)
                        }
                        val birthay = data.birthday
                        // An empty birthday or introduction leaves the row's existing text in
                        // place, whether that is the layout default or an earlier value.
                        if (!TextUtils.isEmpty(birthay)) {
                            birthDayItemDesc.text = birthay
                        }
                        val desc = data.briefIntroduction
                        if (!TextUtils.isEmpty(desc)) {
                            descItemDesc.text = desc
                        }

                        //加载头像
                        var icon: ImageView = findViewById(R.id.userCenterIcon)
                        // The URL passes through CoilUtil.checkImgUri before loading. If loading
                        // fails, icon_head_nomo is shown.
                        icon.load(CoilUtil.checkImgUri(data.headPic), imgLoader) {
                            crossfade(true)
                            error(R.mipmap.icon_head_nomo)
                        }
                        //背景图
                        val bgurl = data.backGround
                        // With no background URL, the text is shown and the image is hidden.
                        // Otherwise the image is shown and loaded from the checked URL.
                        if (TextUtils.isEmpty(bgurl)) {
                            bgItemDesc.visibility = View.VISIBLE
                            bgItemIcon.visibility = View.GONE
                        } else {
                            bgItemDesc.visibility = View.GONE
                            bgItemIcon.visibility = View.VISIBLE
                            bgItemIcon.load(CoilUtil.checkImgUri(bgurl), imgLoader)
                        }
                    } else {
                        "数据为空了".shortToast(context)
                    }
                }

                // A null message produces no toast, so the failure passes silently.
                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        errorMsg.shortToast(context)
                    }
                }
            })
    }
    /**
     * 上传文件。
     */
    private fun updataFile(strPath: MutableList<Uri>) {

        // Only the first returned URL is used. An empty result changes nothing and leaves isFist
        // false.
        BaseRequestApi.updataFile(this, strPath, object : BaseRequestApi.UpdataFileCallBack {
            override fun callBack(data: List<String>) {
                if (data.size > 0) {
                    val imgBackUrl = data.get(0)
                    // The preview is shown before the server confirms the update. If upUserData
                    // fails, the new image stays visible until the next refetch.
                    if ("1" == mImGType) {
                        var icon: ImageView = findViewById(R.id.userCenterIcon)
                        icon.load(CoilUtil.checkImgUri(imgBackUrl), imgLoader){
                        }
                        //请求接口
                        upUserData(mapOf("id" to Flag.USER_ID, "headPic" to imgBackUrl))
                    } else if ("2" == mImGType) {
                        bgItemDesc.visibility = View.GONE
                        bgItemIcon.visibility = View.VISIBLE
                        bgItemIcon.load(CoilUtil.checkImgUri(imgBackUrl), imgLoader){
                        }
                        //请求接口
                        upUserData(mapOf("id" to Flag.USER_ID, "backGround" to imgBackUrl))
                    }
                    // Set only after a non-empty upload, so the next resume reloads the profile
                    // from the server.
                    isFist = true
                }
            }
        })
    }


    /**
     * The map carries only the changed field plus "id", which differs from the "userId" key used
     * by the profile fetch. The success handler ignores the returned Int and always shows the same
     * toast.
     */
    private fun upUserData(praiseBean: Map<String, Any>) {
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .updateUserById(praiseBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<Int>(this, false) {
                override fun success(data: Int?) {
                    "修改成功".shortToast(this@EditUserDataActivity)
                }

                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        errorMsg.shortToast(context)
                    }
                }
            })
    }
}
