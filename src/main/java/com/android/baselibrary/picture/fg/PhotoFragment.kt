/*
 * Holds an empty photo screen that inflates the picker layout and sets up nothing.
 */
package com.android.baselibrary.picture.fg

import com.android.baselibrary.R
import com.android.baselibrary.commonbase.CommonBaseFragment

class PhotoFragment :CommonBaseFragment(R.layout.activity_photopicker){
    override fun initView() {
    }

    override fun initData() {
    }

}
