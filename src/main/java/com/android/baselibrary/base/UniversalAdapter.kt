/*
 * Binds a list to a RecyclerView, inflating one layout resource for every row and leaving row
 * filling to subclasses through convert and the optional convert2. onCreateViewHolder inflates
 * rows and records the first parent it sees. onBindViewHolder attaches a click handler, then calls
 * convert and convert2. The list-changing methods edit mDatas in place and call
 * notifyDataSetChanged, so all rows are rebound.
 */
package com.android.baselibrary.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import com.android.baselibrary.utils.CoilUtil

/**
 * Description: 使用封装的ViewHolder和注册item点击事件
 */
abstract class UniversalAdapter<T>(context: Context, data: List<T>, private val mLayoutId: Int) : RecyclerView.Adapter<BaseViewHolder>() {

    protected var mInflater: LayoutInflater
    /**
     * Holds the caller's list itself when it is an ArrayList, so setDatas, remove and clear also change it; other lists are copied.
     */
    protected var mDatas: MutableList<T>

    /**
     * Both listener slots can be set at once; a click calls this one first, then
     * mItemClickListener.
     */
    private var mOnItemClickListener: OnItemClickListener<T>? = null

    private var mItemClickListener: ItemClickListener<T>? = null

    var imageLoader: ImageLoader = CoilUtil.getImageLoader()
    /**
     * Holds the first parent given to onCreateViewHolder and is passed as the ViewGroup argument
     * of click callbacks; it is null until a holder is created.
     */
    private var mRv: ViewGroup? = null

    init {
        this.mDatas = data as? ArrayList<T> ?: ArrayList<T>(data)
        mInflater = LayoutInflater.from(context)
    }


    /**
     * Both overloads return this for chaining, and a later call replaces the earlier listener of
     * the same kind.
     */
    fun setOnItemClickListener(listener: OnItemClickListener<T>): UniversalAdapter<T> {
        mOnItemClickListener = listener
        return this
    }

    fun setOnItemClickListener(listener: ItemClickListener<T>): UniversalAdapter<T> {
        mItemClickListener = listener
        return this
    }

    fun getmOnItemClickListener(): OnItemClickListener<T>? {
        return mOnItemClickListener
    }

    /**
     * Reads and writes mItemClickListener, the same slot getmItemClickListener returns.
     */
    var onItemClickListener @JvmName("itemClickListener") get() = mItemClickListener
        @JvmName("itemClickListener") set(value) { mItemClickListener = value }

    fun getmItemClickListener(): ItemClickListener<T>? {
        return mItemClickListener
    }


    /**
     * Empty by default; it runs after convert and also receives the row position.
     */
    open fun convert2(mHolder: BaseViewHolder, mData: T, position: Int) {

    }

    abstract fun convert(mHolder: BaseViewHolder, mData: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflate = mInflater.inflate(mLayoutId, parent, false)
        if (mRv == null) {
            mRv = parent
        }
        return BaseViewHolder(inflate).get(parent.context, null, parent, mLayoutId)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // The handler is attached before convert, so a click listener that convert sets on
        // itemView replaces it.
        setListener(position, holder)
        convert(holder, mDatas[position])
        convert2(holder, mDatas[position], position)

    }

    protected open fun setListener(position: Int, viewHolder: BaseViewHolder) {
        val viewType = getItemViewType(position)
        // isEnabled returns true for every view type, so each bind attaches the handler.
        if (isEnabled(viewType)) {
            // uses the position the holder was bound with
            viewHolder.itemView.setOnClickListener { v ->
                mOnItemClickListener?.onItemClick(mRv, v, mDatas[position], position)
                mItemClickListener?.onItemClick(mRv, v, mDatas[position], position)
            }
        }
    }


    private fun getPosition(viewHolder: RecyclerView.ViewHolder): Int {
        return viewHolder.adapterPosition
    }


    private fun isEnabled(viewType: Int): Boolean {
        return true
    }



    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun setDatas(list: List<T>) {
        // Copying first keeps the items when list is mDatas itself, as with setDatas(getDatas());
        // otherwise clear would empty it.
        val list1 = ArrayList<T>(list)
        mDatas.clear()
        mDatas.addAll(list1)
        notifyDataSetChanged()
    }

    /**
     * 移除指定位置的数据
     */
    fun remove(position: Int) {
        // Positions outside 0 until size, such as -1 or size, change nothing and notify nothing.
        if (mDatas.size > position && position > -1) {
            mDatas.removeAt(position)
            notifyDataSetChanged()
        }

    }

    fun addDatas(list: List<T>) {
        val list1 = ArrayList<T>(list)
        this.mDatas.addAll(list1)
        notifyDataSetChanged()
    }

    var datas @JvmName("datas") get() = getDatas()
        @JvmName("datas") set(value) = setDatas(value)

    fun getDatas(): List<T> {
        // Returns mDatas itself, so it reflects later edits.
        return mDatas
    }

    /**
     * 清空所有列表数据
     */
    fun cleanListData() {
        mDatas.clear()
        notifyDataSetChanged()
    }
    /**
     * 清空所有列表数据
     */
    fun cleanData() {
        mDatas.clear()
        notifyDataSetChanged()
    }


    /**
     * 获取指定item 的数据
     */
    fun getItem(position: Int): T? {
        if (position > -1 && mDatas.size > position) {
            return mDatas[position]
        }
        return null
    }

    fun deleteGoods(deletePosition: Int) {
        // Only emptiness is checked; removeAt throws IndexOutOfBoundsException for a position
        // outside the list.
        if (mDatas.isNotEmpty()) {
            mDatas.removeAt(deletePosition)
            notifyDataSetChanged()
        }
    }

}
