/*
 * Shows the screen reached after a payment: it puts the jifen extra into jifenTv, wires two
 * buttons that open the order list or the main screen and then close this one, and fills a
 * two-column list of suggested goods. initView drives everything; it ends by calling likeGoods,
 * which builds likeGoodsAdapter and its listeners and then calls showYouLike to fetch the list. A
 * like tap calls insertCollect or deleteCollectById, whose callbacks update collectId on the item
 * at the tapped position and redraw only that row.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselibrary.adapter.HomeListAdapter
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.usercenter.MyOrderActivity

class PaySuccessActivity : CommonBaseActivity(R.layout.activity_pay_success) {

    lateinit var userCenterAppBar: LinearLayout
    /**
     * Created in likeGoods; the network callbacks use safe calls, so while it is null they do
     * nothing.
     */
    var likeGoodsAdapter: HomeListAdapter? = null
    lateinit var like_rv : RecyclerView

    companion object {

        /**
         * JvmStatic lets Java callers call it on the class. jifen defaults to an empty string,
         * which initView shows as 0, and a null activity means the intent is built but never
         * started.
         */
        @JvmStatic
        fun startActivity(activity: Context?, jifen: String = "") {
            val intent = Intent(activity, PaySuccessActivity().javaClass)
            intent.putExtra("jifen",jifen)
            activity?.startActivity(intent)
        }
    }

    override fun initData() {}

    override fun initView() {
        val jifen = intent.getStringExtra("jifen")


        // A missing or empty extra falls back to 0; otherwise the raw text goes between the fixed
        // prefix and suffix with no number check, so "30" shows 30 and any non-numeric text shows
        // as it is.
        if(jifen.isNullOrEmpty()){
            findViewById<TextView>(R.id.jifenTv).text = "获赠0积分"
        }else{
            findViewById<TextView>(R.id.jifenTv).text = "获赠"+jifen+"积分"
        }

        // userCenterAppBar must be found before initHeader receives it, and reading it earlier
        // throws because it is lateinit.
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        // Each navigation button finishes this screen after starting the next one, so pressing
        // back there does not return here.
        findViewById<TextView>(R.id.loookOrder).setOnClickListener {
            MyOrderActivity.startActivity(this,2)
            finish()
        }
        findViewById<TextView>(R.id.returnHome).setOnClickListener {
            MainActivity.startActivity(this,5)
            finish()
        }

        likeGoods()
    }

    private fun likeGoods(){
        // Starts with an empty list so the RecyclerView can attach at once; showYouLike fills it
        // later.
        likeGoodsAdapter = HomeListAdapter(this, ArrayList<LoveGoodsBean>())
        like_rv = findViewById(R.id.like_rv)
        like_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        like_rv.adapter = likeGoodsAdapter
        likeGoodsAdapter?.setOnItemClickListener(object : ItemClickListener<LoveGoodsBean> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: LoveGoodsBean?, position: Int) {
                // The ids go through toString on nullable values, so a null item or field arrives
                // as the text "null".
                GoodsDataActivity2.startActivity(
                    this@PaySuccessActivity, mData?.id.toString(),
                    mData?.categoryId.toString()
                )
            }
        })
        likeGoodsAdapter?.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {
                // True means the item is collected now, so the tap removes it; otherwise it adds
                // it.
                if (isCollect) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                // Opens the goods dialog for the id; the callback body is empty, so this screen
                // does nothing with the choice.
                GoodsSkuDialog(this@PaySuccessActivity, supportFragmentManager)
                    .setCallBack(object : GoodsDialogCallBack {
                        override fun showColorAndSize() {
                        }
                    })
                    .showGoodsSkuDialog(id)
            }
        })
        showYouLike()
    }


    private fun showYouLike() {
        // The fetch is asynchronous; a null or empty result leaves the current list as it is, so
        // an empty answer does not wipe loaded items.
        YouLikeUtils.initLoveGoodsList(this, object : YouLikeCallback {
            override fun youLikeCallBack(data: List<LoveGoodsBean>?) {
                if (!data.isNullOrEmpty()) {
                    likeGoodsAdapter?.setDatas(data)
                    likeGoodsAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * On success it stores the returned data string as collectId on the item at the position
     * captured at tap time, then redraws only that row.
     */
    public fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                val item = likeGoodsAdapter?.getItem(position)
                item?.collectId = data
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }

    /**
     * On success it sets collectId to an empty string on the item at position and redraws that
     * row.
     */
    private fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                val item = likeGoodsAdapter?.getItem(position)
                item?.collectId = ""
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }

}
