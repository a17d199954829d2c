/*
 * Turns an RxJava Observer of ResponseWrapper into success and failure callbacks, optionally
 * showing the shared LoadingDialog from subscription until the first item, error or completion.
 */
package com.android.baselibrary.net

import android.content.Context
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Des: 自定义的APIResponse，继承自rxjava2的Observer
 */
abstract class APIResponse<T>(val context: Context) : Observer<ResponseWrapper<T>>{

    private var isShow: Boolean = true

    /**
     * A one-argument call resolves to the primary constructor and keeps isShow true; this one
     * defaults it to false.
     */
    constructor(context: Context, isShow: Boolean = false) : this(context) {
        this.isShow = isShow
    }

    override fun onSubscribe(d: Disposable) {
        if(isShow){
            LoadingDialog.show(context)
        }

    }

    override fun onNext(t: ResponseWrapper<T>) {
        onFinsh()
        // Non-null data is success whatever the code; null data succeeds only with code 200,
        // otherwise both failure overloads run.
        if (t.data == null) {
            if (t.code == 200) {
                success(t.data)
            } else {
                var msg = t.message
                if (msg == null || "" == msg) {
                    msg = "网络异常"
                }
                failure("请求失败，msg：$msg" ,t.code )
                failure(msg.toString())
            }
        } else {
            success(t.data)
        }
    }

    override fun onError(e: Throwable) {
        failure(e.message)
        onFinsh()
    }

    override fun onComplete() {
        onFinsh()
    }

    abstract fun success(data: T?)

    abstract fun failure(errorMsg: String?)

    open fun failure(errorMsg: String?,code: Int) {
        //ignore
    }

    fun onFinsh() {
        LoadingDialog.cancel()
    }


}
