/*
 * Launches the whole app through AppStart and walks a learner through each way in on the login
 * page: password, email code, phone code, sign-up, a phone number shared by two accounts, and a
 * guest's paid checkout. A device token and an install referrer are also passed along the way.
 * Robolectric records started activities without launching them, so each test builds the next
 * activity from the intent the previous one started. Waiting is done by polling with the main
 * looper idled. Each test stops the backend in a finally block, so a failure does not leave it
 * running, and the assertions read both the screens and the backend's recorded requests and state.
 */
package com.galridex.start

import android.app.Service
import android.content.ComponentName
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
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FcmBroadcastProcessor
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
import us.zoom.testing.ComposeProbe
import java.time.Duration

/** The README's start: launches the app and prints the first screen's texts; a logged-out start lands on the login page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStartTest {
    @Test
    fun loggedOutStartShowsTheLoginPage() {
        // The screen the launcher settles on, with its visible texts and a PNG; with no one logged
        // in, that screen should be the login page.
        val screen = AppStart.launch()
        println("First screen: ${screen.activity.javaClass.name}")
        screen.texts.forEach { println("  $it") }
        println("Saved ${screen.png}")
        // The backend is stopped before the asserts, so a failing assert still leaves none
        // running.
        screen.backend.stop()
        assertTrue(screen.activity is LoginActivity)
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("Log in with email and password",
            "Log in with a code sent to your phone", "Log in with a code sent to your email", "Sign up")))
        // A non-empty PNG shows that the screen was drawn, which native graphics mode makes real
        // drawing.
        assertTrue(screen.png.length() > 0)
    }

    /**
     * TextView matches text containing the search string, ignoring case; only the first match that
     * is actually shown is returned.
     */
    private fun View.shownWithText(text: String): View? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }

    /**
     * Idles only the tasks already due on the main looper, without advancing its clock, and fails
     * with the awaited thing's name after 20 seconds of wall time.
     */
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
        // Taps by id on whatever screen is given, after the looper clock has moved past the tap
        // guard.
        screen.findViewById<View>(id).performClick()
    }

    @Test
    fun aReferredLearnerLogsInWithPasswordAfterAWrongOneAndReachesHome() {
        val app = RuntimeEnvironment.getApplication()
        // A separate PNG name, so this test does not overwrite the default first-screen image.
        val start = AppStart.launch("login-page.png")
        try {
            // Play's install referrer reaches the manifest's receiver; a dismissed notification its own (analytics is
            // on for the organisation, off in this build: nothing is sent and nothing crashes).
            app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
                .putExtra("referrer", "utm_source%3Dspring_ads%26utm_medium%3Dcpc"))
            app.sendBroadcast(Intent(app, OnNotificationCancelReceiver::class.java).putExtra("notification_id", "n-1"))
            shadowOf(Looper.getMainLooper()).idle()
            // Going online after the broadcasts and before the first tap, since the login screens
            // check the network before calling the backend.
            AppStart.goOnline()

            start.activity.findViewById<View>(R.id.loginWithPassword).performClick()
            // The password way starts the login screen with IS_EMAIL_LOGIN set to true.
            val next = shadowOf(start.activity).nextStartedActivity
            assertTrue(next.getBooleanExtra("IS_EMAIL_LOGIN", false))
            val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, next).setup().get()
            // The password field draws one label: its TextInputLayout's hint or its own, not both.
            val password = screen.findViewById<TextInputLayout>(R.id.passwordInputLayout)
            // The edit's own hint is read from TextView's private mHint field. listOfNotNull drops
            // any unset label, so exactly one of the two must be present.
            val labels = listOfNotNull(password.hint, TextView::class.java.getDeclaredField("mHint").apply { isAccessible = true }.get(password.editText))
            assertEquals(labels.toString(), 1, labels.size)
            // Forgot password with no email typed asks for a valid one and sends nothing.
            tap(screen, R.id.tvForgotPassword)
            assertEquals(app.getString(R.string.valid_email_id_alert), screen.findViewById<TextInputLayout>(R.id.emailInputLayout).error.toString())
            // Passes whether there is no dialog at all or only one that is not showing.
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
            assertTrue(start.backend.requests.none { it.contains("password/reset") })
            // Continue with no email typed is refused on the screen and stays there for the next try.
            tap(screen, R.id.btnContinue)
            // The button is still enabled after the refusal, so the learner can try again.
            assertTrue(screen.findViewById<View>(R.id.btnContinue).isEnabled)
            screen.findViewById<EditText>(R.id.emailId).setText("learner@example.com")

            // Forgot password: the reset dialog, whose OK asks the server for a reset.
            tap(screen, R.id.tvForgotPassword)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The reset is confirmed by its POST reaching the backend, not by anything on the
            // screen.
            waitFor("the reset request") { start.backend.requests.any { it.startsWith("POST /readerapi/users/password/reset") } }

            screen.findViewById<EditText>(R.id.password).setText("wrong")
            tap(screen, R.id.btnContinue)
            // The server's refusal of the wrong password shows up as a toast with this exact text.
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Incorrect email or password" }

            screen.findViewById<EditText>(R.id.password).setText("secret123")
            tap(screen, R.id.btnContinue)
            var home: Intent? = null
            // Each poll takes the next started intent and keeps it only if it opens Home, so any
            // other intents are used up while waiting.
            waitFor("Home") { home = shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name }; home != null }
            assertTrue(SessionUtility.getInstance(app).isLoggedIn)
            // The referrer broadcast before login ended up stored by the backend against the
            // learner who logged in.
            assertEquals("spring_ads", start.backend.state.utm["u-asha"]?.get("utm_source"))
        } finally {
            start.backend.stop()
        }
    }
    /** Opens the login page's way in [button] with the network online; answers the login screen it starts. */
    private fun openWay(start: AppStart.Screen, button: Int): EmailPhoneLoginActivity {
        // Online before the tap, so the login screen it opens can reach the backend.
        AppStart.goOnline()
        start.activity.findViewById<View>(button).performClick()
        return Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(start.activity).nextStartedActivity).setup().get()
    }

    /** Continue on the login screen: the code field it then shows, ready for the code. */
    private fun requestCode(screen: EmailPhoneLoginActivity): EditText {
        tap(screen, R.id.btnContinue)
        // The code field appears only after the backend answers the Continue tap, so the helper
        // waits for it to be shown.
        val otpView = screen.findViewById<EditText>(R.id.otpView)
        waitFor("the code field") { otpView.isShown }
        // Two more seconds of looper time, so the next tap falls outside the login screen's
        // one-second tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return otpView
    }

    /** On the code step: where the code went, and "Resend code" once the countdown ends, whose tap asks for a new code. */
    private fun resendAfterTheCountdown(start: AppStart.Screen, screen: EmailPhoneLoginActivity, sentTo: String, request: String) {
        val message = screen.findViewById<TextView>(R.id.tvOtpMessage)
        assertTrue(message.text.toString(), message.isShown && message.text.contains(sentTo))
        // Advances the looper clock far enough for the resend countdown to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val resend = screen.findViewById<TextView>(R.id.tvResend)
        assertTrue(resend.isShown && resend.width > 0 && resend.text.toString() == "Resend code")
        // Counts the requests before the tap, so only those sent by Resend are checked.
        val sent = start.backend.requests.size
        resend.performClick()
        // A new code where the last went, and no other code asked for (no refusal shown); the countdown starts again.
        waitFor("a new code") { resend.text.toString() != "Resend code" }
        val asked = start.backend.requests.drop(sent).filter { it.startsWith("POST") }
        // Resend sends exactly one POST, and only to the path given for this way in.
        assertEquals(listOf("POST /readerapi/$request"), asked)
        // No toast at all, so no refusal was shown.
        assertEquals(null, ShadowToast.getLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * Draws one started intent per poll until Home's appears.
     */
    private fun waitForHome(screen: EmailPhoneLoginActivity) =
        waitFor("Home") { shadowOf(screen).nextStartedActivity?.component?.className == HomeActivity::class.java.name }

    /** Types [email] (and [name]) on the email-code screen, Continue, then the code sent; waits for Home. */
    private fun logInWithEmailCode(start: AppStart.Screen, screen: EmailPhoneLoginActivity, email: String, name: String? = null) {
        name?.let { screen.findViewById<EditText>(R.id.edtName).setText(it) }
        screen.findViewById<EditText>(R.id.emailId).setText(email)
        // No Continue tap follows: entering the code the backend issued for the address is enough
        // for the screen to go on to Home.
        requestCode(screen).setText(start.backend.otpFor(email))
        waitForHome(screen)
        assertTrue(SessionUtility.getInstance(screen).isLoggedIn)
    }

    @Test
    fun aLearnerLogsInWithAnEmailCodeAfterAResendAndAWrongOne() {
        val start = AppStart.launch()
        try {
            val screen = openWay(start, R.id.loginWithEmailCode)
            // The email-code login way keeps the name field hidden.
            assertTrue(!screen.findViewById<View>(R.id.edtName).isShown)
            screen.findViewById<EditText>(R.id.emailId).setText("learner@example.com")
            val otpView = requestCode(screen)
            // The message shows only the address's domain, and Resend posts to the email signup
            // OTP path.
            resendAfterTheCountdown(start, screen, "@example.com", "users/signup/emailotp")
            val code = start.backend.otpFor("learner@example.com")!!
            // A wrong code is made by reversing the real one, or by using a fixed code when
            // reversing leaves it unchanged.
            otpView.setText(code.reversed().takeIf { it != code } ?: "00000")
            // The wrong code counts as refused once its verify request has reached the backend and
            // Continue is enabled again.
            waitFor("the wrong code refused") { start.backend.requests.any { it.contains("signup/emailotp/verify") } && screen.findViewById<View>(R.id.btnContinue).isEnabled }
            assertTrue(!SessionUtility.getInstance(screen).isLoggedIn)
            // The same screen is used for the second try, which fills the address again and asks
            // for a fresh code.
            logInWithEmailCode(start, screen, "learner@example.com")
            assertEquals("u-asha", com.galridex.applicationlevel.ApplicationLevel.getInstance().userId)
        } finally {
            start.backend.stop()
        }
    }

    @Test
    fun aLearnerWhoseNumberNoAccountHasLogsInWithAPhoneCodeAfterAResend() {
        val start = AppStart.launch()
        try {
            val screen = openWay(start, R.id.loginWithPhoneCode)
            // Ten digits are typed without a country code, while the message and the backend key
            // the number with its +91 prefix.
            screen.findViewById<EditText>(R.id.edtPhoneNumber).setText("9811122233")
            val otpView = requestCode(screen)
            resendAfterTheCountdown(start, screen, "+919811122233", "otp/phone/login")
            otpView.setText(start.backend.otpFor("+919811122233"))
            waitForHome(screen)
            // Exactly one account exists for the new number after login, and its id is the
            // session's user id.
            assertEquals(start.backend.state.usersByPhone("+919811122233").single()["_id"], com.galridex.applicationlevel.ApplicationLevel.getInstance().userId)
        } finally {
            start.backend.stop()
        }
    }

    @Test
    fun aReferredNewLearnerSignsUpWithAnEmailCodeAndTheBackendKeepsTheSource() {
        val start = AppStart.launch()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The referrer arrives before sign-up opens, so the account the backend creates can
            // carry its source.
            app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
                .putExtra("referrer", "utm_source%3Dautumn_ads%26utm_medium%3Dcpc"))
            shadowOf(Looper.getMainLooper()).idle()
            val screen = openWay(start, R.id.loginSignUp)
            // The sign-up way shows no password field.
            assertTrue(!screen.findViewById<View>(R.id.passwordInputLayout).isShown)
            logInWithEmailCode(start, screen, "tara@example.com", "Tara Sen")
            val tara = start.backend.state.userByEmail("tara@example.com")!!
            // The backend stored the typed name as the new account's first name, and the
            // referrer's source against its id.
            assertEquals("Tara Sen", tara["fname"])
            assertEquals("autumn_ads", start.backend.state.utm[tara["_id"]]?.get("utm_source"))
        } finally {
            start.backend.stop()
        }
    }

    @Test
    fun aTokenTheDeviceGetsReachesTheBackendWithTheLogin() {
        val start = AppStart.launch()
        try {
            // Firebase hands a new token to the manifest's MESSAGING_EVENT service by binding to it, as on a device.
            val app = RuntimeEnvironment.getApplication()
            val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            // The service is found as Firebase would find it, through the manifest entry that
            // answers the MESSAGING_EVENT action.
            val name = app.packageManager.resolveService(event, 0)!!.serviceInfo.name
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(name) as Class<out Service>, event).create().get()
            // Binding to that intent now returns this service's binder, which is how
            // FcmBroadcastProcessor hands it the event.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event, ComponentName(app, name), service.onBind(event))
            val delivered = FcmBroadcastProcessor(app).process(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-7"))
            // process returns a task; the token counts as delivered once the task completes.
            waitFor("the token delivered") { delivered.isComplete }
            logInWithEmailCode(start, openWay(start, R.id.loginWithEmailCode), "learner@example.com")
            // The token reaches the backend only with the login, stored for the user who logged
            // in.
            waitFor("the token sent") { start.backend.state.fcmTokens["u-asha"] == "device-7" }
        } finally {
            start.backend.stop()
        }
    }

    @Test
    fun aPhoneSharedByTwoAccountsListsBothAndTheOneChosenReachesHome() {
        val start = AppStart.launch()
        try {
            // A second account with the same phone number, so the phone login has two accounts to
            // choose from.
            start.backend.state.addUser("u-ravi-jr", "Ravi", "Junior", "ravi.jr@example.com", "+919812345678", null)
            val screen = openWay(start, R.id.loginWithPhoneCode)
            screen.findViewById<EditText>(R.id.edtPhoneNumber).setText("9812345678")
            requestCode(screen).setText(start.backend.otpFor("+919812345678"))
            // The account list is drawn with Compose, so its texts are read and tapped through
            // ComposeProbe rather than views.
            waitFor("the account list") { ComposeProbe.texts(screen).contains("ravi.jr@example.com") }
            ComposeProbe.click(screen, "ravi.jr@example.com")
            // Choosing an account takes two taps: the account's row, then the confirmation.
            ComposeProbe.click(screen, "Use this email")
            waitForHome(screen)
            assertEquals("u-ravi-jr", com.galridex.applicationlevel.ApplicationLevel.getInstance().userId)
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
            // After the guest pays, the session is marked as in the checkout login flow.
            assertTrue(SessionUtility.getInstance(app).isCheckoutLoginSignupFlow)
            // "Log in to continue", then the password way: the checkout flow asks only the password of the order's e-mail.
            paid.binding.btnPrimaryAction.performClick()
            val page = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(paid).nextStartedActivity).setup().get()
            waitFor("the login page") { page.findViewById<View>(R.id.loginWithPassword) != null }
            page.findViewById<View>(R.id.loginWithPassword).performClick()
            val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            // In the checkout flow, the email field is hidden and only the password is asked for.
            assertTrue(!screen.findViewById<View>(R.id.emailId).isShown)
            screen.findViewById<EditText>(R.id.password).setText("secret123")
            tap(screen, R.id.btnContinue)
            var back: Intent? = null
            // The first activity started after the login is expected to be the session's page.
            waitFor("the login") { back = shadowOf(screen).nextStartedActivity; back != null }
            assertEquals("u-asha", com.galridex.applicationlevel.ApplicationLevel.getInstance().userId)
            // Back on the session's page, the registration is confirmed with the order.
            assertEquals(LiveSessionsLandingPageActivity::class.java.name, back!!.component!!.className)
            val session = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, back).setup().get()
            waitFor("the registration sheet") { session.supportFragmentManager.fragments.any { it is WebinarRegistrationDialog } }
            val sheet = session.supportFragmentManager.fragments.filterIsInstance<WebinarRegistrationDialog>().single()
            // The registration sheet shows the session's id in its order field.
            assertEquals("ls-french-club", sheet.requireView().findViewById<TextView>(R.id.order_id_text).text.toString())

            // Logged out from Home's account tab, the next login asks for the e-mail again: the checkout's flow ended.
            val home = AppStart.open() as HomeActivity
            home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.account
            shadowOf(Looper.getMainLooper()).idle()
            val label = app.getString(R.string.logout)
            var row: View? = null
            waitFor("the logout row") { row = home.window.decorView.shownWithText(label); row != null }
            // Climbs from the matched text up to the first ancestor with a click listener, since
            // the label itself may not take taps.
            while (!row!!.hasOnClickListeners()) row = row!!.parent as View
            row!!.performClick()
            var again: Intent? = null
            // Drains every started intent in turn and keeps the first that opens the login page.
            waitFor("the login page") { again = generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.component?.className == LoginActivity::class.java.name }; again != null }
            val relogin = Robolectric.buildActivity(LoginActivity::class.java, again).setup().get()
            waitFor("the login page") { relogin.findViewById<View>(R.id.loginWithPassword) != null }
            relogin.findViewById<View>(R.id.loginWithPassword).performClick()
            val next = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(relogin).nextStartedActivity).setup().get()
            // The email field is shown again, which shows the checkout's login flow ended with the
            // logout.
            assertTrue(next.findViewById<View>(R.id.emailId).isShown)
        } finally {
            start.backend.stop()
        }
    }
}
