/*
 * Serves a fixed list of fragments as order pages, and logs each time the pager instantiates a
 * page or asks for a fragment.
 */
package com.android.girlin.usercenter.adapter

import android.util.Log
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

/**
 * The fm!! makes a null manager throw a NullPointerException at construction.
 */
class MyOrderPagerAdapter(fm: FragmentManager?, list: List<Fragment>) :
    FragmentPagerAdapter(fm!!) {

    var fragments: List<Fragment> = list

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Log.d("getItem_888", "----instantiateItem----> " + position)
        return super.instantiateItem(container, position)
    }

    /**
     * Returns the list's fragment at that position; an index outside the list throws.
     */
    override fun getItem(position: Int): Fragment {
        Log.d("getItem_888", "----getItem----> " + position)
        return fragments.get(position)
    }
}
