/*
 * DialogFragment configured through chained setters, each of which writes a field and also copies
 * it into the arguments Bundle, so onCreate can restore the values after recreation. onCreateView
 * inflates the chosen layout, onViewCreated hands the view to the bind listener, and onStart
 * sizes, positions and dims the window. show() works only after setFragmentManager, and it swaps
 * this dialog in under a fixed tag using a commit that allows state loss.
 */
package com.android.baselibrary.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * BaseDialog
 */

class BaseDialog constructor(onViewBindLisenter: OnViewBindLisenter) : DialogFragment() {
    /**
     * Fragments need a no-arg constructor for recreation; this one leaves the listener null, which
     * onCreate treats as a signal to dismiss.
     */
    constructor() : this(OnViewBindLisenter { _, _ -> }) {
        mOnViewBindLisenter = null
    }
    companion object{
        const val BASE_DIALOG_TAG = "BASE_DIALOG"
    }
    /**
     * The manager that setFragmentManager set last on this dialog.
     */
    private var mFragment: FragmentManager? = null
    private var mLayoutRes: Int = 0//资源ID
    private var mWidth: Int = 0//宽
    private var mHeight: Int = 0//高
    private var mGravityType: Int = 0//重力
    private var mAnimRes: Int = 0//动画资源
    private var mCanceledOnTouchOutside = false//点击外部是否能够取消
    private var mKeyType = false//返回键是否可以取消
    private var mOnViewBindLisenter: OnViewBindLisenter? = onViewBindLisenter

    init {
        // Created up front so every setter has a Bundle to write into.
        arguments = Bundle()
    }

    fun interface OnViewBindLisenter {
        fun OnViewBind(view: View, dialog: BaseDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setDialogView must have been called first, since resource id 0 cannot be inflated;
        // because there is no parent, the window size comes from onStart.
        val view = inflater.inflate(mLayoutRes, null, false)
        dialog?.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callers find child views and attach handlers here; passing the dialog lets a handler
        // dismiss it.
        mOnViewBindLisenter?.OnViewBind(view, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener lives only in the constructor, so after a restore it is null and the dialog
        // closes itself rather than showing an unbound layout.
        if (savedInstanceState != null && mOnViewBindLisenter == null) {
            dismissAllowingStateLoss()
        }
        // A key that was never set reads as 0 or false; for example, width 0 later becomes
        // WRAP_CONTENT.
        if (arguments != null) {
            arguments!!.let {
                mLayoutRes = it.getInt("mLayoutRes")
                mWidth = it.getInt("mWidth")
                mHeight = it.getInt("mHeight")
                mGravityType = it.getInt("mGravityType")
                mCanceledOnTouchOutside = it.getBoolean("mCanceledOnTouchOutside")
                mKeyType = it.getBoolean("mKeyType")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog == null) {
            return
        }
        val dialogWindow = dialog!!.window ?: return
        val lp = dialogWindow.attributes
        // When mKeyType is true, back-key cancelling is turned off; when it is false, nothing here
        // turns it back on.
        if (mKeyType) {
            dialog!!.setCancelable(false)
        }
        // A transparent window background lets the layout's own background and shape show.
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        //置入动画
        if (mAnimRes > 0) {
            dialogWindow.setWindowAnimations(mAnimRes)
        }
        // A value of 0 means unset, so setDialogWidth(600) gives 600 while no call gives
        // WRAP_CONTENT; negative constants such as MATCH_PARENT (-1) pass through unchanged.
        if (mWidth == 0) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            lp.width = mWidth
        }
        if (mHeight == 0) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            lp.height = mHeight
        }
        //显示重力
        lp.gravity = if (mGravityType > 0) mGravityType else Gravity.CENTER
        //背景变暗程度
        lp.dimAmount = 0.4f
        // Reassigning the attributes is what applies the edited params to the window.
        dialogWindow.attributes = lp
    }

    /**
     * 点击外部是否可取消
     * @param canceledOnTouchOutside 是否可取消
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): BaseDialog {
        // Each setter returns this for chaining, for example
        // BaseDialog(l).setDialogView(r).setDialogWidth(w).setFragmentManager(fm).show().
        mCanceledOnTouchOutside = canceledOnTouchOutside
        arguments?.putBoolean("mCanceledOnTouchOutside", mCanceledOnTouchOutside)
        return this
    }

    /**
     * key返回键是否可取消对话框
     */
    fun setKeyType(keyType: Boolean): BaseDialog {
        mKeyType = keyType
        arguments?.putBoolean("mKeyType", keyType)
        return this
    }

    /**
     * 设置动画
     * @param animStyle
     * @return
     */
    fun setAnimStyle(animStyle: Int): BaseDialog {
        mAnimRes = animStyle
        arguments?.putInt("mAnimRes", mAnimRes)
        return this
    }
    override fun dismiss() {
        // Returns silently when the dialog is not attached to a manager; otherwise it dismisses
        // without throwing if state was already saved.
        if (fragmentManager == null) {
            return
        }
        super.dismissAllowingStateLoss()
    }
    fun setFragmentManager(fragment: FragmentManager) : BaseDialog{
        // Kept only in memory, not in arguments, so a recreated dialog has no manager and show()
        // does nothing.
        mFragment = fragment
        return this
    }
    /**
     * 设置布局资源
     * @param layoutRes
     * @return
     */
    fun setDialogView(@LayoutRes layoutRes: Int): BaseDialog {
        mLayoutRes = layoutRes
        arguments?.putInt("mLayoutRes", mLayoutRes)
        return this
    }

    /**
     * 设置宽度
     * @param width 宽
     * @return
     */
    fun setDialogWidth(width: Int): BaseDialog {
        mWidth = width
        arguments?.putInt("mWidth", width)
        return this
    }

    /**
     * 设置高度
     * @param height 高
     * @return
     */
    fun setDialogHeight(height: Int): BaseDialog {
        mHeight = height
        arguments?.putInt("mHeight", height)
        return this
    }

    /**
     * 显示的位置（重力）
     * @param gravityType
     * @return
     */
    fun setDialogGravity(gravityType: Int): BaseDialog {
        mGravityType = gravityType
        arguments?.putInt("mGravityType", mGravityType)
        return this
    }
    fun show(){
        if(mFragment != null){
            val beginTransaction = mFragment!!.beginTransaction()
            try {
                // Sets DialogFragment's private flags the way its own show() does, so the fragment
                // counts as shown, and then builds the transaction by hand so it can commit
                // allowing state loss.
                var mDismiss = DialogFragment::class.java.getDeclaredField("mDismissed")
                mDismiss.isAccessible = true
                mDismiss.set(this, false)
                mDismiss = DialogFragment::class.java.getDeclaredField("mShownByMe")
                mDismiss.isAccessible = true
                mDismiss.set(this, true)
            }catch (e : Exception){
                // If the fields cannot be found or set, this falls back to the standard show()
                // with the same tag.
                super.show(beginTransaction, BASE_DIALOG_TAG)
                return@show
            }
            // Any fragment already under the same tag is removed in the same transaction, so only
            // one dialog with this tag stays.
            val oldFragment = mFragment!!.findFragmentByTag(BASE_DIALOG_TAG)
            if (oldFragment != null) {
                beginTransaction.remove(oldFragment)
            }
            beginTransaction.add(this,BASE_DIALOG_TAG)
            beginTransaction.commitAllowingStateLoss()
        }
    }
    /**
     * Nullable Boolean that is null while no Dialog object exists.
     */
    val isShowing get() = dialog?.isShowing

}
