/*
 * Supplies a fixed two pages to the pager, and each page is a new AppreciationFragment with no
 * arguments, so both pages start out the same.
 */
package com.android.girlin.girl.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.android.girlin.girl.fragment.AppreciationFragment

/**
 * 赞赏viewpager适配器
 */
class AppreciationPageAdapter(fm:FragmentManager):FragmentStatePagerAdapter(fm){

    override fun getItem(position: Int): Fragment {
        return AppreciationFragment()
    }

    override fun getCount(): Int {
        //有新数据源就改动count返回的size
        return 2
    }

}
