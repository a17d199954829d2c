/*
 * Shows the user's rental shopping cart: the effective items (nonzero stock), the ineffective ones
 * (zero stock) and a two-column "you may like" grid. getShopListData fills both cart adapters from
 * the server, and load-more pages are appended by the nested OnLoadMoreListener. Row callbacks
 * change fields on the GoodsResult rows and then call monitor and calcTotalInfo, which sync the
 * select-all box and the total bar. onClick handles batch delete, checkout and clearing of expired
 * items, using mIds, the comma list of ineffective ids built during loading. The EventBus
 * registration made in initView(view) is undone in onDestroy, and an "OrderConfirmation" event
 * reloads the cart.
 */
package com.android.girlin.shop

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.CartListData
import com.android.baselibrary.bean.GoodsResult
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.Sku
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.CalendarDialog
import com.android.baselibrary.base.addcart.AddCartUtils
import com.android.baselibrary.bean.AddCateBean
import com.android.girlin.App
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.home.HomeListAdapterEditor
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.home.goods.FirmOrderConfirmationActivity
import com.android.girlin.home.search.HomeSearchActivity
import com.android.girlin.shop.adapter.CartHaveAdapterEditor
import com.android.girlin.shop.adapter.CartNoEffectiveAdapter
import com.android.girlin.shop.listener.OnItemGoodsClickListener
import com.android.girlin.shop.utils.ShoppingUtils
import com.example.library.BaseAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All views are lateinit and assigned in initView(view), so any method here that touches them
 * before that call throws UninitializedPropertyAccessException.
 */
class ShopMainFragment : CommonBaseFragment(R.layout.fragment_shop_main), View.OnClickListener {


    lateinit var shopFans: ImageView
    /**
     * Holds the effective cart rows; its datas list is the only input for monitor, calcTotalInfo,
     * batch delete and checkout.
     */
    var cartHaveAdapter: CartHaveAdapterEditor? = null
    /**
     * Holds rows whose goodsDetail.stock is 0; several callbacks dereference it with !!, so it
     * must be created by noEffective first.
     */
    var notEffectiveAdapter: CartNoEffectiveAdapter? = null
    lateinit var batchRemove: ImageView
    var likeGoodsAdapter: HomeListAdapterEditor? = null
    /**
     * Filled in initView and sent as createUser when a row is re-saved after a date change;
     * getShopListData uses Flag.USER_ID instead.
     */
    var userId = ""
    override fun initData() {
    }


    lateinit var total_price: TextView
    lateinit var btnGoOrder: TextView
    override fun initView() {

    }

