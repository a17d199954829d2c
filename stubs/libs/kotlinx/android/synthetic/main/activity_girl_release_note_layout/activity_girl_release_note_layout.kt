// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout activity_girl_release_note_layout: the views GirlReleaseNoteActivity.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.activity_girl_release_note_layout

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R

/**
 * Each access calls findViewById again, unlike the synthetic plugin, which caches each view per
 * Activity after the first lookup.
 */
val Activity.girlReleaseNoteBack get() = findViewById<TextView>(R.id.girlReleaseNoteBack)
val Activity.girlReleaseNotePrompt get() = findViewById<TextView>(R.id.girlReleaseNotePrompt)
val Activity.scrollerLayout get() = findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout)
val Activity.girlReleaseNoteAddImgRv get() = findViewById<RecyclerView>(R.id.girlReleaseNoteAddImgRv)
val Activity.videoLayout get() = findViewById<FrameLayout>(R.id.videoLayout)
val Activity.video_tv get() = findViewById<VideoView>(R.id.video_tv)
val Activity.girlReleaseNoteInputTitle get() = findViewById<EditText>(R.id.girlReleaseNoteInputTitle)
val Activity.girlReleaseNoteInputSubTitle get() = findViewById<EditText>(R.id.girlReleaseNoteInputSubTitle)
val Activity.girlReleaseNoteTopic get() = findViewById<TextView>(R.id.girlReleaseNoteTopic)
val Activity.girlReleaseNoteUser get() = findViewById<TextView>(R.id.girlReleaseNoteUser)
val Activity.girlReleaseNoteReleGoods get() = findViewById<TextView>(R.id.girlReleaseNoteReleGoods)
val Activity.girlReleaseNoteLocation get() = findViewById<TextView>(R.id.girlReleaseNoteLocation)
val Activity.girlReleaseNoteSavedRaft get() = findViewById<TextView>(R.id.girlReleaseNoteSavedRaft)
val Activity.girlReleaseNoteBt get() = findViewById<TextView>(R.id.girlReleaseNoteBt)
