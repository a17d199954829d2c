/*
 * Shows a product's comments in a list with three filter tabs (all, with pictures, newest) and a
 * count on each tab label. initView binds the views and an adapter over mAppraiseList. initData
 * then asks for the counts and for the first tab's comments as two separate requests. Each tab
 * click stores a type code, sends a new list request and highlights the chosen tab. The response
 * callbacks write to the views and the adapter set in initView, so those must be bound before any
 * response arrives.
 */
package com.android.girlin.home.comment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.GoodEvaluateBean
import com.android.baselibrary.bean.GoodEvaluateCountBean
import com.android.baselibrary.bean.OrderEvaluate
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.home.goods.adapter.GoodsAllCommentsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 产品评论
 */
class ShoppingCommentsActivity : CommonBaseActivity(R.layout.activity_shopping_comments), View.OnClickListener {


    /**
     * Stays empty when the launching intent carries no "goodsId" extra, and that empty value is
     * still sent in both requests.
     */
    var goodsId: String = ""

    lateinit var userCenterAppBar: LinearLayout


    lateinit var tv_title_center: TextView

    lateinit var allComments: TextView
    lateinit var newComments: TextView
    lateinit var havePicComments: TextView

    lateinit var goodsAppraiseAdapter: GoodsAllCommentsAdapter

    /**
     * The same list object is passed to the adapter and to setDatas, so each response clears and
     * refills it in place.
     */
    var mAppraiseList: MutableList<OrderEvaluate> = arrayListOf()

    /**
     * Holds "0" for all, "1" for with pictures and "2" for newest, as set in onClick. Any other
     * value makes requestData send no request.
     */
    private var mGoodEvaluateType = "0"

    /**
     * Counts the list requests sent, so a response can tell whether a newer request has been made
     * since it was sent.
     */
    private var mEvaluateRequestSeq = 0


    override fun initView() {
        // Falls back to the current value when the extra is absent.
        goodsId = intent.getStringExtra("goodsId").run {
            this ?: goodsId
        }


        userCenterAppBar = findViewById<LinearLayout>(R.id.userCenterAppBar)


        tv_title_center = findViewById<View>(R.id.tv_title_center) as TextView
        tv_title_center.setText("全部评论")


        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }


        allComments = findViewById<View>(R.id.all_comments) as TextView
        newComments = findViewById<View>(R.id.new_comments) as TextView
        havePicComments = findViewById<View>(R.id.have_pic_comments_tv) as TextView

        allComments.setOnClickListener(this@ShoppingCommentsActivity)
        newComments.setOnClickListener(this@ShoppingCommentsActivity)
        havePicComments.setOnClickListener(this@ShoppingCommentsActivity)



        findViewById<RecyclerView>(R.id.commentRv).layoutManager = LinearLayoutManager(this)
        goodsAppraiseAdapter = GoodsAllCommentsAdapter(this, mAppraiseList)
        findViewById<RecyclerView>(R.id.commentRv).adapter = goodsAppraiseAdapter

        // The first highlight matches the "0" tab that initData loads first.
        allComments.setBackgroundResource(R.drawable.shape_comments_colors)
        newComments.setBackgroundResource(R.drawable.shape_comments_black)
        havePicComments.setBackgroundResource(R.drawable.shape_comments_black)

    }

    override fun initData() {
        // The count request does not wait for the list request, so the two answers can arrive in
        // either order.
        getGoodEvaluateCountByGoodsId()
        mGoodEvaluateType = "0"
        requestData()
    }

    /**
     * 请求订单评价
     */
    private fun requestData() {
        // Turns the string code into the integer "type" that the server receives.
        when (mGoodEvaluateType) {
            "0" ->
                getOrderEvaluateByGoodsId(mapOf("goodsId" to goodsId, "type" to 0))
            "1" ->
                getOrderEvaluateByGoodsId(mapOf("goodsId" to goodsId, "type" to 1))
            "2" ->
                getOrderEvaluateByGoodsId(mapOf("goodsId" to goodsId, "type" to 2))
        }
    }

    /**
     * 根据商品id获取商品评论,按类型区分全部/有图/最新
     */
    private fun getOrderEvaluateByGoodsId(map: Map<String, Any>) {
        // Each request keeps its own number. For example, tapping newest sends request 2 and
        // tapping all then sends request 3. When request 2's answer arrives later, 2 does not
        // equal 3, so its results are dropped. The failure callback does not check this number, so
        // an older request's error still shows its toast.
        val requestSeq = ++mEvaluateRequestSeq
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).getOrderEvaluateByGoodsId(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<GoodEvaluateBean>(this@ShoppingCommentsActivity) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(it, context)
                    }
                }

                override fun success(data: GoodEvaluateBean?) {
                    if (requestSeq != mEvaluateRequestSeq) return
                    data?.let {
                        val list = data.results
                        // The list is cleared before the new results are added, so each response
                        // replaces the previous tab's comments. Null or empty results leave the
                        // list empty. Only the response to the latest request fills the list.
                        mAppraiseList.clear()
                        list?.let {
                            if (list.isNotEmpty() && list.size > 0) {
                                mAppraiseList.addAll(list)
                            }
                        }
                        // The adapter is refreshed even when the results were empty, so the
                        // previous tab's rows disappear.
                        goodsAppraiseAdapter.setDatas(mAppraiseList)
                    } ?: shortToast("数据解析失败", context)
                }
            })
    }


    /**
     * Fills the three tab labels once per initData call. Later tab clicks do not ask for new
     * counts.
     */
    private fun getGoodEvaluateCountByGoodsId() {
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getGoodEvaluateCountByGoodsId(mapOf("goodsId" to goodsId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<GoodEvaluateCountBean>(this@ShoppingCommentsActivity, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(it, context)
                    }
                }

                override fun success(data: GoodEvaluateCountBean?) {
                    data?.let {
                        val allCommentsCount = data.totalCount
                        val havePicCommentsCount = data.picCount
                        val newCommentsCount = data.newestCount


                        // A totalCount of 12 gives the label "全部（12)", and the other two labels
                        // follow the same pattern.
                        allComments.text = "全部（$allCommentsCount)"
                        newComments.text = "最新（$newCommentsCount)"
                        havePicComments.text = "有图（$havePicCommentsCount)"
                    } ?: shortToast("数据解析失败", context)
                }
            })
    }


    /**
     * Each branch sets the type before calling requestData, because requestData reads it. The
     * branch then gives the colored drawable to the tapped tab and the black drawable to the other
     * two. Tapping the tab that is already selected sends the request again.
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
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, goodsId: String) {
            // The extra key must match the key read in initView. With a null context the intent is
            // still built, but no activity is started.
            val intent = Intent(activity, ShoppingCommentsActivity().javaClass).also {
                it.putExtra("goodsId", goodsId)
            }
            activity?.startActivity(intent)
        }
    }
}
