/*
 * RecyclerView adapter for a grid of square image cells, each mItemSize pixels on a side. setData
 * replaces the list and redraws the grid. Binding loads each Image's file path through the Coil
 * ImageLoader, sets the checkmark from isSelect and forwards clicks to the SelectPictureInterface.
 * setSelectPicture1 must be called before any cell is clicked, because selectPicture is lateinit.
 */
package com.android.baselibrary.picture.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import com.android.baselibrary.R
import com.android.baselibrary.inter.SelectPictureInterface
import com.android.baselibrary.picture.Image
import com.android.baselibrary.utils.CoilUtil
import java.io.File

class ImageGridAdapter(var context: Context, var mItemSize: Int) :
    androidx.recyclerview.widget.RecyclerView.Adapter<ImageGridAdapter.ImageGridViewHolder>() {
    // 用来展示图像的线性布局样式
    var layoutParams: RecyclerView.LayoutParams?

    // 展示的图片集合
    var imageData: MutableList<Image> = mutableListOf()

    // 布局填充
    var inflater: LayoutInflater


    lateinit var selectPicture: SelectPictureInterface

    // 图片加载库
    var imageLoader: ImageLoader = CoilUtil.imageLoader

    init {
        inflater = LayoutInflater.from(context)
        // LayoutParams of mItemSize by mItemSize; each cell is given its own object of this size.
        layoutParams = RecyclerView.LayoutParams(mItemSize, mItemSize)
    }

    class ImageGridViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        // 用来展示图像的布局
        var image: ImageView =itemView.findViewById(R.id.image)

        // 用来展示选定编码的布局
        var indicator: ImageView =itemView.findViewById(R.id.checkmark)

        // 用来展示图片蒙层的布局(用来标识图片不可选定)
        var mask: View =itemView.findViewById(R.id.mask)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageGridViewHolder {
        val itemView = inflater.inflate(R.layout.item_picture_select_image, parent, false)
        // The cast works because inflating with the RecyclerView parent and attachToRoot false
        // gives RecyclerView.LayoutParams. Only the height is compared: with mItemSize 300 and an
        // inflated height of 200, the cell gets new 300 by 300 params.
        if ((itemView.layoutParams as RecyclerView.LayoutParams).height != mItemSize) {
            itemView.layoutParams = RecyclerView.LayoutParams(mItemSize, mItemSize)
        }
        return ImageGridViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ImageGridViewHolder,
        position: Int
    ) {
        val image = imageData[position]
        val path = image.path
        val name = image.name
        Log.i("test_path", path.toString())
         val imagePath=Uri.fromFile(File(path))
        val iv = holder.image
        val builder = ImageRequest.Builder(iv.context)
            .data(imagePath)
            .target(iv)
        // If the load fails, the test_img drawable is shown instead.
        builder.error(R.mipmap.test_img)
        imageLoader.enqueue(builder.build())
        val s = image.isSelect
        // Both branches set the background, so a recycled holder never keeps the previous item's
        // checkmark.
        if (s) {
            val drawable: Drawable? = context.resources?.getDrawable(R.mipmap.icon_select_click)
            holder.indicator.background = drawable
        } else {
            val drawable: Drawable? = context.resources?.getDrawable(R.mipmap.icon_select_notclick)
            holder.indicator.background = drawable
        }
        holder.itemView.setOnClickListener(View.OnClickListener {
            // The position is the index at bind time. setData's notifyDataSetChanged rebinds every
            // cell, so it stays correct after a full replace.
            selectPicture.selectPicture(image, position)
        })
    }

    override fun getItemCount(): Int {
        return imageData.size
    }

    fun setData(imageDataList: List<Image>) {
        // Copies the items into the adapter's own list, so later edits to the caller's list are
        // not shown until setData runs again.
        imageData.clear()
        imageData.addAll(imageDataList)
        notifyDataSetChanged()
    }

    fun setSelectPicture1(selectPicture: SelectPictureInterface) {
        this.selectPicture = selectPicture
    }
}
