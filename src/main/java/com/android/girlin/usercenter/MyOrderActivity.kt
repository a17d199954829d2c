/*
 * Shows the user's orders under five status tabs, each backed by its own fragment in a ViewPager
 * that a QMUI tab segment pages through. Callers open it through startActivity with the index of
 * the tab to land on. initView reads that index from the intent before initTabs builds the
 * fragments, the pager and the tabs. Selecting a tab asks that tab's fragment to refresh through
 * notifyData, and results for some request codes are passed on to the fragment that handles them.
 * The fragment fields are set only inside initTabs, so code that reads them must run after
 * initView.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.MyOrderPagerAdapter
import com.android.girlin.usercenter.bean.MyOrderBeanItem
import com.android.girlin.usercenter.fragment.MyOrderAllFragment
import com.android.girlin.usercenter.fragment.MyOrderToBePayFragment
import com.android.girlin.usercenter.fragment.MyOrderToReturnGoodsFragment
import com.android.girlin.usercenter.fragment.MyOrderToSendGoodsFragment
import com.android.girlin.usercenter.fragment.MyOrderWaitingFragment
import com.android.girlin.usercenter.presenter.MyOrderPresenter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import kotlinx.android.synthetic.main.activity_my_order.*

class MyOrderActivity : BaseActivity<MyOrderPresenter>() {
    lateinit var userCenterAppBar : LinearLayout
    // Index of the page shown first, 0 to 4 in tab order; it is 0 when the launching intent
    // carries no "currentItem" extra.
    var currentItem : Int = 0
    //tab上用来展示的字符串
    lateinit var tabName : String
    // Each of these five fields is assigned once in initTabs, at the index of its tab; reading one
    // before initView has run throws UninitializedPropertyAccessException.
    lateinit var listFragment: MyOrderAllFragment
    lateinit var myOrderToBePayFragment : MyOrderToBePayFragment
    lateinit var myOrderToSendGoodsFragment : MyOrderToSendGoodsFragment
    lateinit var waitingFragment : MyOrderWaitingFragment
    lateinit var toReturnGoodsFragment : MyOrderToReturnGoodsFragment
    var myOrderPay : List<MyOrderBeanItem> = mutableListOf()
    var sendingOrder : List<MyOrderBeanItem> = mutableListOf()
    var deliveryOrder : List<MyOrderBeanItem> = mutableListOf()
    var returnOrder : List<MyOrderBeanItem>  = mutableListOf()
    var allOrder : List<MyOrderBeanItem> = mutableListOf()

    companion object{
        //tabLayout展示到第几项
        @JvmStatic
        fun startActivity(activity: Context?,currentItem : Int){
            // The tab index goes under "currentItem", the same key initView reads back; when
            // activity is null the intent is still built, but the safe call starts nothing.
            val intent = Intent(activity,MyOrderActivity().javaClass)
            intent.putExtra("currentItem",currentItem)
            activity?.startActivity(intent)
        }

    }

    override fun createP(): MyOrderPresenter {
        return MyOrderPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_order
    }

    override fun initView() {
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        initHeader(userCenterAppBar)
        setBarTextModal(this,true)
        // Must be read before initTabs, which uses it to choose the starting page.
        currentItem = intent.getIntExtra("currentItem",0)
        initTabs()
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            SearchOrderActivity.startActivity(this)
        }

    }

    private fun initTabs() {
        val tabs = mutableListOf("\u5168\u90e8","\u5f85\u4ed8\u6b3e", "\u5f85\u53d1\u8d27", "\u5f85\u6536\u8d27", "\u5f85\u5f52\u8fd8")
        tabName = tabs[0]
        val fragments = mutableListOf<Fragment>()
        // Fragments are built in tab order, so a fragment's list position, the index given to its
        // constructor, its tab and its branch in onTabSelected all match; for example, index 2 is
        // myOrderToSendGoodsFragment.
        for(i in tabs.indices){
            when(i){
                0 ->{
                    listFragment = MyOrderAllFragment(tabs[i], i)
                    fragments.add(listFragment)
                }
                1 ->{
                    myOrderToBePayFragment = MyOrderToBePayFragment(tabs[i], i)
                    fragments.add(myOrderToBePayFragment)
                }
                2 ->{
                    myOrderToSendGoodsFragment = MyOrderToSendGoodsFragment(tabs[i], i)
                    fragments.add(myOrderToSendGoodsFragment)
                }
                3 ->{
                    waitingFragment = MyOrderWaitingFragment(tabs[i], i)
                    fragments.add(waitingFragment)
                }
                4 ->{
                    toReturnGoodsFragment = MyOrderToReturnGoodsFragment(tabs[i], i)
                    fragments.add(toReturnGoodsFragment)
                }
            }
        }
        val adapter = MyOrderPagerAdapter(supportFragmentManager, fragments)
        userCenterViewpager.adapter = adapter
        // The limit equals the page count (5), so every page stays retained instead of being torn
        // down when it scrolls out of range.
        userCenterViewpager.offscreenPageLimit = fragments.size

        userCenterTabs.setIndicator(
                QMUITabIndicator(QMUIDisplayHelper.dp2px(this, 0), false, true))

        // The same 20 dp value serves as the gap between tabs in scroll mode and as the strip's
        // left and right padding.
        val space = QMUIDisplayHelper.dp2px(this, 20)
        userCenterTabs.setItemSpaceInScrollMode(space)
        userCenterTabs.setPadding(space, 0, space, 0)
        userCenterTabs.mode = QMUITabSegment.MODE_SCROLLABLE
        userCenterTabs.right = space

        val textSize = QMUIDisplayHelper.dp2px(this, 15)
        val selectedTextSize = QMUIDisplayHelper.dp2px(this, 18)

        // One builder is shared by all tabs, and only setText changes before each build, so every
        // tab gets the same styling: grey 15 dp text when normal and black 18 dp text when
        // selected.
        val builder = userCenterTabs.tabBuilder()
        builder
                .skinChangeWithTintColor(false)
                .setSelectColor(Color.BLACK)
                .setNormalColor(Color.parseColor("#7F7F7F"))
                .setTextSize(textSize, selectedTextSize)
                .setDynamicChangeIconColor(false)
        val myTabs =
                tabs.map { builder.setText(it).build(this) }
        myTabs.forEach {
            userCenterTabs.addTab(it)
        }

        userCenterViewpager.currentItem = currentItem
        userCenterTabs.setupWithViewPager(userCenterViewpager, false)
        userCenterTabs.addOnTabSelectedListener(object :QMUIBasicTabSegment.OnTabSelectedListener{
            override fun onTabReselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {

            }

            override fun onTabUnselected(index: Int) {

            }

            // Only the fragment of the newly selected tab is refreshed; the isAdded check skips a
            // fragment that is not yet attached, so notifyData never runs on a detached one.
            override fun onTabSelected(index: Int) {
                when(index){
                    0 ->{
                        if (listFragment.isAdded){
                            listFragment.notifyData()
                        }
                    }
                    1 -> {
                        //待付款
                        if(myOrderToBePayFragment.isAdded){
                            myOrderToBePayFragment.notifyData()
                        }
                    }
                    2 -> {
                        //待发货
                        if (myOrderToSendGoodsFragment.isAdded){
                            myOrderToSendGoodsFragment.notifyData()
                        }
                    }
                    3 -> {
                        //待收货
                        if (waitingFragment.isAdded){
                            waitingFragment.notifyData()
                        }
                    }
                    4 -> {
                        //待归还
                        if (toReturnGoodsFragment.isAdded){
                            toReturnGoodsFragment.notifyData()
                        }
                    }
                }
            }
        })
    }

    override fun recycle() {

    }

    // Results are routed by request code: 4097 and 4101 go to myOrderToBePayFragment, 4098 goes to
    // myOrderToSendGoodsFragment, and any other code stops after the superclass call. This relies
    // on initTabs having set the lateinit fields.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment: CommonBaseFragment? = when (requestCode) {
            4097 -> {
                myOrderToBePayFragment
            }
            4098 -> {
                myOrderToSendGoodsFragment
            }
            4101 -> {
                myOrderToBePayFragment
            }
            //其他情况不处理
            else -> null
        }
        fragment?.onActivityResult(requestCode,resultCode,data)
    }

}
