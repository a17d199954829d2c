/*
 * Shows a dialog holding a service QR image that is fetched from the server when the dialog is
 * built, and can be saved to storage. Each constructor calls initView, which inflates the layout,
 * wires the save and close buttons, then starts requestService. On success, Coil loads the
 * returned url into mServiceQr. The save button reads the bitmap currently shown in mServiceQr, so
 * saving can only succeed after that image has loaded. isSaveIng is shared between the click
 * handler and the background save. Builder.create returns an instance styled with custom_dialog,
 * centered, with its window attributes set to MATCH_PARENT.
 */
package com.android.baselibrary.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest

import com.android.baselibrary.R
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.Bean
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.shortToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactServiceDialog : Dialog {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView(context)
    }

    private var mCouponDialogClose: ImageView? = null
    var mServiceQr: ImageView? = null

    /**
     * Runs from both constructors after super returns, so the layout is set before any
     * findViewById. setCanceledOnTouchOutside(true) lets a touch outside the dialog dismiss it.
     */
    private fun initView(context: Context) {
        setContentView(R.layout.contact_service_dialog_layout)
        setCanceledOnTouchOutside(true)
        mCouponDialogClose = findViewById(R.id.couponDialogClose)
        mServiceQr = findViewById(R.id.serviceQr)

        findViewById<TextView>(R.id.saveImg).setOnClickListener {
            // A tap while a save is running only shows a toast, so no second save starts until the
            // first one clears the flag.
            if (isSaveIng) {
                "图片正在保存中".shortToast(context)
            } else {
                // The safe cast yields null when nothing has loaded yet or the drawable is not a
                // BitmapDrawable, and both cases end in the failure toast below.
                val drawable = mServiceQr?.drawable as? BitmapDrawable
                val bitmap = drawable?.bitmap
                if (null != bitmap) {
                    "图片保存中".shortToast(context)
                    // Set on the main thread before launching. It is cleared only inside the Main
                    // block below, whether saveImage returns true or false.
                    isSaveIng = true
                    // Save on the IO dispatcher, then report back on the main thread
                    GlobalScope.launch(Dispatchers.IO) {
                        val saveImage = ImagePreview.instance.saveImage(bitmap = bitmap)
                        withContext(Dispatchers.Main) {
                            isSaveIng = false
                            // On a false result the dialog stays open with no toast, and the user
                            // may tap save again.
                            if (saveImage) {
                                "图片保存成功".shortToast(context)
                                dismiss()
                            }
                        }
                    }
                } else {
                    "图片获取失败".shortToast(context)
                }
            }
        }

        mCouponDialogClose?.setOnClickListener {
            dismiss()
        }

        requestService(context)
    }

    /**
     * Read and written only on the main thread: in the click handler and in the
     * withContext(Dispatchers.Main) block.
     */
    var isSaveIng = false

    /**
     * The call runs on the IO scheduler and delivers on the main thread. A null body leaves the QR
     * view as it was, and a non-null error message is shown as a toast.
     */
    private fun requestService(context: Context) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .getCustomer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<Bean?>(context, false) {
                override fun success(data: Bean?) {
                    if (data != null) {
                        mServiceQr?.apply {
                            // The url goes through CoilUtil.checkImgUri first. Coil then sets the
                            // loaded image straight into this ImageView, which is the request
                            // target.
                            val url = CoilUtil.checkImgUri(data.url)
                            val mLoader = Coil.imageLoader(this.context)
                            val request = ImageRequest.Builder(this.context).data(url).target(this).build()
                            mLoader.enqueue(request)
                        }
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { it.shortToast(context) }
                }
            })
    }

    class Builder(val context: Context) {
        /**
         * The attributes object returned by window.attributes is edited in place. Width and height
         * MATCH_PARENT let the layout fill the window, with CENTER gravity.
         */
        fun create(): ContactServiceDialog {
            val dialog =
                ContactServiceDialog(context, R.style.custom_dialog)
            dialog.window?.setGravity(Gravity.CENTER)
            val p = dialog.window?.attributes
            p?.width = WindowManager.LayoutParams.MATCH_PARENT
            p?.height = WindowManager.LayoutParams.MATCH_PARENT
            return dialog
        }
    }
}
