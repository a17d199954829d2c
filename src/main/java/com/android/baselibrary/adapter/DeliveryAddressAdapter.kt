/*
 * Shows saved delivery addresses with name, phone, a joined address line and a default marker.
 * Tapping the address area hands the row's record to the SelectAddressFromAdapter callback.
 * Tapping the image opens AddAddressActivity with that address's id. setSelectAddress1 must run
 * before the first address tap.
 */
package com.android.baselibrary.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.base.user.AddAddressActivity
import com.android.baselibrary.bean.UserAddressList
import com.android.baselibrary.inter.SelectAddressFromAdapter

open class DeliveryAddressAdapter(context: Activity, data: MutableList<UserAddressList>) :
    UniversalAdapter<UserAddressList>(context, data, R.layout.item_delivery_address) {


    override fun convert(mHolder: BaseViewHolder, userAddressList: UserAddressList) {
        val userName = mHolder.getView<TextView>(R.id.userName)
        val userPhone = mHolder.getView<TextView>(R.id.userPhone)
        val userAddress = mHolder.getView<TextView>(R.id.userAddress)
        val isDefaultAddress = mHolder.getView<TextView>(R.id.isShow)
        userName.text = userAddressList.userName
        userPhone.text = userAddressList.userPhone
        // Joins province, city, district and detail with single spaces between them.
        userAddress.text = userAddressList.provinceName + " " + userAddressList.cityName + " " +
                userAddressList.districtName + " " + userAddressList.detail
        // Both branches set the visibility, so a view bound again never keeps the marker state of
        // an earlier address.
        if (userAddressList.default) {
            isDefaultAddress.visibility = View.VISIBLE
        } else {
            isDefaultAddress.visibility = View.GONE

        }
        val addressArea = mHolder.getView<LinearLayout>(R.id.address_area)
        addressArea.setOnClickListener {
            selectAddress.onSelectAddress(userAddressList)
        }
        val imgArea=mHolder.getView<ImageView>(R.id.img_area)
        imgArea.setOnClickListener {
            // Passes the id as a string, using the stored Activity to start the screen.
            AddAddressActivity.startActivity(context,userAddressList.id.toString())
        }
    }

    /**
     * lateinit: an address tap before setSelectAddress1 throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectAddress: SelectAddressFromAdapter

    /**
     * Keeps the constructor's Activity for starting the edit screen.
     */
    var context: Activity

    init {
        this.context = context
    }

    fun setSelectAddress1(selectAddress: SelectAddressFromAdapter) {
        this.selectAddress = selectAddress
    }

}