    override fun initView(view: View) {
        // Must be matched by the unregister in onDestroy so that onMessageEvent stops receiving
        // events after the fragment is destroyed.
        EventBus.getDefault().register(this);
        calculate = view.findViewById(R.id.calculate)
        all_select_ll = view.findViewById(R.id.all_select_ll)
        val sp = BaseApplication.getContext()
            .getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
        // Falls back to an empty string when SpUtil.find reports that the key is not stored.
        userId = if (SpUtil.find("SP_USER_ID")) sp.getString("SP_USER_ID", "")!! else ""
        val header = requireView().findViewById<View>(R.id.homeAPPBar)
        initHeader(header)
        shopSearch = view.findViewById(R.id.shopSearch)
        shopSearch.setOnClickListener {
            startActivity(Intent(requireContext(), HomeSearchActivity::class.java))
        }
        notHaveCart = view.findViewById(R.id.notHaveCart)
        shopFans = view.findViewById(R.id.shopFans)
        shopFans.setOnClickListener(this)
        batchRemove = view.findViewById(R.id.batchRemove)
        batchRemove.setOnClickListener(this)
        number_tv = view.findViewById(R.id.number_tv)
        totalCheckBox = view.findViewById(R.id.totalCheckBox)
        total_price = view.findViewById(R.id.total_price)
        cart_have = view.findViewById(R.id.cart_have)
        cart_no_effective = view.findViewById(R.id.cart_no_effective)
        not_no_effective = view.findViewById(R.id.not_no_effective)
        clear_expire_shop = view.findViewById(R.id.clear_expire_shop)
        clear_expire_shop.setOnClickListener(this)
        // Stays null if the fragment has no context yet; later code uses cartHaveAdapter!! and
        // would then throw.
        cartHaveAdapter = context?.let {
            CartHaveAdapterEditor(
                it,
                ArrayList()
            )
        }
        selectCategory = view.findViewById(R.id.selectCategory)
        selectCategory.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        selectCategory.setOnClickListener(this)
        btnGoOrder = view.findViewById(R.id.btnGoOrder)
        btnGoOrder.setOnClickListener(this)
        cartHaveAdapter?.setOnItemClickListener(object : OnItemGoodsClickListener {
            override fun onItemGoodsClick(
                view: View?,
                position: Int,
                cartGoodsBean: GoodsResult
            ) {
                // Toggles the row, then rebinds it with a non-null payload so RecyclerView can do
                // a partial update; monitor runs before calcTotalInfo so the select-all box and
                // the totals both reflect the toggle.
                cartGoodsBean.check = !cartGoodsBean.check
                cartHaveAdapter!!.notifyItemChanged(position, "asddd")
                monitor()
                calcTotalInfo()
            }

            override fun onSelectDate(cartGoodsBean: GoodsResult, position: Int) {
                // Opens a date-range picker that starts from the item's startRentDays; on OK it
                // recomputes the rent length and re-saves the cart line with the new dates.
                CalendarDialog(requireActivity()).setFragmentManager(requireActivity().supportFragmentManager)
                    .setStartRentDays(cartGoodsBean.startRentDays)
                    .setOkClickLiner { data, startTime, endTime ->
                        try {
                            // If either date fails to parse, the catch below swallows the error
                            // and the row keeps its old dates, because every assignment comes
                            // after the parsing.
                            val parse = df.parse(endTime)
                            val parse1 = df.parse(startTime)
                            // Counts whole days between the two dates; rounding absorbs a one-hour
                            // daylight-saving shift. Dates three days apart give 3, and rentDays
                            // becomes 4 because both ends are counted.
                            val date2 = Math.round((parse.time - parse1.time).toDouble() / (24 * 60 * 60 * 1000))
                            cartGoodsBean.rentDays = date2.toInt()+1
                            cartGoodsBean.rentStartTime = startTime
                            cartGoodsBean.rentEndTime = endTime
                            // Rebuilds the add-cart request from the row with the new dates; the
                            // callback only rebinds the row and does not change any totals.
                            val skuId = AddCateBean()
                            skuId.id = cartGoodsBean.id.toString()
                            skuId.goodsId = cartGoodsBean.goodsId
                            skuId.createUser = userId
                            skuId.goodsDetailId = cartGoodsBean.goodsDetail.id.toString()
                            skuId.goodsContent = cartGoodsBean.goodsContent
                            skuId.cover = cartGoodsBean.cover
                            skuId.rentStartTime = startTime
                            skuId.rentEndTime = endTime
                            skuId.num = cartGoodsBean.num.toString()
                            skuId.goodsDetailPrice = cartGoodsBean.goodsDetail.rentPrice.toString()
                            AddCartUtils.addCart(requireContext(),
                                skuId,
                                object : GoodsDialogCallBack {
                                    override fun showColorAndSize(
                                        selectColor: String,
                                        selectSize: String,
                                        rentPrice: String,
                                        skuPic: String
                                    ) {
                                        cartHaveAdapter?.notifyItemChanged(position, "asddd")
                                    }
                                })
                            // Runs right after the request is sent, without waiting for the
                            // server, so the total uses the locally updated rentDays.
                            calcTotalInfo()
                        }catch (e:Exception){
                        }


                    }.setCanceledOnTouchOutside(false)
                    .show()
            }

            // Lets the user pick another color or size for this cart row; the chosen SKU is
            // written straight into the row's goodsDetail.
            override fun onShowColorAndSize(cartGoodsBean: GoodsResult, position: Int) {
                GoodsSkuDialog(
                    requireContext(),
                    requireActivity().supportFragmentManager
                ).setCallBack(object : GoodsDialogCallBack {
                    override fun showColorAndSize(
                        selectColor: String,
                        selectSize: String,
                        rentPrice: String,
                        skuPic: String
                    ) {
                        cartGoodsBean.goodsDetail.color = selectColor
                        cartGoodsBean.goodsDetail.norms = selectSize
                        cartGoodsBean.goodsDetail.rentPrice = rentPrice.toDouble()
                        cartGoodsBean.goodsDetail.skuPic = skuPic
                        cartHaveAdapter?.notifyItemChanged(position, "asddd")
                        calcTotalInfo()
                    }
                }).showGoodsSkuDialog(cartGoodsBean.goodsId, "1", cartGoodsBean)
            }

            // Runs after a single row is deleted: the empty-cart view shows only when both lists
            // are empty, and the select-all bar hides when the effective list is empty.
            override fun deleteGoodsCallBack() {
                super.deleteGoodsCallBack()
                val size = cartHaveAdapter!!.datas.size
                val size1 = notEffectiveAdapter!!.datas.size
                if (size == 0 && size1 == 0) {
                    not_no_effective.visibility = View.GONE
                    notHaveCart.visibility = View.VISIBLE
                } else {
                    notHaveCart.visibility = View.GONE
                }
                if (size == 0) {
                    all_select_ll.visibility = View.GONE
                } else {
                    all_select_ll.visibility = View.VISIBLE
                }
                monitor()
                calcTotalInfo()
            }

        })
        // Looks up the same view that was assigned above; the layout manager must be set before
        // the adapter can lay out rows.
        cart_have = view.findViewById(R.id.cart_have)
        cart_have.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        cart_have.adapter = cartHaveAdapter
        // Must run before any row callback can fire, since those callbacks use
        // notEffectiveAdapter!!.
        noEffective(view)
        likeGoods(view)
        // The CheckBox has already toggled itself when this listener runs, so isChecked is the
        // target state passed to checkAll.
        totalCheckBox.setOnClickListener {
            val allDatas = cartHaveAdapter?.datas
            if (allDatas.isNullOrEmpty()) {
                "还没有商品呢 :(".shortToast(requireContext())
            } else {
                checkAll(totalCheckBox.isChecked)
            }
        }
        // The response arrives later on the main thread, so refreshLayout, assigned just below, is
        // set by the time hideRefresh runs in the callback.
        getShopListData()
        refreshLayout = view.findViewById(R.id.toReturnGoods)
        refreshData()
        // Also kept in cartLoadMoreListener so that getShopListData can reset its page counter on
        // every reload.
        cartHaveAdapter?.setOnLoadMoreListener(
            OnLoadMoreListener(
                requireContext(),
                cartHaveAdapter
            ).also { cartLoadMoreListener = it }
        )
    }

