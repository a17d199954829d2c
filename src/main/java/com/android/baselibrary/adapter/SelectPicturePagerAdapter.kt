/*
 * Serves a caller-supplied fragment list to a ViewPager, one page per fragment, in list order.
 */
package com.android.baselibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * fm!! throws NullPointerException when no FragmentManager is passed.
 */
class SelectPicturePagerAdapter(fm: FragmentManager?, list: ArrayList<Fragment>) : FragmentPagerAdapter(fm!!) {
    var fragments: ArrayList<Fragment> = list

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }
}
