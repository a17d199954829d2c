// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout activity_home_bannerdata: the views HomeBannerDataActivity.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.activity_home_bannerdata

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.view.tablayout.SlidingTabLayout
import com.android.girlin.R

/**
 * Each access looks the view up again with findViewById, unlike the synthetic plugin, which caches
 * the view per Activity after the first lookup.
 */
val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.bannerDataTitle get() = findViewById<TextView>(R.id.bannerDataTitle)
val Activity.homeTabs get() = findViewById<SlidingTabLayout>(R.id.homeTabs)
val Activity.homeSort get() = findViewById<TextView>(R.id.homeSort)
val Activity.homeScreen get() = findViewById<TextView>(R.id.homeScreen)
val Activity.homeViewpager get() = findViewById<ViewPager>(R.id.homeViewpager)
val Activity.flSort get() = findViewById<FrameLayout>(R.id.flSort)
val Activity.llSortDefault get() = findViewById<LinearLayout>(R.id.llSortDefault)
val Activity.tvSortDefault get() = findViewById<TextView>(R.id.tvSortDefault)
val Activity.ivSortDefaultChoose get() = findViewById<ImageView>(R.id.ivSortDefaultChoose)
val Activity.llSortTop get() = findViewById<LinearLayout>(R.id.llSortTop)
val Activity.tvSortTop get() = findViewById<TextView>(R.id.tvSortTop)
val Activity.ivSortTopChoose get() = findViewById<ImageView>(R.id.ivSortTopChoose)
val Activity.llSortBottom get() = findViewById<LinearLayout>(R.id.llSortBottom)
val Activity.tvSortBottom get() = findViewById<TextView>(R.id.tvSortBottom)
val Activity.ivSortBottomChoose get() = findViewById<ImageView>(R.id.ivSortBottomChoose)
val Activity.flScreen get() = findViewById<LinearLayout>(R.id.flScreen)
val Activity.bannerPopupIvClose get() = findViewById<ImageView>(R.id.bannerPopupIvClose)
val Activity.bannerPopupRV get() = findViewById<RecyclerView>(R.id.bannerPopupRV)
val Activity.btBannerClear get() = findViewById<TextView>(R.id.btBannerClear)
val Activity.btBannerOk get() = findViewById<TextView>(R.id.btBannerOk)
