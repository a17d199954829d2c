/*
 * Fragment that inflates the photo-picker layout; its view and data setup hooks are empty.
 */
package com.android.baselibrary.picture

import com.android.baselibrary.R
import com.android.baselibrary.commonbase.CommonBaseFragment

class VideoFragment : CommonBaseFragment(R.layout.activity_photopicker) {
    override fun initView() {

    }

    override fun initData() {

    }
}
