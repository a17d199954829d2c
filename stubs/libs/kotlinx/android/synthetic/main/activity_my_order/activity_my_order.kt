// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout activity_my_order: the views MyOrderActivity.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.activity_my_order

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.android.girlin.R
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

val Activity.userCenterTabs get() = findViewById<QMUITabSegment>(R.id.userCenterTabs)
val Activity.userCenterViewpager get() = findViewById<ViewPager>(R.id.userCenterViewpager)
