/*
 * Fragment base that mirrors BaseActivity: it keeps the host as an AppCompatActivity on attach,
 * creates the presenter in onCreate through getPresenter(), and calls initView() from
 * onActivityCreated, so both the view and mImpl exist by then. recycle() runs in onDestroy.
 */
package com.android.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.baselibrary.utils.getHeight

/**
 * 基础Fragment
 */
abstract class BaseFragment<P : IBasePresenter> : Fragment() {

    private lateinit var mActivity: AppCompatActivity
    lateinit var mImpl: P
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImpl = getPresenter()
    }

    /**
     * This runs after onCreateView and onViewCreated, so views inflated by the subclass are ready
     * for initView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    abstract fun getPresenter() : P //P初始化
    abstract fun initView() //View初始化
    abstract fun recycle()//回收View
    fun initHeader(view : View) {
        view.setPadding(0, getHeight(), 0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        recycle()
    }

    /**
     * 隐藏ActionBar
     */
    fun hideActionBar() {
        // Uses the host's action bar, so calling this before onAttach fails on the uninitialized
        // lateinit field.
        if (mActivity.supportActionBar != null) {
            mActivity.supportActionBar!!.hide()
        }
    }

    /**
     * 显示ActionBar
     */
    fun showActionBar() {
        if (mActivity.supportActionBar != null) {
            mActivity.supportActionBar!!.show()
        }
    }
}
