// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout activity_notification_setting: the views NotificationSettingActivity.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.activity_notification_setting

import android.app.Activity
import com.android.baselibrary.view.SwitchButton
import com.android.girlin.R

val Activity.sb_top_chat get() = findViewById<SwitchButton>(R.id.sb_top_chat)
val Activity.sbZan get() = findViewById<SwitchButton>(R.id.sbZan)
val Activity.sb_push get() = findViewById<SwitchButton>(R.id.sb_push)
val Activity.sbFlow get() = findViewById<SwitchButton>(R.id.sbFlow)
val Activity.sbComment get() = findViewById<SwitchButton>(R.id.sbComment)
val Activity.sbAtNotice get() = findViewById<SwitchButton>(R.id.sbAtNotice)
val Activity.sbPublishNoteNotice get() = findViewById<SwitchButton>(R.id.sbPublishNoteNotice)
val Activity.sbRecommendNoteNotice get() = findViewById<SwitchButton>(R.id.sbRecommendNoteNotice)
val Activity.sbTradeNotice get() = findViewById<SwitchButton>(R.id.sbTradeNotice)
val Activity.sbArrivalNotice get() = findViewById<SwitchButton>(R.id.sbArrivalNotice)
val Activity.sbNewGoodNotice get() = findViewById<SwitchButton>(R.id.sbNewGoodNotice)
