/*
 * Implements IBasePresenter with an empty unAttachView and holds no state.
 */
package com.android.girlin.home.goods.presenter

import com.android.baselibrary.base.IBasePresenter

class FirmOrderConfirmationPresenter :IBasePresenter {
    override fun unAttachView() {
    }
}
