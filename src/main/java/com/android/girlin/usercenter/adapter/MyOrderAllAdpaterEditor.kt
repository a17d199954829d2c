/*
 * Shows a user's rental orders in a RecyclerView, choosing a row layout and holder from each
 * order's state string: "1" pending payment, "7" to be shipped, "8" to be received, "15" to be
 * returned, and any other value a plain row. When a listener is set, load-more is enabled and the
 * list is non-empty, one footer row of view type -100 sits right after the last order. Binding
 * that footer calls onLoadMoreCallback, which fires onLoadMore only while LoadMoreHelper's status
 * is 3 and no load is running. The caller then reports back through loadingComplete (status 3,
 * more pages) or loadingEnd (status 1). Each holder's showInfo fills its views and sets click
 * handlers that open order screens through the shared FragmentActivity.
 */
package com.android.girlin.usercenter.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsState
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.ApplyForBuyOutActivity
import com.android.girlin.usercenter.CollectGoodsActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import com.android.girlin.usercenter.WaitingForTheBuyerToPayActivity
import com.example.library.loadmore.LoadMoreHelper
import java.math.BigDecimal
import java.util.ArrayList

/**
 * The activity inflates every row and is handed to each holder's showInfo, which uses it to start
 * detail, address, buy-out and pickup screens.
 */
