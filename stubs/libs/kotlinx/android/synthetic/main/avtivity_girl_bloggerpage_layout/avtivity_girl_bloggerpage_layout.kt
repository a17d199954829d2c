// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout avtivity_girl_bloggerpage_layout: the views GirlBloggerPageActivity.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.avtivity_girl_bloggerpage_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * Every access here runs findViewById again, the scroll and list views included, whereas the
 * plugin's accessors kept each found view in a cache on the Activity after its first lookup.
 */
val Activity.scrollView get() = findViewById<ConsecutiveScrollerLayout>(R.id.scrollView)
val Activity.girlBloggerBigLayout get() = findViewById<LinearLayout>(R.id.girlBloggerBigLayout)
val Activity.girlBloggerBigName get() = findViewById<TextView>(R.id.girlBloggerBigName)
val Activity.girlBloggerBigFollow get() = findViewById<ImageView>(R.id.girlBloggerBigFollow)
val Activity.girlBloggerFocusll get() = findViewById<LinearLayout>(R.id.girlBloggerFocusll)
val Activity.girlBloggerFocusNum get() = findViewById<TextView>(R.id.girlBloggerFocusNum)
val Activity.girlBloggerFansLL get() = findViewById<LinearLayout>(R.id.girlBloggerFansLL)
val Activity.girlBloggerFansNum get() = findViewById<TextView>(R.id.girlBloggerFansNum)
val Activity.girlBloggerFavourLL get() = findViewById<LinearLayout>(R.id.girlBloggerFavourLL)
val Activity.girlBloggerFavourNum get() = findViewById<TextView>(R.id.girlBloggerFavourNum)
val Activity.girlBloggerRv get() = findViewById<RecyclerView>(R.id.girlBloggerRv)
val Activity.girlBloggerIvBack get() = findViewById<ImageView>(R.id.girlBloggerIvBack)
val Activity.girlBloggerIcon get() = findViewById<QMUIRadiusImageView2>(R.id.girlBloggerIcon)
val Activity.girlBloggerName get() = findViewById<TextView>(R.id.girlBloggerName)
