/*
 * Shows goods as rows with a picture, a title, a daily price and a check icon, and tracks which
 * row the user picked. Row taps update selPosition, set the isCheck flag on the shared data list
 * and ask the adapter to redraw the rows involved. getResId reads those flags back to report the
 * chosen goods ID.
 */
package com.android.girlin.girl.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.GirlReNoteGoodsBean
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class GirlRenoteGoodsAdapter(context: Context,data: List<GirlReNoteGoodsBean>):
    UniversalAdapter<GirlReNoteGoodsBean>(context, data, R.layout.girl_renote_goods_item) {
    private var mGoodsChooceListener: OnGoodsChooceListener? = null
    /**
     * Index of the row checked by the last tap, or -1 when there is none. Only the click handler
     * changes it; it ignores the isCheck values the data arrives with.
     */
    private var selPosition = -1

    override fun convert(mHolder: BaseViewHolder, mData: GirlReNoteGoodsBean) {

    }

    override fun convert2(mHolder: BaseViewHolder, mData: GirlReNoteGoodsBean, position: Int) {
        super.convert2(mHolder, mData, position)
        //显示商品图片
        mHolder.getView<ImageView>(R.id.girlGoodsItemImg).load(CoilUtil.checkImgUri(mData.iconUrl), imageLoader) {
            crossfade(true)
            error(R.mipmap.test_img)
        }
        //显示商品名称
        mHolder.getView<TextView>(R.id.girlGoodsItemTitle).text = mData.title
        //显示商品价格
        mHolder.getView<TextView>(R.id.girlGoodsItemPrice).text = "¥ ${mData.price} / 天"
        //显示商品选择
        val checkImg = mHolder.getView<ImageView>(R.id.girlGoodsItemCheck)
        // The icon follows the data's isCheck flag, so a row redrawn by notifyItemChanged shows
        // the state set in the click handler.
        if (mData.isCheck){
            checkImg.setImageResource(R.mipmap.girl_goods_icon_select_click)
        }else{
            checkImg.setImageResource(R.mipmap.girl_goods_icon_notclick)
        }
        // Tapping the selected row clears it, tapping another row moves the selection, and tapping
        // with nothing selected selects that row. E.g. with row 2 selected, tapping row 5 unchecks
        // and redraws 2, then checks and redraws 5; tapping 5 again resets selPosition to -1.
        mHolder.itemView.setOnClickListener {
            with(datas){
                when{
                    selPosition == position -> {
                        this[selPosition].isCheck = false
                        notifyItemChanged(position)
                        selPosition = -1
                    }
                    // The old row is unchecked and redrawn before selPosition moves, since its
                    // index is lost afterwards.
                    selPosition != position && selPosition != -1 -> {
                        this[selPosition].isCheck = false
                        notifyItemChanged(selPosition)
                        selPosition = position
                        this[selPosition].isCheck = true
                        notifyItemChanged(position)
                    }
                    selPosition == -1 -> {
                        selPosition = position
                        this[position].isCheck = true
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }
    /**
     * 外部设置监听的方法
     * @param listener OnGoodsChooceListener
     */
    fun setItemClickListener(listener: OnGoodsChooceListener) {
        mGoodsChooceListener = listener
    }

    /**
     * 获取选择的商品ID
     * @return Long
     */
    fun getResId():Long{
        // Scans every row and keeps the resId of the last checked one, or returns 0 when none is
        // checked.
        var id = 0L
        datas.forEach {
            //判断商品是否被选定
            if (it.isCheck){
                id = it.resId
            }
        }
        return id
    }

    interface OnGoodsChooceListener {
        fun onItemClick(goodsId: Long )
    }
}
