/*
 * Tests the OTP send and verify flows, email sign-up, SMS code fill and password reset. Most tests
 * dispatch OnboardingIntents to one OnBoardingViewModel and read the matching field of the latest
 * view state; the rest drive EmailPhoneLoginActivity. setUp clears the static SessionUtility
 * instance, starts a Backend and configures the app against it. It then attaches an observer that
 * appends every emitted state to a shared list, and run clears that list before each intent. Codes
 * are never written into the tests: each one is read from what the backend issued, using otpFor,
 * and a wrong code is built from the real one.
 */
package com.galridex.reader.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galridex.learn.reader.R
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import java.time.Duration
import org.robolectric.Robolectric
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.onboarding.mvi.LoginState
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.SessionUtility
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * The OTP, sign-up and reset flows of the login screen's view model, through OnboardingRepository and ApiInterface
 * against the stand-in backend: the code the learner "reads" is the one the backend sent (Backend.otpFor).
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingOtpFlowsTest {

    private lateinit var backend: Backend
    private lateinit var app: ApplicationLevel
    /**
     * One per test, created after configureApp so its requests go to this test's backend.
     */
    private lateinit var viewModel: OnBoardingViewModel
    /**
     * Filled by the observer attached in setUp, and emptied by run before each intent.
     */
    private val states = ArrayList<OnBoardingViewState>()

    @Before
    fun setUp() {
        // Nulls the static instance so no SessionUtility object from an earlier test is reused.
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication() as ApplicationLevel
        backend = Backend.start()
        backend.configureApp(app)
        viewModel = OnBoardingViewModel(app)
        viewModel.viewState.observeForever { states.add(it) }
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /** Dispatches the intent and waits for the field [pick] reads to hold a result (not Idle); answers it. */
    private fun <T : Any> run(intent: OnboardingIntent, pick: (OnBoardingViewState) -> T?): T {
        // The observer keeps appending. Without this clear, the previous intent's result could end
        // the wait at once.
        states.clear()
        viewModel.handleViewEvent(intent)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val last = states.lastOrNull()?.let(pick)
            // Results are matched by class name, so any value whose simple name contains Idle is
            // skipped. Anything else, success or error, ends the wait.
            if (last != null && !last.javaClass.simpleName.contains("Idle")) return last
            Thread.sleep(20)
        }
        throw AssertionError("no result for $intent; states: $states")
    }

    /**
     * Matching by simple name lets one helper serve the differing result types of the view-state
     * fields.
     */
    private fun Any.isSuccess() = javaClass.simpleName == "Success"

    /** "Error 404 No account found ..." for an error state (its ErrorInfo), else the state's class name. */
    private fun Any.describe(): String {
        // Reads the first declared field of type ErrorInfo by reflection. A state without one
        // describes as its bare class name, so contains() checks on server messages pass only for
        // error states.
        val info = javaClass.declaredFields.firstOrNull { it.type == ErrorInfo::class.java }
            ?.apply { isAccessible = true }?.get(this) as ErrorInfo?
        return javaClass.simpleName + (info?.let { " ${it.code} ${it.message} ${it.body?.message}" } ?: "")
    }

    @Test
    fun phoneOtpLoginSendsVerifiesAndLogsIn() {
        val phone = "+919812345678"
        // The send must succeed before otpFor can return the code the backend issued for this
        // number.
        val sent = run(OnboardingIntent.SendOTPPhone(phone = phone, isLoginPhone = true)) { it.sendPhoneOtpSignupResult }
        assertTrue(sent.describe(), sent.isSuccess())
        val code = backend.otpFor(phone)
        assertNotNull(code)

        // A wrong code is refused, the one sent is taken.
        val wrong = run(OnboardingIntent.VerifyOTPPhone(phone, null, "000000".takeIf { it != code } ?: "111111")) { it.verifyPhoneOtpLoginResult }
        assertTrue(wrong.describe(), wrong.describe().contains("The code is not valid"))
        assertTrue(run(OnboardingIntent.VerifyOTPPhone(phone, null, code)) { it.verifyPhoneOtpLoginResult }.isSuccess())

        // Once the code is verified, LoginPhone with "otp" logs in as the number's owner. Its
        // result lands in emailLoginResultV2, not loginResult.
        val login = run(OnboardingIntent.LoginPhone("otp", phone)) { it.emailLoginResultV2 }
        assertTrue(login.toString(), login is LoginState.Success)
        assertEquals("u-ravi", JSONObject((login as LoginState.Success).loginJson).getString("userId"))
    }

    /** Runs the main looper until [done] holds (20 s at most). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // done() is checked once more after the loop, so a timeout fails with the label and the
        // request log.
        assertTrue("$what; requests: ${backend.requests}", done())
    }

    /**
     * The login screen as a caller opens it with [extras] (the post-payment screen's email-code hand-off), after the
     * app's start has loaded the organisation record (the launcher shows its login page); network online.
     */
    private fun openScreen(extras: Intent = Intent()): EmailPhoneLoginActivity {
        com.galridex.start.AppStart.goOnline()
        // The launcher is built only so the app loads the organisation record. The screen itself
        // is built directly from the extras.
        val launcher = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the login page") { launcher.findViewById<View>(R.id.loginWithPassword) != null }
        // setClass keeps the caller's extras but addresses them to EmailPhoneLoginActivity.
        return Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, extras.setClass(app, EmailPhoneLoginActivity::class.java)).setup().get()
    }

    @Test
    fun emailOtpOnTheLoginScreenIsSentAndOnlyTheSentCodeVerifies() {
        val screen = openScreen()
        val otpView = screen.findViewById<EditText>(R.id.otpView)
        screen.findViewById<EditText>(R.id.emailId).setText("meera@example.com")
        // The Continue button drops taps within a second of the clock's start (SafeClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Continue with an email and no password makes the backend email a code, and the code
        // field then appears.
        screen.findViewById<View>(R.id.btnContinue).performClick()
        waitFor("code field shown") { otpView.isShown }
        val code = backend.otpFor("meera@example.com")!!

        // The last digit submits (taps a second apart): a wrong code is refused, the one sent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Reversing the code gives a different one unless it reads the same both ways (e.g.
        // 482284), in which case 000000 is typed instead. Filling the last digit submits the code.
        otpView.setText(code.reversed().takeIf { it != code } ?: "000000")
        // The verify request having been sent, and Continue being enabled again, together show
        // that the refusal was handled.
        waitFor("wrong code answered") { backend.requests.any { it.contains("otp/email/verify") } && screen.findViewById<View>(R.id.btnContinue).isEnabled }
        // The refused code must leave the address unverified on the backend.
        assertFalse(backend.state.verifiedAddresses.contains("meera@example.com"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        otpView.setText(code)
        waitFor("code verified") { backend.state.verifiedAddresses.contains("meera@example.com") }
    }

    @Test
    fun emailOtpSignUpCreatesTheAccountOnceAndItCanLogIn() {
        // The same password is used for the email login at the end, which shows the created
        // account stored it.
        val user = JSONObject().put("fname", "Nila").put("lname", "Rao").put("password", "nila-pass").toString()
        val sent = run(OnboardingIntent.SignUpWithEmailOtp("nila@example.com", "signup", "Nila Rao", null, user)) { it.signUpWithEmailOtpResult }
        assertTrue(sent.describe(), sent.isSuccess())
        val code = backend.otpFor("nila@example.com")!!
        // Verifying with the issued code is the step that creates the account.
        val created = run(OnboardingIntent.VerifyOTPForEmailSignUp("nila@example.com", code, user, "signup")) { it.verifyOTPForEmailSignUpResult }
        assertTrue(created.describe(), created.isSuccess())

        // A second sign-up for the same address must be refused with an already-exists error.
        val again = run(OnboardingIntent.SignUpWithEmailOtp("nila@example.com", "signup", "Nila Rao", null, user)) { it.signUpWithEmailOtpResult }
        assertTrue(again.describe(), again.describe().contains("already exists"))
        val login = run(OnboardingIntent.Login("nila@example.com", "nila-pass")) { it.loginResult }
        assertTrue(login.toString(), login is LoginState.Success)
    }

    @Test
    fun signUpOnTheScreenSendsTheCodeAndCreatesTheAccount() {
        // The extras the live session's post-payment screen opens it with for a new learner.
        val screen = openScreen(Intent().putExtra("is_login_with_email_otp", true).putExtra("IS_POST_PAYMENT", true)
            .putExtra("EMAIL_ID", "nila@example.com").putExtra("NAME", "Nila Rao").putExtra("source", "livesession"))
        // The NAME extra pre-fills the name field.
        assertEquals("Nila Rao", screen.findViewById<EditText>(R.id.edtName).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<View>(R.id.btnContinue).performClick()
        val otpView = screen.findViewById<EditText>(R.id.otpView)
        waitFor("code field shown") { otpView.isShown }
        // The screen's sign-up path also calls the ipinfo endpoint before the code arrives.
        assertTrue(backend.requests.any { it.startsWith("GET /ipinfo/") })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        otpView.setText(backend.otpFor("nila@example.com"))
        // The account is created and the app holds its session.
        waitFor("account created") { backend.state.userByEmail("nila@example.com")?.get("_id") == app.userId }
        assertEquals("Nila Rao", backend.state.userByEmail("nila@example.com")!!["fname"])
    }

    @Test
    fun aCodeSmsTheLearnerLetsThroughFillsTheCodeField() {
        val screen = openScreen()
        // The consent intent carried by the broadcast. The screen's receiver has to start it for a
        // result.
        val consent = Intent("com.google.android.gms.auth.api.phone.USER_CONSENT")
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = shadowOf(screen).nextStartedActivityForResult
        assertEquals(consent.action, prompt.intent.action)
        // RESULT_OK with the message text acts as the learner allowing it. The screen then puts
        // the code from that text, 4821 here, into the code field.
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "4821 is your Demo Academy code"))
        assertEquals("4821", screen.findViewById<EditText>(R.id.otpView).text.toString())
    }

    @Test
    fun resetPasswordSendsTheLinkOnlyForAKnownEmail() {
        val reset = run(OnboardingIntent.ResetPassword("learner@example.com")) { it.resetPassword }
        assertTrue(reset.describe(), reset.isSuccess())
        // The backend files the reset code in its outbox under "reset:" plus the address.
        assertTrue(backend.state.otpOutbox.containsKey("reset:learner@example.com"))
        val unknown = run(OnboardingIntent.ResetPassword("nobody@example.com")) { it.resetPassword }
        // An unknown address gets an error state carrying the server's "No account found" message.
        assertTrue(unknown.describe(), unknown.describe().contains("No account found"))
    }
}
