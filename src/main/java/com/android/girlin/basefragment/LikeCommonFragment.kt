/*
 * Shows one tab's goods in a horizontal list and lets the user pick options for an item. The goods
 * come from the tab's item passed in at construction, and initView(view) builds the adapter, binds
 * the RecyclerView and wires the click listener. Tapping add opens a SKU dialog for that goods id.
 * Once a colour and size are chosen, it posts "OrderConfirmation" on the default EventBus.
 */
package com.android.girlin.basefragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.bean.CommonLoveBeanItem
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.girlin.R
import com.android.girlin.home.CommonAdapterEditor
import org.greenrobot.eventbus.EventBus

class LikeCommonFragment(var item: CommonLoveBeanItem) : CommonBaseFragment(R.layout.item_like_fragment) {
    /**
     * A public no-arg constructor lets the system re-create the fragment; it falls back to
     * an empty tab.
     */
    constructor() : this(CommonLoveBeanItem(listOf(), ""))

    var likeGoodsAdapter: CommonAdapterEditor? = null

    lateinit var like_rv: RecyclerView

    override fun initView() {
    }

    override fun initView(view: View) {
        // The adapter is built only when a context is attached; otherwise it stays null and the ?.
        // call below skips wiring the listener.
        likeGoodsAdapter = context?.let { CommonAdapterEditor(it, item.tabList) }

        like_rv = view.findViewById(R.id.like_rv)
        like_rv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        like_rv.adapter = likeGoodsAdapter

        // The like callback body is empty, so like taps on this list cause no action here.
        likeGoodsAdapter?.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {

            }

            override fun onAddGoods(position: Int, id: String) {
                GoodsSkuDialog(
                    requireContext(),
                    requireActivity().supportFragmentManager
                ).setCallBack(object : GoodsDialogCallBack {
                    override fun showColorAndSize(
                        selectColor: String,
                        selectSize: String,
                        rentPrice: String,
                        skuPic: String
                    ) {
                        // The selected colour, size, rent price and picture are not forwarded;
                        // subscribers receive only this fixed string.
                        EventBus.getDefault().post("OrderConfirmation")
                    }
                }).showGoodsSkuDialog(id)
            }
        })

    }

    override fun initData() {
    }
}
