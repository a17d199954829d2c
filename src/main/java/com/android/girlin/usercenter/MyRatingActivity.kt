/*
 * Shows the user's rating list as two tabs, to-be-rated and rated, whose content is one fragment
 * at a time inside the my_rating_content container. Tapping a tab label hides the visible fragment
 * and shows or adds the other one, then makes the chosen label larger. Fragments are cached in the
 * map by key; when absent, they are first looked up in the fragment manager by their class-name
 * tag, so a fragment the system restored is reused rather than added twice. currentSelectFragment
 * holds the visible fragment, and initView sets it through addFirstFragment before any tab click
 * can call switchFragment.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.usercenter.fragment.RatedFragment
import com.android.girlin.usercenter.fragment.TobeRatingFragment
import com.android.girlin.usercenter.presenter.MyRatingPresenter

class MyRatingActivity : BaseActivity<MyRatingPresenter>(), View.OnClickListener {
    lateinit var my_rating_content: FrameLayout
    lateinit var to_be_rating_tv: TextView
    lateinit var rating_tv: TextView

    //用于缓存已经创建过的fragment
    val fragments: MutableMap<String, CommonBaseFragment> = mutableMapOf()

    //当前选中的fragemnt
    lateinit var currentSelectFragment: Fragment
    override fun createP(): MyRatingPresenter {
        return MyRatingPresenter()
    }

    /**
     * Binds the views, wires the two tab labels and the back button, then shows the to-be-rated
     * fragment as the starting page.
     */
    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        my_rating_content = findViewById(R.id.my_rating_content)
        to_be_rating_tv = findViewById(R.id.to_be_rating_tv)
        rating_tv = findViewById(R.id.rating_tv)
        to_be_rating_tv.setOnClickListener(this)
        rating_tv.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        addFirstFragment(getFragmentByPosition(0))
    }

    /**
     * On null it returns and leaves currentSelectFragment unset. Otherwise it builds one
     * transaction that hides every other fragment in the container and then adds or shows this
     * one.
     */
    private fun addFirstFragment(fragment: CommonBaseFragment?) {
        if (fragment == null) {
            return
        }
        try {
            val transaction = supportFragmentManager.beginTransaction()
            // Filtering by container id hides only fragments that live in my_rating_content, such
            // as ones restored after the activity was recreated.
            supportFragmentManager.fragments.filter { it != fragment && it.id == R.id.my_rating_content }
                .forEach { transaction.hide(it) }
            // The class name is the tag, which is the same key getFragmentByPosition uses with
            // findFragmentByTag to find this fragment again.
            if (!(fragment.isAdded) && !(supportFragmentManager.fragments.contains(fragment))) {
                transaction.add(
                    R.id.my_rating_content,
                    fragment,
                    fragment.javaClass.name
                ).commitAllowingStateLoss()
            } else {
                transaction.show(fragment).commitAllowingStateLoss()
            }
            // Reached only if building and committing the transaction threw nothing, so a failed
            // attempt leaves the previous selection in place.
            currentSelectFragment = fragment
        } catch (exception: Exception) {

        }
    }

    /**
     * Returns without a transaction when the requested fragment is already the current one.
     * Otherwise it hides the current fragment, if it is added, and shows or adds the new one in
     * the same commit.
     */
    private fun switchFragment(fragment: CommonBaseFragment?) {
        if (fragment == null || currentSelectFragment == null) {
            return
        }
        if (fragment == currentSelectFragment) {
            return
        }
        try {
            if (!(fragment.isAdded) && !(supportFragmentManager.fragments.contains(fragment))) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                if (currentSelectFragment.isAdded) {
                    fragmentTransaction.hide(currentSelectFragment)
                }
                fragmentTransaction.add(
                    R.id.my_rating_content,
                    fragment,
                    fragment.javaClass.name
                ).commitAllowingStateLoss()
            } else {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                if (currentSelectFragment.isAdded) {
                    fragmentTransaction.hide(currentSelectFragment)
                }
                fragmentTransaction.show(fragment).commitAllowingStateLoss()
            }
            // Updated only after the commit, so the next click hides the fragment that is now
            // visible.
            currentSelectFragment = fragment
        } catch (exception: Exception) {

        }
    }

    /**
     * Position 0 maps to TobeRatingFragment under key "toBeRating", and any other position maps to
     * RatedFragment under "rating". For example, the first call with 1 tries the tag
     * RatedFragment's class name. If no fragment has that tag it creates a new RatedFragment,
     * caches it, and later calls return that same instance.
     */
    private fun getFragmentByPosition(position: Int): CommonBaseFragment? {
        val fragment = if (0 == position) {
            if (fragments["toBeRating"] == null) {
                val fragment = (supportFragmentManager.findFragmentByTag(TobeRatingFragment::class.java.name)
                        as? CommonBaseFragment) ?: TobeRatingFragment()
                fragments["toBeRating"] = fragment
                fragment
            } else {
                fragments["toBeRating"]
            }
        } else {
            if (fragments["rating"] == null) {
                val fragment = (supportFragmentManager.findFragmentByTag(RatedFragment::class.java.name)
                        as? CommonBaseFragment) ?: RatedFragment()
                fragments["rating"] = fragment
                fragment
            } else {
                fragments["rating"]
            }
        }
        return fragment
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_rating
    }

    /**
     * After switching, the selected label is set to 17 and the other to 15, which marks the active
     * tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.to_be_rating_tv -> {
                switchFragment(getFragmentByPosition(0))
                to_be_rating_tv.textSize = 17f
                rating_tv.textSize = 15f
            }
            R.id.rating_tv -> {
                switchFragment(getFragmentByPosition(1))
                to_be_rating_tv.textSize = 15f
                rating_tv.textSize = 17f
            }
        }
    }

    override fun recycle() {

    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            // Starts this screen with no extras.
            val intent = Intent(activity, MyRatingActivity()::class.java)
            activity?.startActivity(intent)
        }
    }


}
