/*
 * Shows one product, using the icon, name and price passed as launch intent extras, above a
 * two-column staggered grid of recommended goods fetched by that product's id. initView reads
 * goodsId from the intent, and initData later sends that id in the recommendation request, so
 * initView must run first. The grid's adapter starts empty and is filled only when the request
 * returns a non-empty result list. Tapping a grid item opens GoodsDataActivity2 with that item's
 * id and category id. The companion startActivity writes the same extra keys that initView reads.
 */
package com.android.girlin.shop.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import coil.load

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.RecommendGoodsBean
import com.android.baselibrary.bean.RecommendResult
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.goods.adapter.BrandAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FindSimilarityActivity : CommonBaseActivity(R.layout.activity_find_similarity) {

    lateinit var tv_title_center: TextView
    lateinit var userCenterAppBar: LinearLayout
    lateinit var findSimilarityRV: RecyclerView
    private var goodsId: String = ""

    override fun initView() {
        tv_title_center = findViewById(R.id.tv_title_center)
        userCenterAppBar = findViewById(R.id.userCenterAppBar)

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }
        tv_title_center.text = "找相似"
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)

        // The !! makes a launch without FROM_GOOD_ID throw here. The other extras stay nullable
        // and go straight into the views.
        goodsId = intent.getStringExtra("FROM_GOOD_ID")!!
        val find_good_icon = intent.getStringExtra("FIND_GOOD_ICON")
        val from_good_name = intent.getStringExtra("FROM_GOOD_NAME")
        val from_good_price = intent.getStringExtra("FROM_GOOD_PRICE")
        val goodsIcon = findViewById<ImageView>(R.id.goodsIcon)
        // If Coil fails to load the image, the test_girl mipmap is shown instead.
        goodsIcon.load(CoilUtil.checkImgUri(find_good_icon), imgLoader) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }
        findViewById<TextView>(R.id.goodsName).text = from_good_name
        findViewById<TextView>(R.id.goodsPrice).text = from_good_price

    }

    override fun initData() {
        likeGoods()
    }

    /**
     * Assigned in likeGoods before showYouLike runs, so the request callback always finds it
     * initialized.
     */
    lateinit var bannerListAdapter: BrandAdapter

    /**
     * 你可能喜欢
     * */
    private fun likeGoods() {
        bannerListAdapter = BrandAdapter(this, arrayListOf())
        findSimilarityRV = findViewById(R.id.findSimilarityRV)
        findSimilarityRV.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findSimilarityRV.adapter = bannerListAdapter
        bannerListAdapter.setOnItemClickListener(object :
            ItemClickListener<RecommendResult> {
            // If mData is null, toString() gives the string "null" for both ids, and navigation
            // still happens.
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: RecommendResult?, position: Int) {
                GoodsDataActivity2.startActivity(
                    this@FindSimilarityActivity,
                    mData?.id.toString(), mData?.categoryId.toString()
                )
            }
        })
        showYouLike()
    }

    /**
     * 你可能喜欢
     *
     * */
    private fun showYouLike() {
        // The request runs on the IO scheduler, and its results arrive on the main thread, where
        // the adapter and the toasts can touch the UI.
        APIClient.getInstance()
            .instanceRetrofit(BaseApi::class.java).getRecommendGoods(mapOf(Pair("id", goodsId)))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RecommendGoodsBean>(this@FindSimilarityActivity) {
                override fun success(data: RecommendGoodsBean?) {
                    // A null body shows a toast. A body with null or empty results leaves the grid
                    // unchanged and shows no message.
                    if (data != null) {
                        data.results?.let {
                            if (it.size > 0) {
                                bannerListAdapter.setDatas(it)
                            }
                        }
                    } else {
                        shortToast("暂无数据", this@FindSimilarityActivity)
                    }
                }

                override fun failure(errorMsg: String?) {
                    // A null error message produces no toast.
                    errorMsg?.let { shortToast(it, this@FindSimilarityActivity) }
                }

            })
    }


    companion object {
        @JvmStatic
        fun startActivity(
            activity: Context?,
            goodId: String,
            goodName: String,
            goodUrl: String,
            goodPrice: String,
        ) {
            val intent = Intent(activity, FindSimilarityActivity().javaClass)
            intent.putExtra("FIND_GOOD_ICON", goodUrl)
            intent.putExtra("FROM_GOOD_NAME", goodName)
            intent.putExtra("FROM_GOOD_PRICE", goodPrice)
            // These keys must match the ones initView reads. Only FROM_GOOD_ID is required there.
            intent.putExtra("FROM_GOOD_ID", goodId)
            // If the context is null, nothing is started.
            activity?.startActivity(intent)
        }
    }


}
