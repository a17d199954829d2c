/*
 * Binds shopping-cart rows in edit mode, filling each row from a GoodsResult with its image, name,
 * daily price, rent period, colour swatch, selection box and action buttons. Colour/size, date and
 * checkbox taps are forwarded to onItemGoodsClickListener, which must be set through
 * setOnItemClickListener before any row is tapped. Delete and favourite actions go through
 * ShoppingUtils and AddCartUtils, then update the shared datas list or the item's collectId and
 * redraw. updateAllItems and cleanData change the whole list in place and redraw everything.
 */
package com.android.girlin.shop.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.RoundedCornersTransformation

import com.android.baselibrary.base.addcart.AddCartUtils
import com.android.baselibrary.base.addcart.CollectCallBack
import com.android.baselibrary.bean.GoodsResult
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.shop.activity.FindSimilarityActivity
import com.android.girlin.shop.listener.OnItemGoodsClickListener
import com.android.girlin.shop.utils.ShoppingUtils
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

import java.text.DecimalFormat

/**
 * 商品编辑adapter
 */
open class CartHaveAdapterEditor(
    var context: Context,
    data: List<GoodsResult>

) : BaseAdapter<GoodsResult>(data, R.layout.item_have_goods) {

    /**
     * Being lateinit, reading this before setOnItemClickListener has run throws, and that read
     * happens inside the click handlers below.
     */
    lateinit var onItemGoodsClickListener: OnItemGoodsClickListener

    /**
     * Runs on every bind, so each listener is replaced and its closure captures the item and the
     * position from this bind.
     */
    override fun onBindView(baseViewHolder: BaseViewHolder, cartGoodsBean: GoodsResult, position: Int) {
        super.onBindView(baseViewHolder, cartGoodsBean, position)

        //商品图片
        val img = baseViewHolder.getView(R.id.goods_img) as ImageView?
        if (img != null) {
            // The checked skuPic becomes the Coil data; if loading fails, the test_girl mipmap is
            // shown instead.
            val rentPath = CoilUtil.checkImgUri(cartGoodsBean.goodsDetail.skuPic)
            val imageLoader = Coil.imageLoader(img.context)
            val request = ImageRequest.Builder(img.context)
                .data(rentPath)
                .target(img)
                .apply {
                    crossfade(true)
                    transformations(RoundedCornersTransformation(20F))
                    scale(Scale.FILL)
                    error(R.mipmap.test_girl)
                }
                .build()
            // Loading is asynchronous; the ImageView target receives the result when the request
            // finishes.
            imageLoader.enqueue(request)
        }
        //商品名称
        val goodsName = baseViewHolder.getView(R.id.goods_name) as TextView?
        goodsName?.text = cartGoodsBean.goodsContent

        //商品价格
        val df = DecimalFormat("0.00")
        // The "0.00" pattern always gives two decimals, e.g. a rentPrice of 12.5 becomes "12.50",
        // shown as "¥12.50 / 天"; the same string is passed to the similar-goods screen.
        val format = df.format(cartGoodsBean.goodsDetail.rentPrice)
        val goodsPrice = baseViewHolder.getView(R.id.goods_price) as TextView?
        goodsPrice?.text = "¥" + format + " / 天"

        //商品租赁日期
        val goodsDate = baseViewHolder.getView(R.id.goods_date) as TextView?
        goodsDate?.text = cartGoodsBean.rentStartTime + "至" + cartGoodsBean.rentEndTime

        //商品名称
        val goods_name = baseViewHolder.getView(R.id.goods_name) as TextView?
        goods_name?.setOnClickListener {
            GoodsDataActivity2.startActivity(
                context,
                cartGoodsBean.goodsId,
                cartGoodsBean.categoryId.toString()
            )
        }
        //租赁天数
        val goodsApply = baseViewHolder.getView(R.id.goods_apply) as TextView?
        goodsApply?.text = "共" + cartGoodsBean.rentDays + "天"

        //颜色及尺寸
        val goodsColor = baseViewHolder.getView(R.id.goods_color) as TextView?
        goodsColor?.text = cartGoodsBean.goodsDetail.color + "; " + cartGoodsBean.goodsDetail.norms
        // Hands the item and its bound position to the host, which handles the colour/size choice.
        goodsColor?.setOnClickListener {
            onItemGoodsClickListener.onShowColorAndSize(cartGoodsBean, position)
        }

        // Only these six color names get a swatch; any other value clears the background.
        val showColorTV = baseViewHolder.getView(R.id.showColorTV) as TextView?
        val goods_apply = baseViewHolder.getView(R.id.goods_date) as TextView?
        when (cartGoodsBean.goodsDetail.color) {
            "白色" -> {
                val drawable = context.resources.getDrawable(R.drawable.shape_circle_white)
                showColorTV?.background = drawable
            }
            "灰色" -> {
                val drawable = context.resources.getDrawable(R.drawable.shape_circle_silver)
                showColorTV?.background = drawable
            }
            "蓝色" -> {
                val drawable = context.resources.getDrawable(R.drawable.shape_circle_blue)
                showColorTV?.background = drawable
            }
            "红色" -> {
                val drawable = context.resources.getDrawable(R.drawable.shape_circle_red)
                showColorTV?.background = drawable
            }
            "紫色" -> {
                val drawable = context.resources.getDrawable(R.drawable.shape_circle_purple)
                showColorTV?.background = drawable
            }
            "黑色" -> {
                val drawable = context.resources.getDrawable(R.drawable.shape_circle_black)
                showColorTV?.background = drawable
            }
            else -> showColorTV?.background = null
        }
        val similarityLl = baseViewHolder.getView(R.id.shopping_ll) as LinearLayout?
        similarityLl?.setOnClickListener {
        }
        //选择日期
        goods_apply?.setOnClickListener {
            // goods_apply holds the goods_date view, so tapping the rent-period text asks the host
            // to pick dates for this item.
            onItemGoodsClickListener.onSelectDate(cartGoodsBean, position)
        }
        //商品选中状态
        val goodsCheckBox =
            baseViewHolder.getView(R.id.goodsCheckBox) as CheckBox?
        goodsCheckBox?.isChecked = cartGoodsBean.check
        // The checkbox is drawn by its background image, so that image is swapped to match the
        // check flag on every bind.
        if (cartGoodsBean.check) {
            goodsCheckBox?.setBackgroundResource(R.mipmap.icon_select_click)
        } else {
            goodsCheckBox?.setBackgroundResource(R.mipmap.icon_select_notclick)
        }
        goodsCheckBox?.setOnClickListener {
            // The view argument is null; the host receives the position and item and decides how
            // the selection changes.
            onItemGoodsClickListener.onItemGoodsClick(null, position, cartGoodsBean)
        }
        //删除商品
        val deleteGoods = baseViewHolder.getView(R.id.delete_goods) as LinearLayout?
        deleteGoods?.setOnClickListener {
            // The server-side id is sent as a string; the listener's deleteGoods override is the
            // only member supplied here.
            ShoppingUtils.deleteGoods(context, cartGoodsBean.id.toString(), object : OnItemGoodsClickListener {
                override fun deleteGoods() {
                    if (!datas.isNullOrEmpty()) {
                        // Removes the row holding this item, if it is still in the list, then redraws
                        // the whole list; the host listener is notified afterwards.
                        val index = datas.indexOfFirst { it === cartGoodsBean }
                        // The row is found by reference rather than by the captured position, so
                        // the right item is removed even if the list has shifted since binding.
                        if (index >= 0) {
                            datas.removeAt(index)
                            this@CartHaveAdapterEditor.notifyDataSetChanged()
                        }

                    }
                    // The host is told after the local list has changed, so it sees the list
                    // without the deleted item.
                    if (onItemGoodsClickListener != null) {
                        onItemGoodsClickListener.deleteGoodsCallBack()
                    }
                }
            })
        }
        //移入收藏夹
        val collectTv = baseViewHolder.getView(R.id.collect_tv) as TextView?
        if (cartGoodsBean.collectId.isNullOrEmpty()) {
            // A null or empty collectId means the item is not favourited; any other value is the
            // favourite record id.
            collectTv?.text = "移入收藏夹"
        } else {
            collectTv?.text = "已收藏"
        }
        val moveCollect = baseViewHolder.getView(R.id.move_collect) as LinearLayout?
        moveCollect?.setOnClickListener {
            if (cartGoodsBean.collectId.isNullOrEmpty()) {
                // On success, the returned id becomes collectId and the row is rebound to show
                // "已收藏"; a null or empty response leaves the item unchanged.
                AddCartUtils.collectGoods(context, cartGoodsBean.goodsId, object : CollectCallBack {
                    override fun insertCallBack(data: String?) {
                        if (!data.isNullOrEmpty()) {
                            cartGoodsBean.collectId = data
                            notifyItemChanged(position)
                        }
                    }
                })
            } else {
                AddCartUtils.deleteCollectById(context, cartGoodsBean.collectId, object : CollectCallBack {
                    override fun deleteCallBack() {
                        // Setting an empty string makes isNullOrEmpty true again, so the next bind
                        // shows "移入收藏夹" and the next tap adds the favourite.
                        cartGoodsBean.collectId = ""
                        notifyItemChanged(position)
                    }
                })
            }
        }
        //相似商品
        val similarityLlone = baseViewHolder.getView(R.id.similarity_ll) as LinearLayout?
        similarityLlone?.setOnClickListener {
            // Opens the similar-goods screen with the image path and the price text formatted
            // earlier in this bind.
            FindSimilarityActivity.startActivity(
                context,
                cartGoodsBean.goodsId,
                cartGoodsBean.goodsContent,
                cartGoodsBean.goodsDetail.skuPic,
                "¥" + format + " / 天"
            )
        }
    }

    /**
     * Payload-aware binding: super runs first, and only when no payloads are given does it fall
     * through to the two-argument full bind.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Empties the shared list in place and redraws; a null list is left alone.
     */
    fun cleanData() {
        if (datas == null) {
            return
        }
        datas.clear()
        this.notifyDataSetChanged()
    }

    open fun setOnItemClickListener(onItemGoodsClickListener: OnItemGoodsClickListener) {
        this.onItemGoodsClickListener = onItemGoodsClickListener
    }

    /**
     * Sets the same check flag on every item, e.g. false clears a select-all; an empty or null
     * list returns without redrawing.
     */
    open fun updateAllItems(isSelect: Boolean) {
        if (datas.isNullOrEmpty()) {
            return
        }
        for (data in datas) {
            data.check = isSelect
        }
        this.notifyDataSetChanged()
    }
}
