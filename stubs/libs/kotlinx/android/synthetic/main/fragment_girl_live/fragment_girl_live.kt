// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout fragment_girl_live: the views GirlLiveFragment.kt use, found by id on the Fragment.
package kotlinx.android.synthetic.main.fragment_girl_live

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.android.girlin.R
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

/** Null while the fragment has no view, as with the plugin. */
private inline fun <reified T : View> Fragment.find(id: Int) = T::class.java.cast(view?.findViewById(id))

val Fragment.girlLiveTab get() = find<QMUITabSegment>(R.id.girlLiveTab)
val Fragment.girlLiveVp get() = find<ViewPager>(R.id.girlLiveVp)
