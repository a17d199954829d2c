// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout activity_my_new_points: the views MyPointsActivity2.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.activity_my_new_points

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.view.SwitchButton
import com.android.girlin.R

val Activity.pointsBgImg get() = findViewById<ImageView>(R.id.pointsBgImg)
val Activity.pointsYuan get() = findViewById<TextView>(R.id.pointsYuan)
val Activity.pointsDetails get() = findViewById<TextView>(R.id.pointsDetails)
val Activity.pointsSingDays get() = findViewById<TextView>(R.id.pointsSingDays)
val Activity.pointsSingRv get() = findViewById<RecyclerView>(R.id.pointsSingRv)
val Activity.pointsSbTip get() = findViewById<SwitchButton>(R.id.pointsSbTip)
val Activity.pointsSingYuan get() = findViewById<TextView>(R.id.pointsSingYuan)
val Activity.pointsHtmlSign get() = findViewById<TextView>(R.id.pointsHtmlSign)
val Activity.pointsHtmlSignIv get() = findViewById<ImageView>(R.id.pointsHtmlSignIv)
val Activity.pointsHtmlGirlinIntegral get() = findViewById<TextView>(R.id.pointsHtmlGirlinIntegral)
