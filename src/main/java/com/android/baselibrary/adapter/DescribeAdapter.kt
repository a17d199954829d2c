/*
 * Drives an image-picker grid in which position 0 is always the add tile and each later position
 * shows mData[position - 1] with a delete button. Deleting removes the Uri and refreshes the whole
 * list. The add tile asks SelectPictureInterface for more pictures, and addImg appends the picked
 * Uris up to nine.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import com.android.baselibrary.R
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.viewholder.DescribeViewHolder

/**
* @Description: 图片操作Adapter
*
 */
class DescribeAdapter(context: Context, layoutId: Int, data: MutableList<Uri>, private val maxSize: Int) :
    RecyclerView.Adapter<DescribeViewHolder>() {
    var con: Context

    init {
        con = context
    }
    private val imageLoader = CoilUtil.imageLoader

    private val mInflater: LayoutInflater
    private val mLayoutId: Int
    private val mData: MutableList<Uri>

    init {
        mInflater = LayoutInflater.from(context)
        mLayoutId = layoutId
        mData = data
    }

    // 创建holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescribeViewHolder {
        val view = mInflater.inflate(mLayoutId, parent, false)
        return DescribeViewHolder(view)
    }

    //设置值
    override fun onBindViewHolder(
        holder: DescribeViewHolder,
        position: Int
    ) {
        // Type 0 means an image tile; its picture index is one less than the position because the
        // add tile holds slot 0.
        if (getItemViewType(position) == 0) {
            holder.add_sc.visibility = View.GONE
            holder.iv_delete.visibility = View.VISIBLE
            val sdv = holder.sdv
            sdv.load(mData[position - 1], imageLoader) {
                crossfade(true)
                transformations(RoundedCornersTransformation(10f))
                scale(Scale.FILL)
                error(R.mipmap.test_img)
            }
            holder.iv_delete.setOnClickListener { //删除
                // Uses the position captured at bind time; notifyDataSetChanged then rebinds every
                // row, so later tiles get their new positions.
                mData.removeAt(position - 1)
                notifyDataSetChanged()
            }
        } else {
            holder.add_sc.visibility = View.VISIBLE
            holder.iv_delete.visibility = View.GONE
        }
        // Set on every tile, but add_sc is visible only on the add tile.
        holder.add_sc.setOnClickListener {

            selectPic?.selectPicture()
        }

    }

    /**
     * 设置viewType,这样可以在Holder来区分，对于不同的type，做不同的处理
     */
    override fun getItemViewType(position: Int): Int {
        // Returns 1 for position 0 or when the list is empty, and 0 for every other position,
        // because both branches of the maxSize test give 0.
        return if (mData.size == 0 || position == 0) 1 else if (position > 0) {
            if (position == maxSize + 1) 0 else 0
        } else 0
    }

    /**
     * 总共有多少个条目
     */
    override fun getItemCount(): Int {
        // One slot more than the image count for up to 9 images, e.g. 3 images give 4 items; above
        // 9 the count stays at 9.
        return if (mData.size <= 9) mData.size + 1 else 9
    }

    var selectPic: SelectPictureInterface? = null
    fun setSelectPictureInterface(selectPicture: SelectPictureInterface) {
        selectPic = selectPicture
    }

    interface SelectPictureInterface {
        fun selectPicture()
    }

    fun addImg(imgList: MutableList<Uri>) {
        val size = imgList.size
        for (i in 0 until size) {
            // Stops at 9 images: with 7 held and 4 picked, 2 are added, then the toast shows and
            // the rest are dropped.
            if (mData.size >= 9) {
                "最多9张".shortToast(con)
                break
            } else {

                mData.add(imgList[i])
            }

        }
        notifyDataSetChanged()
    }
}
