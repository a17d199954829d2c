package com.android.girlin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.config.Flag
import com.android.girlin.register.RegisterActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the server replacement, then the app from its launcher as a new user meets it.
 * Saves a screenshot of each screen under target/tour and prints the texts it shows.
 * Not named *Test, so `mvn test` leaves it out; run it with -Dtest=StartTour.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTour {
    private var shot = 0

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun show(root: View, name: String) {
        settle()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/tour/%02d-%s.png".format(++shot, name))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${file.path}): " + TestServer.texts(root).joinToString(" | "))
    }

    @Test
    fun tour() {
        println("server replacement at " + TestServer.server.url())
        Flag.setIsLogin(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash.window.decorView, "splash")
        TestServer.waitUntil { splash.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG)?.view != null }
        val privacy = splash.supportFragmentManager.findFragmentByTag(BaseDialog.BASE_DIALOG_TAG) as DialogFragment
        show(privacy.dialog!!.window!!.decorView, "privacy")
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        privacy.requireView().findViewById<View>(R.id.ok).performClick()
        Thread.setDefaultUncaughtExceptionHandler(handler) // the crash reporter that agreeing starts would end the test JVM
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the splash holds for a second
        val register = TestServer.next(splash, RegisterActivity::class.java)
        show(register.window.decorView, "register")
        register.findViewById<View>(R.id.look).performClick()
        val main = TestServer.next(register, MainActivity::class.java)
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        for (i in 0 until nav.menu.size()) {
            val item = nav.menu.getItem(i)
            if (!item.isVisible) continue
            nav.selectedItemId = item.itemId
            show(main.window.decorView, "main-" + main.resources.getResourceEntryName(item.itemId))
        }
    }
}
