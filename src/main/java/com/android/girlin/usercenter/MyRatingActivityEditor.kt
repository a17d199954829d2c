/*
 * Shows the rating lists as a tab strip bound to a view pager with two pages, above a header
 * holding the user's name and avatar. initView wires the back button, builds the tabs and pager,
 * and then requests user info. The header is filled in only when that request's callback runs. The
 * pager's fragments are created fresh each time initTabs runs and handed to MyOrderPagerAdapter,
 * which pairs them with the tabs by index.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import coil.Coil
import coil.request.ImageRequest

import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.bean.User
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.dp2px
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.MyOrderPagerAdapter
import com.android.girlin.usercenter.fragment.RatedFragment
import com.android.girlin.usercenter.fragment.TobeRatingFragment
import com.android.girlin.usercenter.presenter.MyRatingPresenter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class MyRatingActivityEditor : BaseActivity<MyRatingPresenter>(), View.OnClickListener {

    lateinit var ratePager: QMUIViewPager
    lateinit var rateTab: QMUITabSegment
    lateinit var my_rating_content: FrameLayout
    lateinit var to_be_rating_tv: TextView
    lateinit var rating_tv: TextView
    //用于缓存已经创建过的fragment
    val fragments: MutableMap<String, CommonBaseFragment> = mutableMapOf()

    //当前选中的fragemnt
    lateinit var currentSelectFragment: Fragment
    override fun createP(): MyRatingPresenter {
        return MyRatingPresenter()
    }

    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        rateTab = findViewById(R.id.rateTab)
        ratePager = findViewById(R.id.ratePager)
        initTabs()
        getUserInfo()
    }

    /**
     * The callback sets the name text and loads headPic into the round avatar with Coil. The URL
     * first passes through CoilUtil.checkImgUri, crossfades in, and falls back to icon_head_nomo
     * if loading fails.
     */
    private fun getUserInfo(){
        BaseRequestApi.getUserInfo(this, object : BaseRequestApi.UserInfo {
            override fun userInfo(user: User) {
                findViewById<TextView>(R.id.userName).text = user.name
                val imageView: QMUIRadiusImageView2 = findViewById(R.id.user_img)
                val url = CoilUtil.checkImgUri(user.headPic)
                val imageLoader = Coil.imageLoader(this@MyRatingActivityEditor)
                val request = ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .apply {
                        crossfade(true)
                        error(R.mipmap.icon_head_nomo)
                    }
                    .build()
                // enqueue loads asynchronously and places the result into the target view when it
                // is ready.
                imageLoader.enqueue(request)
            }
        })
    }

    /**
     * Tab titles and fragments are paired by list index: index 0 is "待评价" (to be rated) with
     * TobeRatingFragment, and index 1 is "已评价" (rated) with RatedFragment. Reordering one list
     * without the other mismatches labels and pages.
     */
    private fun initTabs() {

        //待评价tab
        val tab1 = "待评价"

        //已经评价tab
        val tab2 = "已评价"

        val titles: MutableList<String> = ArrayList()
        titles.apply {
            add(tab1)
            add(tab2)
        }


        val fragmentList: ArrayList<Fragment> = ArrayList()
        fragmentList.add(TobeRatingFragment())
        fragmentList.add(RatedFragment())


        val adapter = MyOrderPagerAdapter(supportFragmentManager, fragmentList)
        ratePager.adapter = adapter
        // The indicator is zero height, so the selected tab is shown only through its text color
        // and size.
        rateTab.setIndicator(QMUITabIndicator(dp2px(0), false, true))
        // The same 15dp value is used for the spacing between tabs and for the strip's left and
        // right padding.
        val padding = dp2px(15)
        rateTab.setItemSpaceInScrollMode(padding)
        rateTab.setPadding(padding, 0, padding, 0)
        rateTab.setMode(1)
        rateTab.setRight(padding)
        //最小字体
        val textSizeMin = dp2px(15)
        //最大字体
        val textSizeMax = dp2px(18)
        // One builder is shared. Each loop pass only changes the text before building, so both
        // tabs get the same colors and sizes.
        val tabBuilder: QMUITabBuilder = rateTab!!.tabBuilder()
        tabBuilder.skinChangeWithTintColor(false)
            .setSelectColor(Color.BLACK)
            .setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(textSizeMin, textSizeMax)
            .setDynamicChangeIconColor(false)
        val tabs: MutableList<QMUITab> = ArrayList()
        for (title in titles) {
            tabs.add(tabBuilder.setText(title).build(this))
        }
        for (tab in tabs) {
            rateTab!!.addTab(tab)
        }
        // Passing false keeps the tabs added above instead of taking titles from the pager
        // adapter.
        rateTab!!.setupWithViewPager(ratePager, false)
        rateTab.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {}

            override fun onTabUnselected(index: Int) {}

            override fun onTabReselected(index: Int) {}

            override fun onDoubleTap(index: Int) {}

        })
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_rating_editor
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun recycle() {

    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            // Starts this screen with no extras.
            val intent = Intent(activity, MyRatingActivityEditor()::class.java)
            activity?.startActivity(intent)
        }
    }


}
