/*
 * The post page is the first page of the community pager; its initData step forwards to showData.
 */
package com.android.girlin.usercenter.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.UserCenterFemalePostContentAdapter

class UserCenterFemalePost: CommonBaseFragment(R.layout.fragment_user_center_female_post) {
    /**
     * If content_rv or contentAdapter is read before it has been assigned, the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content_rv: RecyclerView
    lateinit var contentAdapter: UserCenterFemalePostContentAdapter
    override fun initView() {

    }

    override fun initData() {
        showData()
    }

    override fun initView(view: View) {

    }

    fun showData() {

    }
}