    /**
     * Only installs the listener; each pull reloads page 1 and hides the total bar until the user
     * checks items again.
     */
    fun refreshData() {
        refreshLayout.setOnRefreshListener {
            getShopListData()
            calculate.visibility=View.GONE
        }

    }

    /**
     * Stops the spinner after a reload succeeds or fails; it is safe to call when no refresh is
     * running.
     */
    fun hideRefresh() {
        if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
    }

    /**
     * Sets the select-all box: checked only when every row is checked; an empty list leaves it
     * unchecked.
     */
    fun monitor() {
        var checkedCount: Int? = 0
        checkedCount = if (cartHaveAdapter?.datas.isNullOrEmpty()) {
            0
        } else {
            if (cartHaveAdapter?.datas != null) {
                val data = cartHaveAdapter?.datas
                var checkCount = 0
                // Sentinel value meaning "no unchecked row found". The loop overwrites it at the
                // first unchecked row, and since checkCount rises twice per checked row the stored
                // number is not a real count. For [true, true, false] it becomes 4, and [true,
                // true] keeps -1; only the comparison with -1 is used.
                checkedCount = -1
                for (cartGoodsBean in data!!) {
                    if (cartGoodsBean.check) {
                        checkCount++
                    } else {
                        checkedCount = checkCount
                        break
                    }
                    checkCount++
                }
                checkedCount
            } else {
                null
            }
        }
        totalCheckBox.isChecked = checkedCount == -1 //全部选中 checkedCount==-1
    }

