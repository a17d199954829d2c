/*
 * Top-level helpers for Android screens: toasts, status-bar appearance and height, Log.e wrappers,
 * checks for nickname and user-ID strings, phone masking, screen size, a tip dialog and a click
 * throttle. Many helpers come both as an extension and as a plain function, and @JvmName gives
 * each a distinct name for Java callers. The only mutable state is the file-level lastClickTime,
 * which isFastClick reads and writes.
 */
@file:JvmName("UtilsKt")

package com.android.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.base.BaseDialog
import java.text.DecimalFormat

private const val MIN_CLICK_DELAY_TIME = 1000
/**
 * Starts at 0, so the first isFastClick call always passes.
 */
private var lastClickTime = 0L
fun Any.shortToast(context: Context, duration: Int = Toast.LENGTH_SHORT): Toast {
    val toast = Toast.makeText(context, this.toString(), duration)
    // Short toasts are centred; longToast keeps the platform's default position.
    toast.setGravity(Gravity.CENTER,0 , 0)
    toast.show()
    return toast
}
/**
 * toString on a null msg gives "null", and that text is shown.
 */
@JvmName("shortToastMsg")
fun shortToast(msg: Any?, context: Context, duration: Int = Toast.LENGTH_SHORT) = msg.toString().shortToast(context, duration)
fun Any.longToast(context: Context, duration: Int = Toast.LENGTH_LONG): Toast {
    val toast = Toast.makeText(context, this.toString(), duration)
    toast.show()
    return toast
}

/**
     * 设置状态栏字体颜色，dark 为 true 时使用深色字体
     */
    fun setBarTextModal( activity:Activity , dark:Boolean) {

            var decorView = activity.window.getDecorView()
            if(dark){
                // The light-status-bar flag makes the status-bar icons dark. The assignment
                // replaces every flag set earlier, and both branches keep the layout drawn behind
                // the status bar.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }else{
                decorView.systemUiVisibility  = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            }
    }

    @JvmName("barTextModal") fun Activity.setBarTextModal(dark: Boolean) = setBarTextModal(this, dark)

    val height @JvmName("statusBarHeight") get() = getHeight()
    fun getHeight():Int{
        // getIdentifier returns 0 when the platform has no such dimen, and then the height is 0.
        val resourceId = BaseApplication.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
             return BaseApplication.context.resources.getDimensionPixelSize(resourceId)
        } else {
            return 0
        }
    }

    fun Any.logMsg() {
        Loge("LOG>>>>", this.toString())
    }
    fun Any.logMsg(tag: String) {
        Loge(tag, this.toString())
    }
    fun logMsg(msg: String, tag: String) = Loge(tag, msg)
    fun Loge(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /**
     * 去除字符串中的 "null"
     */
    fun checkStr(str: String): String {
        return if (TextUtils.isEmpty(str)) ""
        else if (str.contains("null")) {
            // Removes every "null" substring, e.g. "nullabc" becomes "abc".
            return str.replace("null","")
        } else str
    }

    @JvmName("checkStrExt") fun String.checkStr() = checkStr(this)

    fun getScreenWidth(context: Context):Int{
        val dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    fun getScreenHeight(context: Context):Int{
        val dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }



    /**
     * The result depends only on value, rounded to two decimals: 3.14159 gives "3.14".
     */
    fun String.decimalFraction(value:Double) : String {
        val format = DecimalFormat("0.00")
        return format.format(value)
    }

    @JvmName("decimalFractionOf") fun decimalFraction(str: String, value: Double) = str.decimalFraction(value)

     fun String.hidePhone() :String {
         var phoneNumber = ""
        // Strings longer than 10 characters keep the first 3 characters and everything from index
        // 7: "abcdefghijk" becomes "abc****hijk". Shorter strings return "".
        if(this.length >10){
            val start = this.substring(0,3)
            val end = this.substring(7,this.length)
            phoneNumber = start + "****" + end
        }
        return phoneNumber
    }

    /**
     * 不含 @ < />
     */
    fun String.checkNickName() :Boolean {
        // Returns true when the nickname is invalid: under 2 or over 24 characters, or containing
        // @, <, > or /.
        if(this.length == 0 || this.length <2 || this.length > 24 || this.contains("@") || this.contains("<")|| this.contains(">") || this.contains("/")){
            return true
        }
        return false
    }
    /**
     * 昵称用户名 只含数字和字母- 字数在6 到 15之间
     * 错误提示：
     * 输入错误：用户名号最多15个，最少6个
     *
     * 用户名号只能由数字、字母、"-"或"_"组成
     */
    @JvmName("checkNickNameOf") fun checkNickName(str: String) = str.checkNickName()

    fun String.checkUserID() : Boolean {
        val NUMBER_PATTERN = Regex("^[A-Za-z0-9-_]+$")
        // Returns true when the ID is invalid: e.g. "ab12" (4 characters) is invalid, and so is
        // any string with characters outside letters, digits, '-' and '_'.
        if(this.length == 0 || this.length <6 || this.length > 15 || !(this.matches(NUMBER_PATTERN))){
            return true
        }
        return false
    }

    @JvmName("checkUserIDOf") fun checkUserID(str: String) = str.checkUserID()

    fun showTipDialog(activity:AppCompatActivity,con:String){
        // The bind callback wires the close button to dismiss and fills in the message text when
        // the dialog view is created.
        var baseDiaog : BaseDialog = BaseDialog(object :BaseDialog.OnViewBindLisenter{
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                view.findViewById<TextView>(R.id.girlTipBt).setOnClickListener {
                    dialog.dismiss()
                }
                view.findViewById<TextView>(R.id.girlTipCon).setText(con)


            }

        })

        // The fragment manager and layout must be set before show(). An outside touch does not
        // close the dialog, so only the close button does.
        baseDiaog.setFragmentManager(activity.getSupportFragmentManager()).setDialogView(R.layout.girl_tip_dialog).setCanceledOnTouchOutside(false).show()
    }

    fun isFastClick():Boolean {

        var currentClickTime = (System.currentTimeMillis())
        // Returns true only when at least 1000 ms have passed since the previous call.
        // lastClickTime is updated on every call, so rapid taps keep returning false until a gap
        // of one second.
        var  flag  = (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME)
        lastClickTime = currentClickTime
        return flag
    }
