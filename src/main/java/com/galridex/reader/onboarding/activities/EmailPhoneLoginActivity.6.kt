package com.galridex.reader.onboarding.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.onboarding.mvi.VerifyEmailPhone
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.EmailMaskUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.isValidEmail
import com.galridex.reader.utility.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.regex.Pattern

class EmailPhoneLoginActivity :
    BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    // ── companion ─────────────────────────────────────────────────────────────
    private companion object {

        fun onSmsConsentResult(activity: EmailPhoneLoginActivity, result: ActivityResult) {
            // Only an accepted consent carries the SMS text. A denied or cancelled prompt, or a
            // missing message extra, is ignored.
            if (result.resultCode == Activity.RESULT_OK) {
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                message?.let(activity::fillOtpFromSms)
            }
        }

        /**
         * Dialog callback: requests a password reset for the entered email when a network
         * connection is available, otherwise shows a no-connection message.
         */
        fun sendOtpWithSession(
            activity: EmailPhoneLoginActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            if (UserProfileUtils.isNetworkAvailable(activity)) {
                val sessionId = activity.mSessionUtility.getSessionPrefix()
                val email     = activity.binding.emailEt.text.toString().trim()
                activity.getViewModel()
                    .handleViewEvent(OnboardingIntent.ResetPassword2("$sessionId-$email"))
            } else {
                showToast(
                    activity.mApp.getAppString(R.string.no_internet_connection2, "no_internet_connection2")
                )
            }
        }
    }

    // ── state ─────────────────────────────────────────────────────────────────
    private lateinit var binding: ActivityEmailPhoneLoginBinding

    private var hasVerifiedEmail      = false
    private var emailLocked           = false
    private var dummyEmailDetected    = false
    private var isGoogleFlow          = false
    private var hasSavedPhone         = false
    private var closeOnPhoneVerified  = false

    private var countryCode: String?  = null
    private var phoneNumber: String?  = null
    private var phoneNumber2: String? = null
    private var courseWebUrl: String? = null
    private var isDeepLink            = false
    private var isNewUser             = false
    private var userJson              = JSONObject()

    private var resendTimer: CountDownTimer?  = null
    private val _otpFlow                      = MutableStateFlow("")

    // ── private helpers ───────────────────────────────────────────────────────

    private fun getOtpSentMessage(email: String): String {
        // The masked address goes on its own line under the message.
        val maskedEmail = EmailMaskUtils.maskEmail(email)
        return mApp.getSpString(
            R.string.otp_sent_to_checkoutv2,
            "otp_sent_to",
            "\n${maskedEmail.trim()}"
        )
    }

    /**
     * This is true only when a phone is saved and custom fields are present.
     */
    private fun isSessionPhoneMismatch(): Boolean =
        hasSavedPhone && !UserProfileUtils.isCustomFieldsEmpty(this, mSessionUtility.getCustomFields())

    private fun fillOtpFromSms(message: String) {
        // Takes the first run of four consecutive digits anywhere in the message, since the empty
        // alternative lets the match start at any position. For example, "Code 4821 expires" fills
        // "4821", and "987654" fills "9876". A message with no four-digit run leaves the OTP field
        // unchanged.
        val matcher = Pattern.compile("(|^)\\d{4}").matcher(message)
        if (matcher.find()) {
            binding.otpView.setText(matcher.group(0))
        }
    }

    private fun startSmsRetrieval() {
        val client = SmsRetriever.getClient(this)
        // A null sender means messages from any number can trigger the consent prompt.
        client.startSmsUserConsent(null)
            .addOnSuccessListener(SmsConsentSuccessListener())
            .addOnFailureListener(SmsConsentFailureListener())
    }

    private fun cancelResendTimer() {
        // Nulling the reference lets a later call cancel nothing instead of touching a finished
        // timer.
        resendTimer?.cancel()
        resendTimer = null
    }

    // ── Validation ────────────────────────────────────────────────────────────

    private fun validateEmailInput(): Boolean {
        val email = binding.emailEt.text.toString().trim()
        return if (!isValidEmail(email)) {
            // The error stays enabled until valid input clears it below.
            binding.emailInputLayout.error =
                mApp.getAppString(R.string.valid_email_id_alert, "valid_email_id_alert")
            false
        } else {
            binding.emailInputLayout.error          = null
            binding.emailInputLayout.isErrorEnabled = false
            true
        }
    }

    private fun validateNameInput(): Boolean =
        if (binding.nameEt.text.toString().trim().isEmpty()) {
            binding.nameInputLayout.error =
                mApp.getAppString(R.string.valid_name_alert, "valid_name_alert")
            requestFocus(binding.nameEt)
            false
        } else true

    private fun formatPhoneNumber(raw: String): String =
        UserProfileUtils.getFormattedPhoneNumber(raw, UserProfileUtils.getCountryIsoCode(this, raw))

    private fun validatePasswordInput(): Boolean {
        return if (binding.passwordEt.text.toString().trim().isEmpty()) {
            binding.passwordInputLayout.error                =
                mApp.getAppString(R.string.please_enter_your_password, "please_enter_your_password")
            requestFocus(binding.passwordEt)
            binding.passwordInputLayout.errorIconDrawable    = null
            false
        } else {
            binding.passwordInputLayout.error            = null
            binding.passwordInputLayout.isErrorEnabled   = false
            true
        }
    }

    private fun requestFocus(view: View) {
        // The keyboard is forced open only when the view actually took focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    // ── OTP helpers ───────────────────────────────────────────────────────────

    private fun submitOtp() {
        val otp = binding.otpView.text
        // Only a code of exactly four characters is sent, which matches the four digits read from
        // an SMS. Anything shorter, longer or null shows the invalid-OTP toast instead.
        if (otp != null && otp.length == 4) {
            getViewModel().handleViewEvent(OnboardingIntent.VerifyOTPEmail(binding.otpView.text.toString()))
        } else {
            showToast(mApp.getAppString(R.string.invalid_otp, "invalid_otp"))
        }
    }

    private fun submitLogin(email: String, otp: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.VerifyOTPPhone(email.trim(), "YOUR_APP_ID", otp)
        )
    }

    private fun submitSignup(email: String, otp: String, otpSource: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.VerifyOTPPhoneV2(email.trim(), "YOUR_APP_ID", otp, otpSource)
        )
    }

    private fun submitPhoneOtp() {
        if (!validateEmailInput()) return
        sendPhoneVerification(binding.emailEt.text.toString().trim(), 4)
    }

    private fun handlePhoneVerificationData(verifyEmailPhone: VerifyEmailPhone) {
        // Deep-link flows return early, so they skip the login-success analytics event and the
        // branches below. With no custom fields the user signs up directly; otherwise the fields
        // are collected first, carrying the user JSON.
        if (isDeepLink) {
            if (UserProfileUtils.isCustomFieldsEmpty(this, mSessionUtility.getCustomFields())) {
                userJson.put("phone", phoneNumber)
                val pendingUserJson = GenUtil.addSignupParams(userJson, intent).toString()
                getViewModel().handleViewEvent(OnboardingIntent.SignUpV2(pendingUserJson))
            } else {
                userJson.put("phone", phoneNumber)
                startActivity(
                    Intent(this, CustomFieldsActivity::class.java)
                        .putExtras(intent.extras ?: Bundle())
                        .putExtras(intent)
                        .putExtra("USER_OBJ", userJson.toString())
                )
            }
            return
        }

        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.mobileVerificationLoginSuccess)

        // The branches are checked in order. A verified email wins over the account checks, and if
        // no branch matches, no event is sent.
        when {
            hasVerifiedEmail -> {
                userJson.put("phone", phoneNumber)
                getViewModel().handleViewEvent(
                    OnboardingIntent.UpdateProfile(mApp.getUserId(), userJson.toString())
                )
            }

            // Exactly one returned account does not count here; the chooser appears only for two
            // or more.
            verifyEmailPhone.readMultipleUsers() != null &&
                    verifyEmailPhone.readMultipleUsers()!!.size > 1 -> {
                showAccountOptions(verifyEmailPhone.readMultipleUsers()!!)
            }

            verifyEmailPhone.readUnique() == true -> {
                if (!closeOnPhoneVerified) {
                    // When no number was stored, this falls back to the picker's "+code" plus the
                    // typed digits.
                    val phone = phoneNumber
                        ?: (binding.countryCodePicker.selectedCountryCodeWithPlus + binding.phoneEt.text)
                    getViewModel().handleViewEvent(OnboardingIntent.GenerateOtp("otp", phone.trim()))
                } else {
                    // Session processing runs on IO and is not awaited, so the screen is dismissed
                    // without waiting for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        UserProfileUtils.processSessionData(mSessionUtility.getSessionData())
                    }
                    getViewModel().handleViewEvent(OnboardingIntent.Dismiss)
                }
            }
        }
    }
}
