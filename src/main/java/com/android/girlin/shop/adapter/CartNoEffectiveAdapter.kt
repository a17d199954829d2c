/*
 * Fills each row of a cart list of goods no longer in effect: image, name, daily price, rental
 * dates and days, colour and spec, plus delete, favourite and find-similar actions.
 * UniversalAdapter is given the row layout, and all binding happens in convert2, which gets the
 * row position. The delete action removes the row and then calls the listener stored by
 * setOnItemClickListener, so that listener must be set before any delete completes. The favourite
 * action switches on collectId, where null or empty means not yet collected.
 */
package com.android.girlin.shop.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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

/**
 * des： 失效商品列表
 */
class CartNoEffectiveAdapter
constructor(var context: Context, data: MutableList<GoodsResult>) : UniversalAdapter<GoodsResult>(context, data, R.layout.item_not_effective_goods) {
    // Set only through setOnItemClickListener. As a lateinit field it throws if a delete callback
    // runs before it is set.
    lateinit var onItemGoodsClickListener: OnItemGoodsClickListener

    // Left empty because each row is bound in convert2, which also receives the position.
    override fun convert(mHolder: BaseViewHolder, mData: GoodsResult) {

    }

    override fun convert2(baseViewHolder: BaseViewHolder, cartGoodsBean: GoodsResult, position: Int) {
        val albumCover: ImageView = baseViewHolder.getView(R.id.goods_img) as ImageView
        val imgUrl = CoilUtil.checkImgUri(cartGoodsBean.goodsDetail.skuPic)
        val imageLoader = coil.Coil.imageLoader(albumCover.context)
        // A failed load shows the test_girl mipmap in place of the picture.
        val request = coil.request.ImageRequest.Builder(albumCover.context).data(imgUrl).target(albumCover).apply {
            crossfade(true)
            error(R.mipmap.test_girl)
        }.build()
        imageLoader.enqueue(request)
        val goodsName = baseViewHolder.getView(R.id.goods_name) as TextView
        goodsName.text = cartGoodsBean.goodsContent
        // The pattern always gives two decimals, so a rentPrice of 12.5 becomes "12.50" and the
        // label reads "¥12.50 / 天".
        val df = DecimalFormat("0.00")
        val fee = df.format(cartGoodsBean.goodsDetail.rentPrice)
        val goodsPrice = baseViewHolder.getView(R.id.goods_price) as TextView
        goodsPrice.text = "¥$fee / 天"
        val goodsDate = baseViewHolder.getView(R.id.goods_date) as TextView
        goodsDate.text = cartGoodsBean.rentStartTime + "至" + cartGoodsBean.rentEndTime
        goodsName.setOnClickListener {
            // The goods page takes the category as a string, so the numeric categoryId is
            // converted here.
            GoodsDataActivity2.startActivity(context, cartGoodsBean.goodsId, cartGoodsBean.categoryId.toString())
        }

        //总共几天
        val goodsTotalDay = baseViewHolder.getView(R.id.goods_total_day) as TextView
        goodsTotalDay.text = "共" + cartGoodsBean.rentDays + "天"
        val goodsColor = baseViewHolder.getView(R.id.goods_color) as TextView
        goodsColor.text = cartGoodsBean.goodsDetail.color + "; " + cartGoodsBean.goodsDetail.norms
        //展示渐变
        val showColorTV = baseViewHolder.getView(R.id.showColorTV) as TextView
        // Colors not listed here clear the background, so a reused row does not keep the drawable
        // it had before.
        when (cartGoodsBean.goodsDetail.color) {
            "黑色" -> showColorTV.background = context.resources.getDrawable(R.drawable.shape_circle_black)
            "蓝色" -> showColorTV.background = context.resources.getDrawable(R.drawable.shape_circle_blue)
            "红色" -> showColorTV.background = context.resources.getDrawable(R.drawable.shape_circle_red)
            "紫色" -> showColorTV.background = context.resources.getDrawable(R.drawable.shape_circle_purple)
            "灰色" -> showColorTV.background = context.resources.getDrawable(R.drawable.shape_circle_silver)
            "白色" -> showColorTV.background = context.resources.getDrawable(R.drawable.shape_circle_white)
            else -> showColorTV.background = null
        }
        //删除
        val deleteGoods = baseViewHolder.getView(R.id.delete_goods) as LinearLayout
        deleteGoods.setOnClickListener {
            // The server delete is keyed by the cart entry id, not goodsId; the row is only
            // removed in the callback.
            ShoppingUtils.deleteGoods(context,
                    cartGoodsBean.id.toString(), object : OnItemGoodsClickListener {
                override fun deleteGoods() {
                    super.deleteGoods()
                    // Drops the row holding this item, if it is still in the list, then tells the
                    // outer listener.
                    val index = datas.indexOfFirst { it === cartGoodsBean }
                    // The item is found by instance identity rather than by the bound position,
                    // because earlier deletions can shift rows. A result of -1 means the item is
                    // already gone, so nothing is removed.
                    if (index >= 0) deleteGoods(index)
                    // This runs even when no row was removed, so the outer listener hears of every
                    // completed delete.
                    onItemGoodsClickListener.deleteGoodsCallBack()
                }
            })
        }
        //收藏
        val collectTV = baseViewHolder.getView(R.id.collect_tv) as TextView
        // A null or empty collectId is the not-collected state; any other value is the id of the
        // favourite record.
        if (cartGoodsBean.collectId.isNullOrEmpty()) {
            collectTV.text = "移入收藏夹"
        } else {
            collectTV.text = "已收藏"
        }
        val moveCollect = baseViewHolder.getView(R.id.move_collect) as LinearLayout
        moveCollect.setOnClickListener {
            // The label reads the collectId captured at bind time, and each click decides from the
            // current value, so a second tap undoes the first.
            if (cartGoodsBean.collectId.isNullOrEmpty()) {
                AddCartUtils.collectGoods(context, cartGoodsBean.goodsId, object : CollectCallBack {
                    override fun insertCallBack(data: String?) {
                        if (!data.isNullOrEmpty()) {
                            // An empty reply leaves the item uncollected and the row unchanged.
                            cartGoodsBean.collectId = data
                            // This redraws the position captured at bind time, which can point at
                            // another row if the list shifted first.
                            notifyItemChanged(position)
                        }
                    }
                })
            } else {
                AddCartUtils.deleteCollectById(context, cartGoodsBean.collectId, object : CollectCallBack {
                    override fun deleteCallBack() {
                        // Setting it to an empty string returns the item to the not-collected
                        // state that the label check expects.
                        cartGoodsBean.collectId = ""
                        notifyItemChanged(position)
                    }
                })
            }
        }
        //同类推荐
        val similarityLL = baseViewHolder.getView(R.id.similarity_ll) as LinearLayout
        similarityLL.setOnClickListener {
            // The already formatted daily price is passed so the similar-goods page shows the same
            // text.
            FindSimilarityActivity.startActivity(context, cartGoodsBean.goodsId, cartGoodsBean.goodsContent,
                    cartGoodsBean.goodsDetail.skuPic, "¥$fee / 天")
        }
    }

    fun setOnItemClickListener(onItemGoodsClickListener: OnItemGoodsClickListener) {
        this.onItemGoodsClickListener = onItemGoodsClickListener
    }
}
