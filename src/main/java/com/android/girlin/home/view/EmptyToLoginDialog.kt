/*
 * A full-screen dialog that asks the user to log in. Builder.create makes it with the
 * custom_dialog style, centres its window and sets the window attributes to MATCH_PARENT in both
 * directions. The init block runs on construction and sets the content view and both click
 * handlers. The close icon only dismisses the dialog, while the login button dismisses it and
 * starts RegisterActivity as the root of a fresh task.
 */
package com.android.girlin.home.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.android.girlin.R
import com.android.girlin.register.RegisterActivity
import com.qmuiteam.qmui.layout.QMUIButton

class EmptyToLoginDialog(context: Context, themeStyle: Int) : Dialog(context, themeStyle) {

    class Builder(val context: Context) {

        fun create(): EmptyToLoginDialog {
            val dialog = EmptyToLoginDialog(context, R.style.custom_dialog)
            val window = dialog.window
            window?.setGravity(Gravity.CENTER)
            val lp = window?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
            return dialog
        }

    }

    private var mCouponDialogClose: ImageView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        setContentView(R.layout.empty_to_logindialog)
        // Touching outside does not close it, so the close icon or the login button has to be
        // used.
        setCanceledOnTouchOutside(false)

        mCouponDialogClose = findViewById(R.id.couponDialogClose)
        mCouponDialogClose?.setOnClickListener { dismiss() }

        with(findViewById<QMUIButton>(R.id.btnToLogin)) {
            setRadius(20)
            setOnClickListener {
                dismiss()
                val intent = Intent(context, RegisterActivity::class.java)
                // CLEAR_TASK only takes effect together with NEW_TASK, and the pair removes the
                // task's existing activities so RegisterActivity becomes its only one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

    }


}
