/*
 * Single-layout RecyclerView adapter that keeps its own copy of the items. Once a load-more
 * listener is set and there is at least one item, it adds one footer row after the items. Binding
 * the footer while LoadMoreHelper holds status 3 fires onLoadMore once and sets the status to 0.
 * The caller then reports loadingComplete, which sets 3, or loadingEnd, which sets 1; either one
 * redraws only the footer row. isLoading blocks a second request between that bind and the report.
 */
package com.example.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.example.library.loadmore.LoadMoreHelper

/**
 * 单布局列表 Adapter，设置 OnLoadMoreListener 后在末尾显示加载更多
 */
open class BaseAdapter<T>(data: List<T>, @LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Gives the property getter the JVM name datas so it does not clash with the getDatas function
     * below.
     */
    @get:JvmName("datas")
    var datas: MutableList<T> = ArrayList(data)

    private var mLoadMoreHelper: LoadMoreHelper? = null
    private var isLoading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var onItemClickListener: OnItemClickListener? = null

    private val loadMoreViewCount: Int
        get() = if (onLoadMoreListener == null || datas.isEmpty()) 0 else 1

    fun getDatas() = datas

    protected open fun onBindView(holder: BaseViewHolder, item: T) {}

    protected open fun onBindView(holder: BaseViewHolder, item: T, position: Int) = onBindView(holder, item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == TYPE_LOAD_MORE) {
            val helper = mLoadMoreHelper ?: LoadMoreHelper().also { mLoadMoreHelper = it }
            helper.updateLoadMoreView(parent)
            // A freshly created footer starts with no load in progress.
            isLoading = false
            return BaseViewHolder(helper.loadMoreView!!)
        }
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            // Example: with status 3 and no load running, a request is made; rebinding the footer
            // while the status is 0 or 1 requests nothing.
            if (mLoadMoreHelper?.curStatus == 3 && !isLoading) {
                isLoading = true
                mLoadMoreHelper?.curStatus = 0
                onLoadMoreListener?.onLoadMore()
            }
            return
        }
        onItemClickListener?.let { l ->
            holder.itemView.setOnClickListener { l.onItemClick(this, it, position) }
        }
        onBindView(holder, datas[position], position)
    }

    override fun getItemCount() = datas.size + loadMoreViewCount

    /**
     * Every position from datas.size on is the footer, e.g. with 10 items, position 10.
     */
    override fun getItemViewType(position: Int) =
        if (position >= datas.size) TYPE_LOAD_MORE else super.getItemViewType(position)

    fun addDatas(list: List<T>?) {
        list?.let { datas.addAll(it) }
        notifyDataSetChanged()
    }

    fun addListDatas(list: List<T>) = addDatas(list)

    fun replaceDatas(list: List<T>?) {
        datas.clear()
        addDatas(list)
    }

    /** 本页加载完成，可继续加载 */
    fun loadingComplete() = setLoadStatus(3)

    /** 没有更多数据 */
    fun loadingEnd() = setLoadStatus(1)

    private fun setLoadStatus(status: Int) {
        // Without a footer there is no row to update, so the status stays as it was.
        if (loadMoreViewCount == 0) return
        isLoading = false
        mLoadMoreHelper?.curStatus = status
        // The footer sits at index datas.size; only that row is redrawn.
        notifyItemChanged(datas.size, status)
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
        isLoading = false
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseAdapter<*>?, view: View, position: Int)
    }

    companion object {
        private const val TYPE_LOAD_MORE = -100
    }
}
