package com.android.girlin.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.EBMsgBean
import com.android.girlin.home.adapter.HomeMainPagerAdapter
import com.android.girlin.home.bean.HomeMainBean
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.home.message.HomeMessageActivity
import com.android.girlin.home.search.HomeSearchActivity
import com.android.girlin.home.view.EmptyToLoginDialog
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：顶部搜索、收藏和消息（未读数），下方每个分类 tab 一页 HomeListFragment
 */
class HomeMainFragment : CommonBaseFragment(R.layout.fragment_home_main) {

    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val appBar = requireView().findViewById<View>(R.id.homeAppBar)
        initHeader(appBar)
        appBar.findViewById<ImageView>(R.id.search).setOnClickListener {
            startActivity(Intent(requireContext(), HomeSearchActivity::class.java))
        }
        appBar.findViewById<ImageView>(R.id.fans).setOnClickListener {
            if (Flag.ISLOGIN) {
                startActivity(Intent(requireContext(), HomeCollectActivity::class.java))
            } else {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
            }
        }
        appBar.findViewById<ImageView>(R.id.message).setOnClickListener {
            if (Flag.ISLOGIN) {
                startActivity(Intent(requireContext(), HomeMessageActivity::class.java))
            } else {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
            }
        }
    }

    override fun initData() {
        APIClient.instance.instanceRetrofit(AppAPI::class.java).homeInitTab(mapOf("pid" to 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<HomeMainBean>>(requireContext()) {
                override fun success(data: List<HomeMainBean>?) {
                    if (!data.isNullOrEmpty() && view != null) {
                        initTabs(data.toMutableList())
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { msg -> context?.let { msg.shortToast(it) } }
                }
            })
    }

    private fun initTabs(tabs: MutableList<HomeMainBean>) {
        val fragments = mutableListOf<Fragment>()
        for (tab in tabs) {
            val page = HomeListFragment()
            // 每页视图建好后加载该 tab 的数据
            page.viewLifecycleOwnerLiveData.observe(viewLifecycleOwner, Observer {
                if (it != null) page.initLikeList(tab.id, tab.label, requireContext())
            })
            fragments.add(page)
        }
        val pager = requireView().findViewById<ViewPager>(R.id.homeMainVp)
        pager.adapter = HomeMainPagerAdapter(childFragmentManager, fragments, tabs)
        pager.offscreenPageLimit = fragments.size
        val tabSegment = requireView().findViewById<QMUITabSegment>(R.id.homeMainTabs)
        tabSegment.mode = QMUITabSegment.MODE_SCROLLABLE
        tabSegment.setupWithViewPager(pager)
    }

    override fun onResume() {
        super.onResume()
        readCount()
    }

    /**
     * 推送到达后刷新未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBMsgBean) {
        readCount()
    }

    private fun readCount() {
        if (!Flag.ISLOGIN) return
        APIClient.instance.instanceRetrofit(BaseApi::class.java).getReadCount(mapOf("userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<Int>(requireContext(), false) {
                override fun success(data: Int?) {
                    val msgNum = view?.findViewById<TextView>(R.id.msgNum) ?: return
                    msgNum.text = data.toString()
                    msgNum.visibility = if (data != null && data > 0) View.VISIBLE else View.GONE
                }

                override fun failure(errorMsg: String?) {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
