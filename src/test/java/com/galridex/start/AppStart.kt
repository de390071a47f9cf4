package com.galridex.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.Backend
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.activity.CheckoutPayment
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.fragments.BillingDetailsFragmentCheckoutV2
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.home.livesessions.LiveSessionsPostPaymentActivity
import com.galridex.reader.utility.SessionUtility
import org.junit.Assert.assertTrue
import java.io.File
import java.time.Duration

/**
 * Starts the app as a launcher does: the MAIN/LAUNCHER activity of the manifest, under the Application class that the
 * manifest names, with the stand-in backend of stubs/server running and the app's settings pointing at it; follows the
 * activities that the launcher hands on to (up to a few hops, while each one finishes), and reports the screen that
 * stays: its visible texts and a PNG of it.
 */
object AppStart {
    class Screen(val activity: Activity, val texts: List<String>, val png: File, val backend: Backend)

    fun launch(pngName: String = "first-screen.png"): Screen {
        val app = RuntimeEnvironment.getApplication()
        // The session (a static) is this test's application's, not an earlier test's.
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ApplicationLevel::class.java.getDeclaredField("sessionUtility").apply { isAccessible = true }.set(app, null)
        val backend = Backend.start()
        backend.configureApp(app)
        // The community and meeting stand-ins, reached through the app's settings as the backend is.
        stubs.community.CommunityServer.start().configureApp()
        meeting.MeetingOptions.defaultBaseDomain = stubs.meeting.MeetingServer.start().baseDomain
        val activity = open()
        val texts = visibleTexts(activity.window.decorView)
        val png = File("target/$pngName").absoluteFile
        snapshot(activity.window.decorView, png)
        return Screen(activity, texts, png, backend)
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as a device does and follows the screens it hands on to: the one that stays. */
    fun open(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        var activity: Activity = start(Intent(main).setClassName(app, launcher.name))
        repeat(5) {
            settle(activity)
            // The screen that stays keeps what it started (a test reads it); one that finishes hands on.
            if (!activity.isFinishing || shadowOf(activity).peekNextStartedActivity() == null) return@repeat
            activity = start(generateSequence { shadowOf(activity).nextStartedActivity }.last())
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** On a session's page, a guest taps Register, fills the billing form and pays: the post-payment page the app opens. */
    fun payAsGuest(landing: LiveSessionsLandingPageActivity, name: String, email: String, phone: String): LiveSessionsPostPaymentActivity {
        landing.binding.registerButton.performClick()
        val order = Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = order.supportFragmentManager.fragments.filterIsInstance<BillingDetailsFragmentCheckoutV2>().single()
        form.binding.edtName.setText(name)
        form.binding.edtEmail.setText(email)
        form.binding.edtPhoneNumber.setText(phone)
        CheckoutPayment.setPaidForTest()
        order.getActivityBinding().btnProceed.performClick()
        assertTrue(order.isFinishing)
        return Robolectric.buildActivity(LiveSessionsPostPaymentActivity::class.java, shadowOf(order).nextStartedActivity).setup().get()
    }

    /** The device has a network with internet, as the screens check before they call the backend. */
    fun goOnline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the main looper, its clock going as the device's does (so a pending frame draws even while a test holds
     *  frames), until the screen finishes or shows something (the launcher first loads the organisation). */
    private fun settle(activity: Activity) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && activity.findViewById<ViewGroup>(android.R.id.content).childCount == 0 &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun visibleTexts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                val t = v.text?.toString().orEmpty().ifBlank { if (v is EditText) v.hint?.toString().orEmpty() else "" }
                if (t.isNotBlank()) out += t.trim()
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    private fun snapshot(view: View, png: File) {
        val w = view.width.takeIf { it > 0 } ?: 480
        val h = view.height.takeIf { it > 0 } ?: 800
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
