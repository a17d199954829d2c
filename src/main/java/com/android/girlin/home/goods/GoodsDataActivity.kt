/*
 * Shows one rental item in detail and lets the user collect it, add it to the cart, buy it or
 * subscribe to an arrival notice. initView builds every list adapter over empty backing lists and
 * registers all clicks. initData then requests the rent explanation and the goods detail, and
 * records a footprint. The detail callback fills goodsData, groups its skus by color and pushes
 * data into those adapters. Color and size taps update selectColor, selectSize, listMutable and
 * skuPrice. monitorGoods, addShoppingCart and buyNow each read that selection state and find the
 * chosen SKU by matching color and norms. Pulling to refresh reruns only the detail request.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import coil.ImageLoader
import coil.request.ImageRequest

import com.android.baselibrary.adapter.GoodsColorAdapterEditor
import com.android.baselibrary.adapter.GoodsSizeAdapter
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.addcart.AddCartUtils
import com.android.baselibrary.bean.AddCateBean
import com.android.baselibrary.bean.BuyOrderBean
import com.android.baselibrary.bean.GoodsDetailsBean
import com.android.baselibrary.bean.ImageBean
import com.android.baselibrary.bean.OrderEvaluate
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.bean.Sku
import com.android.baselibrary.bean.TopBanner
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.ShowGoodsDetails
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.PreviewImgInfo
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.decimalFraction
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.CalendarDialog
import com.android.baselibrary.view.CouponDialog
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.home.comment.ShoppingCommentsActivity
import com.android.girlin.home.goods.adapter.GoodsAppraiseAdapter
import com.android.girlin.home.goods.adapter.GoodsImageAdapter
import com.android.girlin.home.goods.adapter.GoodsRentItemAdapter
import com.android.girlin.home.view.EmptyToLoginDialog
import com.qmuiteam.qmui.layout.QMUIButton
import com.stx.xhb.androidx.XBanner

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The layout is passed to the base constructor. The fields mix view adapters with selection state
 * shared by the click handlers and the network callbacks.
 */
class GoodsDataActivity : CommonBaseActivity(R.layout.activity_goods_data) {
    /**
     * An empty string means not collected, and a non-empty value is the id the delete request
     * needs. It stays uninitialized until a detail load or a collect callback assigns it, so the
     * collect button ignores taps before then.
     */
    private lateinit var collectId: String
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Holds the goods id from the detail response, parsed with toLong, and is sent as text to
     * insertCollect. It is 0 until the first detail load succeeds.
     */
    private var mNoteId: Long = 0L


    /**
     * 商品、款式、商品尺码等详情
     */
    var goodsId = ""
    /**
     * Copied from Flag.USER_ID once in initView and passed to every detail request, including
     * those made by pull-to-refresh.
     */
    var userId = ""
    /**
     * Sent as goodsDetailPrice when adding to the cart. The detail load sets it to the formatted
     * day price, a color or size tap sets it to the tapped sku's raw rentPrice text, and the day
     * or month label sets it to that period's formatted price.
     */
    var skuPrice: String = ""//sku价格
    /**
     * Two-decimal day price text written by the detail load, for example 12.5 becomes "12.50". It
     * stays "0" when the day price is not above zero.
     */
    var formatDayPrice: String = "0"//天
    /**
     * Two-decimal month price text, either from rentPriceForMonth or computed as 30 times the day
     * price.
     */
    var formatMonthPrice: String = "0"//月
    /**
     * Both rent dates must be non-empty before add-to-cart or buy go ahead. buyNow parses them as
     * yyyy-MM-dd.
     */
    var rentStartTime: String = ""//商品租借开始时间
    var rentEndTime: String = ""//商品租借结束时间

    /**
     * Holds the norms of the tapped size and is reset to "" on every color tap. An empty value
     * blocks monitorGoods, the cart and the buy path.
     */
    var selectSize: String = ""// 选中的
    /**
     * Holds the color of the tapped color cell. It starts empty and is not set by the detail load.
     */
    var selectColor: String = ""// 颜色

    /**
     * Groups the goods' skus by color, keeping response order within each group. The lists are the
     * same objects the size grid shows, so the pressed flags set on them persist per color.
     */
    var colorsMultipleMap: MutableMap<String, MutableList<Sku>> = mutableMapOf()
    /**
     * Holds the first sku seen for each distinct color, in response order. It backs the color
     * grid, so a click position indexes straight into it.
     */
    var colorSkuList: MutableList<Sku> = mutableListOf()

