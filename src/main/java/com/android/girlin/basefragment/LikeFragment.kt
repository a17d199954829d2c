/*
 * Loads a list of tab groups from the server and shows each group as a tab page. initData starts
 * the request on the IO scheduler, and the result is delivered on the main thread. Success fills
 * tabNameList and tabContentList from the same data, so entry i of each belongs to the same tab.
 * initTab then builds one LikeCommonFragment per entry in the ViewPager and binds a scrollable
 * QMUITabSegment to it. The views must already be bound by initView(view) before a successful
 * response reaches initTab.
 */
package com.android.girlin.basefragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.CommonLoveBeanItem
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.girlin.App
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.MyOrderPagerAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LikeFragment : CommonBaseFragment(R.layout.like_fragment) {

  //创建tab名称的集合
  var tabNameList = mutableListOf<String>()
  //创建viewpager的集合
  var tabContentList = mutableListOf<CommonLoveBeanItem>()
  /**
   * Set to the first tab's name in initTab; reading it before any successful load throws
   * UninitializedPropertyAccessException.
   */
  lateinit var tabName:String
  /**
   * Assigned in initView(view); initTab dereferences it, so it must run after view binding.
   */
  lateinit var commonViewpager: ViewPager
  lateinit var commonTabs: QMUITabSegment

  override fun initView(view: View) {
    super.initView(view)
    commonViewpager = view.findViewById(R.id.commonViewpager)
    commonTabs = view.findViewById(R.id.commonTabs)
  }

  override fun initView() {

  }

  override fun onResume() {
    super.onResume()
  }

  override fun initData() {
    // Only starts the request; the tabs appear later, when the response arrives.
    showYouLike()
  }


  /**
   * 初始化tab
   */
  private fun initTab() {
    if (tabNameList != null && tabNameList.isEmpty()) {
    }
    // success returns early on null or empty data, so this line is only reached with at least one
    // name.
    tabName = tabNameList[0]
    val pagerAdapter: MyOrderPagerAdapter
    val fragmentList = mutableListOf<Fragment>()
    val size = tabNameList.size
    // Uses the same index into tabContentList; both lists are filled from one response, so their
    // sizes match.
    for (i in 0 until size) {
      fragmentList.add(LikeCommonFragment(tabContentList[i]))
    }
    //为ViewPager设置fragment适配器
    pagerAdapter = MyOrderPagerAdapter(childFragmentManager, fragmentList)
    commonViewpager.adapter = pagerAdapter

    // The indicator is created with a height of 0 dp.
    val indicator = QMUITabIndicator(QMUIDisplayHelper.dp2px(requireContext(), 0), false, true)
    commonTabs.setIndicator(indicator)
    val padding = QMUIDisplayHelper.dp2px(requireContext(), 15)
    // With 15 dp of side padding, tabs are spaced 30 dp apart.
    commonTabs.setItemSpaceInScrollMode((padding * 2).toInt())
    commonTabs.setPadding(padding,0,padding,0)
    commonTabs.setMode(QMUITabSegment.MODE_SCROLLABLE)
    //创建tab的构造器
    val sp13 = QMUIDisplayHelper.dp2px(requireContext(), 13)
    // Passed as the selected text size, so unselected tabs use 13 and the selected tab uses 15.
    val sp15 = QMUIDisplayHelper.dp2px(requireContext(), 15)
    val builder: QMUITabBuilder = commonTabs.tabBuilder()
    builder.skinChangeWithTintColor(false)
      .setSelectColor(Color.BLACK)
      .setNormalColor(Color.parseColor("#7F7F7F"))
      .setTextSize(sp13, sp15)
      .setDynamicChangeIconColor(false)

    val tabList = mutableListOf<QMUITab>()
    // The builder is reused, so every tab shares the style set above and differs only in its text.
    tabNameList.forEach {
      tabList.add(builder.setText(it).build(requireContext()))
    }
    tabList.forEach {
      commonTabs.addTab(it)
    }

    //将tab与viewpager绑定
    commonTabs.setupWithViewPager(commonViewpager,false)
    // All four callbacks are empty; switching tabs relies only on the ViewPager binding.
    commonTabs.addOnTabSelectedListener(object :QMUIBasicTabSegment.OnTabSelectedListener{
      override fun onDoubleTap(index: Int) {

      }

      override fun onTabUnselected(index: Int) {

      }

      override fun onTabSelected(index: Int) {

      }

      override fun onTabReselected(index: Int) {

      }
    })
  }

  //展示推荐数据
  fun showYouLike(){
      // The map stays empty, so the request carries no parameters.
      val map = mutableMapOf<String,Any>()
      APIClient.instance.instanceRetrofit(BaseApi::class.java).getNewLoveGoodsByUserId(map)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object : APIResponse<MutableList<CommonLoveBeanItem>>(App.context, false) {
              override fun failure(errorMsg: String?) {

              }

              override fun success(data: MutableList<CommonLoveBeanItem>?) {
                  // Both lists are cleared before the empty check, so an empty response leaves
                  // them empty while any tabs already shown stay in place.
                  tabNameList.clear()
                  tabContentList.clear()
                  if (data == null || data.isEmpty()) {
                      return
                  }
                  val size = data.size
                  for (i in 0 until size) {
                      tabNameList.add(data[i].tabName)
                  }
                  tabContentList.addAll(data)
                  // The response can arrive after the fragment is detached; initTab calls
                  // requireContext(), which would throw then.
                  if (!isAdded) {
                      return
                  }
                  initTab()
              }

          })
  }
}
