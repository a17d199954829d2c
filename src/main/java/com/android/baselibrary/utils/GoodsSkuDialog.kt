/*
 * Shows a bottom sheet where the user picks a rental item's colour, size and rent dates, then
 * either adds that sku to the cart or rewrites an existing cart entry. showGoodsSkuDialog builds a
 * BaseDialog whose view-bind callback calls initData. initData fetches the goods details, wires
 * the views through initView, and groups the skus by colour for the colour and size adapters.
 * Colour and size clicks update selectColor, selectSize and skuPrice, then call monitorGoods,
 * which shows the arrival-notice button instead of the confirm button when the matching sku has
 * zero stock. Confirm runs modifyData when type is "1" and addCartShop otherwise; both send an
 * AddCateBean through AddCartUtils.addCart with goodsDialogCallBack and then dismiss.
 */
package com.android.baselibrary.utils

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselibrary.R
import com.android.baselibrary.adapter.GoodsColorAdapterEditor
import com.android.baselibrary.adapter.GoodsSizeAdapter
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.addcart.AddCartUtils
import com.android.baselibrary.bean.AddCateBean
import com.android.baselibrary.bean.GoodsDetailsBean
import com.android.baselibrary.bean.GoodsResult
import com.android.baselibrary.bean.Sku
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.ShowGoodsDetails
import com.android.baselibrary.view.CalendarDialog
import com.qmuiteam.qmui.layout.QMUIButton

/**
 * One instance keeps selection state across clicks. Each load clears copyList, colorSkuList and
 * colorsMultipleMap, but selectColor, selectSize, the rent times, skuPrice and skuDetailsId carry
 * over if the same instance is shown again.
 */
class GoodsSkuDialog(context: Context, fragmentManager: FragmentManager){

    /**
     * Assigned only in initView, so hideDialog must not run before the goods details have loaded.
     */
    private lateinit var dialog: BaseDialog
    var mContext: Context = context
    lateinit var goodsData: GoodsDetailsBean
    lateinit var goodsDataArrivalTip: QMUIButton
    lateinit var goodsSkuOk: QMUIButton
    /**
     * Maps each colour to every sku of that colour, in the order of data.skus.
     */
    var colorsMultipleMap: MutableMap<String, MutableList<Sku>> = mutableMapOf()
    /**
     * Holds the first sku seen for each distinct colour and backs the colour grid. For skus red/S,
     * red/M and blue/S it holds red/S and blue/S, and the map holds red to red/S and red/M, and
     * blue to blue/S.
     */
    var colorSkuList: MutableList<Sku> = ArrayList()
    /**
     * Copy of every sku from the last load; modifyData searches it for the selected colour and
     * size.
     */
    var copyList: MutableList<Sku> = ArrayList()
    /**
     * Skus of the colour shown in the size grid; null until details load.
     */
    var listMutable: MutableList<Sku>? = null
    /**
     * Holds the norms of the last clicked size. Empty counts as nothing chosen in monitorGoods and
     * in both confirm checks.
     */
    var selectSize: String? = ""
    var selectColor: String? = ""
    var mFragmentManager: FragmentManager = fragmentManager
    /**
     * Set only by the calendar's OK callback; addCartShop refuses to proceed while either one is
     * empty.
     */
    var rentStartTime: String = ""
    var rentEndTime: String = ""
    /**
     * Rent price from the last colour or size click, sent as goodsDetailPrice.
     */
    var skuPrice: String = ""
    /**
     * Set by monitorGoods only when the matching sku has stock 0; the arrival-notice button
     * subscribes with it.
     */
    var skuDetailsId: String = ""

    var goodsDialogCallBack: GoodsDialogCallBack? = null

    /**
     * Opens the dialog in mode "0", with the rent-time picker shown and confirm routed to
     * addCartShop.
     */
    fun showGoodsSkuDialog(goodId: String) {
        showGoodsSkuDialog(goodId, null)
    }

