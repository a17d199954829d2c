/*
 * Shows one help question. The title and body passed as intent extras are put into two text views,
 * the back arrow returns, and the service area opens a contact dialog. The companion's
 * startActivity is what fills the QUESTION_TITLE and QUESTION_DATA keys that initView reads.
 */
package com.android.girlin.usercenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.view.ContactServiceDialog
import com.android.girlin.R

class QuestionDateActivity : CommonBaseActivity(R.layout.question_date_activity) {

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, title : String , content : String) {
            val intent = Intent(activity, QuestionDateActivity::class.java)
            intent.putExtra("QUESTION_TITLE", title)
            intent.putExtra("QUESTION_DATA", content)
            activity?.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val userCenterAppBar: LinearLayout = findViewById(R.id.userCenterAppBar1)
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        // Either extra may be null if the screen is started without the companion helper; the text
        // views then show no text.
        val stringExtra = intent.getStringExtra("QUESTION_TITLE")
        val stringExtra1 = intent.getStringExtra("QUESTION_DATA")

        findViewById<TextView>(R.id.tv_title_center).text = "问题详情"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.serviceLayout).setOnClickListener {
            val builder = ContactServiceDialog.Builder(this@QuestionDateActivity)
            builder.create().show()
        }
        findViewById<TextView>(R.id.questionTitle).text = stringExtra
        findViewById<TextView>(R.id.questionDate).text = stringExtra1

    }

    /**
     * Has nothing to load, because all content arrives in the intent.
     */
    override fun initData() {

    }


}
