/*
 * Hosts one product's detail screen: initView reads the product and second-category ids from the
 * launching Intent and wires up the header buttons. It then builds matching lists of tab titles
 * and fragments that drive a ViewPager and a QMUI tab bar. The ids are held in fields with public
 * accessors, and setData replaces them and returns to the first tab without rebuilding the pages.
 * The header menu popup opens favorites or browsing history when Flag.ISLOGIN is true and a login
 * dialog otherwise, or it opens a customer-service dialog. The companion starters put into the
 * Intent the ids that initView later reads.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.android.baselibrary.base.BasePopupWindow
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.view.ContactServiceDialog
import com.android.girlin.R
import com.android.girlin.girl.adapter.GirlMainPagerAdapter
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.home.goods.fragment.BrandRecommendFragment
import com.android.girlin.home.goods.fragment.GoodsDataFragment
import com.android.girlin.home.goods.fragment.ShoppingCommentsFragment
import com.android.girlin.home.search.HomeSearchActivity
import com.android.girlin.home.view.EmptyToLoginDialog
import com.android.girlin.usercenter.FootstepsActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

/**
 * 显示单个产品页面，包含产品、评价和推荐(品牌) tab
 */
class GoodsDataActivity2 : CommonBaseActivity(R.layout.activity_goods_data_revision) {

    /**
     * Set from the "goodsId" extra in initView, and stays empty when that extra is absent.
     */
    private var goodsId: String = ""
    private var userId: String = ""
    /**
     * A non-empty value is what adds the third recommend tab, and initViews reads it only once, so
     * later changes through setCategoryTwoId or setData neither add nor remove that tab.
     */
    private var categoryTwoId: String = ""
    /**
     * Kept so that a second menu tap and each menu item handler can dismiss the window that is
     * currently showing.
     */
    private var basePopupWindow: BasePopupWindow? = null


    /**
     * tabs and fragments are parallel lists: the title at index i labels the fragment at index i,
     * which is how the tab bar and the pager pages line up.
     */
    private var tabs = ArrayList<String>()
    private var fragments = ArrayList<Fragment>()


    override fun initData() {

    }

    /**
     * 读取参数，初始化标题栏和tab
     */
    override fun initView() {
        // Both ids must be stored before initViews runs, because initViews checks categoryTwoId to
        // decide how many tabs to build.
        intent.getStringExtra("goodsId")?.let {
            goodsId = it
        }
        intent.getStringExtra("categoryTwoId")?.let {
            categoryTwoId = it
        }
        // Copied once here, so later changes to Flag.USER_ID are not seen unless setData or
        // setUserId is called.
        userId = Flag.USER_ID
        setBarTextModal(this, true)

        val headerBar: ConstraintLayout = findViewById(R.id.girlGoodAppBar)

        initHeader(headerBar)

        val backIV: ImageView = findViewById(R.id.girlGoodBack)
        backIV.setOnClickListener {
            finish()
        }

        val menuIV: ImageView = findViewById(R.id.girlGoodMenu)
        menuIV.setOnClickListener {
            showMenu()
        }

        val searchBar: LinearLayout = findViewById(R.id.girlGoodSearch)
        searchBar.setOnClickListener {
            startActivity(Intent(this, HomeSearchActivity::class.java))
        }

        initViews()
    }

    /**
     * 添加的fragment 为商品  商品评论 (有categoryTwoId时加推荐)
     */
    private fun initViews() {
        // Clearing first keeps both lists from doubling if this method runs again.
        fragments.clear()
        tabs.clear()
        fragments.add(GoodsDataFragment())
        tabs.add("产品")

        // This title is added before its fragment but still lands at index 1, matching
        // ShoppingCommentsFragment below.
        tabs.add("评价")

        //评论
        fragments.add(ShoppingCommentsFragment())
        // For example, a launch through the two-argument starter leaves categoryTwoId empty and
        // gives two tabs, while a launch with categoryTwoId "12" gives three.
        if (!TextUtils.isEmpty(getCategoryTwoId())) {
            fragments.add(BrandRecommendFragment())
            tabs.add("推荐")
        }

        initTab()
    }

    /**
     * Replaces all three ids and selects the first tab, and leaves the fragment and tab lists as
     * they were.
     */
    fun setData(mId: String, mTwoId: String) {
        this.userId = Flag.USER_ID
        this.goodsId = mId
        this.categoryTwoId = mTwoId
        findViewById<QMUITabSegment>(R.id.girlGoodTabs).selectTab(0)
    }

    fun setGoodsId(pGoodsId: String) {
        this.goodsId = pGoodsId
    }

    fun getGoodsId(): String {
        return goodsId
    }

