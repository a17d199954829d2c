/*
 * Hosts a child-fragment container and places a picture-picking fragment in it, returning that
 * fragment's chosen images through selectPhoto. initView(view) binds the two tab labels, sets
 * click listeners, then adds the picture fragment through the child fragment manager.
 * getFragmentByPosition caches fragments in the fragments map and restyles the tabs to mark the
 * photo tab active. switchFragment hides the visible child and adds or shows the target.
 * currentSelectFragment records the visible child; addFirstFragment sets it first, and
 * switchFragment reads it afterwards.
 */
package com.android.baselibrary.picture.fg

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.baselibrary.R
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.picture.Image

class ShowPhotoFragment: CommonBaseFragment(R.layout.activity_show_photo), View.OnClickListener {
    /**
     * Both labels are bound in initView(view); reading them earlier throws because they are
     * lateinit.
     */
    lateinit var photo_tv: TextView
    lateinit var video_tv: TextView

    /**
     * Cache keyed by tab name; only "photo" is filled, by getFragmentByPosition.
     */
    val fragments = mutableMapOf<String, CommonBaseFragment>()
    /**
     * Reading this before addFirstFragment has assigned it throws, because it is lateinit.
     */
    lateinit var currentSelectFragment: Fragment

    /**
     * One instance per host, so the child added at startup and the fragment returned for position
     * 0 are the same object.
     */
    private val mPictureFragment = PictureFragment()


    override fun initView() {
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        // requireView() needs the fragment's view to exist already, which holds while
        // initView(view) runs.
        val header = requireView().findViewById<LinearLayout>(R.id.userCenterAppBar)
        initHeader(header)
        photo_tv = view.findViewById(R.id.photo_tv)
        video_tv = view.findViewById(R.id.video_tv)


        photo_tv.setOnClickListener(this)
        video_tv.setOnClickListener(this)

        addFirstFragment(mPictureFragment)
    }

    /**
     * 默认加载第一个Fragment
     */
    private fun addFirstFragment(fragment: CommonBaseFragment?) {
        if(fragment == null){
            return
        }

        try {
            // The fragment is added only if it is neither flagged as added nor in the manager's
            // list; otherwise it is shown, so the same instance is never added twice.
            if (!fragment.isAdded && !childFragmentManager.fragments.contains(fragment)) {
                // 提交事务
                childFragmentManager.beginTransaction().add(R.id.show_photo_fg, fragment).commitAllowingStateLoss()
            } else {
                childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
            }
            // If the commit throws, the exception is swallowed and this assignment is skipped.
            currentSelectFragment = fragment
        } catch (ignored: Exception) {

        }
    }

    /**
     * 根据位置得到对应的 Fragment
     */
    private fun getFragmentByPosition(tabPosition: Int): CommonBaseFragment? {
        var fragment: CommonBaseFragment? = null

        when(tabPosition){
            0 -> {

                // The first call stores mPictureFragment under "photo", and later calls return
                // that cached instance.
                if (fragments["photo"] == null) {
                    fragment = mPictureFragment
                    fragments["photo"] = fragment
                } else {
                    fragment = fragments["photo"]
                }

                photo_tv.setBackgroundResource(R.drawable.black_bg)
                photo_tv.setTextColor(resources.getColor(R.color.white))

                video_tv.background = null
                video_tv.setTextColor(resources.getColor(R.color.color_ff000000))

            }

        }

        // Any position other than 0 returns null.
        return fragment
    }

    /**
     * 切换 Fragment
     */
    private fun switchFragment(targetFragment: CommonBaseFragment?) {
        // 判断需要切换的 Fragment 是否为空，是否已经切换过
        if (targetFragment == null || currentSelectFragment == null
            || targetFragment == currentSelectFragment) {
            return
        }
        try {
            if (!targetFragment.isAdded && !childFragmentManager.fragments.contains(targetFragment)) {
                // 如果目标 Fragment 没有被添加，则隐藏当前 Fragment，添加目标 Fragment 并提交事务
                val beginTransaction = childFragmentManager.beginTransaction()
                // Only an added fragment is hidden in this transaction.
                if (currentSelectFragment.isAdded) {
                    beginTransaction.hide(currentSelectFragment)
                }

                beginTransaction.add(R.id.show_photo_fg, targetFragment).commitAllowingStateLoss()
            } else {
                // 如果目标 Fragment 已经被添加，则隐藏当前 Fragment，然后显示目标 Fragment，并提交事务
                val beginTransaction = childFragmentManager.beginTransaction()
                if (currentSelectFragment.isAdded) {
                    beginTransaction.hide(currentSelectFragment)
                }
                beginTransaction.show(targetFragment).commitAllowingStateLoss()
            }
            // This is updated only after a commit succeeds, so an exception keeps the previous
            // fragment.
            currentSelectFragment = targetFragment
        } catch (ignored: Exception) {

        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.photo_tv -> {
            }

            R.id.video_tv -> {
            }

            else -> {
            }
        }

    }

    fun selectPhoto(): MutableList<Image>? {
        // Position 0 also restyles the tabs, and the nullable cast lets a null result pass through
        // to complete().
        val pictureFragment = getFragmentByPosition(0) as PictureFragment?
        return pictureFragment?.complete()
    }


}
