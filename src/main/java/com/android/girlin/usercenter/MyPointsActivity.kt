/*
 * Shows the user's points screen: the point total, the count of signed days, and a horizontal row
 * of sign-in entries. initView wires the back button, two buttons that open WebViewActivity with
 * addresses kept in the "GirlInSp" shared preferences, the adapter and its tap handler, and
 * requests the point total. initData then loads sign-in state through getUserSign. Tapping an
 * entry for the current week day calls insertUserSign, which on success reloads sign-in state and
 * opens a dialog with the returned days and points. getUserSign's success path writes into the
 * lateinit adapter, so initView must have created it before a response arrives.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.UserSignBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.Sign
import com.android.girlin.bean.SignBean
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.adapter.MyPointsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyPointsActivity : CommonBaseActivity(R.layout.activity_my_points) {

    lateinit var myPointsAdapter: MyPointsAdapter
    lateinit var myPointRv: RecyclerView
    lateinit var userCenterAppBar: LinearLayout
    /**
     * Holds the day count from the latest getUserSign response; the shown code only writes it.
     */
    var days = 0

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
                val intent =
                    Intent(activity, MyPointsActivity().javaClass)
                // With a null context the safe call skips starting anything.
                activity?.startActivity(intent)
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        setBarTextModal(this, false)

        myPointRv = findViewById(R.id.my_point_rv)
        // Horizontal orientation puts all sign-in entries in one scrolling row.
        myPointRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        findViewById<TextView>(R.id.htmlSign).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // WebViewActivity gets the address from the ALIPAY_URL extra; when SpUtil.find reports
            // the htmlSign key as absent, an empty string is passed instead.
            val sharedPreferences =
                BaseApplication.context.getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
            intent.putExtra(
                "ALIPAY_URL", if (SpUtil.find("htmlSign")) {
                    sharedPreferences.getString("htmlSign", "")!!
                } else ""
            )
            startActivity(intent)
        }
        findViewById<TextView>(R.id.htmlGirlinIntegral).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            val sharedPreferences =
                BaseApplication.context.getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
            // Same lookup as the sign button, but keyed on htmlGirlinIntegral.
            intent.putExtra(
                "ALIPAY_URL",
              if (SpUtil.find("htmlGirlinIntegral")) {
                  sharedPreferences.getString("htmlGirlinIntegral", "")!!
              } else ""
            )
            startActivity(intent)
        }
        myPointsAdapter = MyPointsAdapter(this, mutableListOf())
        myPointRv.adapter = myPointsAdapter
        findViewById<TextView>(R.id.pointsDetails).setOnClickListener {
          PointsActivity.startActivity(this)
        }
        myPointsAdapter.setOnItemClickListener(object : ItemClickListener<Sign> {
            override fun onItemClick(
                viewGroup: ViewGroup?,
                view: View?,
                mData: Sign?,
                position: Int
            ) {
                // A null item, or one whose week label is not a substring of TimeUtil.getWeek()
                // (case-sensitive, since ignoreCase is false), returns without sending a request,
                // so only the current day's entry can start a sign-in.
                if (mData == null || !TimeUtil.getWeek().contains(mData.week, false)) {
                    return
                }
                insertUserSign()
            }
        })
        BaseRequestApi.getUserIntegral(this, object : BaseRequestApi.GetUserIntegralInter {
            override fun errorInfo() {
                super.errorInfo()
            }

            // Kotlin's toString on a null Int? yields the text "null", so a null callback value
            // shows that word.
            override fun callBack(data: Int?) {
                findViewById<TextView>(R.id.myPoints).text = data.toString()
            }
        })
    }

    /**
     * Both values are nullable, so a missing field shows as "null天" or "null积分".
     */
    private fun showDialog(days: Int?, integral: Int?) {
        MaterialDialog(this).show {
            customView(R.layout.dialog_my_points, scrollable = false, horizontalPadding = true)
            findViewById<ImageView>(R.id.icon_cancel).setOnClickListener {
                dismiss()
            }
            findViewById<TextView>(R.id.dialogSingDay).text = "${days}天"
            findViewById<TextView>(R.id.dialogSingPoints).text = "${integral}积分"

        }.view.setBackgroundResource(R.color.transparent)
    }

    override fun initData() {
        getUserSign()
    }

    private fun insertUserSign() {
        val params = mutableMapOf<String, Any>()
        // The sign-in request identifies the user by createUser, whereas getUserSign sends userId.
        params["createUser"] = Flag.USER_ID

        // The network call runs on the io scheduler and results come back on the main thread, so
        // the callbacks can touch views.
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .insertUserSign(params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : APIResponse<UserSignBean>(this, false) {
                override fun success(data: UserSignBean?) {
                    // Reloading first refreshes the row and day count, while the dialog shows the
                    // days and points from this insert response, not from the reload.
                    getUserSign()
                    showDialog(data?.days, data?.integral)
                }

                override fun failure(errorMsg: String?) {
                    // The toast only appears when the error message is non-null.
                    errorMsg?.shortToast(context)
                }
            })
    }


    fun getUserSign() {

        val params = mutableMapOf<String, Any>()
        params["userId"] = Flag.USER_ID

        APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
            .getUserSign(params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : APIResponse<SignBean>(this, false) {
                override fun success(data: SignBean?) {
                    // A null body leaves the day count and the row unchanged.
                    data?.let {

                        days = it.days
                        findViewById<TextView>(R.id.singDays).text = it.days.toString()
                        // A null sign list keeps whatever items the adapter already holds.
                        it.sign?.let {
                            myPointsAdapter.setDatas(it)
                        }
                    }

                }

                override fun failure(errorMsg: String?) {
                    // On failure only a toast is shown, and the screen keeps its previous values.
                    errorMsg?.shortToast(context)
                }
            })
    }


}
