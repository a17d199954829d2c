/*
 * Looks up three ImageViews by id once, when the holder is built, and keeps them in mutable fields
 * for binding; an id missing from the item view throws at construction, because the result is
 * assigned to a non-null type.
 */
package com.android.baselibrary.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.R

class DescribeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var sdv: ImageView = itemView.findViewById<ImageView>(R.id.sdv)
    var add_sc: ImageView = itemView.findViewById<ImageView>(R.id.add_sc)
    var iv_delete: ImageView = itemView.findViewById<ImageView>(R.id.iv_delete)//删除图片


}
