/*
 * Callback through which an address row hands back the chosen address.
 */
package com.android.baselibrary.inter

import com.android.baselibrary.bean.UserAddressList

/**
 * 在收货地址列表中选中一个地址
 */
interface SelectAddressFromAdapter {
    fun onSelectAddress(userAddressList: UserAddressList)
}
