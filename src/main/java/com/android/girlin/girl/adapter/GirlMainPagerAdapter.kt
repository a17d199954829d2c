/*
 * Hands out a fixed list of fragments to a ViewPager by position. The page count is the list's
 * size.
 */
package com.android.girlin.girl.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A null fm throws NullPointerException here, because of the !! on the way to the superclass.
 */
class GirlMainPagerAdapter(fm: FragmentManager?,
                           list: List<Fragment>) : FragmentPagerAdapter(fm!!) {
    var fragments: List<Fragment>

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    init {
        fragments = list
    }
}
