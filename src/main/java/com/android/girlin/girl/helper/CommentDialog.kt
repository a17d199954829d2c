/*
 * Shows a dialog at the bottom of the screen for typing a comment and posting it to the server.
 * Both constructors inflate the layout and look up the input and submit button, so those fields
 * are set before Builder.create attaches the click handler. create stretches the window to full
 * width at the bottom, and a tap on submit calls updateComment. updateComment sends the content,
 * user id, note id and comment id. On success it notifies the listener, shows a toast and
 * dismisses. On failure the listener is still notified, but the dialog stays open.
 */
package com.android.girlin.girl.helper

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.AntiShakeUtils
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.bean.UpdateCommentBean
import com.qmuiteam.qmui.layout.QMUIButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentDialog : Dialog {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView()
    }

    /**
     * Null until initView runs findViewById, which both constructors call.
     */
    var mNoteEtEdit: EditText? = null
    var mSumbit: QMUIButton? = null

    private fun initView() {
        setContentView(R.layout.comment_dialog_layout)
        setCanceledOnTouchOutside(true)
        mSumbit = findViewById(R.id.confirm)
        mNoteEtEdit = findViewById(R.id.girlNoteEtEdit)
        mSumbit?.radius = 10
    }
    override fun show() {
        // The keyboard is requested before super.show, so it is tied to the input field as the
        // dialog appears.
        SoftKeyBoardUtils.showInput(context, mNoteEtEdit)
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    interface OnConfirmListener {
        fun onClick(dialog: Dialog)
    }

    /**
     * The confirm listener must be set before create's dialog is submitted, because updateComment
     * reads it only when the reply arrives.
     */
    class Builder(val context: Context) {
        var confirmListener: OnConfirmListener? = null
        fun setOnConfirmListener(confirmListener: OnConfirmListener): Builder {
            this.confirmListener = confirmListener
            return this
        }

        /**
         * 创建底部弹出的评论输入框，点击提交后发布评论
         */
        fun create(noteId: Long, commentId: String): CommentDialog {
            val dialog = CommentDialog(context, R.style.inputDialog)
            val window = dialog.window
            window?.setGravity(Gravity.BOTTOM)
            val lp = dialog.window?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT //设置对话框宽度为屏幕宽度
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置对话框高度自适应内容

            // Taps that AntiShakeUtils.isInvalidClick rejects are ignored, so rapid repeat taps do
            // not send the same comment twice.
            dialog.mSumbit?.setOnClickListener { v ->
                if (!AntiShakeUtils.isInvalidClick(v)) {
                    updateComment(noteId, commentId, dialog)
                }
            }
            return dialog
        }

        private fun updateComment(noteId: Long, commentId: String, dialog: CommentDialog) {
            // The text is read at tap time, and empty input shows a toast and stops before any
            // request is made.
            val content = dialog.mNoteEtEdit?.getText()?.toString() ?: "null"
            if (content.isEmpty()) {
                shortToast("请输入评论内容", context)
                return
            }

            APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .updateComment(
                    mapOf(
                        "content" to content,
                        "createUser" to Flag.USER_ID,
                        "noteId" to noteId,
                        "commentId" to commentId
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : APIResponse<UpdateCommentBean?>(context, false) {
                        override fun success(objectT: UpdateCommentBean?) {
                            // The listener runs before dismiss, so it still gets the open dialog.
                            confirmListener?.onClick(dialog)
                            shortToast("评论发布成功", context)
                            dialog.dismiss()

                        }

                        override fun failure(errorMsg: String?) {
                            // The dialog stays open with its text, so the user can tap again; a
                            // null errorMsg shows no toast.
                            confirmListener?.onClick(dialog)
                            errorMsg?.let { shortToast(it, context) }
                        }
                    }
                )
        }
    }
}
