// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout fragment_girl_focus: the views GirlFocusFragment.kt use, found by id on the Fragment.
package kotlinx.android.synthetic.main.fragment_girl_focus

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R

/** Null while the fragment has no view, as with the plugin. */
private inline fun <reified T : View> Fragment.find(id: Int) = T::class.java.cast(view?.findViewById(id))

val Fragment.mRefreshLayout get() = find<SwipeRefreshLayout>(R.id.mRefreshLayout)
val Fragment.girlFocusScroll get() = find<ConsecutiveScrollerLayout>(R.id.girlFocusScroll)
val Fragment.focusRv get() = find<RecyclerView>(R.id.focusRv)
val Fragment.noData get() = find<TextView>(R.id.noData)
val Fragment.noHaveData get() = find<TextView>(R.id.noHaveData)
