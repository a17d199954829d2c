/*
 * Supplies a fixed list of fragments to a pager through FragmentPagerAdapter. The page count is
 * the list size, and each position returns the fragment at that index. A null FragmentManager
 * throws at construction.
 */
package com.android.girlin.usercenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * @explain: 用户中心-女性内容页
 */
class UserCenterFemalePagerAdapter(fm: FragmentManager?, list: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm!!) {
    var fragments: ArrayList<Fragment> = ArrayList()

    init {
        // Keeps the caller's list reference in place of the empty default list.
        this.fragments = list
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }


}
