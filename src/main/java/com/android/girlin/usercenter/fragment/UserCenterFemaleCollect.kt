/*
 * Inflates fragment_user_center_female_collect through CommonBaseFragment; both setup hooks do
 * nothing.
 */
package com.android.girlin.usercenter.fragment

import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R

class UserCenterFemaleCollect : CommonBaseFragment(R.layout.fragment_user_center_female_collect) {

    override fun initData() {
    }

    override fun initView() {
    }

}
