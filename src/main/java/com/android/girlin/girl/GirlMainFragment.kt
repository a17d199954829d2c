/*
 * Shows a two-page swipeable screen with a styled scrolling tab strip on top, plus header buttons
 * for posting and searching. The page fragments and the tab titles are two parallel lists matched
 * by index. initTabs attaches the fragments to the ViewPager through an adapter, builds one styled
 * tab per title, links the strip to the pager and keeps tabName in step with the selected tab.
 * Posting depends on the login flag, while search opens whether or not the user is logged in.
 */
package com.android.girlin.girl

import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.girlin.EmptyMainFragment
import com.android.girlin.R
import com.android.girlin.girl.activity.GirlReleaseNoteActivity
import com.android.girlin.girl.activity.GirlSearchActivity
import com.android.girlin.girl.adapter.GirlMainPagerAdapter
import com.android.girlin.girl.fragment.GirlFocusFragment
import com.android.girlin.girl.fragment.GirlShowFragment
import com.android.girlin.home.view.EmptyToLoginDialog
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class GirlMainFragment : CommonBaseFragment(R.layout.fragment_girl_main) {
    /**
     * Title of the currently selected tab. It is set to the first title in initTabs and replaced
     * on each selection, so reading it before initTabs runs throws.
     */
    lateinit var tabName: String
    var defaultIndex = 0

    /**
     * Built once when the fragment object is constructed, so the first page reflects Flag.ISLOGIN
     * at that moment. A later login does not swap EmptyMainFragment for GirlFocusFragment here.
     */
    private val fragments: List<Fragment> = mutableListOf(
        if (Flag.ISLOGIN) {
            GirlFocusFragment()
        } else {
            EmptyMainFragment()
        }, GirlShowFragment()
    )

    /**
     * Titles are matched to fragments by position: index 0 labels the focus or empty page and
     * index 1 the show page, so both lists need the same length and order.
     */
    private val tabs: List<String> = mutableListOf("关注", "穿搭秀场")

    override fun initView() {
        val appBar: ConstraintLayout = requireView().findViewById(R.id.girlAppBar) as ConstraintLayout
        initHeader(appBar)

        requireView().findViewById<ImageView>(R.id.girlReleaseNote)
            .setOnClickListener {
                // Only logged-in users reach the posting screen; everyone else gets a dialog
                // prompting them to log in.
                if (Flag.ISLOGIN)
                    startActivity(
                        Intent(
                            requireContext(),
                            GirlReleaseNoteActivity::class.java
                        )
                    )
                else EmptyToLoginDialog.Builder(requireContext()).create().show()
            }
        requireView().findViewById<ImageView>(R.id.girlSearch)
            .setOnClickListener {
                startActivity(
                    Intent(requireContext(), GirlSearchActivity::class.java)
                )
            }
    }

    override fun initData() {
        initTabs()
    }

    private fun initTabs() {
        tabName = tabs[0]

        // The adapter is set here so the pager already holds its pages when the tab strip is
        // linked to it further down.
        requireView().findViewById<ViewPager>(R.id.girlViewpager).adapter =
            GirlMainPagerAdapter(childFragmentManager, fragments)

        requireView().findViewById<QMUITabSegment>(R.id.girlTabs).setIndicator(
            QMUITabIndicator(
                QMUIDisplayHelper.dp2px(context, 2),
                false, true
            )
        )

        // 30 dp converted to pixels and reused both as the gap between tabs and as the strip's
        // left and right padding.
        val space = QMUIDisplayHelper.dp2px(context, 30)
        requireView().findViewById<QMUITabSegment>(R.id.girlTabs).setItemSpaceInScrollMode(space)
        requireView().findViewById<QMUITabSegment>(R.id.girlTabs).setPadding(
            space,
            0,
            space,
            0
        )
        requireView().findViewById<QMUITabSegment>(R.id.girlTabs).mode =
            QMUIBasicTabSegment.MODE_SCROLLABLE
        requireView().findViewById<QMUITabSegment>(R.id.girlTabs).right = space

        // Unselected titles use 15 dp and the selected one 18 dp, so the active tab's title grows;
        // it is also white while the others are grey.
        val textSize = QMUIDisplayHelper.dp2px(context, 15)
        val selectedTextSize = QMUIDisplayHelper.dp2px(context, 18)
        val builder = requireView().findViewById<QMUITabSegment>(R.id.girlTabs).tabBuilder()
        builder.skinChangeWithTintColor(false)
            .setSelectColor(Color.WHITE).setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(textSize, selectedTextSize)
            .setDynamicChangeIconColor(false)
        val qmuiTabList = mutableListOf<QMUITab>()
        // One builder is reused and only its text changes per title, so every tab shares the same
        // colours and sizes.
        for (tabTitle in tabs) {
            qmuiTabList.add(builder.setText(tabTitle).build(context))
        }
        for (tab in qmuiTabList) {
            requireView().findViewById<QMUITabSegment>(R.id.girlTabs).addTab(tab)
        }
        // Passing false keeps the tabs added above instead of filling titles from the adapter, so
        // tab order must match fragment order.
        requireView().findViewById<QMUITabSegment>(R.id.girlTabs)
            .setupWithViewPager(requireView().findViewById(R.id.girlViewpager), false)

        requireView().findViewById<QMUITabSegment>(R.id.girlTabs).addOnTabSelectedListener(
            object : QMUIBasicTabSegment.OnTabSelectedListener {
                override fun onTabSelected(index: Int) {
                    // The index comes from tabs built from this list in order, so it stays in
                    // range; selecting the second tab sets tabName to 穿搭秀场.
                    tabName = tabs[index]
                }

                override fun onTabUnselected(index: Int) {}
                override fun onTabReselected(index: Int) {}
                override fun onDoubleTap(index: Int) {}
            }
        )
    }
}
