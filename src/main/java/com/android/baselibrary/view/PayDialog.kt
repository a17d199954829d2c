/*
 * A payment-method picker shown as a dialog with three rows, each a LinearLayout holding a check
 * ImageView. Tapping a row toggles its flag, clears the other two and updates the icons through
 * changeImg. The Alipay and WeChat rows also report "alipay", "wechat" or "" to the DialogListener
 * and then close the dialog. Builder.create applies the custom_dialog style and full-size window
 * attributes. setPayListener must be called before those rows are tapped, because dialogListener
 * is lateinit.
 */
package com.android.baselibrary.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.baselibrary.R

/**
 * 支付方式选择对话框
 */
class PayDialog : Dialog, View.OnClickListener {

    lateinit var dialogListener: DialogListener    //支付方式选中监听
     /**
      * The flags are public. After any tap handled by onClick, at most one of them is true.
      */
     var weALiIsSelect = false//用于记录支付宝是否选中
     var weChatIsSelect = false//用于记录微信是否选中
     var weCartSelect = false//用于记录银行卡是否选中
    private lateinit var ali_ll: LinearLayout
    private lateinit var ali_img: ImageView

    private lateinit var weChatLL: LinearLayout
    private lateinit var weChatImg: ImageView

    private lateinit var card_ll: LinearLayout
    private lateinit var card_img: ImageView

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView(context)
    }

    /**
     * Binds the pay-way layout and wires the three rows to onClick. A tap on view_item or outside
     * the content dismisses the dialog.
     */
    private fun initView(context: Context) {
        setContentView(R.layout.dialog_pay_way)
        setCanceledOnTouchOutside(true)
        findViewById<LinearLayout>(R.id.view_item)
            .setOnClickListener {
               dismiss()
            }
        ali_ll = findViewById<LinearLayout>(R.id.ali_ll)
        ali_img = findViewById<ImageView>(R.id.ali_img)
        ali_ll.setOnClickListener(this)
        weChatLL = findViewById<LinearLayout>(R.id.weChatLL)
        weChatImg = findViewById<ImageView>(R.id.weChatImg)
        weChatLL.setOnClickListener(this)

        card_ll = findViewById<LinearLayout>(R.id.card_ll)
        card_img = findViewById<ImageView>(R.id.card_img)
        card_ll.setOnClickListener(this)
    }

     /**
      * create() builds the dialog with the custom_dialog theme, centers its window and sets
      * MATCH_PARENT width and height on the window attributes.
      */
     class Builder(val context: Context) {
        fun create(): PayDialog {
            val dialog = PayDialog(context, R.style.custom_dialog)
            dialog.window?.setGravity(Gravity.CENTER)
            val lp: WindowManager.LayoutParams? = dialog.window?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            return dialog
        }
    }


    /**
     * Each row works as a toggle. The first tap selects it, and a second tap on the same row
     * clears only that row's flag and icon.
     */
    override fun onClick(v: View?) {
         when (v?.id) {
             R.id.ali_ll -> {
                 if (!weALiIsSelect) {
                     weALiIsSelect = true
                     weChatIsSelect = false
                     weCartSelect = false
                     changeImg(
                         R.mipmap.icon_select_click,
                         R.mipmap.icon_select_notclick,
                         R.mipmap.icon_select_notclick
                     )
                     // This throws UninitializedPropertyAccessException if setPayListener has not
                     // been called.
                     dialogListener.dialogListener("alipay")//选中支付宝
                 } else {
                     //之前已经选中过 取消选择
                     weALiIsSelect = false
                     ali_img.setImageResource(R.mipmap.icon_select_notclick)
                     // An empty string tells the listener that no method is chosen.
                     dialogListener.dialogListener("")
                 }
                 // Closes the dialog after both selecting and deselecting.
                 dismiss()
             }

             R.id.weChatLL -> {
                 if (!weChatIsSelect) {
                     weALiIsSelect = false
                     weChatIsSelect = true
                     weCartSelect = false
                     changeImg(
                         R.mipmap.icon_select_notclick,
                         R.mipmap.icon_select_click,
                         R.mipmap.icon_select_notclick
                     )
                     dialogListener.dialogListener("wechat")//选中微信
                 } else {
                     //之前已经选中过 取消选择
                     weChatIsSelect = false
                     weChatImg.setImageResource(R.mipmap.icon_select_notclick)
                     dialogListener.dialogListener("")
                 }
                 dismiss()
             }

             R.id.card_ll -> {
                 if (!weCartSelect) {
                     weALiIsSelect = false
                     weChatIsSelect = false
                     weCartSelect = true
                     // Selecting the card clears the other two flags and shows the check icon only
                     // on the card row.
                     changeImg(
                         R.mipmap.icon_select_notclick,
                         R.mipmap.icon_select_notclick,
                        R.mipmap.icon_select_click
                     )

                 } else {
                     //之前已经选中过 取消选择
                     weCartSelect = false
                     card_img.setImageResource(R.mipmap.icon_select_notclick)
                 }
             }
         }
    }

    /**
     * Sets all three icons in one call, in the order Alipay, WeChat, card, so a new selection
     * leaves no stale check on another row.
     */
    private fun changeImg(aliBg: Int, weChatBg: Int,cartBg:Int) {
        ali_img.setImageResource(aliBg)
        weChatImg.setImageResource(weChatBg)
        card_img.setImageResource(cartBg)
    }

    /**
     * Returns this so the call can be chained after Builder.create().
     */
    fun setPayListener(dialog: DialogListener):PayDialog {
        dialogListener = dialog
            return this
    }

}