class MyOrderAllAdpaterEditor(private val context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position and list index match, because getDataPosition returns the position
     * unchanged. The footer, when present, is at index mDatas.size, one past the last order.
     */
    protected var mDatas: MutableList<MyOrderResult> = ArrayList()
    protected var mInflater: LayoutInflater = LayoutInflater.from(context)
    //加载更多相关
    private var mLoadMoreHelper: LoadMoreHelper? = null
    /**
     * Set to true when onLoadMore is fired and back to false by loadingComplete, loadingEnd, a new
     * footer view or a new listener. While it is true, rebinding the footer cannot start a second
     * load.
     */
    var isLoading = false
        private set
    /**
     * Becomes true as soon as onLoadMoreListener is assigned. Setting it to false afterwards drops
     * the footer from getItemCount.
     */
    var isLoadMoreEnable = false
    /**
     * Evaluates to 0 or 1. For example, with a listener set, load-more enabled and 10 orders it
     * gives 1, so getItemCount returns 11. With 0 orders it gives 0, so an empty list shows no
     * footer.
     */
    private val loadMoreViewCount: Int
        get() {
            return if (onLoadMoreListener == null || !isLoadMoreEnable) {
                //如果没有开启加载更多，则返回0
                0
            } else {
                if (mDatas.isEmpty()) {
                    //数据为空时不显示加载更多
                    0
                } else {
                    1
                }
            }
        }
    /**
     * The footer comes straight after the data, so with 10 orders it sits at position 10.
     */
    private val loadMoreViewPosition: Int
        get() = mDatas.size


    /**
     * View types 7 and 15 inflate the same layout but get different holders. The else branch also
     * covers the default type that getItemViewType returns for states with no mapping.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View

        return when (viewType) {
            -100 -> {
                // The non-null assertion depends on updateLoadMoreView having given the helper a
                // view for this parent.
                view = getLoadMoreView(parent)!!
                MyOrderLoadMoreHolder(view)
            }
            //待支付
            1 -> {
                view = mInflater.inflate(R.layout.item_my_order, parent, false)
                MyOrderToBePayViewHolder(view)
            }
            //待发货
            7 -> {
                view = mInflater.inflate(R.layout.item_my_order_to_send_goods, parent, false)
                MyOrderToBeSendHolder(view)
            }
            8 -> {
                view = mInflater.inflate(R.layout.item_my_order_to_wait_goods, parent, false)
                MyOrderToReceiveSendHolder(view)
            }
            15 -> {
                view = mInflater.inflate(R.layout.item_my_order_to_send_goods, parent, false)
                MyOrderToReturnHolder(view)
            }
            else -> {
                view = mInflater.inflate(R.layout.item_other_goods_order, parent, false)
                MyOrderOtherHolder(view)
            }
        }
    }

    /**
     * 获取加载更多View
     */
    private fun getLoadMoreView(parent: ViewGroup): View? {
        // Creates the helper on first use, so one instance and its status are kept for every
        // footer view this adapter creates.
        initLoadMoreHelper()
        mLoadMoreHelper?.updateLoadMoreView(parent)
        val loadMoreView = mLoadMoreHelper?.loadMoreView//initLoadMoreHelper()，则此处不可能为null
        // A new footer view starts out not loading, so its first bind can trigger a load when the
        // status allows it.
        isLoading = false
        return loadMoreView
    }

    /**
     * Lazy creation keeps one helper for the adapter's lifetime. A second instance would lose the
     * status set by loadingComplete or loadingEnd.
     */
    private fun initLoadMoreHelper() {
        if (mLoadMoreHelper == null) {
            mLoadMoreHelper = LoadMoreHelper()
        }
    }

    /**
     * The view type is computed again here, so each cast matches the holder that
     * onCreateViewHolder built for that type. Binding the footer row is the only thing that starts
     * a page load.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            -100 -> onLoadMoreCallback(position)
            1 -> (holder as MyOrderToBePayViewHolder).showInfo(context, mDatas[position])//待支付
            //待发货
            7 -> (holder as MyOrderToBeSendHolder).showInfo(context, mDatas[position])
            8 -> (holder as MyOrderToReceiveSendHolder).showInfo(context, mDatas[position])
            15 -> (holder as MyOrderToReturnHolder).showInfo(context, mDatas[position])

            else -> (holder as MyOrderOtherHolder).showInfo(context, mDatas[position])
        }
    }

    /**
     * Only the footer position passes the position check. A data row that reaches this method with
     * a position below mDatas.size returns at once.
     */
    private fun onLoadMoreCallback(dataPos: Int) {
        if (loadMoreViewCount < 0) {
            return
        }
        if (dataPos < loadMoreViewPosition) {
            //未达到加载更多的位置
            return
        }
        // 状态为 3 时触发加载，并把状态置为 0
        if (mLoadMoreHelper?.curStatus == 3 && !isLoading) {
            isLoading = true
            mLoadMoreHelper?.curStatus = 0
            onLoadMoreListener?.onLoadMore()
        }
    }

    /**
     * Call this after a page has arrived. The status goes back to 3, so the next time the footer
     * is bound another load can fire. It returns early when no footer is shown.
     */
    fun loadingComplete() {
        if (loadMoreViewCount == 0) {
            return
        }
        isLoading = false
        mLoadMoreHelper?.curStatus = 3
        // The position is read from the current size, so calling this after addAllOrder targets
        // the footer's new place.
        notifyItemChanged(loadMoreViewPosition)
    }

    /**
     * Status 1 is not the trigger value 3, so no further loads fire until loadingComplete sets 3
     * again.
     */
    fun loadingEnd() {
        if (loadMoreViewCount == 0) {
            return
        }
        isLoading = false
        mLoadMoreHelper?.curStatus = 1
        notifyItemChanged(loadMoreViewPosition)
    }

    override fun getItemCount(): Int {
        return mDatas.size + loadMoreViewCount
    }
    /**
     * For an empty list the default type is returned, but getItemCount is 0 then, so no row is
     * created. A position at or past the data size is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mDatas.isEmpty()) {
            super.getItemViewType(position)
        } else {
            val dataPos = getDataPosition(position)
            if (dataPos >= mDatas.size) {
                //加载更多
                -100
            } else {
                // Indexing by position rather than dataPos works because the two are equal. A row
                // whose state is the string "-100" gets the footer type, and its bind returns
                // early because its position is below the data size.
                when (mDatas[position].state) {
                    "1" -> 1
                    "7" -> 7
                    "8" -> 8
                    "15" -> 15

                    //加载更多布局
                    "-100" -> -100
                    else -> super.getItemViewType(position)
                }
            }
        }
    }

    /**
     * 添加多个Order
     */
    fun addAllOrder(mData: List<MyOrderResult>) {
        // Appends after the existing orders and refreshes everything, which also moves the footer
        // to the new end.
        mDatas.addAll(mData)
        notifyDataSetChanged()
    }

    /**
     * 清空信息
     */
    fun cleanAllData() {
        // Emptying the list also hides the footer, because loadMoreViewCount is 0 when there is no
        // data.
        mDatas.clear()
        notifyDataSetChanged()

    }

    /**
     * 加载更多Holder
     */
    private class MyOrderLoadMoreHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * 待支付订单
     */
    private class MyOrderToBePayViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Field references are looked up once per holder and reused on every bind of a recycled
         * view.
         */
        var order_ck: ImageView = itemView.findViewById(R.id.order_ck)//选择框
        var goodsImg: ImageView = itemView.findViewById(R.id.goodsImg)//封面
        var goodsName: TextView = itemView.findViewById(R.id.goodsName)//产品名字
        var goodsColor: TextView = itemView.findViewById(R.id.goodsColor)//颜色名字
        var goodsRentPrice: TextView = itemView.findViewById(R.id.goodsRentPrice)//租赁一天的价格
        var goodsDate: TextView = itemView.findViewById(R.id.goodsDate)//租赁的时间
        var goodsRentDays: TextView = itemView.findViewById(R.id.goodsRentDays)//租赁的时长
        var goodsSendTime: TextView = itemView.findViewById(R.id.goodsSendTime)//发货时间
        var left_tv: TextView = itemView.findViewById(R.id.left_tv)//修改地址
        var right_tv: TextView = itemView.findViewById(R.id.right_tv)//购买
        var freightInsurance: TextView = itemView.findViewById(R.id.freightInsurance)//运费险优惠
        var freightInsurance_num: TextView = itemView.findViewById(R.id.freightInsurance_num)//运费险金额
        var preferential: TextView = itemView.findViewById(R.id.preferential)//优惠
        var totalPriceTv: TextView = itemView.findViewById(R.id.totalPriceTv)
        var realPays: TextView = itemView.findViewById(R.id.realPays)
        var toBePay: TextView = itemView.findViewById(R.id.toBePay)

        /**
         * Every bind reassigns all texts and listeners, so a recycled view never keeps the
         * previous order's handlers.
         */
        fun showInfo(context: FragmentActivity?, mData: MyOrderResult) {
            //商品的封面
            goodsImg.load(CoilUtil.checkImgUri(mData.goodsDetail.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
            //隐藏多选款
            order_ck.visibility=View.GONE
            goodsName.text = mData.goods.name//商品的名字
            goodsName.setOnClickListener {
                GoodsDataActivity2.startActivity(context,mData.goods.id.toString(),mData.goods.categoryId.toString())
            }
            goodsColor.text = "颜色：${mData.goodsDetail.color} 尺码：${mData.goodsDetail.norms}"//商品的颜色
            goodsRentPrice.text = "¥ ${mData.goodsDetail.rentPrice}/天"
            goodsDate.text = "租期：${mData.rentStartTime}至${mData.rentEndTime}"//租期相时间
            goodsRentDays.text = "x ${mData.rentDays}"//租期相时间
            //expectSendTime 可能为空
            goodsSendTime.text = ""
            if (!mData.expectSendTime.isNullOrEmpty()) {
                // The parsed time is cut at its first space, and the date part is split on "-".
                // Index 1 is shown as the month and index 2 as the day. A result with fewer than
                // three dash fields throws IndexOutOfBoundsException. When expectSendTime is null
                // or empty, goodsSendTime stays cleared on this bind.
                val expectSendTime = TimeUtil.parseTime(mData.expectSendTime)

                val qiData: List<String> =
                    expectSendTime.split(" ")[0].split("-")
                goodsSendTime.text = "付款后24小时内发货，预计" + qiData[1] + "月" + qiData[2] + "日送达"
            }
            // Opens address editing for this order with the source tag and request code 4098.
            // Nothing happens when context is null.
            left_tv.setOnClickListener {
//                现在只能修改地址
                context?.let { it1 ->
                    DeliveryAddressActivity.startActivity(
                        it1,
                        mData.id.toString(),
                        "From_ROURCE_TOSEND_GOODS",
                        4098

                    )
                }
            }
            // The whole row and the buy button open the same payment screen and pass the order
            // serialized to JSON by GsonUtil.
            itemView.setOnClickListener {
                WaitingForTheBuyerToPayActivity.startActivity(context,mData.id.toString(),GsonUtil.toJson(mData))
            }
            right_tv.setOnClickListener {
                WaitingForTheBuyerToPayActivity.startActivity(context,mData.id.toString(),GsonUtil.toJson(mData))
            }
            // The discount is couponNum plus integralDeductAmount.
            val couponNum = mData.couponNum//优惠
            var inte = mData.integralDeductAmount//积分
            // Each value is added as a BigDecimal built from its toString text, so the decimal
            // digits are kept. For example 0.1 and 0.2 give 0.3 rather than the binary-double
            // 0.30000000000000004.
            val price = BigDecimal(couponNum.toString())
            val price2 = BigDecimal(inte.toString())
            var results = price.add(price2)//优惠精度计算
            preferential.text=" ¥"+results//优惠
            totalPriceTv.text=" ¥"+mData.totalAmount//总价
            realPays.text="需付款 ¥"+mData.actualAmount//需付款
        }
    }

    /**
     * 待发货
     */
    private class MyOrderToBeSendHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var goodsImg: ImageView = itemView.findViewById(R.id.goodsImg)//封面
        var goodsName: TextView = itemView.findViewById(R.id.goodsName)//商品名字
        var goodsColor: TextView = itemView.findViewById(R.id.goodsColor)//商品颜色
        var goodsRentPrice: TextView = itemView.findViewById(R.id.goodsRentPrice)//租赁一天的价格
        var goodsDate: TextView = itemView.findViewById(R.id.goodsDate)//租赁的时间
        var goodsRentDays: TextView = itemView.findViewById(R.id.goodsRentDays)//租赁的天数
        var left_tv: TextView = itemView.findViewById(R.id.left_tv)//修改地址
        var right_tv: TextView = itemView.findViewById(R.id.right_tv)
        var center_tv: TextView = itemView.findViewById(R.id.center_tv)//提醒发货
        var name_tv: TextView = itemView.findViewById(R.id.name_tv)//发货时间标题
        var time_tv: TextView = itemView.findViewById(R.id.time_tv)//发货时间
        var orderGoodsState: TextView = itemView.findViewById(R.id.orderGoodsState)//订单状态
        /**
         * The rows for orders waiting to be shipped show product details, a ship-by date, totals,
         * and address-change and remind-shipping buttons that depend on the sub-state.
         */
        fun showInfo(context: FragmentActivity?, rateResult: MyOrderResult) {
            goodsName.text = rateResult.goods.name
            goodsColor.text =
                "颜色：${rateResult.goodsDetail.color} 尺码：${rateResult.goodsDetail.norms}"
            goodsDate.text = "租期：${rateResult.rentStartTime}至${rateResult.rentEndTime}"//租期相时间
            goodsRentDays.text = "x ${rateResult.rentDays}"//租期相时间
            goodsRentPrice.text = "¥ ${rateResult.goodsDetail.rentPrice}/天"
            //商品的封面
            goodsImg.load(CoilUtil.checkImgUri(rateResult.goodsDetail.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
            name_tv.text = "待发货"
            // This uses the same date split as the pending-payment row. It needs at least three
            // dash fields, and the time text is left empty when the value is null or empty.
            time_tv.text = ""
            if (!rateResult.expectSendTime.isNullOrEmpty()) {
                val expectSendTime =
                    TimeUtil.parseTime(rateResult.expectSendTime)
                val qiData: List<String> =
                    expectSendTime.split(" ")[0].split("-")
                time_tv.text = "${qiData[1]}月${qiData[2]}日前发货"//发货时间
            }

            // These two views are looked up by id on every bind instead of being cached as fields.
            itemView.findViewById<TextView>(R.id.totalPriceTv).text ="总价 ¥"+rateResult.totalAmount
            itemView.findViewById<TextView>(R.id.realPrice).text ="实付款 ¥"+rateResult.actualAmount

            // Visibility is reset first, and the sub-state branch below then sets the final state.
            // right_tv is always hidden for this type.
            center_tv.visibility = View.VISIBLE
            left_tv.visibility = View.VISIBLE
            right_tv.visibility = View.GONE
            left_tv.text = "修改地址"
            center_tv.text = "提醒发货"
            // Sends the remind-shipping request for this order with the current Flag.USER_ID. It
            // runs only when context is non-null.
            center_tv.setOnClickListener {
                context?.let { it1 ->
                    BaseRequestApi.insertRemindShipping(
                        it1, Flag.USER_ID,rateResult.id.toString(),
                    )
                }
            }
            // Opens the same address screen, source tag and request code 4098 as the
            // pending-payment row.
            left_tv.setOnClickListener {
                // 修改地址有几种状态 待支付  待发货
                DeliveryAddressActivity.startActivity(context,rateResult.id.toString(),"From_ROURCE_TOSEND_GOODS",4098)

            }
            // The else branch makes both buttons visible again, so a recycled view that had
            // sub-state 8, 9 or 10 does not keep them hidden.
            when(rateResult.subState){
                // 子状态 8、9、10 时隐藏修改地址和提醒发货
                "8"->{
                    left_tv.visibility = View.GONE
                    center_tv.visibility = View.GONE
                }
                "9"->{
                    left_tv.visibility = View.GONE
                    center_tv.visibility = View.GONE
                }
                "10"->{
                    left_tv.visibility = View.GONE
                    center_tv.visibility = View.GONE
                }
                else->{
                    left_tv.visibility = View.VISIBLE
                    center_tv.visibility = View.VISIBLE
                }
            }
            // A non-empty sub-state takes priority. Otherwise the label comes from the main state,
            // both via GoodsState.
            if (rateResult.subState.isNullOrEmpty()){
                orderGoodsState.text=GoodsState.getGoodsState(rateResult.state)

            }else{
                orderGoodsState.text=GoodsState.getSubGoodsState(rateResult.subState)
            }




            // Opens the order detail with mode "1" and the paid label.
            itemView.setOnClickListener {
                SellerDeliverGoodsActivity.startActivity(context,"1", "买家已付款",rateResult.id.toString())
            }
        }
    }

    /**
     * 待收货
     */
    private class MyOrderToReceiveSendHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var goodsName: TextView = itemView.findViewById(R.id.goodsName)//商品名字
        var logistics_tv: TextView = itemView.findViewById(R.id.logistics_tv)//物流单号
        var goodsImg: ImageView = itemView.findViewById(R.id.goodsImg)//商品封面
        var goodsColor: TextView = itemView.findViewById(R.id.goodsColor)//商品颜色
        var goodsPriceForDay: TextView = itemView.findViewById(R.id.goodsPriceForDay)//每天的价格
        var goodsDate: TextView = itemView.findViewById(R.id.goodsDate)//租赁的时间
        var goodsDay: TextView = itemView.findViewById(R.id.goodsDay)//租赁天数
        var wait_order_total: TextView = itemView.findViewById(R.id.wait_order_total)//总价
        var wait_order_real: TextView = itemView.findViewById(R.id.wait_order_real)
        var goodsBecomeEffective: TextView = itemView.findViewById(R.id.goodsBecomeEffective)
        var left_tv: TextView = itemView.findViewById(R.id.left_tv)
        var center_tv: TextView = itemView.findViewById(R.id.center_tv)//申请买断
        var waitingGoods: TextView = itemView.findViewById(R.id.waitingGoods)//订单状态
        var copy: TextView = itemView.findViewById(R.id.copy)//复制物流单号
        var logistics_img: ImageView = itemView.findViewById(R.id.logistics_img)//物流图片
        /**
         * The rows for orders waiting to be received show the product, the carrier icon and
         * tracking number, and buy-out availability.
         */
        fun showInfo(context: FragmentActivity?, mData: MyOrderResult) {
            goodsName.text = mData.goods.name
            //商品封面
            goodsImg.load(CoilUtil.checkImgUri(mData.goodsDetail.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
            //物流图片
            logistics_img.load(CoilUtil.checkImgUri(mData.logisticsIcon)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
            logistics_tv.text = mData.wuliuNumber
            goodsColor.text = "颜色：${mData.goodsDetail.color} 尺码：${mData.goodsDetail.norms}"
            goodsPriceForDay.text = "¥ ${mData.goodsDetail.rentPrice}/天"
            goodsDate.text = "租期：${mData.rentStartTime}至${mData.rentEndTime}"//租期相时间
            goodsDay.text = "x ${mData.rentDays}"//租期相时间
            wait_order_total.text = "总价 ¥${mData.totalAmount}"//总价
            wait_order_real.text = "实付款 ¥${mData.actualAmount}"//实付款
            // The insurance text is set below, but this view is hidden on every bind.
            goodsBecomeEffective.visibility=View.GONE
            when{
                // A negative freightInsurance selects the not-active text. Any value of zero or
                // more, for example 0.0, selects the active text.
                mData.freightInsurance<0.00->{
                    goodsBecomeEffective.text="未生效"
                }
                else->{
                    goodsBecomeEffective.text="已生效"
                }
            }
            // Copies the tracking number as plain text with a null label, then shows a short
            // confirmation toast. context must be non-null here because of the assertion.
            copy.setOnClickListener {
                // 获取剪贴板管理器
                var stringToCopy = mData.wuliuNumber
                val cm = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建一个 ClipData 对象，包含要复制的内容
                val clip = ClipData.newPlainText( null, stringToCopy)

                // 将 ClipData 对象放到剪贴板中
                cm.setPrimaryClip(clip)

                // 显示提示消息
                "复制成功".shortToast(context)
            }
            when{
                mData.subState.isNullOrEmpty()->{
                    waitingGoods.text = GoodsState.getGoodsState(mData.state)
                }
                else->{
                    waitingGoods.text =GoodsState.getSubGoodsState(mData.subState)
                }
            }


            // The row and the left button both open the detail screen with mode "3" and the
            // shipped label.
            itemView.setOnClickListener {
                SellerDeliverGoodsActivity.startActivity(context,"3", "卖家已发货",mData.id.toString())
            }
            left_tv.setOnClickListener {
                SellerDeliverGoodsActivity.startActivity(context,"3", "卖家已发货",mData.id.toString())
            }
            center_tv.setBackgroundResource(R.drawable.btn_settlement_bg)
            center_tv.setTextColor(context!!.resources.getColor(R.color.white))
            // 可买断且不在买断中时显示申请买断
            when {
                // Buy-out is offered only when orderType is the integer 1, the sub-state is not
                // "18" and canBuy is true. For example, orderType 1 with sub-state "18" hides the
                // button.
                1 == mData.orderType && "18" != mData.subState && mData.canBuy -> {
                    center_tv.visibility = View.VISIBLE
                }
                else -> {
                    center_tv.visibility = View.GONE
                }
            }
            center_tv.setOnClickListener {
                ApplyForBuyOutActivity.startActivity(context,mData.id.toString())
            }

        }

    }

    /**
     * 待归还
     */
    private class MyOrderToReturnHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var goodsImg: ImageView = itemView.findViewById(R.id.goodsImg)
        var goodsName: TextView = itemView.findViewById(R.id.goodsName)
        var goodsColor: TextView = itemView.findViewById(R.id.goodsColor)//商品颜色
        var goodsRentPrice: TextView = itemView.findViewById(R.id.goodsRentPrice)//租赁一天的价格
        var goodsDate: TextView = itemView.findViewById(R.id.goodsDate)//租赁的时间
        var goodsRentDays: TextView = itemView.findViewById(R.id.goodsRentDays)//租赁天数
        var totalPriceTv: TextView = itemView.findViewById(R.id.totalPriceTv)//总价
        var realPrice: TextView = itemView.findViewById(R.id.realPrice)//实付款
        var left_tv: TextView = itemView.findViewById(R.id.left_tv)
        var right_tv: TextView = itemView.findViewById(R.id.right_tv)
        var center_tv: TextView = itemView.findViewById(R.id.center_tv)
        var name_tv: TextView = itemView.findViewById(R.id.name_tv)//日历状态
        var time_tv: TextView = itemView.findViewById(R.id.time_tv)//交易到期日
        var icon_img: ImageView = itemView.findViewById(R.id.icon_img)//待归还图标
        var goods_content: TextView = itemView.findViewById(R.id.goods_content)//剩余租期
        var orderGoodsState: TextView = itemView.findViewById(R.id.orderGoodsState)//状态
        /**
         * The rows for orders to be returned show the rental expiry, the remaining rental days and
         * a buy-out button whose label and enabled state follow the sub-state.
         */
        fun showInfo(context: FragmentActivity?, rateResult: MyOrderResult) {
            //商品封面
            goodsImg.load(CoilUtil.checkImgUri(rateResult.goodsDetail.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
            //商品的名字
            goodsName.text = rateResult.goods.name
            //商品颜色
            goodsColor.text = "颜色：${rateResult.goodsDetail.color} 尺码：${rateResult.goodsDetail.norms}"
            //日租金
            goodsRentPrice.text = "¥ ${rateResult.goodsDetail.rentPrice}/天"
            //租期相时间
            goodsDate.text = "租期：${rateResult.rentStartTime}至${rateResult.rentEndTime}"
            //租期天数
            goodsRentDays.text = "x ${rateResult.rentDays}"//租期相时间
            //总价
            totalPriceTv.text = "总价 ¥${rateResult.totalAmount}"//总价
            //实付款
            realPrice.text = "实付款 ¥${rateResult.actualAmount}"//实付款
            name_tv.text = "待归还"
            time_tv.text = "交易到期日：${rateResult.rentEndTime}"
            icon_img.setBackgroundResource(R.mipmap.icon_returning_default)//待归还图标
            goods_content.text = "租期剩余${rateResult.surplusRentDays}天"//剩余时间文本
            // Visibility, text and the enabled flag are reset on each bind, so a button disabled
            // by sub-state 18, 19 or 20 is enabled again when the view is reused.
            center_tv.visibility = View.GONE
            right_tv.visibility = View.VISIBLE
            left_tv.visibility = View.VISIBLE
            left_tv.text = "预约快递取件"
            // The pickup button is shown and then hidden on the same bind, so it ends up hidden
            // for every row. Its click listener below is still set.
            left_tv.visibility = View.GONE
            right_tv.text = "申请买断"
            right_tv.isEnabled = true
            // 可买断且不在买断中时显示申请买断
            when {
                "1" == rateResult.orderType.toString() && "18" != rateResult.subState && rateResult.canBuy -> {
                    right_tv.visibility = View.VISIBLE
                }
                else -> {
                    right_tv.visibility = View.GONE
                }
            }
            when {
                // Sub-states 18, 19 and 20 relabel the buy-out button and disable it. Other
                // sub-states leave it enabled.
                rateResult.subState == "18" -> {
                    if (right_tv != null) {
                        right_tv.text = "买断中"
                    }
                    if (right_tv != null) {
                        right_tv.isEnabled = false
                    }
                }
                rateResult.subState == "19" -> {
                    if (right_tv != null) {
                        right_tv.text = "买断"
                    }
                    if (right_tv != null) {
                        right_tv.isEnabled = false
                    }
                }
                rateResult.subState == "20" -> {
                    if (right_tv != null) {
                        right_tv.text = "买断失败"
                    }
                    if (right_tv != null) {
                        right_tv.isEnabled = false
                    }
                }
            }
            // The listener is set for every sub-state. A disabled button does not deliver clicks,
            // so sub-states 18, 19 and 20 cannot open the buy-out screen.
            right_tv.setOnClickListener {
                // 申请买断
                ApplyForBuyOutActivity.startActivity(
                    context,
                    rateResult.id.toString()
                )
            }


            //预约快递寄件
            left_tv.setOnClickListener {
                CollectGoodsActivity.startActivity(context)
            }
            // Opens the detail screen with mode "2" and the in-progress label.
            itemView.setOnClickListener {
                SellerDeliverGoodsActivity.startActivity(context,"2", "交易进行中",rateResult.id.toString())
            }
            when{
                rateResult.subState.isNullOrEmpty()->{
                    orderGoodsState.text = GoodsState.getGoodsState(rateResult.state)
                }
                else->{
                    orderGoodsState.text =GoodsState.getSubGoodsState(rateResult.subState)
                }
            }
        }
    }

    /**
     * 其他订单
     */
    private class MyOrderOtherHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are fetched with the typed findViewById, so the fields take platform types.
         */
        var goodsImg = itemView.findViewById<ImageView>(R.id.goodsImg)//封面
        var goodsName = itemView.findViewById<TextView>(R.id.goodsName)//商品名字
        var orderGoodsState = itemView.findViewById<TextView>(R.id.orderGoodsState)//订单状态
        var goodsColor = itemView.findViewById<TextView>(R.id.goodsColor)//颜色名字
        var goodsRentPrice = itemView.findViewById<TextView>(R.id.goodsRentPrice)//租赁一天的价格
        var goodsDate = itemView.findViewById<TextView>(R.id.goodsDate)//租赁的时间
        var goodsRentDays = itemView.findViewById<TextView>(R.id.goodsRentDays)//租赁的时长
        var goods_content = itemView.findViewById<TextView>(R.id.goods_content)//图标行文本
        /**
         * This row binds no click handlers. It hides the icon-row text and shows the product
         * details and the status label, choosing the label by the same sub-state-first rule.
         */
        fun showInfo(context: FragmentActivity?, rateResult: MyOrderResult) {
            //商品的封面
            goodsImg.load(CoilUtil.checkImgUri(rateResult.goodsDetail.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
            goods_content.visibility = View.GONE//图标行文本
            goodsName.text = rateResult.goods.name
            goodsColor.text = "颜色：${rateResult.goodsDetail.color} 尺码：${rateResult.goodsDetail.norms}"//商品的颜色
            goodsRentPrice.text = "¥ ${rateResult.goodsDetail.rentPrice}/天"
            goodsDate.text = "租期：${rateResult.rentStartTime}至${rateResult.rentEndTime}"//租期相时间
            goodsRentDays.text = "x ${rateResult.rentDays}"//租期相时间

            when{
                rateResult.subState.isNullOrEmpty()->{
                    orderGoodsState.text = GoodsState.getGoodsState(rateResult.state)
                }
                else->{
                    orderGoodsState.text =GoodsState.getSubGoodsState(rateResult.subState)
                }
            }

        }
    }

    /**
     * Subtracts zero header and zero leading counts, so the position comes back unchanged, for
     * example 4 stays 4.
     */
    private fun getDataPosition(position: Int): Int {
        return position - 0 - 0
    }

    /**
     * 加载更多
     */
    interface OnLoadMoreListener {
        /**
         * Called once each time the footer fires. The implementer fetches the next page and then
         * calls loadingComplete or loadingEnd.
         */
        fun onLoadMore()
    }

    /**
     * Any assignment, even null, enables load-more and clears isLoading. With null the footer
     * still stays hidden, because loadMoreViewCount checks for a missing listener.
     */
    var onLoadMoreListener: OnLoadMoreListener? = null
        set(value) {
            isLoading = false
            isLoadMoreEnable = true
            field = value
        }

}
