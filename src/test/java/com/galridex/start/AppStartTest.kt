package com.galridex.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galridex.learn.reader.R
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.home.livesessions.WebinarRegistrationDialog
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.reciever.OnNotificationCancelReceiver
import com.galridex.reader.utility.SessionUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The README's start: launches the app and prints the first screen's texts; a logged-out start lands on the login page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStartTest {
    @Test
    fun loggedOutStartShowsTheLoginPage() {
        val screen = AppStart.launch()
        println("First screen: ${screen.activity.javaClass.name}")
        screen.texts.forEach { println("  $it") }
        println("Saved ${screen.png}")
        screen.backend.stop()
        assertTrue(screen.activity is LoginActivity)
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("Log in with email and password",
            "Log in with a code sent to your phone", "Log in with a code sent to your email", "Sign up")))
        assertTrue(screen.png.length() > 0)
    }

    private fun View.shownWithText(text: String): View? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun tap(screen: android.app.Activity, id: Int) {
        // The login screen's buttons drop taps within a second of the last one (SafeClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<View>(id).performClick()
    }

    @Test
    fun aReferredLearnerLogsInWithPasswordAfterAWrongOneAndReachesHome() {
        val app = RuntimeEnvironment.getApplication()
        val start = AppStart.launch("login-page.png")
        try {
            // Play's install referrer reaches the manifest's receiver; a dismissed notification its own (analytics is
            // on for the organisation, off in this build: nothing is sent and nothing crashes).
            app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
                .putExtra("referrer", "utm_source%3Dspring_ads%26utm_medium%3Dcpc"))
            app.sendBroadcast(Intent(app, OnNotificationCancelReceiver::class.java).putExtra("notification_id", "n-1"))
            shadowOf(Looper.getMainLooper()).idle()
            AppStart.goOnline()

            start.activity.findViewById<View>(R.id.loginWithPassword).performClick()
            val next = shadowOf(start.activity).nextStartedActivity
            assertTrue(next.getBooleanExtra("IS_EMAIL_LOGIN", false))
            val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, next).setup().get()
            screen.findViewById<EditText>(R.id.emailId).setText("learner@example.com")

            // Forgot password: the reset dialog, whose OK asks the server for a reset.
            tap(screen, R.id.tvForgotPassword)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor("the reset request") { start.backend.requests.any { it.startsWith("POST /readerapi/users/password/reset") } }

            screen.findViewById<EditText>(R.id.password).setText("wrong")
            tap(screen, R.id.btnContinue)
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Incorrect email or password" }

            screen.findViewById<EditText>(R.id.password).setText("secret123")
            tap(screen, R.id.btnContinue)
            var home: Intent? = null
            waitFor("Home") { home = shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name }; home != null }
            assertTrue(SessionUtility.getInstance(app).isLoggedIn)
            assertEquals("spring_ads", start.backend.state.utm["u-asha"]?.get("utm_source"))
        } finally {
            start.backend.stop()
        }
    }
    /** Opens the login page's way in [button] with the network online; answers the login screen it starts. */
    private fun openWay(start: AppStart.Screen, button: Int): EmailPhoneLoginActivity {
        AppStart.goOnline()
        start.activity.findViewById<View>(button).performClick()
        return Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(start.activity).nextStartedActivity).setup().get()
    }

    /** Continue on the login screen: the code field it then shows, ready for the code. */
    private fun requestCode(screen: EmailPhoneLoginActivity): EditText {
        tap(screen, R.id.btnContinue)
        val otpView = screen.findViewById<EditText>(R.id.otpView)
        waitFor("the code field") { otpView.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return otpView
    }

    /** Types [email] (and [name]) on the email-code screen, Continue, then the code sent; waits for Home. */
    private fun logInWithEmailCode(start: AppStart.Screen, screen: EmailPhoneLoginActivity, email: String, name: String? = null) {
        name?.let { screen.findViewById<EditText>(R.id.edtName).setText(it) }
        screen.findViewById<EditText>(R.id.emailId).setText(email)
        requestCode(screen).setText(start.backend.otpFor(email))
        waitFor("Home") { shadowOf(screen).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
        assertTrue(SessionUtility.getInstance(screen).isLoggedIn)
    }

    @Test
    fun aLearnerLogsInWithAnEmailCodeAfterAWrongOne() {
        val start = AppStart.launch()
        try {
            val screen = openWay(start, R.id.loginWithEmailCode)
            assertTrue(!screen.findViewById<View>(R.id.edtName).isShown)
            screen.findViewById<EditText>(R.id.emailId).setText("learner@example.com")
            val otpView = requestCode(screen)
            val code = start.backend.otpFor("learner@example.com")!!
            otpView.setText(code.reversed().takeIf { it != code } ?: "00000")
            waitFor("the wrong code refused") { start.backend.requests.any { it.contains("signup/emailotp/verify") } && screen.findViewById<View>(R.id.btnContinue).isEnabled }
            assertTrue(!SessionUtility.getInstance(screen).isLoggedIn)
            logInWithEmailCode(start, screen, "learner@example.com")
            assertEquals("u-asha", com.galridex.applicationlevel.ApplicationLevel.getInstance().userId)
        } finally {
            start.backend.stop()
        }
    }

    @Test
    fun aLearnerLogsInWithAPhoneCode() {
        val start = AppStart.launch()
        try {
            val screen = openWay(start, R.id.loginWithPhoneCode)
            screen.findViewById<EditText>(R.id.edtPhoneNumber).setText("9876543210")
            requestCode(screen).setText(start.backend.otpFor("+919876543210"))
            waitFor("Home") { shadowOf(screen).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
            assertEquals("u-asha", com.galridex.applicationlevel.ApplicationLevel.getInstance().userId)
        } finally {
            start.backend.stop()
        }
    }

    @Test
    fun aNewLearnerSignsUpWithAnEmailCode() {
        val start = AppStart.launch()
        try {
            logInWithEmailCode(start, openWay(start, R.id.loginSignUp), "tara@example.com", "Tara Sen")
            assertEquals("Tara Sen", start.backend.state.userByEmail("tara@example.com")!!["fname"])
        } finally {
            start.backend.stop()
        }
    }

    @Test
    fun aGuestWhoPaidForASessionLogsInWithTheOrdersEmailAndHasItsOrderConfirmed() {
        val start = AppStart.launch()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppStart.goOnline()
            // The login page offers a guest no way to the sessions: the session's page as their list opens it.
            val landing = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java,
                Intent(app, LiveSessionsLandingPageActivity::class.java).putExtra("ITEM_ID", "ls-french-club")).setup().get()
            waitFor("the register button") { landing.binding.registerButton.isShown }
            val paid = AppStart.payAsGuest(landing, "Asha", "learner@example.com", "9876543210")
            assertTrue(SessionUtility.getInstance(app).isCheckoutLoginSignupFlow)
            // "Log in to continue", then the password way: the checkout flow asks only the password of the order's e-mail.
            paid.binding.btnPrimaryAction.performClick()
            val page = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(paid).nextStartedActivity).setup().get()
            waitFor("the login page") { page.findViewById<View>(R.id.loginWithPassword) != null }
            page.findViewById<View>(R.id.loginWithPassword).performClick()
            val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            assertTrue(!screen.findViewById<View>(R.id.emailId).isShown)
            screen.findViewById<EditText>(R.id.password).setText("secret123")
            tap(screen, R.id.btnContinue)
            var back: Intent? = null
            waitFor("the login") { back = shadowOf(screen).nextStartedActivity; back != null }
            assertEquals("u-asha", com.galridex.applicationlevel.ApplicationLevel.getInstance().userId)
            // Back on the session's page, the registration is confirmed with the order.
            assertEquals(LiveSessionsLandingPageActivity::class.java.name, back!!.component!!.className)
            val session = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, back).setup().get()
            waitFor("the registration sheet") { session.supportFragmentManager.fragments.any { it is WebinarRegistrationDialog } }
            val sheet = session.supportFragmentManager.fragments.filterIsInstance<WebinarRegistrationDialog>().single()
            assertEquals("ls-french-club", sheet.requireView().findViewById<TextView>(R.id.order_id_text).text.toString())

            // Logged out from Home's account tab, the next login asks for the e-mail again: the checkout's flow ended.
            val home = AppStart.open() as HomeActivity
            home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.account
            shadowOf(Looper.getMainLooper()).idle()
            val label = app.getString(R.string.logout)
            var row: View? = null
            waitFor("the logout row") { row = home.window.decorView.shownWithText(label); row != null }
            while (!row!!.hasOnClickListeners()) row = row!!.parent as View
            row!!.performClick()
            var again: Intent? = null
            waitFor("the login page") { again = generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.component?.className == LoginActivity::class.java.name }; again != null }
            val relogin = Robolectric.buildActivity(LoginActivity::class.java, again).setup().get()
            waitFor("the login page") { relogin.findViewById<View>(R.id.loginWithPassword) != null }
            relogin.findViewById<View>(R.id.loginWithPassword).performClick()
            val next = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(relogin).nextStartedActivity).setup().get()
            assertTrue(next.findViewById<View>(R.id.emailId).isShown)
        } finally {
            start.backend.stop()
        }
    }
}
