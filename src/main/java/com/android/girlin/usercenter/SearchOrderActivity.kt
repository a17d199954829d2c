/*
 * Lets the user search their orders and lists the matching results. Tapping the search icon reads
 * the current text of etOrderSearch and passes it to payOrders. payOrders requests orders through
 * BaseRequestApi.myOrderState and replaces the adapter's contents with the results. The adapter is
 * created in initAdapter, and initView calls it before any search can run.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.bean.MyOrderBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.MyOrderAllAdpaterEditor

class SearchOrderActivity : CommonBaseActivity(R.layout.activity_search_order) {

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, SearchOrderActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    lateinit var userCenterAppBar: LinearLayout
    lateinit var tv_title_center: TextView
    lateinit var searchOrderRv: RecyclerView
    /**
     * Stays null until initAdapter runs. The callback uses safe calls on it, so a response
     * arriving before that changes nothing.
     */
    var myOrderAllAdpater: MyOrderAllAdpaterEditor? = null

    override fun initView() {
        val iv_title_left = findViewById<ImageView>(R.id.iv_title_left)
        iv_title_left.setOnClickListener(View.OnClickListener { finish() })
        val searchSearch = findViewById<ImageView>(R.id.searchSearch)
        // The EditText is read inside the click handler, so each tap searches with whatever text
        // is current.
        searchSearch.setOnClickListener(View.OnClickListener {
            val etOrderSearch = findViewById<EditText>(R.id.etOrderSearch)
            val etOrderSearchValue = etOrderSearch.text.toString()
            payOrders(etOrderSearchValue)
        })
        searchOrderRv = findViewById<RecyclerView>(R.id.searchOrderRv)
        initAdapter()
    }

    private fun initAdapter() {
        myOrderAllAdpater = MyOrderAllAdpaterEditor(this)
        searchOrderRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchOrderRv.adapter = myOrderAllAdpater
    }

    /**
     * Passes "" and the fixed values 1 and 20 along with goodsContent, which defaults to "". Each
     * response replaces the previous list rather than appending to it.
     */
    fun payOrders(goodsContent:String="") {
        BaseRequestApi.myOrderState(this, "", 1, 20, object : BaseRequestApi.MuOrderCallBack {
            override fun orderCallBack(data: MyOrderBean?) {
                try {
                    // The list is cleared first, so an empty or null result still refreshes the
                    // screen to show no orders. The !! is reached only after isNullOrEmpty has
                    // ruled out null.
                    myOrderAllAdpater?.cleanAllData()
                    if (data?.results.isNullOrEmpty()) {
                        myOrderAllAdpater?.notifyDataSetChanged()
                    } else {
                        myOrderAllAdpater?.addAllOrder(data?.results!!)
                    }
                } catch (e: Exception) {
                }
            }
        }, goodsContent)
    }

    override fun initData() {
    }
}
