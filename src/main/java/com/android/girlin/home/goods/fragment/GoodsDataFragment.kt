/*
 * Shows a rental product's detail page inside its host activity. Each resume reads the goods id
 * from the host, loads the rental rules and the goods details, and fills the banner, description
 * images, color grid, size grid and day/month prices. Color and size picks are kept in selectColor
 * and selectSize, and monitorGoods matches them against goodsData.skus to switch between the
 * arrival-reminder button and the add-to-bag/buy buttons. A calendar dialog sets rentStartTime and
 * rentEndTime, and both addShoppingCart and buyNow need those times plus a matching SKU before
 * they send the cart request or open order confirmation. Most buttons first check Flag.ISLOGIN and
 * otherwise show a login dialog.
 */
package com.android.girlin.home.goods.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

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
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.bean.Sku
import com.android.baselibrary.bean.TopBanner
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.ShowGoodsDetails
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.PreviewImgInfo
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.decimalFraction
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.CalendarDialog
import com.android.baselibrary.view.CouponDialog
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.home.goods.FirmOrderConfirmationActivity
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.goods.adapter.GoodsImageAdapter
import com.android.girlin.home.goods.adapter.GoodsRentItemAdapter
import com.android.girlin.home.view.EmptyToLoginDialog
import com.qmuiteam.qmui.layout.QMUIButton
import com.stx.xhb.androidx.XBanner

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

//商品详情・出租
class GoodsDataFragment : CommonBaseFragment(R.layout.activity_goods_data_fragment) {
    /**
     * Set only in goodsModifyDetails when the details load returns data; read by monitorGoods,
     * addShoppingCart, buyNow and the time picker, which is why several of them check
     * isInitialized first.
     */
    lateinit var goodsData: GoodsDetailsBean
    /**
     * Rent price string of the current selection: the two-decimal day price after a load, then the
     * raw SKU rentPrice after a color or size click; sent as goodsDetailPrice when adding to the
     * cart.
     */
    var skuPrice = ""
    /**
     * Goods id from the last details load, used as the id when adding a collect.
     */
    private var mNoteId = 0L
    /**
     * Read from the host activity on every resume and used for the details request and the
     * browsing footprint.
     */
    private var goodsId = ""
    private lateinit var sizeAdapter: GoodsSizeAdapter
    lateinit var goodsBuyerShowAdapter: GoodsImageAdapter//买家秀
    lateinit var goodsDataDesAdapter: GoodsImageAdapter//详情
    lateinit var goodsBrandAdapter: GoodsImageAdapter//品牌
    lateinit var goodsDataRentAdapter: GoodsRentItemAdapter//规则
    private lateinit var colorAdapter: GoodsColorAdapterEditor//颜色
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Copied again from Flag.USER_ID in initView and onResume, so the details request uses the
     * current login state.
     */
    var userId: String = Flag.USER_ID
    /**
     * Two-decimal strings; formatMonthPrice is only written when the server sends a non-zero month
     * price.
     */
    var formatDayPrice = "0"//日
    var formatMonthPrice = "0"//月
    /**
     * Both stay empty until the calendar dialog's OK callback, and an empty value blocks adding to
     * the cart and buying; buyNow parses them as yyyy-MM-dd.
     */
    var rentStartTime = ""
    var rentEndTime = ""
    /**
     * Empty until a size is clicked, or until a color click finds a size already pressed in that
     * color's list.
     */
    var selectSize = ""//所选尺码
    var selectColor = ""//所选颜色
    /**
     * Maps each color to all SKUs of that color in server order; rebuilt on every details load.
     */
    var colorsMultipleMap = mutableMapOf<String, MutableList<Sku>>()//通过颜色筛选的集合
    /**
     * The selected color's list from colorsMultipleMap, holding the same Sku objects, so
     * isSizePressed flags set here persist when the user switches colors and comes back.
     */
    var listMutable: MutableList<Sku>? = null
    /**
     * First SKU of each distinct color in the order first seen; backs the color grid and is
     * indexed by the clicked position.
     */
    var colorSkuList = mutableListOf<Sku>()//所有颜色集合
    /**
     * Written only when the selected color/size SKU has zero stock; the arrival-reminder button
     * subscribes with it.
     */
    var skuDetailsId = ""//sku的id
    private val imageLoader = CoilUtil.imageLoader
    private val mBannerList = ArrayList<TopBanner>()
    private val mDesList = ArrayList<ImageBean>()
    val mRentList = ArrayList<PublicDictBean>()
    lateinit var goodsDataTip: TextView
    /**
     * Non-empty means the goods is collected; the collect icon click deletes when set and inserts
     * when empty.
     */
    private var collectId = ""