    private fun showGoodsSkuDialog(goodId: String, cartGoodsBean: GoodsResult?) {
        showGoodsSkuDialog(goodId,"0",cartGoodsBean)
    }
    /**
     * Type "1" hides the time picker and routes confirm to modifyData, which does nothing unless
     * cartGoodsBean is non-null. Any other type shows the picker and uses addCartShop.
     */
    fun showGoodsSkuDialog(goodId: String, type:String, cartGoodsBean: GoodsResult?) {
        BaseDialog(object :BaseDialog.OnViewBindLisenter{
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                if (type == "1") {
                    view.findViewById<TextView>(R.id.goodsDialogSkuTime).visibility = View.GONE
                    view.findViewById<TextView>(R.id.goodsDataTime).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.goodsDialogSkuTime).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.goodsDataTime).visibility = View.VISIBLE
                }
                // Only requests the details here; the views are wired inside the details callback.
                initData(goodId, view, dialog, type,cartGoodsBean)
            }
        })
            .setFragmentManager(mFragmentManager)
            .setDialogGravity(Gravity.BOTTOM)
            .setDialogWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setDialogView(R.layout.dialog_good_sku_layout)
            .setCanceledOnTouchOutside(true)
            .show()
    }
    /**
     * Stays "-1" until initParams runs in the details callback. The confirm listener reads it at
     * click time.
     */
    var type: String = "-1"
    var cartGoodsBean: GoodsResult? = null

    private fun initParams(type: String, cartGoodsBean: GoodsResult?) {
        this.type = type
        this.cartGoodsBean = cartGoodsBean
    }

    internal fun initData(goodsId: String, view: View, dialog: BaseDialog,
        type: String, cartGoodsBean: GoodsResult?
    ) {
        AddCartUtils.goodsDetails(
            this.mContext, Flag.USER_ID, goodsId, object : ShowGoodsDetails {
                override fun onGoodsDetails(data: GoodsDetailsBean?) {
                    // When data is null nothing is bound, so the dialog shows its layout without
                    // listeners or adapters.
                    if (data != null) {
                        goodsData = data
                        // Runs before the empty-sku check, so the calendar and buttons still work
                        // when the goods has no skus and both grids stay empty.
                        initView(view, dialog,goodsData.startRentDays)
                        initParams(type,cartGoodsBean)
                        if (data.skus.isNullOrEmpty()) {
                            return
                        }
                        // Clearing first keeps lists from a previous load on this instance from
                        // mixing with the new skus.
                        copyList.clear()
                        copyList.addAll(data.skus)
                        colorSkuList.clear()
                        colorsMultipleMap.clear()
                        for (skuItem in data.skus) {
                            if (colorsMultipleMap.containsKey(skuItem.color)) {
                                colorsMultipleMap[skuItem.color]?.add(skuItem)
                            } else {
                                colorSkuList.add(skuItem)
                                colorsMultipleMap[skuItem.color] = mutableListOf(skuItem)
                            }
                        }
                        // Feeds the one-per-colour list to the colour grid; this is the same list
                        // object the adapter was built with in initColorsGoodsViews.
                        colorAdapter.setDatas(colorSkuList)

                        // Fills the size grid with the first colour's skus. This does not set
                        // selectColor, so nothing counts as chosen until a colour is clicked.
                        listMutable = colorsMultipleMap[colorSkuList[0].color]!!
                        sizeAdapter.setDatas(listMutable!!)
                    }
                }
            }
        )
    }

    /**
     * The integer is passed to the calendar as its start-rent-days setting.
     */
    private fun initView(view: View, dialog: BaseDialog, integer: Int) {

        this.dialog = dialog
        /* 日历 */
        val goodsDataClickTime = view.findViewById<TextView>(R.id.goodsDialogSkuTime)
        // Each click builds a new CalendarDialog; cancelling it leaves the earlier dates in place.
        goodsDataClickTime.setOnClickListener {
            CalendarDialog(mContext)
                .setFragmentManager(mFragmentManager)
                .setStartRentDays(integer)
                .setOkClickLiner(object : CalendarDialog.OnOkClickLiner {
                    // The display text goes on the label, while startTime and endTime are stored
                    // for the cart request.
                    override fun onOkClick(data: String, startTime: String, endTime: String) {
                        goodsDataClickTime.setTextColor(mContext.resources.getColor(R.color.color_EA4C64))
                        goodsDataClickTime.text = data
                        rentStartTime = startTime
                        rentEndTime = endTime
                    }
                }).setCanceledOnTouchOutside(false)
                .show()
        }
        /* 尺寸 */
        view.findViewById<LinearLayout>(R.id.goodsDialogSkuSize).setOnClickListener { }
        val viewById7 = view.findViewById<RecyclerView>(R.id.goodsDialogSkuSizeRv)
        initSizeGoodsViews(viewById7)

        /* 颜色 */
        val viewById8 = view.findViewById<RecyclerView>(R.id.goodsDialogSkuColorRv)
        initColorsGoodsViews(viewById8)

        goodsDataArrivalTip = view.findViewById(R.id.goodsDataArrivalTip)

        goodsSkuOk = view.findViewById(R.id.goodsSkuOk)
        goodsSkuOk.setRadius(20)
        // Reads the type field when clicked, so the mode stored by initParams decides the action.
        goodsSkuOk.setOnClickListener {
            if ("1" == type) {
               modifyData()
            }else{
                addCartShop()
            }
        }

        // Subscribes only when monitorGoods has recorded an out-of-stock sku id; otherwise shows a
        // toast and keeps the dialog open.
        goodsDataArrivalTip.setOnClickListener {
            if (skuDetailsId.isNullOrEmpty()){
                shortToast("商品id不能为空",mContext, 0)
            }else{
                AddCartUtils.skuSubscribe(mContext, skuDetailsId)
                dialog.dismiss()
            }
        }
    }

    /**
     * Builds the cart bean first, then checks the start time, the end time, and finally the sku
     * id, colour and size, showing a toast and returning at the first that is empty.
     */
    private fun addCartShop() {
        if (goodsData == null) {
            Toast.makeText(mContext, "商品内容为空", Toast.LENGTH_SHORT).show()
            return
        }

        var addCateBean = AddCateBean()
        addCateBean.id = ""
        addCateBean.goodsId = goodsData.id.toString()
        addCateBean.createUser = Flag.USER_ID
        addCateBean.startRentDays = goodsData.startRentDays
        /** 封面*/
        if (goodsData != null) {
            // Takes the first sku whose colour and norms both match. If none matches,
            // goodsDetailId keeps the bean's default and the check below decides.
            for (i in 0 until goodsData!!.skus.size) {
                val skusBean = goodsData!!.skus[i]
                if (selectColor == skusBean.color && selectSize == skusBean.norms) {
                    addCateBean.goodsDetailId = skusBean.id.toString()
                    addCateBean.cover = skusBean.skuPic
                    break
                }
            }
        }
        addCateBean.goodsContent = goodsData.name
        addCateBean.rentStartTime = rentStartTime
        addCateBean.rentEndTime = rentEndTime
        // A new cart line always has a quantity of one.
        addCateBean.num = "1"
        addCateBean.goodsDetailPrice = skuPrice.toString()
        if (rentStartTime.isNullOrEmpty()) {
            shortToast("租赁时间不能为空", mContext, 0)
            return
        }
        if (rentEndTime.isNullOrEmpty()) {
            shortToast("租赁时间不能为空", mContext, 0)
            return
        }

        if (addCateBean.goodsDetailId.isNullOrEmpty() ||
            selectColor.isNullOrEmpty() || selectSize.isNullOrEmpty()
        ){
            shortToast("颜色和尺码不能为空", mContext, 0)
           return
        }

        // The dialog is dismissed right after the request is handed off, whatever the request's
        // result.
        AddCartUtils.addCart(mContext,addCateBean, goodsDialogCallBack)
        hideDialog()
    }

    /**
     * The parameters only decide the early return; the match below reads the fields, which the
     * callers pass in unchanged.
     */
    private fun monitorGoods(selectColor: String?, selectSize: String?) {
        if (TextUtils.isEmpty(selectColor) || TextUtils.isEmpty(selectSize)) {
            return
        }

        if (goodsData == null) {
            return
        }
        for (i in 0 until goodsData!!.skus.size) {
            val skusBean = goodsData!!.skus[i]
            if (this.selectColor == skusBean.color && this.selectSize == skusBean.norms) {
               // Only an exact stock of 0 counts as sold out; any other value shows the confirm
               // button.
               if (skusBean.stock == 0){
                   skuDetailsId = skusBean.id.toString()
                   goodsDataArrivalTip.visibility = View.VISIBLE
                   goodsSkuOk.visibility = View.GONE
                }else{
                   goodsDataArrivalTip.visibility = View.GONE
                   goodsSkuOk.visibility = View.VISIBLE
                }
                // Stops at the first match. With no match both buttons keep their current
                // visibility.
                return
            }
        }
    }

    fun hideDialog() {
        if (dialog!!.isShowing == true) {
            dialog!!.dismiss()
        }
    }

    /**
     * Rewrites an existing cart entry. It takes the sku id, picture, colour, size and price from
     * the current selection, and the id, goods, content, cover, rent dates and quantity from
     * cartGoodsBean.
     */
    private fun modifyData() {
        if (cartGoodsBean == null){
            return
        }
        if ("1" != type) {
            return
        }

        var addCateBean = AddCateBean()
        /** 封面*/
        for (i in 0 until copyList.size) {
            val skusBean = copyList[i]
            // Searches copyList rather than goodsData.skus; both hold the same skus after a load.
            if (this.selectColor == skusBean.color && this.selectSize == skusBean.norms) {
                addCateBean.goodsDetailId = skusBean.id.toString()
                addCateBean.cover = skusBean.skuPic
                addCateBean.skuPic = skusBean.skuPic
                break
            }
        }

        if (addCateBean.goodsDetailId.isNullOrEmpty() ||
            selectColor.isNullOrEmpty() || selectSize.isNullOrEmpty()
        ){
            shortToast("颜色和尺码不能为空", mContext, 0)
            return
        }

        addCateBean.selectColor = selectColor ?: ""
        addCateBean.selectSize = selectSize ?: ""

        addCateBean.id = cartGoodsBean!!.id.toString()
        addCateBean.goodsId = cartGoodsBean!!.goodsId
        addCateBean.createUser = Flag.USER_ID
        addCateBean.goodsContent = cartGoodsBean!!.goodsContent
        // Overwrites the cover set in the loop, so the entry keeps its cart cover while skuPic
        // carries the selected sku's picture.
        addCateBean.cover = cartGoodsBean!!.cover

        addCateBean.rentStartTime = cartGoodsBean!!.rentStartTime
        addCateBean.rentEndTime = cartGoodsBean!!.rentEndTime
        addCateBean.num = cartGoodsBean!!.num.toString()
        addCateBean.goodsDetailPrice = skuPrice.toString()

        AddCartUtils.addCart(mContext,addCateBean, goodsDialogCallBack)
        hideDialog()
    }

    private lateinit var sizeAdapter: GoodsSizeAdapter
    private lateinit var colorAdapter: GoodsColorAdapterEditor
    /**
     * Shows colours in three staggered columns, backed by the colorSkuList instance.
     */
    private fun initColorsGoodsViews(rv: RecyclerView) {
        rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        colorAdapter = GoodsColorAdapterEditor(mContext, colorSkuList)
        rv.adapter = colorAdapter
        colorAdapter.setOnItemClickListener(object : ItemClickListener<Sku> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, s: Sku?, position: Int) {
                // Clears every colour's pressed flag so only the clicked colour shows as selected.
                for (positionSize in colorSkuList.indices) {
                    colorSkuList[positionSize].isPressed = false
                }

                colorSkuList[position].isPressed = true
                // Whichever item was clicked last sets skuPrice. A colour click takes the rent
                // price of that colour's sku with the chosen size, or of its first sku if none matches.
                skuPrice = s?.rentPrice.toString()
                selectColor = colorSkuList[position].color
                colorAdapter.setDatas(colorSkuList)
                // Switches the size grid to this colour's skus. Size pressed flags on the new list
                // keep whatever they had from earlier clicks.
                listMutable = colorsMultipleMap[selectColor]
                listMutable?.firstOrNull { it.norms == selectSize }?.let { skuPrice = it.rentPrice.toString() }
                // Throws if the colour has no entry in the map. Every entry in colorSkuList has a
                // key there after a load.
                sizeAdapter.setDatas(listMutable!!)
                monitorGoods(selectColor,selectSize)
            }
        })
    }

    /**
     * Shows sizes in four columns and starts empty until initData supplies the first colour's
     * skus.
     */
    private fun initSizeGoodsViews(rv: RecyclerView) {
        rv.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        sizeAdapter = GoodsSizeAdapter(mContext, ArrayList())
        rv.adapter = sizeAdapter
        sizeAdapter.setOnItemClickListener(object : ItemClickListener<Sku> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, s: Sku?, position: Int) {
                // Clears the pressed flag only within the current colour's skus.
                for (i in listMutable!!.indices) {
                    listMutable!![i].isSizePressed = false
                }

                s?.isSizePressed = true
                skuPrice = s?.rentPrice.toString()
                selectSize = s?.norms
                sizeAdapter.setDatas(listMutable!!)
                monitorGoods(selectColor,selectSize)
            }
        })
    }

    /**
     * Returns this so the callback can be set in a chain before showGoodsSkuDialog is called.
     */
    fun setCallBack(mGoodsDialogCallBack: GoodsDialogCallBack):GoodsSkuDialog {
        goodsDialogCallBack = mGoodsDialogCallBack
        return this
    }
}
