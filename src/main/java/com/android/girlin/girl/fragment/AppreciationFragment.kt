/*
 * Shows a vertical list in the RecyclerView, filled with ten empty strings as placeholder rows for
 * AppreciationAdapter. The view lookup and adapter setup run from initView(view) once the layout
 * is inflated.
 */
package com.android.girlin.girl.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.AppreciationAdapter

/**
 * @Description 欣赏
 */
class AppreciationFragment : CommonBaseFragment(R.layout.fragment_appreciation) {

    lateinit var rv : RecyclerView
    lateinit var adapter_ : AppreciationAdapter

    override fun initView() {

    }

    override fun initView(view: View) {
        super.initView(view)
        // rv must be assigned before initAdapter runs, because initAdapter sets its layout manager
        // and adapter.
        rv = view.findViewById(R.id.rv)
        initAdapter()
    }


    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        //模拟数据
        val list = mutableListOf<String>()
        for (i in 0 until 10){
            list.add("")
        }

        adapter_ = AppreciationAdapter(requireContext(),list)
        rv.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
        rv.adapter = adapter_

    }

    override fun initData() {

    }

}
