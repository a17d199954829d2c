/*
 * Receives a loaded address list, which may be null; the default body ignores it.
 */
package com.android.baselibrary.manager

import com.android.baselibrary.bean.UserAddressList

interface AddressCallBack {
    fun addressCallBack(data: List<UserAddressList>?) {}
}
