/*
 * Backs a tab pager with two parallel lists: the fragment list sets the page count and page
 * content, and the tab at the same index supplies each page title, so tabs needs at least as many
 * entries as fragments.
 */
package com.android.baselibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.baselibrary.bean.BaseTabBean

/**
 *备注：TAB页适配器
 */
class BasePagerAdapter(fm: FragmentManager?, list: MutableList<Fragment>, tabs: MutableList<BaseTabBean>) :
    FragmentPagerAdapter(fm!!) {
    var fragments: MutableList<Fragment> = list
    var mTabs: MutableList<BaseTabBean> = tabs


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTabs[position].label
    }

}
