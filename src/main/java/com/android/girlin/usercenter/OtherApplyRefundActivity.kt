/*
 * Refund-application screen that only gives BaseActivity its presenter and layout. View setup,
 * cleanup and click handling are all empty, so the layout shows with no behaviour.
 */
package com.android.girlin.usercenter

import android.view.View

import com.android.baselibrary.base.BaseActivity
import com.android.girlin.R
import com.android.girlin.usercenter.presenter.ApplyRefundPresenter

class OtherApplyRefundActivity : BaseActivity<ApplyRefundPresenter>(), View.OnClickListener {
    override fun createP(): ApplyRefundPresenter {
        return ApplyRefundPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_other_apply_refund
    }

    override fun initView() {
    }

    override fun recycle() {
    }

    override fun onClick(v: View?) {
    }

}
