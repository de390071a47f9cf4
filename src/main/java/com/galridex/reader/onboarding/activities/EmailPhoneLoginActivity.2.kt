package com.galridex.reader.onboarding.activities

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AmplitudeUtils.AmplitudeEventName
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.formatDuration
import com.galridex.reader.utility.hideKeyboard
import com.galridex.reader.utility.isValidEmail
import com.galridex.reader.utility.setOnSafeClickListener
import com.galridex.reader.utility.showToast
import org.json.JSONObject

/**
 * Login and signup screen for email or phone, with OTP entry and a 30-second resend countdown. The
 * resend label's current text also decides what tapping it does.
 */
class EmailPhoneLoginActivity : BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    private lateinit var authType: String
    private lateinit var binding: ActivityEmailPhoneLoginBinding
    private var courseWebUrl: String? = null
    private var lastLoginMethod: String? = null
    private var isOtpEnabled = false
    private var billingRedirectFlag: String? = null
    private var emailLocked = false
    private var isFacebookFlow = false
    private var isGoogleFlow = false
    private var isAppleFlow = false
    private var isDeepLink = false
    private var isNewUser = false
    private var alternateLoginHint: String? = null
    private lateinit var userJson: JSONObject
    private var isRememberMe = false
    private lateinit var flowType: String
    private var email: String? = null
    private var pendingCountryCode: String? = null

    private var phoneNumber: String? = null
    private var isEmailFieldShown: Boolean = false
    private var isGoogleSignIn = false
    private var hasSavedPhone = false
    private var countryCode: String? = null
    private var hasFlowExtras = false
    private var isEmailFieldVisible = false

    // OTP resend timer
    private var resendTimer: CountDownTimer? = null
    private var isResendRequested: Boolean = false

    private var exitRequested = false

    private fun submitEmail() {

        // userJson is lateinit, so it must be assigned before this runs, since a password is put
        // into it below.
        if (!validateEmailInput() || !validatePasswordInput()) return

        // Strips a typed or pasted "<prefix>-" so the prefix is not doubled when it is added back
        // below.
        val emailInput =
            binding.edtEmail.text.toString().trim().replace(mSessionUtility.getEmailPrefix() + "-", "")
        val passwordInput = binding.edtPassword.text.toString().trim()

        userJson.put("password", passwordInput)


        if (!emailInput.isValidEmail()) {
            binding.emailLayout!!.error = mApp.getLocalizedString(
                R.string.valid_email_id_alert,
                "valid_email_id_alert"
            )
            requestFocus(binding.edtEmail)
            return
        }
        if (AppUtils.isNetworkAvailable(applicationContext)) {
            hideKeyboard(this)

            val formattedEmail =
                if ((alternateLoginHint?.isEmpty() == true) || emailInput.indexOf('@') > 0) {
                    val prefix = mSessionUtility.getEmailPrefix()
                    "$prefix-$emailInput"
                } else {
                    emailInput
                }

            viewModel.handleViewEvent(
                OnboardingIntent.Login(
                    email = formattedEmail,
                    password = passwordInput
                )
            )
        } else {
            showToast(
                mApp.getLocalizedString(
                    R.string.no_internet_connection2,
                    "no_internet_connection2"
                )
            )
        }
    }

    private fun setupListeners() {
        // clear the email error when text changes

        binding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.emailLayout?.apply {
                    error = null
                    isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }



        binding.btnSubmit.setOnSafeClickListener {

            // Disabled before any branch runs, so repeated taps cannot start a second submission.
            // Nothing in this listener enables it again.
            binding.btnSubmit.isEnabled = false
            // Order matters: a locked email wins even when the email field is shown. Without flow
            // extras, every tap goes to submitLogin.
            when {
                hasFlowExtras && emailLocked -> {
                    actionSubmit()
                }

                hasFlowExtras && !isEmailFieldShown -> {
                    actionSubmitV2()
                }

                hasFlowExtras && isEmailFieldShown -> {
                    // A visible OTP view means a code was already requested, so it is submitted.
                    // Otherwise a code is requested first.
                    if (binding.otpView.visibility == View.VISIBLE) {
                        submitOtp()
                    } else {
                        submitPhoneOtp()
                    }
                }

                else -> {
                    submitLogin()
                }
            }

        }
        binding.btnSkip.setOnClickListener {

            // Set before onBackPressed so the flag is already true when back handling runs.
            exitRequested = true
            AmplitudeUtils.logEvent(AmplitudeEventName.skipTappedEmailVerification)

            onBackPressed()
        }

        binding.tvResend.setOnClickListener {
            // While the countdown text is showing, neither label comparison matches, so a tap does
            // nothing in this branch.
            if (hasFlowExtras) {
                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    )
                ) {
                    isResendRequested = true

                    // Clear existing OTP
                    binding.otpView.setText("")

                    //handle the resend otp
                    if (emailLocked && hasSavedPhone) {
                        // Holds a phone number despite its name. optString returns "" when "phone"
                        // is absent.
                        val email = phoneNumber ?: userJson.optString("phone")
                        requestPhoneOtp(email)
                    } else {
                        if (isDeepLink) {
                            // authType is lateinit and must be set for deep links. "phone" uses
                            // requestPhoneOtp; any other type sends a login OTP to the same
                            // number.
                            when (authType) {
                                "phone" -> {
                                    val email =
                                        phoneNumber ?: userJson.optString("phone")
                                    requestPhoneOtp(email)
                                }

                                else -> {
                                    val email =
                                        phoneNumber ?: userJson.optString("phone")
                                    sendLoginOtp(email)
                                }

                            }
                        } else {
                            val email = phoneNumber ?: userJson.optString("phone")
                            requestPhoneOtp(email)
                        }
                    }

                } else if (binding.tvResend.text.toString() == mApp.getLocalizedString(
                        R.string.forgotpassword,
                        "forgotpassword"
                    )
                ) {
                    val email = binding.edtEmail.text.toString().trim()
                    if (!email.isValidEmail()) {
                        binding.emailLayout!!.error = mApp.getLocalizedString(
                            R.string.valid_email_id_alert,
                            "valid_email_id_alert"
                        )
                        requestFocus(binding.edtEmail)
                        return@setOnClickListener
                    }
                    AmplitudeUtils.logForgotPasswordTapped()
                    showResetPasswordDialog()
                    return@setOnClickListener
                }
            } else {

                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    )
                ) {
                    // A known last login method resends by that method, restarts the timer and
                    // skips everything below.
                    if (!lastLoginMethod.isNullOrEmpty()) {
                        isResendRequested = true

                        // Clear existing OTP
                        binding.otpView.setText("")



                        when {

                            lastLoginMethod == "phone" -> {
                                // getString throws if "phone" is missing, unlike the optString
                                // fallbacks elsewhere.
                                val phone = userJson.getString("phone")
                                sendPhoneOtpV2(phone)
                            }

                            else -> {
                                sendSignupOtp("signup")
                            }

                        }

                        startResendTimer()
                        return@setOnClickListener
                    }
                }



                // After requesting, execution falls through to the checks below rather than
                // returning.
                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    ) && !isDeepLink
                ) {
                    val email = phoneNumber ?: userJson.optString("phone")
                    requestPhoneOtp(email)
                }

                // Runs on every tap that reaches here, including the forgot-password path.
                binding.otpView.setText("") // reset OTP
                if (!isFacebookFlow && !isGoogleFlow && !isAppleFlow) {
                    // Forgot password is only offered for non-social flows with no phone number.
                    if (phoneNumber.isNullOrEmpty()) {
                        val email = binding.edtEmail.text.toString().trim()
                        if (!email.isValidEmail()) {
                            binding.emailLayout!!.error = mApp.getLocalizedString(
                                R.string.valid_email_id_alert,
                                "valid_email_id_alert"
                            )
                            requestFocus(binding.edtEmail)
                            return@setOnClickListener
                        }
                        AmplitudeUtils.logForgotPasswordTapped()
                        showResetPasswordDialog()
                        return@setOnClickListener
                    }
                }

                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    )
                ) {
                    // Only the phone case restarts the countdown; the Google and Facebook cases
                    // just log. The submit below then runs with isResendRequested set.
                    when {
                        isGoogleFlow -> {
                            AmplitudeUtils.logEvent(AmplitudeEventName.resendCodeTappedMobileVerification)
                        }

                        isFacebookFlow -> {
                            AmplitudeUtils.logEvent(AmplitudeEventName.resendCodeTappedMobileVerificationLogin)
                        }

                        phoneNumber?.isNotEmpty() == true -> {
                            startResendTimer()
                        }
                    }
                    isResendRequested = true
                    binding.btnSubmit.performClick()
                }
            }

        }
        // Entering the last digit goes through the same routing as tapping submit.
        binding.otpView.setOtpCompletionListener { otp ->
            binding.btnSubmit.performClick() // auto-submit
        }

    }

    private fun submitSignupDetails(phoneNumber: String) {


        // Name is validated only for new users; email is always validated.
        if ((isNewUser && !validateNameInput()) || !validateEmailInput()) return

        val params = JSONObject().apply {

            // The prefix is always added here, unlike the conditional in submitEmail.
            put(
                "email",
                "${mSessionUtility.getEmailPrefix()}-${binding.edtEmail.text.toString().trim()}"
            )
            put("fname", binding.edtName.text.toString().trim())

            val signupParams = JSONObject().apply {
                put(
                    "source",
                    intent?.getStringExtra("source") ?: "other"
                )
                // org.json drops the key when the value is null, so sourceId is omitted when the
                // extra is absent.
                put("sourceId", intent?.getStringExtra("sourceId"))
            }
            put("signupParams", signupParams)
        }

        // Signup runs from the callback after the IP lookup, which carries params and the phone
        // number.
        ReaderApiClient.fetchIpInfo(SignupCallback(params, this, phoneNumber))
    }


    private fun submitPhoneNumber(email: String?) {


        // A non-empty email argument is taken as a complete number. Otherwise the picker code is
        // joined to the field, e.g. "+91" + "9876543210" = "+919876543210".
        val phoneNumberInput = if (!email.isNullOrEmpty()) {
            email
        } else {
            val countryCode = binding.ccp.selectedCountryCodeWithPlus
            val phone = binding.edtPhone.text.toString().trim()
            "$countryCode$phone"
        }

        if (phoneNumberInput.isNotEmpty()) {
            // An empty field still yields the country code, e.g. "+91", length 3. That is caught
            // here, not by the empty check.
            if (phoneNumberInput.length < 5) {
                showToast(
                    mApp.getLocalizedString(
                        R.string.please_enter_a_valid_mobile_number,
                        "please_enter_a_valid_mobile_number"
                    )
                )
                return
            }

            if (isGoogleSignIn && isDeepLink) {

                userJson.put("phone", phoneNumberInput)

                // +91 numbers go through sendPhoneOtpV2; all others through the signup OTP.
                if (phoneNumberInput.startsWith("+91")) {

                    sendPhoneOtpV2(phoneNumberInput)
                } else {

                    sendSignupOtp("signup")

                }
            } else {
                sendPhoneOtp(phoneNumberInput, isGoogleFlow)
            }
        } else {
            showToast(
                mApp.getLocalizedString(
                    R.string.please_enter_your_mobile_number,
                    "please_enter_your_mobile_number"
                )
            )
        }

    }

    private fun dispatchLoginIntent(
        email: String? = null,
        phone: String? = null,
        loginParams: JSONObject? = null,
        source: String? = null,
        skip: String? = null
    ) {
        viewModel.handleViewEvent(
            OnboardingIntent.SignUpWithEmailOtp(
                source = source,
                email = email,
                skip = skip,
                phone = phone,
                loginParams = loginParams.toString()
            )
        )
    }

    private fun startResendTimer() {
        // Cleared when a countdown starts, so a later resend is recorded afresh.
        isResendRequested = false

        binding.tvResend.visibility = View.VISIBLE

        // Plain white while counting; onFinish switches to bold primary to show resend is
        // available.
        binding.tvResend.typeface = Typeface.DEFAULT
        binding.tvResend.setTextColor(getColor(R.color.white))

        // 30 s countdown with 1 s ticks. Integer division floors, e.g. 29999 ms shows 29.
        resendTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                binding.tvResend.text =
                    mApp.getLocalizedFormattedString(
                        R.string.resend_code_in_sec,
                        "resend_code_in_sec",
                        formatDuration(seconds.toInt())
                    )

            }

            override fun onFinish() {
                this@EmailPhoneLoginActivity.resetResendTimer()
                // Restoring the resend text is what makes the label comparisons in setupListeners
                // match again.
                binding.tvResend.text =
                    mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"

                    )
                binding.tvResend.typeface =
                    Typeface.DEFAULT_BOLD
                binding.tvResend.setTextColor(
                    getColor(
                        R.color.colorPrimary
                    )
                )

            }
        }
        resendTimer?.start()
    }


}
