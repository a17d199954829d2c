/*
 * Declares the one cleanup call a presenter must provide: unAttachView.
 */
package com.android.baselibrary.base

interface IBasePresenter {
    fun unAttachView()
}
