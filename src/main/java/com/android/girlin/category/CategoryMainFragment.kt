/*
 * Shows the category screen: on data load it fetches the category list on an IO thread and hands
 * the first entry's children to a CategoryMainAdapter, which renders one expandable row per group.
 * initView wires the header, the search toggle, pull-to-refresh and the adapter's two callbacks,
 * and it must have assigned the adapter before a successful response is delivered. A tap on a
 * group row folds the search bar back into the top icon, and a tap on a sub-item opens
 * HomeBannerDataActivity with that group's items as JSON.
 */
package com.android.girlin.category

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.bean.CategoryMainBeanItem
import com.android.baselibrary.bean.ChildrenX
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.category.adapter.CategoryMainAdapter
import com.android.girlin.home.bannerdata.HomeBannerDataActivity
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.home.search.HomeSearchActivity
import com.android.girlin.home.view.EmptyToLoginDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoryMainFragment : CommonBaseFragment(R.layout.fragment_category_main) {

    /**
     * Assigned in initView; the success callback in requestData reads it, so a response delivered
     * before initView has run would hit an uninitialized lateinit.
     */
    private lateinit var categoryMainAdapter: CategoryMainAdapter

    override fun initData() {
        requestData()
    }

    @SuppressLint("CheckResult")
    private fun requestData() {
        // Results are observed on the main thread because success updates the adapter; the
        // returned subscription is not kept, hence the CheckResult suppression.
        APIClient.getInstance(). instanceRetrofit(AppAPI::class.java).categoryList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<CategoryMainBeanItem>>(requireContext()) {
                override fun success(data: List<CategoryMainBeanItem>?) {
                    // Only the first top-level item is used; for a null or empty list the adapter
                    // keeps whatever it showed before.
                    if (data != null && data.isNotEmpty()) {
                        val categoryMainBeanItem = data[0]
                        categoryMainAdapter.setDatas(categoryMainBeanItem.children)
                    }
                }

                override fun failure(errorMsg: String?) {
                    // A toast appears only when a message exists and the fragment still has a
                    // context.
                    errorMsg?.let { msg -> context?.let { msg.shortToast(it) } }
                }
            })
    }

    override fun initView() {
        initHeader(requireView().findViewById(R.id.categoryAppBar))
        requireView().findViewById<View>(R.id.categoryAppBar).findViewById<ImageView>(R.id.message).visibility =  View.GONE
        requireView().findViewById<View>(R.id.categoryAppBar).findViewById<ImageView>(R.id.fans).setOnClickListener {
            if (Flag.ISLOGIN){
                startActivity(Intent(requireContext(),HomeCollectActivity::class.java))
            }else{
                EmptyToLoginDialog.Builder(requireContext()).create().show()
            }
        }
        // The top search icon and the categorySearch bar alternate: the icon starts hidden,
        // tapping it shows the bar and hides itself, and a group-row tap in the adapter swaps them
        // back.
        val mTopSearch =  requireView().findViewById<View>(R.id.categoryAppBar).findViewById<ImageView>(R.id.search)
        mTopSearch.visibility =  View.GONE
        mTopSearch.setOnClickListener{
            requireView().findViewById<LinearLayout>(R.id.categorySearch).visibility = View.VISIBLE
            mTopSearch.visibility = View.GONE
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swFresh).setOnRefreshListener {
            requestData()
            // The spinner is cleared as soon as the request starts, not when its response arrives,
            // because the call is asynchronous.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swFresh).isRefreshing = false
        }
        requireView().findViewById<LinearLayout>(R.id.categorySearch).setOnClickListener{
            startActivity(Intent(requireContext(),HomeSearchActivity::class.java))
        }

        requireView().findViewById<RecyclerView>(R.id.categoryRV).layoutManager = LinearLayoutManager(requireContext())
        categoryMainAdapter = CategoryMainAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.categoryRV).adapter = categoryMainAdapter
        // Called after any group row is expanded or collapsed.
        categoryMainAdapter.setItemClickCallBack(object : CategoryMainAdapter.ItemClickCallBack{
            override fun onItemCallBack() {
                requireView().findViewById<LinearLayout>(R.id.categorySearch).visibility = View.GONE
                mTopSearch.visibility = View.VISIBLE
            }
        })
        categoryMainAdapter.setChildrenClickCallBack(object : CategoryMainAdapter.ChildrenClickCallBack{
            override fun onChildrenCallBack(
                mListData: List<ChildrenX>,
                title: String,
                s: String,
                position: Int
            ) {
                // tabName carries the group label, tabId the clicked item's index within that
                // group's list (the id string s is not forwarded), and tabList the whole list
                // serialized with GsonUtil.
                requireActivity().startActivity(Intent(context,HomeBannerDataActivity::class.java).also {
                    it.putExtra("tabName",title)
                    it.putExtra("tabId",position)
                    it.putExtra("tabList",GsonUtil.toJson(mListData))
                })
            }

        })
    }

}
