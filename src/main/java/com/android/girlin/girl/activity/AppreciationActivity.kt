/*
 * Shows a two-page ViewPager under two tab labels, all and appreciationTv, and keeps the label
 * backgrounds in step with the selected page. Swipes reach onPageChangeListener and taps reach
 * onClick, and both paths give one label the colored drawable and the other the white one.
 * initView must run before either callback fires, because both use the lateinit views it assigns.
 */
package com.android.girlin.girl.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.girlin.R
import com.android.girlin.girl.adapter.AppreciationPageAdapter

class AppreciationActivity : CommonBaseActivity(R.layout.antivity_appreciation), View.OnClickListener {
    lateinit var userCenterAppBar: LinearLayout//顶部ToolBar
    lateinit var tv_title_center: TextView//顶部title
    lateinit var all: TextView
    lateinit var appreciationTv: TextView
    lateinit var vp: ViewPager

    companion object {
        /**
         * activity跳转
         */
        @JvmStatic
        fun startActivity(activity: Context?) {
            // A null context skips the launch through the safe call, and no extras are passed.
            val intent = Intent(activity, AppreciationActivity()::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun initView() {
        userCenterAppBar = findViewById(R.id.userCenterAppBar) //相当于java中的     LinearLayout userCenterAppBar = findViewById(R.id.userCenterAppBar);

        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.setText("点赞/赞赏")

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }//返回按钮的点击事件

        all = findViewById(R.id.all)
        appreciationTv = findViewById(R.id.appreciation_tv)

        all.setOnClickListener(this)
        appreciationTv.setOnClickListener(this)

        // This starting state matches page 0, which is the page the pager opens on.
        all.setBackgroundResource(R.drawable.appreciation_colors)
        appreciationTv.setBackgroundResource(R.drawable.appreciation_white)

        // 创建ViewPager的适配器
        vp = findViewById(R.id.vp)
        // The adapter is built on supportFragmentManager, so the page fragments belong to this
        // activity.
        vp.setAdapter(AppreciationPageAdapter(supportFragmentManager))
        vp.addOnPageChangeListener(onPageChangeListener)
    }

    // ViewPage切换监听
    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Only positions 0 and 1 change the backgrounds; any other position leaves them as they
        // are.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            when (position) {
                0 -> {
                    all.setBackgroundResource(R.drawable.appreciation_colors)
                    appreciationTv.setBackgroundResource(R.drawable.appreciation_white)
                }
                1 -> {
                    all.setBackgroundResource(R.drawable.appreciation_white)
                    appreciationTv.setBackgroundResource(R.drawable.appreciation_colors)
                }
            }
        }
    }

    /**
     * A tap sets the backgrounds, calls the listener by hand and then moves the pager. The pager's
     * own onPageSelected can apply the same backgrounds a second time, which does no harm.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.all ->

                run {
                    all.setBackgroundResource(R.drawable.appreciation_colors)
                    appreciationTv.setBackgroundResource(R.drawable.appreciation_white)
                    onPageChangeListener.onPageSelected(0)
                    vp.setCurrentItem(0)

                }

            R.id.appreciation_tv ->
                run {
                    all.setBackgroundResource(R.drawable.appreciation_white)
                    appreciationTv.setBackgroundResource(R.drawable.appreciation_colors)
                    onPageChangeListener.onPageSelected(1)
                    vp.setCurrentItem(1)
                }
        }

    }

    override fun initData() {
    }

}