    /**
     * Set only by monitorGoods when the matched SKU has zero stock. Later in-stock picks do not
     * clear it, and the arrival tip button refuses to act while it is empty.
     */
    var skuDetailsId = ""//到货提醒skuId
    /**
     * Holds the size list of the current color, taken from colorsMultipleMap. It is null until the
     * detail load or a color tap sets it.
     */
    var listMutable: MutableList<Sku>? = null

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, goodsId: String) {
            activity?.apply {
                startActivity(Intent(activity,GoodsDataActivity::class.java).apply{
                    putExtra("goodsId",goodsId)
                })
            }

        }
    }

    /**
     * Each init step must run before data arrives, because the detail and rent callbacks write
     * into the lateinit adapters created here. refresh only registers the swipe listener.
     */
    override fun initView() {
        // A missing extra becomes "", which initData reports with a toast instead of recording a
        // footprint.
        goodsId = intent.getStringExtra("goodsId").orEmpty()
        swipeRefreshLayout = findViewById(R.id.goodsData_sr)
        userId = Flag.USER_ID
        setBarTextModal(this, false)
        initHeader(findViewById<RelativeLayout>(R.id.goodsDataAppbar))
        initClick()
        initBanner()
        initColorRv()
        initSizeRv()
        initAppraiseRv()
        initBuyerShowRv()
        initBrandRv()
        initDesRv()
        initRentRv()
        refresh()
    }

    /**
     * Rent explanation rows are shown vertically over mRentList, which goodsRentDetails refills.
     */
    private fun initRentRv() {
        findViewById<RecyclerView>(R.id.goodsRentDesRv).layoutManager = LinearLayoutManager(this)
        goodsDataRentAdapter = GoodsRentItemAdapter(R.layout.goods_deta_rent_desc_item, this, mRentList)
        findViewById<RecyclerView>(R.id.goodsRentDesRv).adapter = goodsDataRentAdapter
    }

    lateinit var goodsDataDesAdapter: GoodsImageAdapter
    /**
     * Tapping any description image previews the whole mDesList starting at the tapped position.
     */
    private fun initDesRv() {
        findViewById<RecyclerView>(R.id.goodsDataDesRv).layoutManager = LinearLayoutManager(this)
        goodsDataDesAdapter = GoodsImageAdapter(R.layout.goods_des_item, this, mDesList)
        findViewById<RecyclerView>(R.id.goodsDataDesRv).adapter = goodsDataDesAdapter
        goodsDataDesAdapter.setOnItemClickListener(object : ItemClickListener<ImageBean> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: ImageBean?, position: Int) {
                if (mDesList.size > 0) ImagePreview.getInstance().preview(this@GoodsDataActivity, position).previewImge(mDesList)
            }
        })
    }

    /**
     * A swipe reloads only the goods detail. The rent explanation and footprint are requested
     * once, from initData.
     */
    private fun refresh() {
        swipeRefreshLayout.setOnRefreshListener {
            goodsDetails()
        }
    }

    /**
     * Called from both the error and success callbacks, so the spinner stops whichever way the
     * request ends.
     */
    fun hideRefresh() {
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
    }

    lateinit var goodsBrandAdapter: GoodsImageAdapter
    /**
     * Every brand item opens the same brand recommendation page for goodsData.categoryTwoId,
     * whichever position is tapped. It relies on goodsData having been loaded and categoryTwoId
     * being non-null.
     */
    private fun initBrandRv() {
        findViewById<RecyclerView>(R.id.goodsDataBrandRv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        goodsBrandAdapter = GoodsImageAdapter(R.layout.goods_brand_item, this, mBrandList)
        findViewById<RecyclerView>(R.id.goodsDataBrandRv).adapter = goodsBrandAdapter
        goodsBrandAdapter.setOnItemClickListener(object : ItemClickListener<ImageBean> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: ImageBean?, position: Int) {
                BrandRecommendActivity.startActivity(this@GoodsDataActivity,goodsData.categoryTwoId!!,"品牌推荐",goodsId)
            }
        })
    }

    lateinit var goodsBuyerShowAdapter: GoodsImageAdapter
    /**
     * Any buyer show image opens the full buyer show list for this goodsId.
     */
    private fun initBuyerShowRv() {
        findViewById<RecyclerView>(R.id.goodsDataBuyerShowRv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        goodsBuyerShowAdapter = GoodsImageAdapter(R.layout.goods_buyersshow_item, this, mBuyersShowList)
        findViewById<RecyclerView>(R.id.goodsDataBuyerShowRv).adapter = goodsBuyerShowAdapter
        goodsBuyerShowAdapter.setOnItemClickListener(object : ItemClickListener<ImageBean> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: ImageBean?, position: Int) {
                BuyersShowActivity.startActivity(this@GoodsDataActivity,goodsId)
            }
        })
    }

    lateinit var goodsAppraiseAdapter: GoodsAppraiseAdapter
    /**
     * Shows at most two reviews, as pushed by the detail callback.
     */
    private fun initAppraiseRv() {
        findViewById<RecyclerView>(R.id.goodsDataAppraiseRv).layoutManager = LinearLayoutManager(this)
        goodsAppraiseAdapter = GoodsAppraiseAdapter(this, mAppraiseList)
        findViewById<RecyclerView>(R.id.goodsDataAppraiseRv).adapter = goodsAppraiseAdapter
    }

    private lateinit var sizeAdapter: GoodsSizeAdapter
    /**
     * Sizes sit in a four-column staggered grid that starts empty. The grid is later given the
     * current color's sku list.
     */
    private fun initSizeRv() {
        findViewById<RecyclerView>(R.id.goodsDataClickSizeRv).layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)

        sizeAdapter = GoodsSizeAdapter(this, mutableListOf())
        findViewById<RecyclerView>(R.id.goodsDataClickSizeRv).adapter = sizeAdapter
        sizeAdapter.onItemClickListener = object : ItemClickListener<Sku> {
            // Relies on listMutable already being set by a detail load or a color tap. It clears
            // the pressed flag on every size of the current color, then marks the tapped one.
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: Sku?, position: Int) {
                listMutable!!.apply {
                    for (i in 0 until this.size) {
                        this[i].isSizePressed = false
                    }
                    mData?.isSizePressed = true
                    selectSize = mData?.norms.toString()

                    // The tapped sku's rentPrice goes through decimalFraction and is then
                    // reformatted to two decimals. For a rentPrice of 12.5 the label becomes "¥
                    // 12.50/日".
                    var sf: String = decimalFraction(mData?.rentPrice.toString(), mData?.rentPrice!!.toDouble())
                    var piaceDay: String = DecimalFormat("0.00").format(sf.toDouble())

                    findViewById<TextView>(R.id.goodsDataPiaceDay).text = "¥ " + piaceDay + "/日"
                    // skuPrice takes the raw rentPrice text, not the two-decimal label text.
                    skuPrice = mData?.rentPrice.toString()

                    // Handing the same list back redraws the cells so the new pressed flags show.
                    sizeAdapter.setDatas(this)
                    // Runs after selectSize is set, because monitorGoods needs both the color and
                    // the size to pick a SKU.
                    monitorGoods(selectColor, selectSize)
                }
            }
        }
    }

    private lateinit var colorAdapter: GoodsColorAdapterEditor
    /**
     * Colors sit in a three-column staggered grid, filled with colorSkuList by the detail load.
     */
    private fun initColorRv() {
        findViewById<RecyclerView>(R.id.goodsDataClickColorRv).layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        colorAdapter = GoodsColorAdapterEditor(this, mutableListOf())
        findViewById<RecyclerView>(R.id.goodsDataClickColorRv).adapter = colorAdapter

        colorAdapter.onItemClickListener = object : ItemClickListener<Sku> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: Sku?, position: Int) {
                // position indexes colorSkuList because that list is the grid's data. Only the
                // tapped cell ends up pressed.
                for (i in 0 until colorSkuList.size) {
                    colorSkuList[i].isPressed = false
                }
                colorSkuList[position].isPressed = true
                selectColor = colorSkuList[position].color
                colorAdapter.setDatas(colorSkuList)

                // Switching color swaps in that color's size list, clears its pressed flags and
                // empties selectSize. The buy and arrival buttons keep their previous visibility
                // until a size is tapped again.
                listMutable = colorsMultipleMap[selectColor]
                listMutable?.forEach { it.isSizePressed = false }
                selectSize = ""
                // Until a size is chosen, the price shown and sent is that of the color's first
                // sku, which is the sku stored in colorSkuList.
                skuPrice = mData?.rentPrice.toString()


                var sf: String = decimalFraction(mData?.rentPrice.toString(), mData?.rentPrice!!.toDouble())
                var piaceDay: String = DecimalFormat("0.00").format(sf.toDouble())

                findViewById<TextView>(R.id.goodsDataPiaceDay).text = "¥ " + piaceDay + "/日"

                // The size grid now shows only the sizes of the chosen color.
                val sizeList = listMutable!!
                sizeAdapter.setDatas(sizeList)
            }
        }
    }

    /**
     * 监控商品，选择商品的颜色和尺码，判断sku是否有货，有货就显示可购买，没有货显示及时提醒
     */
    private fun monitorGoods(color: String, size: String) {
        // Both arguments must be non-empty. The loop below compares the selectColor and selectSize
        // fields, which the single caller passes in.
        if (TextUtils.isEmpty(color) || TextUtils.isEmpty(size)) return
        goodsData.apply {
            // The first sku whose color and norms both match decides the buttons. Zero stock shows
            // the arrival tip and records that sku id, while any other stock shows the cart and
            // buy buttons. With no match, all three buttons keep their current state.
            for (i in 0 until skus.size) {
                val sku = skus[i]
                if (selectColor == sku.color && selectSize == sku.norms) {
                    if (sku.stock == 0) {//无库存
                        skuDetailsId = sku.id.toString()
                        findViewById<QMUIButton>(R.id.goodsDataArrivalTip).visibility = View.VISIBLE
                        findViewById<QMUIButton>(R.id.goodsDataAddShopBag).visibility = View.GONE
                        findViewById<QMUIButton>(R.id.goodsDataBuy).visibility = View.GONE
                    } else {//有库存
                        findViewById<QMUIButton>(R.id.goodsDataArrivalTip).visibility = View.GONE
                        findViewById<QMUIButton>(R.id.goodsDataAddShopBag).visibility = View.VISIBLE
                        findViewById<QMUIButton>(R.id.goodsDataBuy).visibility = View.VISIBLE
                    }
                    return
                }
            }
        }
    }

    /**
     * The banner is bound to mBannerList, which the detail load refills before calling
     * setBannerData again. Each page loads its image through Coil with a crossfade, after
     * CoilUtil.checkImgUri maps the url.
     */
    private fun initBanner() {
        val banner: XBanner = findViewById(R.id.goodsImgBanner)
        banner.setBannerData(mBannerList)
        banner.loadImage { _, _, view, position ->
            val iv = view as ImageView
            val uri = CoilUtil.checkImgUri(mBannerList[position].urlStr)
            imageLoader.enqueue(ImageRequest.Builder(iv.context).crossfade(true).data(uri).target(iv).build())
        }
        // A tap converts every banner url into a preview list and opens the preview at the tapped
        // page, so the user can swipe through all images.
        banner.setOnItemClickListener { _, _, _, position ->
            if (mBannerList.size > 0) {
                val imgList = mutableListOf<PreviewImgInfo>()
                for (obj in mBannerList) {
                    imgList.add(PreviewImgInfo(CoilUtil.checkImgUri(obj.urlStr)))
                }
                ImagePreview.getInstance().preview(this@GoodsDataActivity, position).previewImg(imgList)
            }
        }
        // Pages advance automatically every 5000 ms.
        findViewById<XBanner>(R.id.goodsImgBanner).setAutoPlayAble(true)
        findViewById<XBanner>(R.id.goodsImgBanner).setAutoPlayTime(5000)
    }

    /**
     * The field initializers run when the activity is constructed, before initView, so the backing
     * lists exist when the adapters are created around them.
     */
    private var imageLoader: ImageLoader = CoilUtil.getImageLoader()
    private var mBannerList :ArrayList<TopBanner> = arrayListOf<TopBanner>()
    private var mAppraiseList :MutableList<OrderEvaluate> = mutableListOf<OrderEvaluate>()
    private var mBuyersShowList :ArrayList<ImageBean> = arrayListOf<ImageBean>()
    private var mBrandList :ArrayList<ImageBean> = arrayListOf<ImageBean>()
    private var mDesList :ArrayList<ImageBean> = arrayListOf<ImageBean>()
    /**
     * Most actions first check Flag.ISLOGIN and show the login prompt dialog instead of proceeding
     * when the user is not logged in. The review, buyer show, brand and price label clicks have no
     * such check.
     */
    private fun initClick() {

        findViewById<ImageView>(R.id.goodsDataBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.goodsDataRepeat).setOnClickListener {
        }
        // A non-empty collectId means the item is already collected, so the tap deletes that
        // collect record. Otherwise it inserts one keyed by mNoteId. Each callback then flips the
        // icon and collectId.
        findViewById<ImageView>(R.id.goodsDataCollect).setOnClickListener {
            if (Flag.ISLOGIN.not()) {
                EmptyToLoginDialog.Builder(this).create().show()
                return@setOnClickListener
            }
            if (!this@GoodsDataActivity::collectId.isInitialized) return@setOnClickListener
            if (collectId.isNotEmpty()) {
                deleteCollectById(collectId)
            } else {
                insertCollect(mNoteId.toString())
            }
        }
        // Opens MainActivity with 3 and closes this screen.
        findViewById<ImageView>(R.id.goodsDataShopBag).setOnClickListener {
            if (Flag.ISLOGIN.not()) {
                EmptyToLoginDialog.Builder(this).create().show()
                return@setOnClickListener
            }
            MainActivity.startActivity(this,3)
            finish()
        }
        findViewById<QMUIButton>(R.id.goodsDataAddShopBag).setOnClickListener {
            if (Flag.ISLOGIN.not()) {
                EmptyToLoginDialog.Builder(this).create().show()
                return@setOnClickListener
            }
            addShoppingCart()
        }
        findViewById<QMUIButton>(R.id.goodsDataBuy).setOnClickListener {
            if (Flag.ISLOGIN.not()) {
                EmptyToLoginDialog.Builder(this).create().show()
                return@setOnClickListener
            }
            buyNow()
        }
        findViewById<TextView>(R.id.goodsDataPiaceJuan).setOnClickListener {
            if (Flag.ISLOGIN.not()) {
                EmptyToLoginDialog.Builder(this).create().show()
                return@setOnClickListener
            }
            CouponDialog.Builder(this).create().show()
        }
        // setStartRentDays reads goodsData, so this needs a finished detail load.
        findViewById<TextView>(R.id.goodsDataClickTime).setOnClickListener {
            if (Flag.ISLOGIN.not()) {
                EmptyToLoginDialog.Builder(this).create().show()
                return@setOnClickListener
            }
            val dialog = CalendarDialog(this).setFragmentManager(supportFragmentManager)
                .setStartRentDays(goodsData!!.startRentDays)
                .setOkClickLiner(object : CalendarDialog.OnOkClickLiner {
                    override fun onOkClick(data: String, startTime: String, endTime: String) {
                    }
                })
                .setCanceledOnTouchOutside(false)
            dialog.show()
        }
        findViewById<LinearLayout>(R.id.goodsDataClickSize).setOnClickListener {
        }
        // skuDetailsId comes from monitorGoods and is non-empty only after an out-of-stock color
        // and size pair has been picked.
        findViewById<QMUIButton>(R.id.goodsDataArrivalTip).setOnClickListener {
            if (Flag.ISLOGIN.not()) {
                EmptyToLoginDialog.Builder(this).create().show()
                return@setOnClickListener
            }
            //到货提醒
            if (skuDetailsId.isEmpty()) {
                shortToast("商品id不能为空", this, Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            AddCartUtils.skuSubscribe(this,skuDetailsId)
        }
        findViewById<TextView>(R.id.goodsDataAppraiseLookAll).setOnClickListener {
            ShoppingCommentsActivity.startActivity(this,goodsId)
        }
        findViewById<TextView>(R.id.goodsDataBuyerShowLookAll).setOnClickListener {
            BuyersShowActivity.startActivity(this,goodsId)
        }
        findViewById<TextView>(R.id.goodsDataBrandLookAll).setOnClickListener {
            BrandRecommendActivity.startActivity(this@GoodsDataActivity,goodsData.categoryTwoId!!,"品牌推荐",goodsId)
        }
        // The day and month labels act as a two-way toggle. The tapped one turns black with white
        // text, the other reverts, and skuPrice takes the tapped period's formatted price.
        findViewById<TextView>(R.id.goodsDataPiaceDay).setOnClickListener {
            skuPrice = formatDayPrice
            findViewById<TextView>(R.id.goodsDataPiaceDay).setBackgroundResource(R.drawable.goods_black_bg)
            findViewById<TextView>(R.id.goodsDataPiaceDay).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.goodsDataPiaceMoth).setBackgroundResource(R.drawable.home_search_bg)
            findViewById<TextView>(R.id.goodsDataPiaceMoth).setTextColor(Color.BLACK)
        }
        findViewById<TextView>(R.id.goodsDataPiaceMoth).setOnClickListener {
            skuPrice = formatMonthPrice
            findViewById<TextView>(R.id.goodsDataPiaceDay).setBackgroundResource(R.drawable.home_search_bg)
            findViewById<TextView>(R.id.goodsDataPiaceDay).setTextColor(Color.BLACK)
            findViewById<TextView>(R.id.goodsDataPiaceMoth).setBackgroundResource(R.drawable.goods_black_bg)
            findViewById<TextView>(R.id.goodsDataPiaceMoth).setTextColor(Color.WHITE)
        }
    }

    /**
     * 添加商品收藏
     */
    fun insertCollect(id: String) {
        // The server's reply is stored as collectId, so the next tap can delete this exact record.
        BaseRequestApi.InsertCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                collectId = data
                findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.girl_icon_tags_clicked)
            }
        })
    }

    /**
     * Clearing collectId makes the next collect tap insert again.
     */
    fun deleteCollectById(id: String) {
        BaseRequestApi.DeleteCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                collectId = ""
                findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.icon_like_black)
            }
        })
    }

    /**
     * The two requests are asynchronous and independent, so their callbacks may arrive in either
     * order. The footprint is recorded only for a non-empty goodsId.
     */
    override fun initData() {
        goodsRentDetails()
        goodsDetails()
        if (goodsId.isNotEmpty()) AddCartUtils.goodsFoot(this,goodsId)
        else shortToast("商品ID不能为空",this, Toast.LENGTH_SHORT)
    }

    private var mRentList :MutableList<PublicDictBean> = mutableListOf<PublicDictBean>()
    lateinit var goodsDataRentAdapter: GoodsRentItemAdapter
    /**
     * Fetches the dictionary entries of type rentExplain. A null or empty reply leaves the current
     * rows untouched.
     */
    private fun goodsRentDetails(){
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getPublicDict(mapOf("type" to "rentExplain"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<PublicDictBean>>(this@GoodsDataActivity,false) {
                override fun success(data: List<PublicDictBean>?) {
                    data?.apply {
                        if(this.size > 0){
                            mRentList.clear()
                            mRentList.addAll(this)
                            goodsDataRentAdapter.setDatas(mRentList)
                        }
                    }
                }
                // Shows the server's error text when there is one and otherwise stays silent.
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it,context) }
                }
            })
    }

    /**
     * Assigned only when a detail response arrives with data, so the code that reads it needs a
     * completed load.
     */
    lateinit var goodsData :GoodsDetailsBean
    private fun goodsDetails(){
        goodsModifyDetails()
    }

    //商品详情
    private fun goodsModifyDetails(){
        // Both outcomes stop the refresh spinner. A null response changes nothing else.
        AddCartUtils.goodsDetails(this, userId, goodsId, object : ShowGoodsDetails {
            override fun error() {
                super.error()
                hideRefresh()
            }
            override fun onGoodsDetails(data: GoodsDetailsBean?) {//商品详情Json数据
                hideRefresh()
                data?.apply {
                    goodsData = this
                    // goodsData and the map are replaced before the sku check. An empty sku list
                    // then toasts and returns before any view or colorSkuList is updated.
                    colorsMultipleMap.clear()
                    if (skus.isNullOrEmpty()) {
                        Toast.makeText(this@GoodsDataActivity, "商品sku为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    colorSkuList.clear()
                    // Example: skus red/S, red/M, blue/S give colorSkuList [red/S, blue/S] and a
                    // map of red to [red/S, red/M] and blue to [blue/S].
                    skus.forEach {
                        if (colorsMultipleMap.containsKey(it.color)) {
                            val mutableList: MutableList<Sku>? = colorsMultipleMap[it.color]
                            mutableList?.add(it)
                        } else {
                            colorSkuList.add(it)
                            colorsMultipleMap[it.color] = mutableListOf(it)
                        }
                    }
                    colorAdapter.setDatas(colorSkuList)
                    // The size grid shows the first color's sizes, but no color cell is marked and
                    // selectColor is unchanged, so no SKU is chosen until the user taps a color
                    // and a size.
                    val key = colorSkuList[0].color
                    listMutable = colorsMultipleMap[key]!!
                    sizeAdapter.setDatas(listMutable!!)
                    // A day price of zero or less hides the day label and leaves formatDayPrice
                    // and skuPrice as they were.
                    if (rentPriceForDay > 0) {
                        var piaceDay: String = DecimalFormat("0.00").format(rentPriceForDay)
                        formatDayPrice = piaceDay
                        skuPrice = formatDayPrice
                        findViewById<TextView>(R.id.goodsDataPiaceDay).text = "¥ $formatDayPrice/日"
                    } else {
                        findViewById<TextView>(R.id.goodsDataPiaceDay).visibility = View.INVISIBLE
                    }
                    // A real month price is formatted as is. A null or zero month price falls
                    // through to the 30-day computation.
                    if (rentPriceForMonth != null && rentPriceForMonth != 0.0) {
                        var piaceMonth: String = DecimalFormat("0.00").format(rentPriceForMonth)
                        formatMonthPrice = piaceMonth
                        findViewById<TextView>(R.id.goodsDataPiaceMoth).text = "¥ $formatMonthPrice/月"
                    } else {
                        // With no month price, the month label shows the day price × 30. The value
                        // goes through BigDecimal from its string form to avoid binary rounding,
                        // so 12.5 gives "375.00". The label and formatMonthPrice both take this
                        // value.
                        var piaceMonth: String = DecimalFormat("0.00").format(BigDecimal(rentPriceForDay.toString()).multiply(BigDecimal.valueOf(30)))
                        formatMonthPrice = piaceMonth
                        findViewById<TextView>(R.id.goodsDataPiaceMoth).text = "¥ $piaceMonth" + "/月"
                    }
                    // The review count comes from evaluateCount, not from the number of reviews in
                    // the response.
                    findViewById<TextView>(R.id.goodsDataAppraiseNum).text = "宝贝评价｜COMMENT（${evaluateCount}）"
                    if(orderEvaluates.isNullOrEmpty().not()){
                        findViewById<TextView>(R.id.goodsDataAppraiseLookAll).visibility = View.VISIBLE
                        // Only the first two reviews are shown inline, replacing whatever the
                        // adapter held.
                        var list = orderEvaluates.take(2)
                        goodsAppraiseAdapter.cleanData()
                        goodsAppraiseAdapter.setDatas(list as MutableList<OrderEvaluate>)
                    }else{
                        // With no inline reviews, the look-all link still shows if the server
                        // counts any.
                        if(evaluateCount > 0) findViewById<TextView>(R.id.goodsDataAppraiseLookAll).visibility = View.VISIBLE
                        else findViewById<TextView>(R.id.goodsDataAppraiseLookAll).visibility = View.GONE
                    }
                    // The banner is rebuilt only when mainPic has entries. Otherwise the previous
                    // images stay.
                    if(mainPic.isNullOrEmpty().not()){
                        mBannerList.clear()
                        mainPic?.apply {
                            for(obj in this){
                                mBannerList.add(TopBanner(obj,0,""))
                            }
                            findViewById<XBanner>(R.id.goodsImgBanner).setBannerData(mBannerList)
                        }
                    }

                    findViewById<TextView>(R.id.goodsDataTitle).text = this.name
                    // Description images are replaced only when detailPic is non-empty.
                    if(this.detailPic.isNullOrEmpty().not()){
                        mDesList.clear()
                        detailPic.forEach {
                            mDesList.add(ImageBean(it,0))
                        }
                        goodsDataDesAdapter.setDatas(mDesList)
                    }
                    mNoteId = id.toLong()
                    // A null collectId from the server means not collected, which is stored as ""
                    // so the collect button can act after this load.
                    val dataCollectId = this.collectId
                    if(dataCollectId != null){
                        this@GoodsDataActivity.collectId = dataCollectId
                        findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.girl_icon_tags_clicked)
                    }else{
                        this@GoodsDataActivity.collectId = ""
                        findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.icon_like_black)
                    }
                    // Brand cards use each recommendation's cover. With none, the look-all link is
                    // hidden but the old cards remain.
                    if(recommends.isNullOrEmpty().not()){
                        findViewById<TextView>(R.id.goodsDataBrandLookAll).visibility = View.VISIBLE
                        mBrandList.clear()
                        recommends.forEach {
                            mBrandList.add(ImageBean(it.cover,0))
                        }
                        goodsBrandAdapter.setDatas(mBrandList)
                    }else{
                        findViewById<TextView>(R.id.goodsDataBrandLookAll).visibility = View.GONE
                    }

                    // Each buyer show card uses the first picture of its note.
                    findViewById<TextView>(R.id.goodsDataBuyerShowNum).text = "买家秀 ｜BUYERS SHOW（${noteCount}）"
                    if (notes.isNullOrEmpty().not()){
                        findViewById<TextView>(R.id.goodsDataBuyerShowLookAll).visibility = View.VISIBLE
                        mBuyersShowList.clear()
                        notes.forEach {
                            mBuyersShowList.add(ImageBean(it.pic[0],0))
                        }
                        goodsBuyerShowAdapter.setDatas(mBuyersShowList)
                    }else{
                        findViewById<TextView>(R.id.goodsDataBuyerShowLookAll).visibility = View.GONE
                    }

                }
            }
        },)
    }

    private fun getId(): String {
        return collectId
    }

    /**
     * 添加购物车
     * isBuyGoods 是否购买商品
     */
    private fun addShoppingCart(isBuyGoods: Boolean = false) {
        // The bean is filled before validation. goodsDetailId and cover come from the first sku
        // matching selectColor and selectSize, and stay unset when nothing matches.
        val goodsBuyBean = AddCateBean()
        goodsBuyBean.id = ""
        // Reads goodsData, so this needs a finished detail load.
        goodsBuyBean.goodsId = goodsData!!.id.toString()
        goodsBuyBean.createUser = Flag.USER_ID
        for (i in 0 until goodsData.skus.size) {
            val sku = goodsData.skus[i]
            if (selectColor == sku.color && selectSize == sku.norms) {
                goodsBuyBean.goodsDetailId = sku.id.toString()
                goodsBuyBean.cover = sku.skuPic
                break
            }
        }
        goodsBuyBean.goodsContent = goodsData.name
        goodsBuyBean.rentStartTime = rentStartTime
        goodsBuyBean.rentEndTime = rentEndTime
        // The cart entry is always a single piece priced at the current skuPrice.
        goodsBuyBean.num = "1"
        goodsBuyBean.goodsDetailPrice = skuPrice
        // The checks run in order: start date, end date, then the chosen SKU. The first failure
        // shows a toast and nothing is sent.
        if (rentStartTime.isEmpty()) {
            shortToast("租赁时间不能为空", this, Toast.LENGTH_SHORT)
            return
        }
        if (rentEndTime.isEmpty()) {
            shortToast("租赁时间不能为空", this, Toast.LENGTH_SHORT)
            return
        }
        if (goodsBuyBean.goodsDetailId.isNullOrEmpty() || selectColor.isEmpty() || selectSize.isEmpty()) {
            shortToast("颜色和尺码不能为空", this, Toast.LENGTH_SHORT)
            return
        }
        AddCartUtils.addCart(this,goodsBuyBean,null)
    }
    /**
     * 立即购买
     */
    private fun buyNow() {
        // Validation comes before the bean is built, so an incomplete selection never reaches the
        // confirmation screen.
        if (rentStartTime.isEmpty()) {
            shortToast("租赁时间不能为空", this, Toast.LENGTH_SHORT)
            return
        }
        if (rentEndTime.isEmpty()) {
            shortToast("租赁时间不能为空", this, Toast.LENGTH_SHORT)
            return
        }
        if (selectColor.isEmpty() || selectSize.isEmpty()) {
            shortToast("颜色和尺码不能为空", this, Toast.LENGTH_SHORT)
            return
        }
        val buyBean = BuyOrderBean()

        // Takes the deposit, day price and picture from the first sku matching the chosen color
        // and norms. With no match these fields keep the bean's defaults.
        for (i in 0 until goodsData.skus.size) {
            val sku = goodsData.skus[i]
            if (selectColor == sku.color && selectSize == sku.norms) {
                buyBean.goodsDetailId = sku.id.toString()
                buyBean.skuPic = sku.skuPic
                buyBean.deposit = sku.deposit
                buyBean.goodsPriceForDay = sku.rentPrice
                buyBean.goodsColor = "颜色：${sku.color} 尺码：${sku.norms}"
                break
            }
        }
        // orderId carries the goods id.
        buyBean.orderId = goodsData.id.toString()
        buyBean.goodsName = goodsData.name
        buyBean.rentStartTime = rentStartTime
        buyBean.rentEndTime = rentEndTime
        // Both dates must be in yyyy-MM-dd form. SimpleDateFormat.parse throws ParseException for
        // text it cannot read.
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date1: Date = simpleDateFormat.parse(rentEndTime)
        val date2: Date = simpleDateFormat.parse(rentStartTime)
        val diff: Long = date1.time - date2.time
        // Rounding to whole days absorbs a daylight-saving hour. The +1 on the next line counts both ends, so an
        // end date three days after the start gives 3 here and 4 rent days.
        val days = Math.round(diff.toDouble() / (1000 * 60 * 60 * 24))
        val result: Int = (days.toInt() + 1)
        buyBean.goodsRentDays = result
        // The total price is left empty and the discount set to 0 for the confirmation screen to
        // fill.
        buyBean.goodsTotalPrice = ""

        buyBean.skuDiscount = 0
        // The whole order bean travels to the confirmation screen as one JSON string.
        FirmOrderConfirmationActivity.startActivity2(this, GsonUtil.toJson(buyBean), "")
    }

}
