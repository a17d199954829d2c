/*
 * Implements IBasePresenter for the new password screen and declares no fields or state.
 */
package com.android.girlin.usercenter.presenter

import com.android.baselibrary.base.IBasePresenter

/**
 * 新密码界面Presenter
 */
class NewPasswordPresenter : IBasePresenter {
    override fun unAttachView() {
        TODO("Not yet implemented")
    }
}
