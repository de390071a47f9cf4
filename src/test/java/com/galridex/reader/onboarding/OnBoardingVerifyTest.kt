package com.galridex.reader.onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galridex.learn.reader.R
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.utility.LoggedInSession
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A logged-in learner verifies the email and the phone the profile-completion check asks for (J-G2-07): the login
 * screen opened with the extras HomeActivity sends, the codes sent and checked by the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingVerifyTest {

    @get:Rule
    val f = LoggedInSession()

    @Before
    fun setUp() {
        f.goOnline()
        // A learner whose email is not verified yet, as the app keeps the user after the login.
        f.backend.state.users["u-asha"]!!["emailVerified"] = false
        f.session.saveUserJson(JSONObject(f.backend.state.users["u-asha"]!!.toMap()).toString())
    }

    @Test
    fun theProfileCompletionsEmailAndPhoneVerificationsTakeTheSentCodes() {
        // The screen as HomeActivity opens it for an unverified email.
        val intent = Intent(f.app, EmailPhoneLoginActivity::class.java).putExtra("IS_VERIFY_EMAIL", true).putExtra("UPDATE_PROFILE", true)
        val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, intent).setup().get()
        assertEquals("learner@example.com", screen.findViewById<EditText>(R.id.emailId).text.toString())
        assertFalse(screen.findViewById<View>(R.id.password).isShown)
        // The Continue button drops taps within a second of the last one (SafeClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<View>(R.id.btnContinue).performClick()
        val otp = screen.findViewById<EditText>(R.id.otpView)
        f.waitFor("code field") { otp.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        otp.setText(f.backend.otpFor("learner@example.com"))
        f.waitFor("email verified") { screen.isFinishing }
        assertEquals(true, f.backend.state.users["u-asha"]!!["emailVerified"])

        // The phone, as HomeActivity opens it (the number without its +91).
        val phone = Intent(f.app, EmailPhoneLoginActivity::class.java).putExtra("IS_VERIFY_PHONE", true)
            .putExtra("PHONE_NUMBER", "9876543210").putExtra("UPDATE_PROFILE", true)
        val phoneScreen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, phone).setup().get()
        assertEquals("9876543210", phoneScreen.findViewById<EditText>(R.id.edtPhoneNumber).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        phoneScreen.findViewById<View>(R.id.btnContinue).performClick()
        val phoneOtp = phoneScreen.findViewById<EditText>(R.id.otpView)
        f.waitFor("phone code field") { phoneOtp.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        phoneOtp.setText(f.backend.otpFor("+919876543210"))
        f.waitFor("phone verified") { phoneScreen.isFinishing }
        assertEquals(true, f.backend.state.users["u-asha"]!!["phoneVerified"])
        assertEquals(true, f.session.getUserJsonBoolean("phoneVerified"))
    }
}
