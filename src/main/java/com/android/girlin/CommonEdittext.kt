/*
 * Screen where the user types a remark and sends it back to the activity that opened it. The text
 * goes back through setResult under the "remarkInfo" key.
 */
package com.android.girlin

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.utils.setBarTextModal
import kotlin.jvm.JvmStatic

class CommonEdittext : CommonBaseActivity(R.layout.activity_remark) {
    //startActivity
    companion object {
        @JvmStatic
        fun startActivity(activity: AppCompatActivity?) {
            // A null activity still builds the Intent, but nothing is launched.
            val intent = Intent(activity, CommonEdittext().javaClass)

            // The caller must match request code 4102 in onActivityResult to read the remark.
            activity?.startActivityForResult(intent, 4102);

        }
    }


    override fun initData() {
    }

    override fun initView() {
        initHeader(findViewById<View>(R.id.userCenterAppBar1))

        // 状态栏黑色模式
        setBarTextModal(this, true)
        var tv = findViewById<TextView>(R.id.tv_title_center)
        tv.text = "填写备注"


        // 顶部左边
        var lefticon = findViewById<View>(R.id.iv_title_left)
        lefticon as ImageView
        lefticon.setOnClickListener {
            finish()
        }


        //返回监听事件
        var btn = findViewById<TextView>(R.id.btn)
        btn.setOnClickListener {
            var intent = Intent()
            // Blank input sends the fixed string "wwwww" instead, so the caller always receives a
            // non-empty extra.
            if (findViewById<EditText>(R.id.content_et).text.toString().isEmpty()) {
                intent.putExtra("remarkInfo", "wwwww")
            } else {
                intent.putExtra("remarkInfo", findViewById<EditText>(R.id.content_et).text.toString())
            }
            // The result code is 0, so the caller must not filter on a different code.
            setResult(0, intent)
            finish()
        }


    }


}
