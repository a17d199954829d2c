/*
 * Keeps at most one loading dialog: show dismisses any current one before opening a new,
 * non-cancelable dialog with no background dimming.
 */
package com.android.baselibrary.net

import android.app.Dialog
import android.content.Context
import com.android.baselibrary.R

object LoadingDialog {
    private var dialog: Dialog? = null

    fun show(context: Context) {
        cancel()
        dialog = Dialog(context)
        dialog?.setContentView(R.layout.dialog_loading)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setDimAmount(0f)

        dialog?.show()
    }

    fun cancel() {
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }
}
