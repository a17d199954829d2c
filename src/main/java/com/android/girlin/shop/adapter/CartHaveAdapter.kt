/*
 * Binds each cart GoodsResult into an item_have_goods row: the SKU image, name, daily price, rent
 * period and day count, color and norms with a swatch, check state and collect label. Taps on the
 * date, color and checkbox go to the OnItemGoodsClickListener stored by setOnItemClickListener,
 * which must be called before any of those taps fire. Delete and collect taps call ShoppingUtils
 * or AddCartUtils, and their callbacks then update the item and refresh its row. updateAllItems
 * sets check on every item and rebinds the whole list.
 */
package com.android.girlin.shop.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.imageLoader
import coil.request.ImageRequest

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.base.addcart.AddCartUtils
import com.android.baselibrary.base.addcart.CollectCallBack
import com.android.baselibrary.bean.GoodsResult
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.shop.activity.FindSimilarityActivity
import com.android.girlin.shop.listener.OnItemGoodsClickListener
import com.android.girlin.shop.utils.ShoppingUtils

import java.text.DecimalFormat

class CartHaveAdapter(context: Context, data: MutableList<GoodsResult>) :
    UniversalAdapter<GoodsResult>(context, data, R.layout.item_have_goods) {
    /**
     * Lateinit, so reading it before setOnItemClickListener has run throws an
     * uninitialized-property exception.
     */
    lateinit var onItemGoodsClickListener: OnItemGoodsClickListener
    var context = context

    override fun convert2(baseViewHolder: BaseViewHolder, cartGoodsBean: GoodsResult, position: Int) {
        // Items without goodsDetail bind nothing, so every later step can assume detailBean is
        // non-null. Their row is hidden, so it shows nothing of the item bound before.
        baseViewHolder.itemView.visibility = if (cartGoodsBean.goodsDetail == null) View.GONE else View.VISIBLE
        if (cartGoodsBean.goodsDetail == null) return
        val detailBean = cartGoodsBean.goodsDetail
        val imageView: ImageView = baseViewHolder.getView(R.id.goods_img) as ImageView
        // The URL comes from the SKU picture rather than any field of the outer GoodsResult.
        var loadURL: String = CoilUtil.checkImgUri(detailBean!!.skuPic)

        val imageLoader = imageView.context.imageLoader
        val requestCache = ImageRequest.Builder(imageView.context)
            .data(loadURL)
            .target(imageView)

        requestCache.crossfade(true)
        // The mipmap is shown if the load fails.
        requestCache.error(R.mipmap.test_girl)
        // The load runs asynchronously, and the target puts the result into imageView once it
        // arrives.
        imageLoader.enqueue(requestCache.build())

        (baseViewHolder.getView(R.id.goods_name) as TextView).text = cartGoodsBean.goodsContent

        // The pattern always gives two decimals, so a rentPrice of 12.5 shows as 12.50. The same
        // text is reused later for the find-similar screen.
        val decimalFormat = DecimalFormat("0.00")
        val money = decimalFormat.format(detailBean.rentPrice)
        (baseViewHolder.getView(R.id.goods_price) as TextView).text = "¥" + money + " / 天"
        (baseViewHolder.getView(R.id.goods_date) as TextView).text = cartGoodsBean.rentStartTime + "至" + cartGoodsBean.rentEndTime
        (baseViewHolder.getView(R.id.goods_name) as TextView).setOnClickListener {
            // categoryId is passed as text, while goodsId is passed unchanged.
            GoodsDataActivity2.startActivity(context, cartGoodsBean.goodsId, cartGoodsBean.categoryId.toString())
        }
        (baseViewHolder.getView(R.id.totalDayTV) as TextView).text = "共" + cartGoodsBean.rentDays + "天"
        val goodsColor = baseViewHolder.getView(R.id.goods_color) as TextView
        goodsColor.text = detailBean.color + "; " + detailBean.norms
        // The position captured here is the one from this bind, not one read at click time.
        goodsColor.setOnClickListener { onItemGoodsClickListener.onShowColorAndSize(cartGoodsBean, position) }
        val view: TextView = baseViewHolder.getView(R.id.showColorTV) as TextView
        val goods_date: TextView = baseViewHolder.getView(R.id.goods_date) as TextView

        // Only these six color names get a swatch. Any other color clears the background.
        when (detailBean.color) {
            "灰色" -> {
                view.background = context.resources.getDrawable(R.drawable.shape_circle_silver)
            }
            "白色" -> {
                view.background = context.resources.getDrawable(R.drawable.shape_circle_white)
            }
            "紫色" -> {
                view.background = context.resources.getDrawable(R.drawable.shape_circle_purple)
            }
            "红色" -> {
                view.background = context.resources.getDrawable(R.drawable.shape_circle_red)
            }
            "蓝色" -> {
                view.setBackground(context.resources.getDrawable(R.drawable.shape_circle_blue))
            }
            "黑色" -> {
                view!!.background = context.resources.getDrawable(R.drawable.shape_circle_black)
            }
            else -> view.background = null
        }

        (baseViewHolder.getView(R.id.shopping_ll) as LinearLayout).setOnClickListener {
        }
        goods_date.setOnClickListener {
            onItemGoodsClickListener.onSelectDate(cartGoodsBean, position)
        }
        val goodsCheckBox: CheckBox = baseViewHolder.getView(R.id.goodsCheckBox) as CheckBox
        // isChecked and the background both come from cartGoodsBean.check. A tap does not change
        // check here, so the background changes only when the row is bound again.
        goodsCheckBox.isChecked = cartGoodsBean.check
        if (cartGoodsBean.check) {
            goodsCheckBox.setBackgroundResource(R.mipmap.icon_select_click)
        } else {
            goodsCheckBox.setBackgroundResource(R.mipmap.icon_select_notclick)
        }
        // The first argument is always null from this adapter. The listener gets the position and
        // item and decides what selection means.
        goodsCheckBox.setOnClickListener { onItemGoodsClickListener.onItemGoodsClick(null, position, cartGoodsBean) }

        (baseViewHolder.getView(R.id.delete_goods) as LinearLayout).setOnClickListener {
            // The server-side id is sent as text. The anonymous listener below is the callback for
            // a finished delete.
            ShoppingUtils.deleteGoods(context, cartGoodsBean.id.toString(), object : OnItemGoodsClickListener {
                override fun deleteGoods() {
                    super.deleteGoods()
                    // This runs only when ShoppingUtils.deleteGoods calls back. The row holding this
                    // item, if still listed, is removed locally first, and then the outer listener is
                    // told.
                    val index = datas.indexOfFirst { it === cartGoodsBean }
                    // The search uses identity (===), so only this exact object is removed. If it
                    // is already gone, the index is -1 and nothing is removed locally.
                    if (index >= 0) deleteGoods(index)
                    if (onItemGoodsClickListener != null) {
                        onItemGoodsClickListener.deleteGoodsCallBack()
                    }
                }
            })
        }
        val collectTV: TextView = baseViewHolder.getView(R.id.collect_tv) as TextView
        val collectId: String? = cartGoodsBean.collectId
        // A null or empty collectId both mean the item is not in favorites.
        if (collectId.isNullOrEmpty()) {
            collectTV.text = "移入收藏夹"
        } else {
            collectTV.text = "已收藏"
        }

        (baseViewHolder.getView(R.id.move_collect) as LinearLayout).setOnClickListener {
            // collectId is read at tap time, not bind time, so a change made by an earlier
            // callback picks the right branch.
            if (cartGoodsBean.collectId.isNullOrEmpty()) {
                AddCartUtils.collectGoods(context, cartGoodsBean.goodsId, object : CollectCallBack {
                    override fun insertCallBack(data: String?) {
                        // Only a non-empty returned id is stored. Otherwise the item and its label
                        // stay unchanged.
                        if (!data.isNullOrEmpty()) {
                            cartGoodsBean.collectId = data
                            // Rebinding this position runs convert2 again, so the collect label
                            // switches to the collected text.
                            notifyItemChanged(position)
                        }
                    }
                })
            } else {
                AddCartUtils.deleteCollectById(context, cartGoodsBean.collectId, object : CollectCallBack {
                    override fun deleteCallBack() {
                        // Setting an empty string makes isNullOrEmpty treat the item as not
                        // collected on the next bind and the next tap.
                        cartGoodsBean.collectId = ""
                        notifyItemChanged(position)
                    }
                })
            }
        }

        (baseViewHolder.getView(R.id.similarity_ll) as LinearLayout).setOnClickListener {
            // Passes the same daily-price text that the row displays, built from money above.
            FindSimilarityActivity.startActivity(context,
                cartGoodsBean.goodsId,
                cartGoodsBean.goodsContent,
                cartGoodsBean.goodsDetail!!.skuPic,
                "¥" + money + " / 天")
        }
    }

    /**
     * Left empty: all binding happens in convert2, which also gets the position needed by the
     * click callbacks.
     */
    override fun convert(mHolder: BaseViewHolder, mData: GoodsResult) {
    }

    fun setOnItemClickListener(onItemGoodsClickListener: OnItemGoodsClickListener) {
        this.onItemGoodsClickListener = onItemGoodsClickListener
    }

    /**
     * Every item is changed, including those hidden for lacking goodsDetail. notifyDataSetChanged
     * rebinds every row, so each checkbox and its background show the new state.
     */
    fun updateAllItems(isSelect: Boolean) {
        for (data in datas) {
            data.check = isSelect
        }
        notifyDataSetChanged()
    }

}
