/*
 * Shows the signed-in user's profile header above a two-tab area where a shopping fragment and an
 * optional female-community fragment take turns inside user_center_content. initView(view) binds
 * the views, hides the community tab unless a stored flag allows it, and attaches the shopping
 * fragment through addFirstFragment. Later tab clicks go through getFragmentByPosition, which
 * builds each tab's fragment once in the fragments map and restyles both tabs, and then through
 * switchFragment, which hides the current fragment and shows or adds the target. switchFragment
 * depends on currentSelectFragment, which addFirstFragment sets first. Each onResume reloads the
 * profile and fills in the name, avatar and ID.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import coil.load
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.bean.User
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.view.RoundFrameView
import com.android.girlin.R
import com.android.girlin.usercenter.UserSettingActivity
import com.android.girlin.usercenter.bean.TabStatusBean
import com.android.girlin.usercenter.edit.EditUserDataActivity

class UserCenterMainFragment : CommonBaseFragment(R.layout.fragment_usercenter_main),
    View.OnClickListener {

    var tabList: ArrayList<TabStatusBean> = arrayListOf()

    /**
     * 现在正在展示的fragment
     */
    lateinit var currentSelectFragment: Fragment

    lateinit var userCenterAppBar: LinearLayout

    lateinit var user_center_shopping_tv: TextView

    lateinit var user_center_female_tv: TextView

    lateinit var user_center_setting: ImageView

    lateinit var user_center: ImageView

    lateinit var user_img: ImageView

    lateinit var userName: TextView

    lateinit var roundedView: RoundFrameView

    lateinit var userCenterId: TextView

    /**
     * Puts both tab keys back to null, so the next getFragmentByPosition call for either tab
     * builds a new fragment instance instead of reusing a cached one.
     */
    override fun initView() {
        fragments["shopping"] = null
        fragments["femaleCommunity"] = null
    }

    override fun initView(view: View) {

        view.let { itView ->
            userCenterAppBar = itView.findViewById(R.id.userCenterAppBar)
            initHeader(userCenterAppBar)
            userName = itView.findViewById(R.id.userName)

            user_center_setting = itView.findViewById(R.id.user_center_setting)
            user_center_setting.setOnClickListener(this)

            user_center = itView.findViewById(R.id.user_center)
            user_center.setOnClickListener(this)

            user_center_shopping_tv = itView.findViewById(R.id.user_center_shopping_tv)
            user_center_shopping_tv.setOnClickListener(this)

            user_center_female_tv = itView.findViewById(R.id.user_center_female_tv)

            userCenterId = itView.findViewById(R.id.user_center_id)

            // The stored value is read only when SpUtil.find reports the key exists; otherwise it
            // counts as "0". For example, a stored "1" keeps the community tab visible, while a
            // missing key or "0" sets it to GONE.
            val sp = BaseApplication.context.getSharedPreferences(
                "GirlInSp",
                Context.MODE_PRIVATE
            )
            val set = if (SpUtil.find("SHOW_GIRL")) {
                sp.getString("SHOW_GIRL", "0")
            } else {
                "0"
            }
            if (set == "0") {
                user_center_female_tv.visibility = View.GONE
            }

            user_center_female_tv.setOnClickListener(this)

            roundedView = itView.findViewById(R.id.roundedView)
            roundedView.setOnClickListener(this)

            user_img = itView.findViewById(R.id.user_img)
            user_img.setOnClickListener(this)

            itView.findViewById<LinearLayout>(R.id.userInfo_ll).setOnClickListener(this)

            // This runs after both tab TextViews are bound because getFragmentByPosition(0) also
            // paints the shopping tab as selected and the community tab as unselected.
            addFirstFragment(getFragmentByPosition(0))
        }
    }

    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * If the fragment is already attached, it is only shown; otherwise it is added into
     * user_center_content. A null argument returns without changes. If the transaction throws, the
     * exception is caught and currentSelectFragment keeps its earlier state.
     */
    fun addFirstFragment(from: CommonBaseFragment?) {
        from ?: return
        try {
            if (from.isAdded || childFragmentManager.fragments.contains(from)) {
                childFragmentManager.beginTransaction()
                    .show(from)
                    .commitAllowingStateLoss()
            } else {
                childFragmentManager.beginTransaction()
                    .add(R.id.user_center_content, from)
                    .commitAllowingStateLoss()
            }
            currentSelectFragment = from
        } catch (e: Exception) {
        }
    }


    fun switchFragment(to: CommonBaseFragment?) {
        // currentSelectFragment is lateinit, and this read is outside the try block.
        // addFirstFragment must therefore have assigned it first, or the read throws. Choosing the
        // tab that is already showing does nothing.
        if (to == null || currentSelectFragment == null || to == currentSelectFragment) {
            return
        }
        try {
            if (to.isAdded || childFragmentManager.fragments.contains(to)) {
                val transaction = childFragmentManager.beginTransaction()
                // Only a previous fragment that is still attached gets hidden. Both instances stay
                // in the child manager, so switching back shows the existing one with its state
                // instead of creating it again.
                if (currentSelectFragment!!.isAdded) transaction.hide(currentSelectFragment!!)
                transaction
                    .show(to)
                    .commitAllowingStateLoss()
            } else {
                val transaction = childFragmentManager.beginTransaction()
                if (currentSelectFragment!!.isAdded) transaction.hide(currentSelectFragment!!)
                transaction
                    .add(R.id.user_center_content, to)
                    .commitAllowingStateLoss()
            }
            // Recorded so the next switch knows which fragment to hide and can recognise a
            // repeated click on the same tab.
            currentSelectFragment = to
        } catch (e: Exception) {
        }
    }

    /**
     * Caches one fragment per tab under "shopping" and "femaleCommunity". A null value means that
     * tab's fragment has not been built yet.
     */
    val fragments = mutableMapOf<String, CommonBaseFragment?>()
    /**
     * Position 0 selects shopping, and every other value selects the community tab, so 1 and 5
     * both return it. The tab restyling happens here even when switchFragment later returns early
     * for the tab that is already current.
     */
    fun getFragmentByPosition(position: Int): CommonBaseFragment {
        val fragment: CommonBaseFragment = when (position) {
            0 -> {
                if (fragments["shopping"] == null) {
                    fragments["shopping"] = UserCenterShoppingFragment()
                }
                user_center_shopping_tv.setBackgroundResource(R.drawable.shape_view)
                user_center_shopping_tv.setTextColor(resources.getColor(R.color.white))
                user_center_female_tv.background = null
                user_center_female_tv.setTextColor(resources.getColor(R.color.color_ff000000))
                fragments["shopping"]!!
            }
            else -> {
                if (fragments["femaleCommunity"] == null) {
                    fragments["femaleCommunity"] = UserCenterFemaleCommunityFragment2()
                }
                user_center_female_tv.setBackgroundResource(R.drawable.shape_view)
                user_center_female_tv.setTextColor(resources.getColor(R.color.white))
                user_center_shopping_tv.background = null
                user_center_shopping_tv.setTextColor(resources.getColor(R.color.color_ff000000))
                fragments["femaleCommunity"]!!
            }
        }
        return fragment
    }


    /**
     * The avatar frame, the avatar image and the userInfo_ll row all open EditUserDataActivity.
     * user_center registers this listener but has no branch, so its clicks reach the empty else.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.user_center_setting -> {
                    UserSettingActivity.startActivity(requireContext())
                }
                R.id.roundedView -> {
                    val intent = Intent(requireContext(), EditUserDataActivity::class.java)
                    requireContext().startActivity(intent)
                }
                R.id.user_center_shopping_tv -> {
                    switchFragment(getFragmentByPosition(0))
                }
                R.id.user_center_female_tv -> {
                    switchFragment(getFragmentByPosition(1))
                }
                R.id.userInfo_ll -> {
                    val intent = Intent(requireContext(), EditUserDataActivity::class.java)
                    requireContext().startActivity(intent)
                }
                R.id.user_img -> {
                    val intent = Intent(requireContext(), EditUserDataActivity::class.java)
                    requireContext().startActivity(intent)
                }
                else -> {}
            }
        }
    }

    /**
     * Called from onResume, so changes made in EditUserDataActivity appear when the user comes
     * back. The avatar address goes through CoilUtil.checkImgUri before Coil loads it, and
     * icon_head_nomo is shown if the load fails.
     */
    private fun getUserInfo() {
        BaseRequestApi.getUserInfo(requireContext(), object : BaseRequestApi.UserInfo {
            override fun errorInfo() {
                super.errorInfo()
            }

            override fun userInfo(user: User) {
                userName.text = user.name
                user_img.load(CoilUtil.checkImgUri(user.headPic), CoilUtil.imageLoader) {
                    error(R.mipmap.icon_head_nomo)
                }
                userCenterId.text = "Girl in ID：" + user.accountId
            }

        })
    }

    override fun initData() {}
}
