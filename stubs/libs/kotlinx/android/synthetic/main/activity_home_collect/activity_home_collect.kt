// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout activity_home_collect: the views BrandRecommendActivity.kt, NewsGoodsNoticeActivity.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.activity_home_collect

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R

val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.collectTitle get() = findViewById<TextView>(R.id.collectTitle)
val Activity.collectSeach get() = findViewById<ImageView>(R.id.collectSeach)
val Activity.mRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)
val Activity.girlFocusScroll get() = findViewById<ConsecutiveScrollerLayout>(R.id.girlFocusScroll)
val Activity.noData get() = findViewById<TextView>(R.id.noData)
val Activity.homeCollectRV get() = findViewById<RecyclerView>(R.id.homeCollectRV)
