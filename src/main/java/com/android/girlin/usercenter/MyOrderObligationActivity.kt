/*
 * Sets up a screen from activity_my_order_obligation, where initView attaches the shared header to
 * userCenterAppBar and looks up a QMUI tab segment and a ViewPager. It keeps these in lateinit
 * fields, so they are usable only after initView has run, and recycle does nothing.
 */
package com.android.girlin.usercenter

import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.android.baselibrary.base.BaseActivity
import com.android.girlin.R
import com.android.girlin.usercenter.presenter.MyOrderObligationPresenter
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class MyOrderObligationActivity : BaseActivity<MyOrderObligationPresenter>() {
    lateinit var contentViewPager : ViewPager
    lateinit var tabSegment : QMUITabSegment
    override fun createP(): MyOrderObligationPresenter {
        return  MyOrderObligationPresenter()
    }

    override fun recycle() {

    }

    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        tabSegment = findViewById(R.id.tabSegment)
        contentViewPager = findViewById(R.id.contentViewPager)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_order_obligation
    }

}