    /**
     * Order matters: views are looked up and every adapter is created with an empty list here,
     * because the load callbacks started from onResume call setDatas on these adapters.
     */
    override fun initView(view: View) {
        super.initView(view)
        swipeRefreshLayout = view.findViewById(R.id.goodsFrData_sr)
        goodsDataTip = view.findViewById(R.id.goodsDataTip)
        userId = Flag.USER_ID
        requireView().findViewById<ConstraintLayout>(R.id.goodsDataBrandLayoyt).visibility = View.GONE
        initClick()
        initBanner()
        initDesRv()
        initColorRv()
        initSizeRv()
        initRentRv()
        // Only registers the pull-to-refresh listener; the first load comes from onResume.
        refresh()
    }

    private fun initRentRv() {
        requireView().findViewById<RecyclerView>(R.id.goodsRentDesRv).layoutManager =
            LinearLayoutManager(requireContext())
        // The adapter is given mRentList itself, which goodsRentDetails clears and refills.
        goodsDataRentAdapter = GoodsRentItemAdapter(R.layout.goods_deta_rent_desc_item, requireContext(), mRentList)
        requireView().findViewById<RecyclerView>(R.id.goodsRentDesRv).adapter = goodsDataRentAdapter
    }

    private fun initDesRv() {
        requireView().findViewById<RecyclerView>(R.id.goodsDataDesRv).layoutManager =
            LinearLayoutManager(requireContext())
        goodsDataDesAdapter = GoodsImageAdapter(R.layout.goods_des_item, requireContext(), mDesList)
        requireView().findViewById<RecyclerView>(R.id.goodsDataDesRv).adapter = goodsDataDesAdapter
        // Opens the image preview at the clicked position over the whole description list.
        goodsDataDesAdapter.setOnItemClickListener(object : ItemClickListener<ImageBean> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: ImageBean?, position: Int) {
                if (mDesList.size > 0) {
                    ImagePreview.instance.preview(requireActivity(), position).previewImge(mDesList)
                }
            }
        })
    }

    /**
     * Pull-to-refresh reloads only the goods details, not the rental rules.
     */
    private fun refresh() {
        //刷新
        swipeRefreshLayout.setOnRefreshListener { goodsDetails() }
    }

    /**
     * Called from both the success and the error callback, so the spinner stops whichever way the
     * load ends.
     */
    fun hideRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun initSizeRv() {
        // Size choices are laid out in a 4-column staggered grid.
        requireView().findViewById<RecyclerView>(R.id.goodsDataClickSizeRv).layoutManager = StaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
        sizeAdapter = GoodsSizeAdapter(requireContext(), mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.goodsDataClickSizeRv).adapter = sizeAdapter
        sizeAdapter.setOnItemClickListener(object : ItemClickListener<Sku> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, sku: Sku?, position: Int) {
                // Clears the pressed flag on every size of the current color so only the clicked
                // one stays pressed; relies on listMutable having been set by a details load or a
                // color click.
                for (i in 0 until listMutable!!.size) {
                    listMutable!![i].isSizePressed = false
                }
                sku?.isSizePressed = true
                selectSize = sku?.norms.toString()
                // The price goes through decimalFraction and then DecimalFormat("0.00"), which
                // pads to two decimals, so a value of 12.5 reaching it shows as "¥ 12.50/日".
                val price = decimalFraction(sku?.rentPrice.toString(), sku?.rentPrice.toString().toDouble()).toDouble()
                val formatPrice = DecimalFormat("0.00").format(price).toString()
                requireView().findViewById<TextView>(R.id.goodsDataPiaceDay).text = "¥ " + formatPrice + "/日"
                // skuPrice keeps the raw rentPrice, not the formatted display string.
                skuPrice = sku?.rentPrice.toString()
                sizeAdapter.setDatas(listMutable!!)
                // Re-checks stock for the new pair; returns without effect while no color has been
                // picked.
                monitorGoods(selectColor, selectSize)
            }
        })
    }

    //初始化颜色
    private fun initColorRv() {
        // Color choices are laid out in a 3-column staggered grid.
        requireView().findViewById<RecyclerView>(R.id.goodsDataClickColorRv).layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        colorAdapter = GoodsColorAdapterEditor(requireContext(), mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.goodsDataClickColorRv).adapter = colorAdapter
        colorAdapter.setOnItemClickListener(object : ItemClickListener<Sku> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, sku: Sku?, position: Int) {
                // The pressed flag and selectColor come from colorSkuList at the clicked position,
                // while the price fallback below uses the clicked sku argument.
                for (i in colorSkuList.indices) {
                    colorSkuList[i].isPressed = false
                }
                colorSkuList[position].isPressed = true
                selectColor = colorSkuList[position].color
                colorAdapter.setDatas(colorSkuList)
                // Switching color swaps the size grid to that color's SKUs and resets selectSize,
                // then the loop restores any size already pressed within this color, since the
                // flags live on the shared Sku objects.
                listMutable = colorsMultipleMap[selectColor]
                skuPrice = sku?.rentPrice.toString()
                selectSize = ""
                var price = ""
                for (i in 0 until listMutable!!.size) {
                    if (listMutable!![i].isSizePressed) {
                        price = listMutable!![i].rentPrice.toString()
                        selectSize = listMutable!![i].norms.toString()
                        break
                    }
                }
                // With no pressed size in this color, the price falls back to the clicked color
                // entry, which is that color's first SKU.
                if (price.isEmpty()) {
                    price = sku?.rentPrice.toString()
                }
                skuPrice = price
                price = decimalFraction(price, price.toDouble())
                price = DecimalFormat("0.00").format(price.toDouble())
                requireView().findViewById<TextView>(R.id.goodsDataPiaceDay).text = "¥ $price" + "/日"
                sizeAdapter.setDatas(listMutable!!)
                // With a restored size this updates the buttons at once; with none, monitorGoods
                // returns early and the buttons keep their state.
                monitorGoods(selectColor, selectSize)
            }
        })
    }

    //监控当前颜色和尺码的商品是否有库存
    private fun monitorGoods(color: String, size: String) {
        // Both a color and a size are needed before stock can be checked.
        if (TextUtils.isEmpty(color) || TextUtils.isEmpty(size)) {
            return
        }
        var sku: Sku?
        goodsData.let {
            // The first SKU whose color and norms equal the picks decides the buttons, and the
            // return stops the search there; if no SKU matches, the buttons stay as they were.
            for (i in it.skus.indices) {
                sku = goodsData.skus[i]
                if (selectColor == sku?.color && selectSize == sku?.norms) {
                    // Zero stock shows only the arrival reminder and stores the SKU id for it; any
                    // other stock value shows add-to-bag and buy and hides the reminder.
                    if (sku?.stock == 0) {//商品没有库存
                        skuDetailsId = sku?.id.toString()
                        requireView().findViewById<QMUIButton>(R.id.goodsDataArrivalTip).visibility = View.VISIBLE//到货提醒
                        requireView().findViewById<QMUIButton>(R.id.goodsDataAddShopBag).visibility = View.GONE
                        requireView().findViewById<QMUIButton>(R.id.goodsDataBuy).visibility = View.GONE//立即购买
                    } else {
                        requireView().findViewById<QMUIButton>(R.id.goodsDataArrivalTip).visibility = View.GONE
                        requireView().findViewById<QMUIButton>(R.id.goodsDataAddShopBag).visibility = View.VISIBLE
                        requireView().findViewById<QMUIButton>(R.id.goodsDataBuy).visibility = View.VISIBLE
                    }
                    return
                }
            }
        }
    }

    /**
     * The banner is bound to mBannerList here while it is empty; the details load refills the list
     * and calls setBannerData again.
     */
    private fun initBanner() {
        val banner = requireView().findViewById<XBanner>(R.id.goodsFrImgBanner)
        banner.setBannerData(mBannerList)
        banner.loadImage { _, _, view, position ->
            val imageView = view as ImageView
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Each URL passes through checkImgUri before Coil loads it, the same as for the
            // preview list below.
            val url = CoilUtil.checkImgUri(mBannerList[position].urlStr)
            imageLoader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .apply {
                        crossfade(true)
                    }.build()
            )
        }
        // The preview list is rebuilt from all banner URLs on each tap and opened at the tapped
        // position.
        banner.setOnItemClickListener { _, _, _, position ->
            if (mBannerList.size > 0) {
                val imgInfoList: MutableList<PreviewImgInfo> = mutableListOf()
                mBannerList.forEach { res ->
                    imgInfoList.add(PreviewImgInfo(CoilUtil.checkImgUri(res.urlStr)))
                }
                ImagePreview.instance.preview(requireActivity(), position).previewImg(imgInfoList)
            }
        }
        // Autoplay advances every 5000 ms, that is five seconds.
        requireView().findViewById<XBanner>(R.id.goodsFrImgBanner).setAutoPlayAble(true)
        requireView().findViewById<XBanner>(R.id.goodsFrImgBanner).setAutoPlayTime(5000)
    }

    /**
     * Each listener below except the empty size-layout one checks Flag.ISLOGIN first and shows the
     * login dialog instead of acting.
     */
    private fun initClick() {
        /*收藏*/
        requireView().findViewById<ImageView>(R.id.goodsDataCollect).setOnClickListener {
            if (!Flag.ISLOGIN) {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
                return@setOnClickListener
            }
            // A stored collectId means collected, so the tap removes it; otherwise it adds a
            // collect for the goods id from the last load.
            if (collectId.isNotEmpty()) {
                deleteCollectById(collectId)
            } else {
                insertCollect(mNoteId.toString())
            }
        }
        /*购物车*/
        requireView().findViewById<ImageView>(R.id.goodsDataShopBag).setOnClickListener {
            if (!Flag.ISLOGIN) {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
                return@setOnClickListener
            }
            // Opens MainActivity with 3 and finishes this detail activity.
            MainActivity.startActivity(requireContext(), 3)
            requireActivity().finish()
        }
        /*加入购物车*/
        requireView().findViewById<QMUIButton>(R.id.goodsDataAddShopBag).setOnClickListener {
            if (!Flag.ISLOGIN) {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
                return@setOnClickListener
            }
            addShoppingCart()
        }
        /*立即购买*/
        requireView().findViewById<QMUIButton>(R.id.goodsDataBuy).setOnClickListener {
            if (!Flag.ISLOGIN) {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
                return@setOnClickListener
            }
            buyNow()
        }
        //领奖券
        requireView().findViewById<TextView>(R.id.goodsDataPiaceJuan).setOnClickListener {
            if (!Flag.ISLOGIN) {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
                return@setOnClickListener
            }
            CouponDialog.Builder(requireContext()).create().show()
        }
        //时间选择
        requireView().findViewById<LinearLayout>(R.id.goodsDataClickTimeLayout).setOnClickListener {
            if (!Flag.ISLOGIN) {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
                return@setOnClickListener
            }
            // The calendar needs goodsData.startRentDays, so the picker does not open before the
            // details have loaded.
            if (!::goodsData.isInitialized) return@setOnClickListener
            CalendarDialog(requireContext())
                .setFragmentManager(requireActivity().supportFragmentManager)
                .setStartRentDays(goodsData.startRentDays)/*可租赁时间间隔*/
                .setOkClickLiner(object : CalendarDialog.OnOkClickLiner {
                    // The display text goes to the label, while startTime and endTime are stored
                    // for the cart and buy requests.
                    override fun onOkClick(data: String, startTime: String, endTime: String) {
                        requireView().findViewById<TextView>(R.id.goodsDataClickTime)
                            .setTextColor(resources.getColor(R.color.color_EA4C64))
                        requireView().findViewById<TextView>(R.id.goodsDataClickTime).text = data
                        rentStartTime = startTime
                        rentEndTime = endTime
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show()
        }
        //尺码选择
        requireView().findViewById<LinearLayout>(R.id.goodsDataClickSize).setOnClickListener {
        }
        /*到货提醒*/
        requireView().findViewById<QMUIButton>(R.id.goodsDataArrivalTip).setOnClickListener {
            if (!Flag.ISLOGIN) {
                EmptyToLoginDialog.Builder(requireContext()).create().show()
                return@setOnClickListener
            }
            // skuDetailsId is only filled after an out-of-stock color/size pair was selected, so
            // otherwise the toast is shown.
            if (skuDetailsId.isEmpty()) {
                shortToast("商品id不能为空", requireContext(), 0)
            } else {
                AddCartUtils.skuSubscribe(requireContext(), skuDetailsId)
            }

        }
    }

    //收藏
    fun insertCollect(id: String) {
        // On success the callback's string is stored as collectId and the icon switches to
        // collected, so the next tap deletes it.
        BaseRequestApi.InsertCollect(requireContext(), id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    collectId = data
                    requireView().findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.girl_icon_tags_clicked)
                }
            })
    }

    //取消收藏
    fun deleteCollectById(id: String) {
        BaseRequestApi.DeleteCollect(requireContext(), id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    // Clearing collectId makes the next tap add a collect again.
                    collectId = ""
                    requireView().findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.icon_like_black)
                }
            })
    }

    /**
     * Runs on every resume, so returning from another screen reloads the rules and details; the
     * host must be GoodsDataActivity2 for the cast to succeed.
     */
    override fun onResume() {
        super.onResume()
        goodsId = (requireActivity() as GoodsDataActivity2).getGoodsId()//商品id
        userId = Flag.USER_ID
        goodsRentDetails()
        goodsDetails()
        // The footprint call is skipped for an empty id, although both requests above are still
        // sent.
        if (goodsId.isNotEmpty()) {
            AddCartUtils.goodsFoot(requireActivity(), goodsId)//商品浏览足迹
        } else {
            shortToast("商品ID不能为空", requireActivity(), 0)
        }
    }

    //租赁规则
    private fun goodsRentDetails() {
        // Fetches the public dictionary entries of type "rentExplain" on the io scheduler and
        // handles the result on the main thread.
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .getPublicDict(mapOf("type" to "rentExplain"))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<List<PublicDictBean>>(requireActivity(), false) {
                override fun success(data: List<PublicDictBean>?) {
                    if (data != null) {
                        // A null or empty result keeps the previously shown rules.
                        if (data.isNotEmpty()) {
                            mRentList.clear()
                            mRentList.addAll(data)
                            goodsDataRentAdapter.setDatas(mRentList)
                        }
                    }
                }

                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }

    //商品详情
    private fun goodsDetails() {
        // Pull-to-refresh and onResume both come through here.
        goodsModifyDetails()/*更新出租商品详情*/
    }

    private fun goodsModifyDetails() {
        // Its callback drives the whole page state: SKU grouping, prices, images, title and
        // collect icon.
        AddCartUtils.goodsDetails(requireActivity(), userId, goodsId, object : ShowGoodsDetails {
            override fun onGoodsDetails(data: GoodsDetailsBean?) {
                hideRefresh()
                if (data != null) {
                    goodsData = data
                    // The color map is cleared before the SKU check, so an empty result also
                    // leaves no stale groups.
                    colorsMultipleMap.clear()
                    val isEmptySku: Boolean = data.skus.isNullOrEmpty()
                    // Without SKUs no color or size can be chosen, so the page shows a toast and
                    // closes its activity.
                    if (isEmptySku) {
                        shortToast("商品sku为空，获取商品信息有误", requireContext())
                        requireActivity().finish()
                        return
                    }
                    //判断是不是新品
                    if (data.newGood) {
                        goodsDataTip.visibility = View.VISIBLE
                    } else {
                        goodsDataTip.visibility = View.GONE
                    }
                    colorSkuList.clear()
                    // Groups SKUs by color: for skus [red S, red M, blue S], colorSkuList becomes
                    // [red S, blue S] and the map becomes red → [red S, red M], blue → [blue S].
                    for (i in data.skus.indices) {
                        if (colorsMultipleMap.containsKey(data.skus[i].color)) {
                            colorsMultipleMap[data.skus[i].color]?.add(data.skus[i])
                        } else {
                            colorSkuList.add(data.skus[i])
                            colorsMultipleMap[data.skus[i].color] = mutableListOf(data.skus[i])
                        }
                    }
                    colorAdapter.setDatas(colorSkuList)
                    // The size grid starts with the first color's sizes, while selectColor is only
                    // set by a color click.
                    listMutable = colorsMultipleMap[colorSkuList[0].color]!!
                    sizeAdapter.setDatas(listMutable!!)
                    /*这里需要判断价格*/
                    val rentPriceForDay = data.rentPriceForDay
                    // A day price that isn't positive hides the label with INVISIBLE, which keeps
                    // its space in the layout.
                    if (rentPriceForDay > 0) {
                        val priceDay = DecimalFormat("0.00").format(rentPriceForDay).toString()
                        formatDayPrice = priceDay
                        requireView().findViewById<TextView>(R.id.goodsDataPiaceDay).visibility = View.VISIBLE
                        skuPrice = formatDayPrice
                        requireView().findViewById<TextView>(R.id.goodsDataPiaceDay).text = "¥ $formatDayPrice" + "/日"
                    } else {
                        requireView().findViewById<TextView>(R.id.goodsDataPiaceDay).visibility = View.INVISIBLE
                    }
                    // Without a month price it is derived as 30 times the day price using
                    // BigDecimal from the price's string form, e.g. 12.5 gives "¥ 375.00/月";
                    // formatMonthPrice is not written in this branch.
                    if ((data.rentPriceForMonth == null) || (data.rentPriceForMonth == 0.0)) {
                        //算出月租 *30 转换字符
                        val f2 = DecimalFormat("0.00")
                        val bigDecimal1 = BigDecimal(data.rentPriceForDay.toString())
                        val bigDeciMal2 = BigDecimal.valueOf(30)
                        val bigDeciMal3: BigDecimal = bigDecimal1.multiply(bigDeciMal2)
                        requireView().findViewById<TextView>(R.id.goodsDataPiaceMoth).text = "¥ " + f2.format(bigDeciMal3) + "/月"
                    } else {
                        formatMonthPrice = DecimalFormat("0.00").format(data.rentPriceForMonth)
                        requireView().findViewById<TextView>(R.id.goodsDataPiaceMoth).text = "¥ $formatMonthPrice" + "/月"
                    }
                    // Banner and description lists are replaced only when the server sends at
                    // least one image; otherwise the previous images stay.
                    data.mainPic?.let {
                        if (it.size > 0) {
                            mBannerList.clear()
                            it.forEach { res ->
                                mBannerList.add(TopBanner(res, 0, ""))
                            }
                            requireView().findViewById<XBanner>(R.id.goodsFrImgBanner).setBannerData(mBannerList)
                        }
                    }
                    /*设置商品标题*/
                    requireView().findViewById<TextView>(R.id.goodsDataTitle).text = data.name
                    /*设置商品描述*/
                    data.detailPic?.let {
                        if (it.size > 0) {
                            mDesList.clear()
                            it.forEach { res ->
                                mDesList.add(ImageBean(res, 0))
                            }
                            goodsDataDesAdapter.setDatas(mDesList)
                        }
                    }
                    // Stored for the collect click, which sends it as the goods id.
                    mNoteId = data.id
                    //收藏
                    if (data.collectId != null) {//不为空，已收藏
                        collectId = data.collectId
                        requireView().findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.girl_icon_tags_clicked)
                    } else {//为空，未收藏
                        collectId = ""
                        requireView().findViewById<ImageView>(R.id.goodsDataCollect).setImageResource(R.mipmap.icon_like_black)
                    }
                }
            }

            override fun error() {
                super.error()
                hideRefresh()
            }
        }, isShow = true)
    }

    //加入购物车
    private fun addShoppingCart(isBuyGoods: Boolean = false) {
        if (!::goodsData.isInitialized) return
        val info = AddCateBean()
        info.id = ""
        info.goodsId = goodsData.id.toString()
        info.createUser = Flag.USER_ID
        info.startRentDays = goodsData.startRentDays
        // Uses the same first-match rule on color and norms as monitorGoods; if nothing matches,
        // goodsDetailId stays unset and the check below reports it.
        for (i in goodsData.skus.indices) {
            val sku = goodsData.skus[i]
            if (selectColor == sku.color && selectSize == sku.norms) {
                info.goodsDetailId = sku.id.toString()
                info.cover = sku.skuPic
                break
            }
        }
        info.goodsContent = goodsData.name
        info.rentStartTime = rentStartTime
        info.rentEndTime = rentEndTime
        info.num = "1"
        info.goodsDetailPrice = skuPrice
        if (rentStartTime.isEmpty()) {
            shortToast("租赁时间不能为空", requireContext(), 0)
            return
        }
        if (rentEndTime.isEmpty()) {
            shortToast("租赁时间不能为空", requireContext(), 0)
            return
        }
        if (info.goodsDetailId.isNullOrEmpty()) {
            shortToast("颜色和尺码不能为空", requireContext(), 0)
            return
        }
        if (selectColor.isEmpty()) {
            shortToast("颜色和尺码不能为空", requireContext(), 0)
            return
        }
        if (selectSize.isEmpty()) {
            shortToast("颜色和尺码不能为空", requireContext(), 0)
            return
        }
        // Only reached when dates, a matching SKU, a color and a size are all present; the request
        // itself is handled by AddCartUtils.
        AddCartUtils.addCart(requireContext(), info, null)
    }

    //立即购买
    private fun buyNow() {
        // Dates are checked before the goodsData guard, so a missing time shows a toast even
        // before the details have loaded.
        if (rentStartTime.isEmpty()) {
            shortToast("租赁时间不能为空", requireContext(), 0)
            return
        }
        if (rentEndTime.isEmpty()) {
            shortToast("租赁时间不能为空", requireContext(), 0)
            return
        }
        if (!::goodsData.isInitialized) return
        val info = BuyOrderBean()
        // Copies the matched SKU's id, picture, deposit, day price and a color/size label into the
        // order; nothing is copied when no SKU matches.
        for (i in goodsData.skus.indices) {
            val sku = goodsData.skus[i]
            if (selectColor == sku.color && selectSize == sku.norms) {
                info.goodsDetailId = sku.id.toString()
                info.skuPic = sku.skuPic
                info.deposit = sku.deposit
                info.goodsPriceForDay = sku.rentPrice
                info.goodsColor = "颜色：" + sku.color + " " + "尺码：" + sku.norms
                break
            }
        }
        info.orderId = goodsData.id.toString()
        info.goodsName = goodsData.name
        info.rentStartTime = rentStartTime
        info.rentEndTime = rentEndTime
        // parse needs both times in yyyy-MM-dd form and throws otherwise.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date1: Date = simpleDateFormat.parse(rentEndTime)
        val date2: Date = simpleDateFormat.parse(rentStartTime)
        val diff: Long = date1.getTime() - date2.getTime()
        // Counts whole days between the dates, with rounding absorbing an hour's shift; the rent
        // days are inclusive, so the same start and end give 1 and dates one day apart (86 400 000
        // ms) give 2.
        val day: Int = Math.round(diff.toDouble() / (24 * 60 * 60 * 1000)).toInt()
        info.goodsRentDays = day + 1
        // The total price is left empty and the discount set to 0 for the confirmation screen to
        // receive.
        info.goodsTotalPrice = ""
        info.skuDiscount = 0
        // These checks run after the date parsing, so the dates are parsed even when no SKU
        // matched.
        if (info.goodsDetailId.isNullOrEmpty()) {
            shortToast("颜色和尺码不能为空", requireContext(), 0)
            return
        }
        if (selectColor.isEmpty()) {
            shortToast("颜色和尺码不能为空", requireContext(), 0)
            return
        }
        if (selectSize.isEmpty()) {
            shortToast("颜色和尺码不能为空", requireContext(), 0)
            return
        }
        // The order is handed to the confirmation screen as a JSON string built from BuyOrderBean.
        val mBuyNowJson = GsonUtil.toJson(info)
        FirmOrderConfirmationActivity.startActivity2(requireContext(), mBuyNowJson, "")
    }

    /**
     * Base-class data hook left empty; loading starts from onResume.
     */
    override fun initData() {

    }

    /**
     * The no-argument hook is left empty; setup happens in initView(view).
     */
    override fun initView() {

    }
}
