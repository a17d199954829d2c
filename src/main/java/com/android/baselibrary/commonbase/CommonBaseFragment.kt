/*
 * Base fragment that inflates its constructor's layout once, keeps it until the view is destroyed
 * and exposes the host context. After the view exists it calls initView(), initView(view) and then
 * initData, in that order.
 */
package com.android.baselibrary.commonbase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.android.baselibrary.utils.height

abstract class CommonBaseFragment(val layoutResId: Int) : Fragment() {

    /**
     * Optional hook, empty by default, for subclasses that need the root view.
     */
    open fun initView(view: View) {}

    abstract fun initView()

    abstract fun initData()

    protected var mContext: Context? = null
    @JvmName("mCtx") fun getMContext() = mContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an Activity context is stored; otherwise onCreateView falls back to activity.
        if (context is Activity) {
            this.mContext = context
        }
    }

    private var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mContext == null) {
            mContext = activity
        }
        // A cached root view is returned again instead of inflating a new one.
        if (rootView == null) {
            rootView =
                inflater.inflate(layoutResId, null)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initView(view)
        initData()
    }

    fun initHeader(view: View) {
        view.setPadding(0, height, 0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both lets the next onCreateView inflate a fresh view and pick up the context
        // again.
        rootView = null
        mContext = null
    }

}