    fun getUserID(): String {
        return userId
    }

    fun setUserId(pUserId: String) {
        this.userId = pUserId
    }

    fun setCategoryTwoId(pCategoryTwoId: String) {
        this.categoryTwoId = pCategoryTwoId
    }

    fun getCategoryTwoId(): String {
        return categoryTwoId
    }


    private fun showMenu() {
        // Any previous popup is dismissed before a new view and window are created, so each tap
        // builds a fresh menu.
        if (basePopupWindow?.isShowing == true) {
            basePopupWindow!!.dismiss()
        }
        val popView = layoutInflater.inflate(R.layout.goods_data_menu_layout, null)
        val itemShouCang: TextView = popView.findViewById(R.id.itemShouCang)
        itemShouCang.setOnClickListener {
            // Each item closes the menu before acting, so the popup is not left over the next
            // screen or dialog.
            hidePop()
            if (Flag.ISLOGIN) {
                startActivity(Intent(this, HomeCollectActivity::class.java))
            } else {
                EmptyToLoginDialog.Builder(this).create().show()
            }


        }
        val itemLiuLan: TextView = popView.findViewById(R.id.itemLiuLan)

        itemLiuLan.setOnClickListener {
            hidePop()
            if (Flag.ISLOGIN) {
                FootstepsActivity.startActivity(this)
            } else {
                EmptyToLoginDialog.Builder(this).create().show()
            }
        }

        val itemKeFu: TextView = popView.findViewById(R.id.itemKeFu)

        itemKeFu.setOnClickListener {
            hidePop()
            val builder = ContactServiceDialog.Builder(this)
            builder.create().show()
        }

        basePopupWindow =
                BasePopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The popup is anchored to the header menu icon, the same view whose click opened it.
        basePopupWindow!!.showAs(findViewById<ImageView>(R.id.girlGoodMenu))
    }

    private fun hidePop() {
        if (basePopupWindow?.isShowing == true) {
            basePopupWindow?.dismiss()
        }
    }

    private fun initTab() {
        val adapter = GirlMainPagerAdapter(supportFragmentManager, fragments)
        val mViewPager: ViewPager = findViewById(R.id.girlGoodVp)
        mViewPager.adapter = adapter
        // Looks up the same pager id again, so both references point to the one view.
        val viewPager = findViewById<ViewPager>(R.id.girlGoodVp)
        val mQMUITabSegment: QMUITabSegment? = findViewById(R.id.girlGoodTabs)
        val indicator = QMUITabIndicator(
            QMUIDisplayHelper.dp2px(this, 2),
            false, true
        )
        mQMUITabSegment?.setIndicator(indicator)
        mQMUITabSegment?.mode = QMUITabSegment.MODE_FIXED

        // Tab text is 13dp when unselected and grows to 15dp when selected.
        val normalSize = QMUIDisplayHelper.dp2px(this, 13)
        val selectedSize = QMUIDisplayHelper.dp2px(this, 15)

        // One builder is configured once and reused, and each loop pass changes only the text
        // before build, so every tab shares the same colors, sizes and bold typeface.
        val builder = mQMUITabSegment?.tabBuilder()
        builder?.apply {
            skinChangeWithTintColor(false)
            setSelectColor(Color.BLACK)
            setNormalColor(Color.parseColor("#7F7F7F"))
            setTextSize(normalSize, selectedSize)
            setDynamicChangeIconColor(false)
        }
        val tabList = ArrayList<QMUITab>()
        for (tab in tabs) {
            val tabItem = builder?.setText(tab)
                ?.setTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD)?.build(this)
            tabItem?.let {
                tabList.add(it)
            }
        }
        for (tab in tabList)
            mQMUITabSegment?.addTab(tab)
        // Links the tab bar with the pager; the tab count equals fragments.size because both come
        // from the parallel lists built in initViews.
        mQMUITabSegment?.setupWithViewPager(viewPager, false)

        mQMUITabSegment?.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {

            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {

            }
        })
    }

    companion object {

        @JvmStatic
        fun startActivity(activity: Context?, goodsId: String) {
            // This starter sets no categoryTwoId extra, so initView leaves the field empty and no
            // recommend tab is built.
            val intent = Intent(activity, GoodsDataActivity2::class.java)
            intent.putExtra("goodsId", goodsId)
            // With a null context the launch is skipped without any error.
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(activity: Context?, goodsId: String, categoryTwoId: String) {
            val intent = Intent(activity, GoodsDataActivity2::class.java)
            intent.putExtra("categoryTwoId", categoryTwoId)
            intent.putExtra("goodsId", goodsId)
            activity?.startActivity(intent)
        }


    }


}
