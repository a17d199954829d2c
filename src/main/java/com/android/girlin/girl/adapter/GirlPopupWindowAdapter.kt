/*
 * Binds popup list rows in one of two styles chosen by mType. The "topic" type shows a title and a
 * view count; any other type shows a name and an icon loaded through Coil. setType stores the type
 * and then redraws every row. It must run before the first bind, because mType is lateinit.
 */
package com.android.girlin.girl.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.GirlPopupWindowItemBean
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class GirlPopupWindowAdapter(context: Context, data: List<GirlPopupWindowItemBean>) :
    UniversalAdapter<GirlPopupWindowItemBean>(context, data, R.layout.girl_popwin_rv_item) {

    /**
     * Read on every bind; it is set only through setType, never from the data.
     */
    private lateinit var mType: String

    fun setType(type: String) {
        mType = type
        // Redraws all rows so that existing rows switch to the new style at once.
        notifyDataSetChanged()
    }

    override fun convert(mHolder: BaseViewHolder, mData: GirlPopupWindowItemBean) {
        val mIvIcon = mHolder.getView<QMUIRadiusImageView2>(R.id.girlPopwinItemIv)
        val mTvTitle = mHolder.getView<TextView>(R.id.girlPopwinItemTitle)
        val mTvSubTitle = mHolder.getView<TextView>(R.id.girlPopwinItemSubTitle)
        val mTvLookNum = mHolder.getView<TextView>(R.id.girlPopwinItemLookNum)
        val mLL = mHolder.getView<LinearLayout>(R.id.girlPopwinItemlll)
        val mLLicon = mHolder.getView<LinearLayout>(R.id.girlPopwinItemll)

        // The string is compared by content. Each branch hides one container and shows the other,
        // so a recycled row never shows both styles.
        if (TextUtils.equals("topic", mType)) {
            mLLicon.visibility = View.GONE
            mLL.visibility = View.VISIBLE
            mTvSubTitle.text = mData.title
            mTvLookNum.text = mData.lookNum
        } else {
            mLLicon.visibility = View.VISIBLE
            mLL.visibility = View.GONE
            mTvTitle.text = mData.name
            val imgUri = CoilUtil.checkImgUri(mData.iconUrl)
            // A failed icon load shows test_img, with a crossfade on success.
            mIvIcon.load(imgUri,imageLoader){
                crossfade(true)
                error(R.mipmap.test_img)
            }
        }
    }
}
