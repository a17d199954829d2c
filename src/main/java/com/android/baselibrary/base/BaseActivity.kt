/*
 * Base activity whose onCreate sets a light status bar, registers the activity with AppManager,
 * inflates getLayoutID(), builds the presenter with createP() and only then calls initView(), so
 * subclasses can already use mImpl inside initView. onDestroy calls recycle() after the superclass
 * teardown.
 */
package com.android.baselibrary.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.baselibrary.utils.AppManager
import com.android.baselibrary.utils.getHeight
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

abstract class BaseActivity<P :IBasePresenter> : AppCompatActivity() {
    abstract fun getLayoutID(): Int
    abstract fun initView()//View初始化
    abstract fun createP(): P //P初始化
    abstract fun recycle()//回收View
    /**
     * Assigned only in onCreate; reading it before createP() has run throws.
     */
    lateinit var mImpl: P
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        AppManager.getInstance().addActivity(this)
        setContentView(getLayoutID())
        mImpl = createP()
        initView()
    }
    fun initHeader(view : View) {
        // Replaces all four paddings: the top becomes getHeight() and the other three become zero.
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
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
    }

    /**
     * 显示ActionBar
     */
    fun showActionBar() {
        if (supportActionBar != null) {
            supportActionBar!!.show()
        }
    }
}
