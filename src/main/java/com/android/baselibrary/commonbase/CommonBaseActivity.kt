/*
 * Base activity that sets a light status bar, registers itself with AppManager and inflates the
 * layout given to its constructor. It then calls initView before initData, so subclasses can use
 * their views while loading data.
 */
package com.android.baselibrary.commonbase

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import coil.ImageLoader

import com.android.baselibrary.utils.AppManager
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.height
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

abstract class CommonBaseActivity(val layoutResId: Int) : AppCompatActivity() {

    var imgLoader: ImageLoader = CoilUtil.getImageLoader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        AppManager.getInstance().addActivity(this)

        // The content view must be set before initView, or view lookups there would find nothing.
        setContentView(layoutResId)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    /**
     * Sets the top padding to height and resets left, right and bottom padding to zero.
     */
    fun initHeader(view: View) {
        view.setPadding(0, height, 0, 0)
    }

}
