/*
 * Lets the user edit one profile field (nickname, ID, gender, birthday or description), chosen by
 * a title passed in the launching intent, and submits it to the server. initView reads the title
 * and current value, shows only the matching section and pre-fills it. The save button calls
 * upUserDataMap, which checks the input for that same title and sends a single-field map with
 * Flag.USER_ID to upUserData. upUserData posts it, closes the screen on success, and on failure
 * shows an error for that title. The title, genderType and pvTime fields carry state between these
 * steps.
 */
package com.android.girlin.usercenter.edit

import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.checkNickName
import com.android.baselibrary.utils.checkUserID
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.bigkoo.pickerview.TimePickerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

/**
 * @moudle:编辑用户信息
 */
class EditUserInfoActivity : CommonBaseActivity(R.layout.activity_edit_userinfo_layout) {

    /**
     * 1 is male and 2 is female. It starts at 1; a passed-in 女 sets it to 2, and the two option
     * taps change it.
     */
    private var genderType = 1

    /**
     * Set from the intent in initView. initView, upUserDataMap and the failure callback each
     * compare it against the same five string resources, so a title that matches none shows no
     * section and makes save do nothing.
     */
    private var title: String? = null
    /**
     * Assigned only by initTimePicker, reached from initData. The birthday tap reads it, so
     * initData must run before that tap, or the lateinit access throws.
     */
    private lateinit var pvTime: TimePickerView

    /**
     * Wires the back and save buttons, then reveals and fills only the one input section whose
     * type string equals the title.
     */
    override fun initView() {
        title = intent.getStringExtra("EDIT_USER_TITLE")
        var value: String? = null
        // The field's current value. It may be null, which leaves the inputs empty and makes the
        // description counter start at 0/22.
        value = intent.getStringExtra("EDIT_USER_DATA")
        findViewById<TextView>(R.id.edit_bar_left).setOnClickListener {  //returnBack
            onBackPressed()
        }
        findViewById<TextView>(R.id.edit_bar_title).text = title
        findViewById<TextView>(R.id.edit_bar_right).setOnClickListener {  //upUserDataMap
            upUserDataMap()
        }
        when (title) {
            getString(R.string.user_edit_name_type) -> { //昵称
                findViewById<LinearLayout>(R.id.editUserName).visibility = View.VISIBLE
                findViewById<EditText>(R.id.editUserInput).setText(value)
            }
            getString(R.string.user_edit_id_type) -> {  //ID
                findViewById<LinearLayout>(R.id.editUserId).visibility = View.VISIBLE
                findViewById<EditText>(R.id.editUserIdInput).setText(value)
            }
            getString(R.string.user_edit_sex_type) -> {
                findViewById<LinearLayout>(R.id.editUserSex).visibility = View.VISIBLE
                // If the value matches neither gender string, no icon is marked and genderType
                // stays 1, so saving without a tap sends 1.
                when (value) {
                    getString(R.string.user_edit_sex_nan) -> {
                        findViewById<ImageView>(R.id.editUserSexManIcon).setImageResource(R.mipmap.icon_choose)
                        findViewById<ImageView>(R.id.editUserSexNvIcon).setImageResource(0)
                    }
                    getString(R.string.user_edit_sex_nv) -> {
                        genderType = 2
                        findViewById<ImageView>(R.id.editUserSexManIcon).setImageResource(0)
                        findViewById<ImageView>(R.id.editUserSexNvIcon).setImageResource(R.mipmap.icon_choose)
                    }
                }
                findViewById<LinearLayout>(R.id.editUserSexMan).setOnClickListener {  //男
                    genderType = 1// 1为男 2为女
                    findViewById<ImageView>(R.id.editUserSexManIcon).setImageResource(R.mipmap.icon_choose)
                    findViewById<ImageView>(R.id.editUserSexNvIcon).setImageResource(0)
                }
                findViewById<LinearLayout>(R.id.editUserSexNv).setOnClickListener {  //女
                    genderType = 2// 1为男 2为女
                    findViewById<ImageView>(R.id.editUserSexManIcon).setImageResource(0)
                    findViewById<ImageView>(R.id.editUserSexNvIcon).setImageResource(R.mipmap.icon_choose)
                }
            }
            getString(R.string.user_edit_birthday_type) -> {
                findViewById<ConstraintLayout>(R.id.editUserBirthDay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.editUserBirthDayTime).text = value
                // Opens the shared picker. A picked date replaces this TextView's text, which
                // upUserDataMap later reads as the birthday.
                findViewById<ConstraintLayout>(R.id.editUserBirthDay).setOnClickListener { //选择时间等
                    pvTime.show()
                }
            }
            getString(R.string.user_edit_desc_type) -> {
                findViewById<ConstraintLayout>(R.id.editUserDesc).visibility = View.VISIBLE
                // Shows the starting length of the value against the 22-character limit that
                // upUserDataMap enforces. For example, a 10-character value shows 10/22.
                findViewById<TextView>(R.id.editUserDescInputNum).text = "${value?.length ?: 0}/22"
                findViewById<EditText>(R.id.editUserDescInput).setText(value)
                findViewById<EditText>(R.id.editUserDescInput).addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Recounts on every edit. Input is not capped here, so the count can
                        // exceed 22, for example 25/22, until save rejects it.
                        findViewById<TextView>(R.id.editUserDescInputNum).text = "${s?.length}/22"
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            }
        }
    }

