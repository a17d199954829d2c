/*
 * Binds the filter panel: each GoodsConditionBean row shows either a price-range seek bar or a
 * foldable grid of child options. Every choice goes through addScreenList into one shared
 * screenList, which holds at most one ChooseCondition per parentId. After each change, the whole
 * live list is handed to the registered OnScreenCallBackListener. setOnItemClickListener has to be
 * called before any choice is made, because callBack is lateinit. clearSceen empties the list
 * without notifying anyone.
 */
package com.android.girlin.home.bannerdata

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ChildrenData
import com.android.baselibrary.bean.GoodsConditionBean
import com.android.baselibrary.bean.request.ChooseCondition
import com.android.baselibrary.view.DoubleSlideSeekBar
import com.android.girlin.R

class HomeBannerScreenAdapter(
        context: Context,
        data: List<GoodsConditionBean>
) : UniversalAdapter<GoodsConditionBean>(context, data, R.layout.home_screen_group_item) {
    /**
     * 接口回调
     */
    lateinit var callBack: OnScreenCallBackListener
    fun setOnItemClickListener(itemClickListener: OnScreenCallBackListener) {
        callBack = itemClickListener
    }

    /**
     * 上下文对象
     */
    private lateinit var mContext: Context

    /**
     * Holds the selected conditions. It persists across rebinds and is only emptied by clearSceen.
     */
    private lateinit var screenList: MutableList<ChooseCondition>

    init {
        mContext = context
        screenList = mutableListOf()
    }

    /**
     * Picks the layout by group name: the exact price-range literal gets the seek bar, and any
     * other name gets the child grid. Rows are made non-recyclable just below, so a holder is
     * never reused for another group.
     */
    override fun convert(mHolder: BaseViewHolder, mData: GoodsConditionBean) {
        /*
          进行数据绑定
       */
        mHolder.setIsRecyclable(false)
        val homeScreenTvGroup = mHolder.getView(R.id.homeScreenTvGroup) as TextView
        val screenGroup = mHolder.getView(R.id.screenGroup) as LinearLayout
        val homeScreenIvDown = mHolder.getView(R.id.homeScreenIvDown) as ImageView
        val homeScreenChildRv = mHolder.getView(R.id.homeScreenChildRv) as RecyclerView
        val seekBarLayout = mHolder.getView(R.id.seekBarLayout) as ConstraintLayout
        val bannerSB = mHolder.getView(R.id.bannerSB) as DoubleSlideSeekBar
        val groupName = mData.name
        val childrens = mData.children

        homeScreenTvGroup.text = groupName

        if ("价格范围" == groupName) {
            // 显示价格选择
            try {
                seekBarLayout.visibility = View.VISIBLE
                homeScreenChildRv.visibility = View.GONE
                homeScreenIvDown.visibility = View.GONE
                // Expects the first child's name in the form "min-max", so "10-200" gives min 10
                // and max 200. A missing child, a missing dash or non-digit text throws and lands
                // in the catch.
                val childrenData = childrens[0]
                val childrenName = childrenData.name
                val name = childrenName.split("-")
                bannerSB.setMinValue(name[0].toInt())
                        .setMaxValue(name[1].toInt())
                        .setOnChanged(object : DoubleSlideSeekBar.OnChanged {
                            override fun onChange(leftValue: Int, rightValue: Int) {
                                // Each slider move reports the range as text under the first
                                // child's id and parentId, which replaces the earlier price entry.
                                addScreenList(childrenData.id, "$leftValue-$rightValue", childrenData.parentId)
                            }
                        })

            } catch (e: Exception) {
                // On any failure above, the group's title, slider and list are all hidden.
                homeScreenTvGroup.visibility = View.GONE
                seekBarLayout.visibility = View.GONE
                homeScreenChildRv.visibility = View.GONE
            }

        } else {
            seekBarLayout.visibility = View.GONE

            // 显示一般筛选
            homeScreenChildRv.visibility = View.VISIBLE
            homeScreenIvDown.visibility = View.VISIBLE
            //对孩子进行赋值
            inithomeScreenChildRv(homeScreenChildRv, childrens)
            //进行动画操作
            animaCGDown(homeScreenIvDown, homeScreenChildRv, mData.folded)
            screenGroup.setOnClickListener {
                // The fold flag is kept on the bean, so it survives rebinding.
                mData.folded = !mData.folded
                animaCGDown(homeScreenIvDown, homeScreenChildRv, mData.folded)
            }
        }
    }

    fun addScreenList(id: Long, name: String, parentId: Long) {
        /*
        进行筛选集合的赋值，根据parentId进行赋值操作
         */
        var chooseCondition: ChooseCondition? = null
        // If several entries shared a parentId, the last one would win, but the add-or-replace
        // below keeps at most one per parentId.
        for (item in screenList){
            if (parentId == item.parentId){
                chooseCondition = item
            }
        }

        if (chooseCondition == null) {
            val newCondition = ChooseCondition(id, name, parentId)
            screenList.add(newCondition)
        } else {
            // Removing and re-adding moves the updated entry to the end, so [A(p1), B(p2)] updated
            // for p1 becomes [B, A].
            screenList.remove(chooseCondition)
            chooseCondition.id = id
            chooseCondition.name = name
            chooseCondition.parentId = parentId
            screenList.add(chooseCondition)
        }
            // The listener gets the live list itself, not a copy, so later changes show up
            // wherever that reference is kept.
            callBack?.onScreenCallBack(screenList)
        }


    private fun inithomeScreenChildRv(homeScreenChildRv: RecyclerView, childrens: List<ChildrenData>) {
        //创建瀑布流布局
        homeScreenChildRv.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        //创建adapter
        val screenChildAdapter = HomeScreenChildListAdapter(mContext, childrens)
        //设置adapter
        homeScreenChildRv.adapter = screenChildAdapter
        //设置ChildAdapter的点击事件
        screenChildAdapter.setOnItemClickListener(object : ItemClickListener<ChildrenData> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: ChildrenData?, position: Int) {

                // Only the item equal to the clicked one gets folded = true, which the child
                // adapter draws as selected; every other item is cleared.
                for (bean in screenChildAdapter.datas) {
                    //遍历循环，判断点击的条目确定选择哪个条件
                    bean.folded = mData == bean
                }
                /*
                处理添加筛选的value值
                 */
                addScreenList(mData!!.id, mData.name, mData.parentId)
                // A full redraw is needed because the previous selection may be anywhere in the
                // grid.
                screenChildAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun animaCGDown(homeScreenIvDown: ImageView, homeScreenChipGroup: View, folded: Boolean) {
        homeScreenIvDown.rotation = if (folded) 90f else 0f
        homeScreenChipGroup.visibility = if (folded) View.VISIBLE else View.GONE
    }

    interface OnScreenCallBackListener {
        fun onScreenCallBack(screenList: MutableList<ChooseCondition>)
    }

    /**
     * Clears the selections without calling the listener or resetting any bean's folded flag.
     */
    fun clearSceen(){
        screenList.clear()
    }
}