    /**
     * 全选和全不选
     */
    private fun checkAll(isSelect: Boolean) {
        // The adapter marks every row with the given state; totals are then recomputed from the
        // updated rows.
        cartHaveAdapter?.updateAllItems(isSelect)
        calcTotalInfo()
    }

    /**
     * 计算选中数据价格
     */
    fun calcTotalInfo() {
        // Each checked row with a goodsDetail adds deposit + rentPrice × rentDays. With rentPrice
        // 12.5, rentDays 4 and deposit 100, one row adds 150; two such rows show "￥300.00" and "结算
        // (2)".
        var totalPrice = BigDecimal.ZERO
        var selectCount = 0
        val data: List<GoodsResult>? = cartHaveAdapter?.datas
        if (data != null) {
            for (cartGoodsBean in data) {
                if (cartGoodsBean.check&&cartGoodsBean.goodsDetail!=null) {
                    if (!TextUtils.isEmpty(cartGoodsBean.goodsDetail.rentPrice.toString())) {
                        ++selectCount
                        // Building the BigDecimal from the Double's string form gives the decimal
                        // the Double prints, e.g. 12.5, instead of the raw binary value.
                        val price = BigDecimal(cartGoodsBean.goodsDetail.rentPrice.toString())
                        val num = BigDecimal.valueOf(cartGoodsBean.rentDays.toLong())
                        val multiply = price.multiply(num)
                        totalPrice =
                            totalPrice.add(BigDecimal(cartGoodsBean.goodsDetail.deposit.toString()).add(multiply))
                    }
                }
            }
        }
        // When no row is counted, totalPrice stays BigDecimal.ZERO, whose string "0" hides the
        // bar. A zero produced by adding scaled values prints as "0.0" or "0.00" and does not
        // match.
        if ("0" == totalPrice.toString()) {
            calculate.visibility = View.GONE
        } else {
            calculate.visibility = View.VISIBLE
        }
        // DecimalFormat rounds half-even by default, so an exact 12.345 is shown as "12.34".
        val format = DecimalFormat("0.00").format(totalPrice)
        total_price.text = "￥$format"
        if (selectCount > 0) {
            btnGoOrder.text = "结算 ($selectCount)"
        } else {
            btnGoOrder.text = "结算"
        }
        number_tv.text = "共${selectCount}件"
    }

    /**
     * Must match the date strings returned by CalendarDialog, because the rent-length calculation
     * parses both ends with it.
     */
    val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")


    lateinit var number_tv: TextView
    lateinit var cart_no_effective: RecyclerView
    private lateinit var cart_have: RecyclerView
    lateinit var clear_expire_shop: TextView
    lateinit var shopSearch: ImageView
    lateinit var notHaveCart: LinearLayout
    lateinit var like_rv: RecyclerView
    lateinit var totalCheckBox: CheckBox
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var not_no_effective: LinearLayout
    lateinit var calculate: LinearLayout
    lateinit var selectCategory: TextView
    lateinit var all_select_ll: LinearLayout

    var skuList: List<Sku> = ArrayList()
    var colorsMultipleMap: Map<String, List<Sku>> = LinkedHashMap()

