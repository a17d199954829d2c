/*
 * Renders the top-level category groups, each row holding a title area, a button and a nested
 * RecyclerView of its ChildrenX items fed by a CategoryListAdapter. Tapping the title toggles the
 * row between collapsed and expanded and records the group in mExpandedGroups, so convert2 can
 * restore that look when the row is rebound. The button switches the nested list between a
 * horizontal strip and a three-column grid. Both kinds of tap are reported through the optional
 * callbacks that the host registers after construction.
 */
package com.android.girlin.category.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Children
import com.android.baselibrary.bean.ChildrenX
import com.android.girlin.R
import com.qmuiteam.qmui.layout.QMUIButton

class CategoryMainAdapter(context: Context) : UniversalAdapter<Children>(
    context,
    java.util.ArrayList<Children>(),
    R.layout.category_main_item
) {
    private val mContext: Context = context
    private lateinit var categoryListAdapter: CategoryListAdapter
    private var mOnItemClickListener:ItemClickCallBack? = null
    private var mOnChildrenClickListener:ChildrenClickCallBack? = null
    /**
     * Membership is by object identity, not equals: a group counts as expanded only if this exact
     * Children instance was toggled open, so freshly loaded objects start collapsed.
     */
    private val mExpandedGroups: MutableSet<Children> =
        java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Children, Boolean>())

    fun setItemClickCallBack(listener:ItemClickCallBack){
        this.mOnItemClickListener = listener
    }

    fun setChildrenClickCallBack(listener:ChildrenClickCallBack){
        this.mOnChildrenClickListener = listener
    }

    /**
     * Left empty; all binding is done in convert2, which also receives the position.
     */
    override fun convert(mHolder: BaseViewHolder, mData: Children) {}

    override fun convert2(mHolder: BaseViewHolder, mData: Children, position: Int) {
        super.convert2(mHolder, mData, position)
        val categoryChinaTitle = mHolder.getView(R.id.categoryChinaTitle) as TextView
        val categoryEnTitle = mHolder.getView(R.id.categoryEnTitle) as TextView
        val categoryRV = mHolder.getView(R.id.categoryRV) as RecyclerView
        val categoryBT = mHolder.getView(R.id.categoryBT) as QMUIButton
        val mTitleLayout = mHolder.getView(R.id.categoryTitleLayout) as LinearLayout
        val label = mData.label
        categoryChinaTitle.text = label
        categoryEnTitle.text = mData.creditName
        // Views are recycled, so the expanded or collapsed look is reapplied from mExpandedGroups
        // on every bind rather than carried over from the previous row.
        val expanded = mExpandedGroups.contains(mData)
        categoryEnTitle.visibility = if (expanded) View.GONE else View.VISIBLE
        (mHolder.getView(R.id.categoryLLList) as LinearLayout).visibility = if (expanded) View.VISIBLE else View.GONE
        categoryChinaTitle.setTextColor(if (expanded) Color.WHITE else Color.BLACK)
        if (expanded) categoryChinaTitle.setBackgroundResource(R.drawable.item_select_bg) else categoryChinaTitle.setBackgroundColor(Color.WHITE)
        val children = mData.children
        mTitleLayout.setOnClickListener {
            onItemClick(mHolder.itemView,mData)
        }
        categoryBT.setOnClickListener {
            // The current layout manager picks the direction: a horizontal LinearLayoutManager
            // becomes the grid and sets isOpened to "0", and anything else, such as the staggered
            // grid, goes back to the strip and sets "1".
            if (categoryRV.layoutManager is LinearLayoutManager) {
                mData.isOpened = "0"
                changeRvLayoutManager(categoryRV, false, categoryBT)
            } else {
                mData.isOpened = "1"
                changeRvLayoutManager(categoryRV, true, categoryBT)
            }
        }
        // Every bind resets the nested list to the horizontal strip, so a grid opened with the
        // button is lost once the row is rebound.
        changeRvLayoutManager(categoryRV, true, categoryBT)
        // Each row gets its own adapter; this field is overwritten on every bind, so it refers
        // only to the most recently bound row's adapter.
        categoryListAdapter = CategoryListAdapter(mContext, children)
        categoryRV.adapter = categoryListAdapter
        // The clicked item's id and index are forwarded with the full children list and the group
        // label; t is assumed non-null.
        categoryListAdapter.setOnItemClickListener { p, v, t, position -> mOnChildrenClickListener?.onChildrenCallBack(children,label,t!!.id,position) }
    }


    /**
     * true gives a horizontal one-row list labelled category_look_all; false gives a vertical
     * staggered grid of 3 spans labelled category_pack_up.
     */
    private fun changeRvLayoutManager(categoryRV: RecyclerView, type: Boolean, mBt: QMUIButton) {
        if (type) {
            mBt.text = mContext.getString(R.string.category_look_all)
            categoryRV.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        } else {
            mBt.text = mContext.getString(R.string.category_pack_up)
            categoryRV.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        }
    }


    private fun onItemClick(itemView: View?, mData: Children?) {
        val tvEnName = itemView?.findViewById(R.id.categoryEnTitle) as TextView?
        val tvChinaName = itemView?.findViewById(R.id.categoryChinaTitle) as TextView?
        val mLlList = itemView?.findViewById(R.id.categoryLLList) as LinearLayout?
        val categoryRV = itemView?.findViewById(R.id.categoryRV) as RecyclerView?
        val categoryBT = itemView?.findViewById(R.id.categoryBT) as QMUIButton?
        if (categoryRV != null && categoryBT != null) changeRvLayoutManager(categoryRV, true, categoryBT)
        // The state is read from the view: a visible English title means the row is collapsed, so
        // the tap expands it, and a second tap finds the title GONE and collapses it. If the title
        // view is missing, the else branch runs.
        if (tvEnName?.visibility == View.VISIBLE) {
            mData?.let { mExpandedGroups.add(it) }
            tvEnName.visibility = View.GONE
            mLlList?.visibility = View.VISIBLE
            tvChinaName?.setTextColor(Color.WHITE)
            tvChinaName?.setBackgroundResource(R.drawable.item_select_bg)
        } else {
            mData?.let { mExpandedGroups.remove(it) }
            tvEnName?.visibility = View.VISIBLE
            mLlList?.visibility = View.GONE
            tvChinaName?.setTextColor(Color.BLACK)
            tvChinaName?.setBackgroundColor(Color.WHITE)

        }
        // Fires after every toggle, in either direction.
        mOnItemClickListener?.onItemCallBack()
    }

    /**
     * item子选项的点击
     */
    interface ChildrenClickCallBack{
        fun onChildrenCallBack(mListData:List<ChildrenX>,title:String,id:String,position:Int)
    }


    /**
     * item点击的接口
     */
    interface ItemClickCallBack{
        fun onItemCallBack()
    }
}
