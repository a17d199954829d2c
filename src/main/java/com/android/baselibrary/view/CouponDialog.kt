/*
 * Shows a coupon list dialog that loads the user's coupons when built and lets each row be
 * claimed. initView inflates the layout, attaches a CouponListAdapter over mCouponList, and starts
 * requestCoupon. A row click reaches getCoupon through the adapter's CouponListener, carrying the
 * coupon and its position. requestCoupon hands the server's results to the adapter. getCoupon
 * updates the clicked Coupon and refreshes only that row. Both requests send Flag.USER_ID, run on
 * the IO scheduler and report on the main thread. Touching outside does not close this dialog; the
 * close button does.
 */
package com.android.baselibrary.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.R
import com.android.baselibrary.adapter.CouponListAdapter
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.Coupon
import com.android.baselibrary.bean.CouponListBean
import com.android.baselibrary.bean.GetCouponBean
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponDialog : Dialog {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView(context)
    }

    private var mCouponRv: RecyclerView? = null
    private var mCouponDialogClose: ImageView? = null
    /**
     * Starts as an empty list so the adapter can be built before any data arrives. The !! in
     * initView relies on it still being non-null at that point.
     */
    var mCouponList: MutableList<Coupon>? = mutableListOf()
    var mCouponAdapter: CouponListAdapter? = null

    private fun initView(context: Context) {
        setContentView(R.layout.coupon_dialog_layout)
        setCanceledOnTouchOutside(false)
        mCouponRv = findViewById(R.id.couponRv)
        mCouponDialogClose = findViewById(R.id.couponDialogClose)

        mCouponDialogClose?.setOnClickListener {
            dismiss()
        }

        mCouponRv?.layoutManager = LinearLayoutManager(context)
        mCouponAdapter = CouponListAdapter(context, mCouponList!!)
        mCouponRv?.adapter = mCouponAdapter
        // The clicked item and its adapter position are forwarded unchanged, so the position must
        // still point at that row when the claim reply arrives.
        mCouponAdapter?.setOnCouponClickListener(object : CouponListAdapter.CouponListener {
            override fun CouponItem(mData: Coupon, position: Int) {
                getCoupon(mData,position)
            }

        })

        requestCoupon(context)
    }

    private fun requestCoupon(context: Context) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .getCouponList(mapOf("userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<CouponListBean?>(context, false) {
                override fun success(data: CouponListBean?) {
                    if (data != null) {
                        // mCouponList is replaced by the server list rather than filled, and the
                        // adapter receives the new list through setDatas. A null or empty results
                        // list, like a null body, ends in the no-coupons toast and leaves the
                        // adapter's rows unchanged.
                        mCouponList = data.results
                        val list = mCouponList
                        if (list != null && list.size > 0) mCouponAdapter?.setDatas(list)
                        else "暂无可用优惠券".shortToast(context)
                    } else {
                        "暂无可用优惠券".shortToast(context)
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { it.shortToast(context) }
                }
            })
    }

    /**
     * Claims one coupon for the current user by sending the coupon's id together with
     * Flag.USER_ID.
     */
    private fun getCoupon(mData: Coupon, position: Int) {
        val getCoupon = APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .userCoupon(mapOf("couponId" to mData.id, "userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Uses the dialog's own context property, since getCoupon takes no context parameter.
        getCoupon.subscribe(object : APIResponse<GetCouponBean?>(context, false) {
            override fun success(data: GetCouponBean?) {
                if (data != null) {
                    // The returned userId is written into the Coupon passed from the click.
                    // notifyItemChanged(position) then redraws just that row, with no list reload.
                    mData.isGet= data.userId
                    mCouponAdapter?.notifyItemChanged(position)
                } else {
                    "暂无可用优惠券".shortToast(context)
                }
            }

            override fun failure(errorMsg: String?) {
                errorMsg?.let { it.shortToast(context) }
            }
        })
    }

    class Builder(val context: Context) {
        /**
         * Same window setup as the contact dialog: custom_dialog style, CENTER gravity, and
         * attributes edited in place to MATCH_PARENT.
         */
        fun create(): CouponDialog {
            val couponDialog = CouponDialog(context, R.style.custom_dialog)
            couponDialog.window?.setGravity(Gravity.CENTER)
            val p = couponDialog.window?.attributes
            p?.width = WindowManager.LayoutParams.MATCH_PARENT
            p?.height = WindowManager.LayoutParams.MATCH_PARENT
            return couponDialog
        }
    }
}
