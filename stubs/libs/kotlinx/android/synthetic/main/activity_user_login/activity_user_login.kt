// Stand-in for the view accessors of the removed Kotlin synthetic plugin, layout activity_user_login: the views LoginActivity.kt use, found by id on the Activity.
package kotlinx.android.synthetic.main.activity_user_login

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.girlin.R

/**
 * Each read calls findViewById anew, while the plugin's accessors cached each found view per
 * Activity after its first lookup.
 */
val Activity.look get() = findViewById<TextView>(R.id.look)
val Activity.login_phone get() = findViewById<EditText>(R.id.login_phone)
val Activity.login_code get() = findViewById<EditText>(R.id.login_code)
val Activity.login_bt get() = findViewById<TextView>(R.id.login_bt)
val Activity.loginPwd get() = findViewById<TextView>(R.id.loginPwd)
val Activity.forgetPwd get() = findViewById<TextView>(R.id.forgetPwd)
val Activity.isSelectLayout get() = findViewById<LinearLayout>(R.id.isSelectLayout)
val Activity.userAgreement get() = findViewById<TextView>(R.id.userAgreement)
val Activity.userPrivacy get() = findViewById<TextView>(R.id.userPrivacy)
val Activity.imageView1 get() = findViewById<ImageView>(R.id.imageView1)
val Activity.imageView2 get() = findViewById<ImageView>(R.id.imageView2)
val Activity.imageView3 get() = findViewById<ImageView>(R.id.imageView3)
val Activity.imageView4 get() = findViewById<ImageView>(R.id.imageView4)
