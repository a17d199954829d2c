/*
 * Shows a goods item's reviews in a list with three filter tabs: all, with pictures and newest. On
 * each resume it reads the goods id from the host GoodsDataActivity2, puts the per-tab counts into
 * the tab labels, resets to the all tab and loads that list. Tapping a tab stores its type code,
 * reloads the list and moves the highlighted background to that tab. Both requests run on the io
 * scheduler and deliver on the main thread. List requests carry a sequence number so that only the
 * newest one updates the list the adapter displays.
 */
package com.android.girlin.home.goods.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.GoodEvaluateBean
import com.android.baselibrary.bean.GoodEvaluateCountBean
import com.android.baselibrary.bean.OrderEvaluate
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.goods.adapter.GoodsAllCommentsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShoppingCommentsFragment :
    CommonBaseFragment(R.layout.activity_shopping_comments), View.OnClickListener {


    /**
     * Empty until onResume fills it from the host activity, so requests are only sent after that.
     */
    private var goodsId: String = "";

    lateinit var allComments: TextView
    lateinit var newComments: TextView
    lateinit var havePicComments: TextView
    lateinit var goodsAppraiseAdapter: GoodsAllCommentsAdapter

    /**
     * This same list instance is handed to the adapter in initView, and each list response clears
     * and refills it in place.
     */
    val mAppraiseList = mutableListOf<OrderEvaluate>()

    //   0 全部评价，1有图评价，2最新评价
    private var mGoodEvaluateType = "0"

    /**
     * Raised by each list request. A response whose captured value no longer matches this counter
     * is stale and is dropped.
     */
    private var mEvaluateRequestSeq = 0

    override fun initView() {
    }

    override fun initView(view: View) {
        super.initView(view)
        // The layout has an app bar that this fragment hides.
        requireView().findViewById<LinearLayout>(R.id.userCenterAppBar).visibility = (View.GONE)
        allComments = view.findViewById(R.id.all_comments)
        newComments = view.findViewById(R.id.new_comments)
        havePicComments = view.findViewById(R.id.have_pic_comments_tv)

        allComments.setOnClickListener(this)
        newComments.setOnClickListener(this)
        havePicComments.setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.commentRv).layoutManager =
            LinearLayoutManager(mContext)
        goodsAppraiseAdapter = GoodsAllCommentsAdapter(requireContext(), mAppraiseList)
        requireView().findViewById<RecyclerView>(R.id.commentRv).adapter = goodsAppraiseAdapter

        // Initial highlight: the colored shape marks the selected tab and the black shape marks
        // the others. onResume and onClick keep this same pattern.
        allComments.setBackgroundResource(R.drawable.shape_comments_colors)
        newComments.setBackgroundResource(R.drawable.shape_comments_black)
        havePicComments.setBackgroundResource(R.drawable.shape_comments_black)
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        goodsId = (requireActivity() as GoodsDataActivity2).getGoodsId()
        getGoodEvaluateCountByGoodsId()
        // Each resume returns to the all tab and discards the previous selection.
        mGoodEvaluateType = "0"
        allComments.setBackgroundResource(R.drawable.shape_comments_colors)
        newComments.setBackgroundResource(R.drawable.shape_comments_black)
        havePicComments.setBackgroundResource(R.drawable.shape_comments_black)
        requestData()
    }

    private fun requestData() {
        // Maps the string code to the integer type sent to the API. Any other code sends no
        // request at all.
        when (mGoodEvaluateType) {
            "0" -> {
                getOrderEvaluateByGoodsId(mapOf("goodsId" to goodsId, "type" to 0))
            }
            "1" -> {
                getOrderEvaluateByGoodsId(mapOf("goodsId" to goodsId, "type" to 1))
            }
            "2" -> {
                getOrderEvaluateByGoodsId(mapOf("goodsId" to goodsId, "type" to 2))
            }
        }
    }

    private fun getOrderEvaluateByGoodsId(map: Map<String, Any>) {
        // Example: the user taps newest, giving seq 3, while the all request with seq 2 is still
        // pending. When seq 2 answers, 2 != 3, so its list is ignored.
        val requestSeq = ++mEvaluateRequestSeq
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).getOrderEvaluateByGoodsId(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<GoodEvaluateBean>(requireContext()) {
                override fun success(data: GoodEvaluateBean?) {
                    if (requestSeq != mEvaluateRequestSeq) return
                    if (data != null) {
                        val results: List<OrderEvaluate>? = data.results
                        // The list is cleared before results are checked, so a null or empty
                        // result shows an empty list rather than the previous tab's reviews.
                        mAppraiseList.clear()
                        if (results != null && results.isNotEmpty()) {
                            mAppraiseList.addAll(results)
                        }
                        goodsAppraiseAdapter.setDatas(mAppraiseList)
                    } else {
                        shortToast("数据解析失败", context)
                    }
                }

                // A failure only toasts its message, and the list keeps its current contents.
                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }

    private fun getGoodEvaluateCountByGoodsId() {
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).getGoodEvaluateCountByGoodsId(
            mapOf("goodsId" to goodsId)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<GoodEvaluateCountBean>(
                    requireContext(),
                    false
                ) {
                override fun success(data: GoodEvaluateCountBean?) {
                    if (data != null) {
                        val totalCount: Int = data.totalCount
                        val picCount: Int = data.picCount
                        val newestCount: Int = data.newestCount
                        // The labels are rewritten from the counts on each resume only. Switching
                        // tabs does not refresh them.
                        allComments.text = "全部（" + totalCount + ")"
                        newComments.text = "最新（" + newestCount + ")"
                        havePicComments.text = "有图（" + picCount + ")"
                    } else {
                        shortToast("数据解析失败", context)
                    }
                }

                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }

    /**
     * The tab codes follow the mapping in requestData: the newest tab sends 2 and the
     * with-pictures tab sends 1.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.all_comments -> {
                mGoodEvaluateType = "0"
                requestData()
                allComments.setBackgroundResource(R.drawable.shape_comments_colors)
                newComments.setBackgroundResource(R.drawable.shape_comments_black)
                havePicComments.setBackgroundResource(R.drawable.shape_comments_black)
            }
            R.id.new_comments -> {
                mGoodEvaluateType = "2"
                requestData()
                allComments.setBackgroundResource(R.drawable.shape_comments_black)
                newComments.setBackgroundResource(R.drawable.shape_comments_colors)
                havePicComments.setBackgroundResource(R.drawable.shape_comments_black)
            }
            R.id.have_pic_comments_tv -> {
                mGoodEvaluateType = "1"
                requestData()
                allComments.setBackgroundResource(R.drawable.shape_comments_black)
                newComments.setBackgroundResource(R.drawable.shape_comments_black)
                havePicComments.setBackgroundResource(R.drawable.shape_comments_colors)
            }
            else -> {}
        }
    }
}
