/*
 * Implements IBasePresenter with an empty unAttachView, so it holds no state.
 */
package com.android.girlin.usercenter.presenter

import com.android.baselibrary.base.IBasePresenter

class MyRatingPresenter: IBasePresenter {
    override fun unAttachView() {
    }
}
