/*
 * Holds a RecyclerView item view and caches child lookups by id, so later binds skip findViewById.
 * Each setter fetches the child through getView, applies one change and returns the holder, so
 * calls chain, e.g. holder.setText(a, t).setImageResource(b, r).
 */
package com.android.baselibrary.base

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * 缓存子 View 的 ViewHolder
 */
class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Id-to-view cache filled on first lookup. A null result is stored as null, so a missing id is
     * searched again on every call.
     */
    private val mViews = SparseArray<View>()

    /**
     * Returns the holder kept in convertView's tag when the tag is a BaseViewHolder. Otherwise,
     * including a null convertView, it returns this holder.
     */
    fun get(context: Context, convertView: View?, parent: ViewGroup, layoutId: Int): BaseViewHolder =
        convertView?.tag as? BaseViewHolder ?: this

    /**
     * The cast is unchecked. Asking for the wrong view type fails with ClassCastException where
     * the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> getView(@IdRes viewId: Int): T {
        var view = mViews[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        return view as T
    }

    fun setText(@IdRes viewId: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = text
        return this
    }

    fun setImageResource(@IdRes viewId: Int, @DrawableRes resId: Int): BaseViewHolder {
        getView<ImageView>(viewId).setImageResource(resId)
        return this
    }

    fun setChildClickListener(@IdRes viewId: Int, listener: View.OnClickListener): BaseViewHolder {
        getView<View>(viewId).setOnClickListener(listener)
        return this
    }
}
