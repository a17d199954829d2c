/*
 * Supplies a fixed list of fragments to a ViewPager and titles each page with the label of the
 * HomeMainBean at the same index.
 */
package com.android.girlin.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.girlin.home.bean.HomeMainBean

class HomeMainPagerAdapter(fm: FragmentManager?, list: MutableList<Fragment>, tabs: MutableList<HomeMainBean>) :
        FragmentPagerAdapter(fm!!) {
    var fragments: MutableList<Fragment> = list
    var mTabs:MutableList<HomeMainBean> = tabs

    /**
     * The count comes from fragments only; mTabs needs at least as many entries for getPageTitle
     * to work at every position.
     */
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTabs!!.get(position).label
    }

}