    override fun initData() {
        // Builds the date picker once per activity so the birthday click listener can reuse it.
        initTimePicker()
    }

    //时间选择器
    private fun initTimePicker() {
        //当前时间
        val selectedDate = Calendar.getInstance()
        //默认起始时间。
        val startDate = Calendar.getInstance()
        // Calendar months count from 0, so this range start is 1 February 1940.
        startDate.set(1940, 1, 1)
        // The end is the current moment, so dates after today cannot be picked. setDate below also
        // opens on today.
        val endDate = Calendar.getInstance()
        pvTime = TimePickerView
            .Builder(this, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                    // Formats the picked date through getTimes and writes it into the birthday
                    // TextView.
                    findViewById<TextView>(R.id.editUserBirthDayTime).text = getTimes(date!!)
                }
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "", "", "")
            .isCenterLabel(true)
            .setSubmitColor(resources.getColor(R.color.splash_bg))
            .setCancelColor(Color.BLACK)
            .setTitleBgColor(Color.WHITE)
            .setDividerColor(Color.BLACK)
            .setContentSize(21)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setDecorView(null)
            .build()
    }

    /**
     * Formats a date as year-month-day with zero padding. For example, 7 May 1990 becomes
     * 1990-05-07, the string sent as the birthday.
     */
    private fun getTimes(date: Date): String {
        val format = android.icu.text.SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    //校验输入并提交修改
    private fun upUserDataMap() {
        // Runs on save. It validates the visible input for the current title and forwards a
        // two-entry map, the id plus one field, to upUserData. Any rejected input stops with a
        // toast and sends nothing.
        when (title) {
            getString(R.string.user_edit_name_type) -> {//昵称
                val s = findViewById<EditText>(R.id.editUserInput).text.toString()
                // A true result from checkNickName is treated as invalid and blocks the request.
                if (checkNickName(s)) {
                    "请正确输入昵称".shortToast(this)
                    return
                }
                //修改昵称
                upUserData(mapOf("id" to Flag.USER_ID, "name" to s))
            }
            getString(R.string.user_edit_id_type) -> {   //ID
                val s = findViewById<EditText>(R.id.editUserIdInput).text.toString()
                // Likewise, a true result from checkUserID blocks the ID change.
                if (checkUserID(s)) {
                    "请正确输入ID".shortToast(this)
                    return
                }
                upUserData(mapOf("id" to Flag.USER_ID, "accountId" to s))
            }
            getString(R.string.user_edit_sex_type) -> { //性别
                // Sends the numeric code, 1 or 2, from the last pre-fill or tap, not the label
                // text.
                upUserData(mapOf("id" to Flag.USER_ID, "gender" to genderType))
            }
            getString(R.string.user_edit_birthday_type) -> { //生日
                // Sends whatever the TextView holds: the passed-in value, or the last picked date
                // in yyyy-MM-dd form. It is sent even if that is empty.
                upUserData(mapOf("id" to Flag.USER_ID, "birthday" to findViewById<TextView>(R.id.editUserBirthDayTime).text.toString()))
            }
            getString(R.string.user_edit_desc_type) -> { //简介
                val s = findViewById<EditText>(R.id.editUserDescInput).text.toString()
                // Accepts only 1 to 22 characters, matching the counter. For example, a
                // 23-character text is refused.
                if (s.isNullOrEmpty() || s.length > 22) {
                    "请正确输入简介".shortToast(this)
                    return
                }
                upUserData(mapOf("id" to Flag.USER_ID, "briefIntroduction" to s))
            }
        }
    }

    //提交用户信息修改
    private fun upUserData(praiseBean: Map<String, Any?>) {
        // Makes the update request on the IO scheduler and delivers the result on the main thread,
        // so the callbacks below can touch views and finish the activity.
        val observable = APIClient.instance.instanceRetrofit(BaseApi::class.java).updateUserById(praiseBean)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<Int>(this, false) {
                override fun success(data: Int?) {
                    "修改成功".shortToast(this@EditUserInfoActivity)
                    // Closes the editor after any successful response, whatever the returned Int
                    // holds.
                    finish()
                }

                override fun failure(errorMsg: String?) {
                    // Nickname, ID and description failures replace the section's hint with a
                    // fixed error string and toast it, ignoring errorMsg. Gender and birthday
                    // failures fall to the else branch, which toasts the server message, or
                    // nothing if it is null.
                    when (title) {
                        getString(R.string.user_edit_name_type) -> { //昵称有误
                            findViewById<TextView>(R.id.editUserHint).text = getString(R.string.user_edit_name_hint_error)
                            getString(R.string.user_edit_name_hint_error).shortToast(this@EditUserInfoActivity)
                        }
                        getString(R.string.user_edit_id_type) -> { //账号有误
                            findViewById<TextView>(R.id.editUserIdHint).text = getString(R.string.user_edit_id_hint_error)
                            getString(R.string.user_edit_id_hint_error).shortToast(this@EditUserInfoActivity)
                        }
                        getString(R.string.user_edit_desc_type) -> { //简介
                            findViewById<TextView>(R.id.editUserDescHint).text = getString(R.string.user_edit_desc_hint_error)
                            getString(R.string.user_edit_desc_hint_error).shortToast(this@EditUserInfoActivity)
                        }
                        else -> errorMsg?.shortToast(this@EditUserInfoActivity)
                    }
                }
            })
    }

}