    /**
     * 初始化无效购物车
     */
    fun noEffective(view: View) {
        // Makes the clear-expired button visible here regardless of data; getShopListData controls
        // the not_no_effective container.
        notEffectiveAdapter = context?.let { CartNoEffectiveAdapter(it, ArrayList()) }
        clear_expire_shop.visibility = View.VISIBLE
        cart_no_effective = view.findViewById(R.id.cart_no_effective)
        cart_no_effective.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        cart_no_effective.adapter = notEffectiveAdapter
        notEffectiveAdapter?.setOnItemClickListener(object : OnItemGoodsClickListener {
            // Only switches the empty-cart view; the select-all bar and the totals are left
            // unchanged.
            override fun deleteGoodsCallBack() {
                super.deleteGoodsCallBack()
                val size = cartHaveAdapter!!.datas.size
                val size1 = notEffectiveAdapter!!.datas.size
                if (size == 0 && size1 == 0) {
                    not_no_effective.visibility = View.GONE
                    notHaveCart.visibility = View.VISIBLE
                } else {
                    notHaveCart.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 喜欢的商品
     */
    private fun likeGoods(view: View) {
        // The adapter is built from requireActivity but stays null if the fragment has no context.
        likeGoodsAdapter = context?.let {
            HomeListAdapterEditor(
                requireActivity(), ArrayList()
            )
        }
        like_rv = view.findViewById(R.id.like_rv)
        like_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        like_rv.adapter = likeGoodsAdapter
        likeGoodsAdapter?.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            // A collected item is removed from collections and any other item is added; both paths
            // then update collectId on the row at this position.
            override fun onLikeClick(position: Int, isCollect: Boolean, goodsId: String) {
                if (isCollect) {
                    deleteCollectById(position, goodsId)
                } else {
                    insertCollect(position, goodsId)
                }
            }

            // After a SKU is chosen in the dialog, the whole cart reloads from page 1 so the new
            // line appears.
            override fun onAddGoods(position: Int, goodsId: String) {
                GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager).setCallBack(
                    object : GoodsDialogCallBack {
                        override fun showColorAndSize(
                            selectColor: String,
                            selectSize: String,
                            rentPrice: String,
                            skuPic: String
                        ) {
                            getShopListData()
                        }
                    }).showGoodsSkuDialog(goodsId)
            }
        })
        // Loads the first page of suggestions; OnMoreListener handles later pages, and its counter
        // starts at 1 so the first load-more asks for page 2.
        showYouLike()
        likeGoodsAdapter?.setOnLoadMoreListener(
            OnMoreListener(
                requireContext(),
                likeGoodsAdapter
            )
        )
    }

    /**
     * A null or empty result leaves the current suggestions shown; otherwise the list is replaced,
     * not appended to.
     */
    private fun showYouLike() {
        YouLikeUtils.initLoveGoodsList(requireContext(), object : YouLikeCallback {
            override fun youLikeCallBack(data: List<LoveGoodsBean>?) {
                if (data.isNullOrEmpty()) return
                if (likeGoodsAdapter != null) {
                    likeGoodsAdapter?.datas?.clear()
                    likeGoodsAdapter!!.addDatas(data)
                    likeGoodsAdapter!!.loadingComplete()
                }
            }
        })
    }


    /**
     * The callback's data is stored as the row's new collectId, so position must still point to
     * the same item when the response arrives.
     */
    fun insertCollect(position: Int, goodsId: String) {
        BaseRequestApi.InsertCollect(
            requireContext(),
            goodsId,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    likeGoodsAdapter!!.datas[position].collectId = data
                    likeGoodsAdapter?.notifyItemChanged(position)
                }
            })
    }
    /**
     * The second argument is the collect id onLikeClick passes for a collected goods.
     */
    private fun deleteCollectById(position: Int, isCollect: String) {
        // On success the row loses its collectId, and the cart is reloaded as well.
        BaseRequestApi.DeleteCollect(
            requireContext(),
            isCollect,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    likeGoodsAdapter!!.datas[position].collectId = ""
                    likeGoodsAdapter?.notifyItemChanged(position)
                    getShopListData()
                }
            })
    }

    /**
     * Handles the views registered in initView; other ids fall through with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.shopFans -> startActivity(
                Intent(
                    requireContext(),
                    HomeCollectActivity::class.java
                )
            )
            // Sends the checked rows' ids joined with a trailing comma, e.g. ids 7 and 9 give
            // "7,9,". After the server confirms, the same objects are removed from the adapter
            // list and the bars are recomputed.
            R.id.batchRemove -> {
                //批量删除
                val selectListData =
                    cartHaveAdapter?.datas?.filter { it.check }
                if (selectListData.isNullOrEmpty()) {
                    "请先选择删除的商品".shortToast(requireContext())
                    return
                }
                if (cartHaveAdapter?.datas.isNullOrEmpty()) {
                    "商品为空".shortToast(requireContext(), Toast.LENGTH_SHORT)
                    return
                }
                var cartId=""
                selectListData.forEach {
                    cartId += (it.id).toString() + ","
                }
                ShoppingUtils.deleteGoods(requireContext(), cartId,object :OnItemGoodsClickListener{
                    override fun deleteGoods() {
                        super.deleteGoods()
                        totalCheckBox.isChecked = false
                        cartHaveAdapter?.datas?.let {
                            if (!it.isNullOrEmpty()) {
                                it.removeAll(selectListData)
                            }
                        }
                        val size = cartHaveAdapter!!.datas.size
                        if (size == 0) {
                            all_select_ll.visibility = View.GONE
                            if (notEffectiveAdapter?.datas.isNullOrEmpty()) {
                                notHaveCart.visibility = View.VISIBLE
                            }
                        }
                        monitor()
                        calcTotalInfo()
                    }
                })
            }
            R.id.btnGoOrder -> {//跳转到确认订单界面
                // Passes the checked rows as JSON along with the displayed total text, including
                // its "￥" prefix, to the confirmation screen.
                val data: List<GoodsResult>? = cartHaveAdapter?.datas?.filter {
                    it.check
                }
                if (data.isNullOrEmpty()) {
                    "请先选择商品".shortToast(requireContext())
                    return
                }
                val json = GsonUtil.toJson(data)
                FirmOrderConfirmationActivity.startActivity(mContext, json, total_price.text.toString())
            }
            // Only has an effect when the host activity is MainActivity.
            R.id.selectCategory -> if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).swichFragment(1)
            }
            // Deletes the ids gathered into mIds during the last load; on success it empties the
            // ineffective list and mIds so a second tap sends an empty id string.
            R.id.clear_expire_shop -> {
                ShoppingUtils.deleteGoods(requireContext(), mIds,object :OnItemGoodsClickListener{
                    override fun deleteGoods() {
                        super.deleteGoods()
                        notEffectiveAdapter?.cleanListData()
                        mIds = ""
                        clear_expire_shop.visibility=View.GONE
                        val allDatas = cartHaveAdapter!!.datas
                        if (allDatas.isNullOrEmpty()) {
                            all_select_ll.visibility = View.GONE
                            notHaveCart.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }
    }

    /**
     * Always replaces both lists with the requested page and resets the load-more counter to that
     * page, so the next scroll asks for pageNo + 1.
     */
    fun getShopListData(pageNo: Int = 1) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["pageNo"] = pageNo
        params["createUser"] = Flag.USER_ID
        cartLoadMoreListener?.pageNo = pageNo
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).listForBag(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : APIResponse<CartListData?>(App.getContext(), false) {

                    override fun success(data: CartListData?) {
                        hideRefresh()
                        // With a null body only the spinner is stopped and the shown data stays.
                        data ?: return
                        // Resets the total, select-all and mIds, but not the total bar's
                        // visibility or the button text; callers such as refreshData and
                        // onMessageEvent do that.
                        total_price.text = "￥ 0.00"
                        totalCheckBox.isChecked = false
                        mIds = ""
                        // An empty or missing result clears both adapters and shows the empty-cart
                        // view.
                        if (data.results.isNullOrEmpty()) {
                            all_select_ll.visibility = View.GONE
                            not_no_effective.visibility = View.GONE
                            notHaveCart.visibility = View.VISIBLE
                            cartHaveAdapter?.cleanData()
                            notEffectiveAdapter?.cleanData()
                            return
                        }
                        notHaveCart.visibility = View.GONE
                        cartHaveAdapter?.cleanData()
                        //有效
                        val effective = data.results?.filter {
                            it.goodsDetail.stock != 0
                        }
                        if (effective.isNullOrEmpty()) {
                            all_select_ll.visibility = View.GONE
                            cartHaveAdapter?.addDatas(java.util.ArrayList())
                        } else {
                            all_select_ll.visibility = View.VISIBLE
                            cartHaveAdapter?.addListDatas(effective)
                        }
                        //无效
                        notEffectiveAdapter?.cleanData()
                        val noEffective = data.results?.filter {
                            it.goodsDetail.stock == 0
                        }
                        if (noEffective.isNullOrEmpty()) {
                            not_no_effective.visibility = View.GONE
                            notEffectiveAdapter?.addDatas(java.util.ArrayList())
                        } else {
                            // mIds was reset above, so it holds only this page's ineffective ids,
                            // e.g. "3,5," for ids 3 and 5.
                            noEffective.forEach {
                                mIds += it.id.toString() + ","
                            }
                            not_no_effective.visibility = View.VISIBLE
                            notEffectiveAdapter?.addDatas(noEffective)
                        }
                        // Tells the adapter that loading has finished so it can accept further
                        // load-more calls.
                        cartHaveAdapter?.loadingComplete()
                    }

                    // The spinner stops and the message is shown; the lists keep their previous
                    // contents.
                    override fun failure(errorMsg: String?) {
                        hideRefresh()
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * 订单确认后返回刷新购物车页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Only this exact string triggers a reload; the MAIN thread mode makes it safe to touch
        // views here.
        if ("OrderConfirmation" == event) {
            getShopListData()
            calculate.visibility=View.GONE
            btnGoOrder.text="结算"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    var mIds: String = ""

    private var cartLoadMoreListener: OnLoadMoreListener? = null

    /**
     * A nested, not inner, class, so it reaches the adapter only through the reference passed in.
     * pageNo is increased before each request and drops back to 1 when a page is null or empty,
     * which also ends loading.
     */
    class OnLoadMoreListener(var context: Context, var cartHaveAdapter: CartHaveAdapterEditor?) :
        BaseAdapter.OnLoadMoreListener {
        var pageNo = 1
        override fun onLoadMore() {
            pageNo += 1
            BaseRequestApi.getShopListData(context, pageNo,
                object : BaseRequestApi.GoodsListCallBack {
                    override fun callBack(data: CartListData?) {
                        if (data == null) {
                            pageNo = 1
                            cartHaveAdapter?.loadingEnd()
                            return
                        }
                        if (data.results.isEmpty()) {
                            pageNo = 1
                            cartHaveAdapter?.loadingEnd()
                            return
                        }
                        // Stricter than the page-1 split: rows with goodsDetail.state 0 are
                        // dropped too, and rows dropped here are added to neither list.
                        val effectiveGoods = data.results.filter { it.goodsDetail.stock!=0&&it.goodsDetail.state!=0 }
                        if (effectiveGoods.isNullOrEmpty()) {
                            cartHaveAdapter?.addDatas(java.util.ArrayList())
                        } else {
                            cartHaveAdapter?.addListDatas(effectiveGoods)
                        }
                        cartHaveAdapter?.loadingComplete()
                    }
                })
        }
    }

    /**
     * Pages through the suggestion list; each page that arrives replaces the shown goods instead
     * of being appended.
     */
    class OnMoreListener(var context: Context, var likeGoodsAdapter: HomeListAdapterEditor?) :
        BaseAdapter.OnLoadMoreListener {
        var pageNo = 1
        override fun onLoadMore() {
            pageNo += 1
            YouLikeUtils.initLoveGoodsList(context, object : YouLikeCallback {
                override fun youLikeCallBack(data: List<LoveGoodsBean>?) {
                    if (data == null) {
                        pageNo = 1
                        likeGoodsAdapter?.loadingEnd()
                        return
                    }
                    // After the null check above, this branch is reached only for an empty list,
                    // which resets the counter and ends loading.
                    if (data.isNullOrEmpty()) {
                        pageNo = 1
                        likeGoodsAdapter?.loadingEnd()
                    } else {
                        if (likeGoodsAdapter != null) {
                            likeGoodsAdapter?.datas?.clear()
                            likeGoodsAdapter?.addDatas(data)
                        }
                    }
                }
            }, pageNo)
        }
    }

}
