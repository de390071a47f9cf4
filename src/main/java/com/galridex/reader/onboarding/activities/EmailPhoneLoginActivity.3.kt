package com.galridex.reader.onboarding.activities

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.showToast
import org.json.JSONObject

// This file shows part of the class EmailPhoneLoginActivity. This part builds the Compose
// content and runs the submit flow for login, sign-up and OTP entry.
// Used here, declared in other parts:
//   private fun verifyPhoneOtp(phone: String, email: String)
//   private fun sendPhoneOtp(phone: String)
//   private fun submitEmail()
//   private fun sendEmailOtp(email: String, extra: Int? = null)
//   private fun submitSignupDetails(type: String)
//   private fun submitPhoneNumber(phone: String?)
//   @Composable private fun EmailPhoneScaffold(submitEmail: (String) -> Unit, emailList: List<String>, activity: EmailPhoneLoginActivity)
//   private fun submitEmail(activity: EmailPhoneLoginActivity, newEmail: String)
//   private fun validateEmailInput(): Boolean
//   private fun submitLogin(phone: String, otp: String)
//   private fun validateOtp(type: String): Boolean
//   fun getViewModel(): OnBoardingViewModel
class EmailPhoneLoginActivity : BaseMviActivity<OnBoardingViewState, OnboardingIntent,OnBoardingViewModel>() {

    private lateinit var binding: ActivityEmailPhoneLoginBinding
    /**
     * Collects the fields across steps (phone, password, otp, email), and the whole object is sent
     * as the request payload.
     */
    private var userJson: JSONObject = JSONObject()
    private var isGoogleFlow = false
    private var isFacebookFlow = false
    private var phoneNumber: String? = null
    private var hasVerifiedEmail = false
    private var isRememberMe = false
    private var isEmailFieldShown = false
    private var isEmailFieldVisible = false
    private var isAppleFlow = false
    private var isOtpEnabled = false
    private var isDeepLink = false
    private var isGoogleSignIn:Boolean=false
    private var isEmailLogin: Boolean=false
    private var isResendRequested: Boolean=false
    private var isNewUser: Boolean=false
    private var lastLoginMethod: String? = null // "email" or "phone"
    private var courseWebUrl: String? = null

    private fun showEmailList(emailList: List<String>) {
        val activity = this
        val onEmailSelected: (String) -> Unit = { newEmail -> submitEmail(activity, newEmail) }
        val composeView = binding.composeView
        // Keeps the composition alive until the activity lifecycle is destroyed, not just until
        // the view is detached from the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            EmailPhoneScaffold(onEmailSelected, emailList, activity)
        }
    }

    /**
     * Handles every submit button press. The checks run in a fixed order: the Google
     * phone-collection step first, then the OTP step chosen by lastLoginMethod, then the remaining
     * social, Apple and phone flows. Each branch dispatches at most one intent and returns.
     */
    private fun submitLogin() {
        // Google sign-in with the OTP field still hidden: collect the phone number first
        if (isGoogleSignIn && binding.otpView.visibility == View.GONE &&
            (hasVerifiedEmail || (isEmailLogin && isOtpEnabled))) {
            var phone =
                (binding.countryCodePicker.selectedCountryCodeWithPlus) + binding.phoneNumberInput.text
            if (!isEmailLogin) userJson.put("password", "")
            // Phone is stored only once it is long enough. The earlier-returning checks below stop
            // the flow before anything is sent with a short number.
            if (phone.length >= 5) userJson.put("phone", phone)

            if (phone.isEmpty()) {
                showToast(mApp.getLocalizedString(R.string.please_enter_your_mobile_number, "please_enter_your_mobile_number"))
                return
            }

            // For +91 the typed part alone must be exactly 10 characters after trimming, whatever
            // the total length.
            if (phone.startsWith("+91")) {
                if (binding.phoneNumberInput.text.toString().trim().length != 10) {
                    showToast(mApp.getLocalizedString(R.string.please_enter_a_valid_mobile_number, "please_enter_a_valid_mobile_number"))
                    return
                }
            }

            if (phone.length < 5) {
                showToast(mApp.getLocalizedString(R.string.please_enter_a_valid_mobile_number, "please_enter_a_valid_mobile_number"))
                return
            }

            // When neither OTP nor deep link is enabled, this step stores the phone and returns
            // without sending anything.
            if (isOtpEnabled || isDeepLink) {
                // Only +91 numbers get an OTP. Other country codes skip verification and go
                // straight to sign-up or profile update.
                if (binding.countryCodePicker.selectedCountryCodeWithPlus.startsWith("+91")) {
                    lastLoginMethod = "phone"
                    sendPhoneOtp(userJson.getString("phone"))
                } else {
                    if (isDeepLink) {
                        getViewModel().handleViewEvent(
                            OnboardingIntent.SignUp(
                                GenUtil.addSignupParams(userJson, intent)
                                    .toString()))
                    } else {
                        getViewModel().handleViewEvent(
                            OnboardingIntent.UpdateProfile(mApp.getUserId(), userJson.toString()))
                    }
                }
            }
            // Always returns, so a Google sign-in with the OTP field hidden never reaches the OTP
            // branches below.
            return
        }

        if (lastLoginMethod == "phone") {
            if (validateOtp("phone")) {
                if (isOtpEnabled && (!isDeepLink || isRememberMe)) {
                    // With remember-me the phone already in userJson is kept. Otherwise it is
                    // rebuilt from the current inputs.
                    if(!isRememberMe){
                        val phone = binding.countryCodePicker.selectedCountryCodeWithPlus +
                                binding.phoneNumberInput.text.toString().trim()
                        if (phone.length >= 5) userJson.put("phone", phone)
                    }

                    userJson.put("otp", binding.otpView.text.toString().trim())
                    getViewModel().handleViewEvent(
                        OnboardingIntent.UpdateProfile(mApp.getUserId(), userJson.toString()))
                } else {
                    userJson.put("otp", binding.otpView.text.toString())
                    getViewModel().handleViewEvent(
                        OnboardingIntent.SignUp(GenUtil.addSignupParams(userJson, intent)
                            .toString()))
                }
            }
        }
        else if (lastLoginMethod == "email") {
            if (validateOtp("email")) {
                if (isOtpEnabled && !isDeepLink && !isRememberMe) {
                    val phone = binding.countryCodePicker.selectedCountryCodeWithPlus +
                            binding.phoneNumberInput.text.toString().trim()
                    if (!isRememberMe && phone.length >= 5) {
                        userJson.put("phone", phone)
                    }
                    getViewModel().handleViewEvent(
                        OnboardingIntent.UpdateProfile(mApp.getUserId(), userJson.toString()))
                } else {
                    val email = userJson.getString("email")
                        .replace("${mSessionUtility.getEmailAlias()}-", "")
                    userJson.put("email", email)

                    // Remember-me adds "signedIn" as the extra argument so the verification is
                    // treated as a sign-in.
                    if(isRememberMe){
                        getViewModel().handleViewEvent(
                            OnboardingIntent.VerifyOTPForEmailSignUp(userJson.getString("email").toString(), binding.otpView.text.toString(), userJson.toString(), "signedIn"))
                    }
                    else{
                        getViewModel().handleViewEvent(
                            OnboardingIntent.VerifyOTPForEmailSignUp(userJson.getString("email").toString(), binding.otpView.text.toString(), userJson.toString()))
                    }
                }
            }
        }
        else {
            // Google sign-in with a known phone number: verify the entered OTP
            if (isGoogleSignIn && !phoneNumber.isNullOrEmpty()) {
                if (binding.otpView.visibility == View.VISIBLE && !isResendRequested && validateOtp("phone")) {
                    submitLogin(phoneNumber!!, binding.otpView.text.toString())
                }
                return
            }

            if (isEmailLogin) {
                submitEmail()
                return
            }

            if (!isEmailFieldShown && !isFacebookFlow && phoneNumber.isNullOrEmpty()) {
                if (isEmailFieldVisible) {
                    if (binding.otpView.visibility == View.VISIBLE) {
                        if (binding.otpView.text?.length == 4) {
                            showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                            return
                        }
                        getViewModel().handleViewEvent(
                            OnboardingIntent.VerifyOtp(binding.otpView.text.toString()))
                        return
                    }
                    if (!validateEmailInput()) return
                    sendEmailOtp(binding.emailInput.text.toString().trim())
                    return
                }

                // OTP Signup/Signin details
                if (isAppleFlow) {
                    // When a resend was requested or the OTP field is hidden, this falls through
                    // to submitting sign-up or sign-in details.
                    if (!isResendRequested){
                        if (binding.otpView.visibility == View.VISIBLE) {

                            if(binding.otpView.text.toString().isEmpty()) {
                                showToast(mApp.getLocalizedString(R.string.please_enter_otp, "please_enter_otp"))
                                return;
                            }
                            // Apple OTPs must be exactly 5 characters. Shorter ones fail here, and
                            // longer ones fail after the length-5 check.
                            if(binding.otpView.text.toString().length < 5){
                                showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                                return;
                            }

                            if (binding.otpView.text?.length == 5) {
                                getViewModel().handleViewEvent(
                                    OnboardingIntent.VerifyOTPForEmailSignUp(binding.emailInput.text.toString(), binding.otpView.text.toString()))
                                return
                            }
                            showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                            return
                        }
                    }
                    // "signup" for new users, "signin" otherwise.
                    submitSignupDetails(if (isNewUser) "signup" else "signin")
                    return
                }
                // With no email field, no Facebook flow and no known phone, only the email and
                // Apple paths act. Anything else is ignored.
                return
            }

            if (!isGoogleFlow) {
                // Request an OTP first unless the OTP field is shown and no resend was asked for
                if ((isResendRequested || binding.otpView.visibility != View.VISIBLE) &&
                    (isResendRequested || phoneNumber.isNullOrEmpty())) {
                    submitPhoneNumber(phoneNumber)
                    // Cleared after requesting, so the next submit verifies the entered code
                    // instead of sending again.
                    isResendRequested = false
                    return
                }

                if(binding.otpView.text.toString().isEmpty()) {
                    showToast(mApp.getLocalizedString(R.string.please_enter_otp, "please_enter_otp"))
                    return
                }
                // Outside the Apple flow an OTP needs at least 4 characters.
                if(binding.otpView.text.toString().length < 4){
                    showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                    return
                }

                if (!isFacebookFlow && phoneNumber.isNullOrEmpty()) {
                    // When the email field is shown before the email is verified, the phone and
                    // OTP are attached to a profile update, not a sign-up.
                    if (isEmailFieldShown && !hasVerifiedEmail && !isDeepLink) {
                        val phone = binding.countryCodePicker.selectedCountryCodeWithPlus +
                                binding.phoneNumberInput.text.toString().trim()
                        if (phone.length >= 5) userJson.put("phone", phone)
                        userJson.put("otp", binding.otpView.text.toString().trim())
                        getViewModel().handleViewEvent(
                            OnboardingIntent.UpdateProfile(mApp.getUserId(), userJson.toString()))
                        return
                    }
                    userJson.put("otp", binding.otpView.text.toString())
                    getViewModel().handleViewEvent(
                        OnboardingIntent.SignUp(GenUtil.addSignupParams(userJson, intent)
                            .toString()))
                    // Logged as soon as SignUp is dispatched, before any server result.
                    if (isEmailFieldShown) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.mobileVerificationSuccess)
                    }
                    return
                }

                // A stored phoneNumber takes precedence over the inputs. The else branch always
                // builds a non-null string, so the !! below holds.
                val phone = if (!phoneNumber.isNullOrEmpty()) phoneNumber
                else (binding.countryCodePicker.selectedCountryCodeWithPlus) + binding.phoneNumberInput.text
                submitLogin(phone!!, binding.otpView.text.toString())
                return
            }

            // In the Google flow the email must validate before the phone OTP is verified together
            // with it.
            if (validateEmailInput()) {
                val phone = if (!phoneNumber.isNullOrEmpty()) phoneNumber
                else (binding.countryCodePicker.selectedCountryCodeWithPlus) + binding.phoneNumberInput.text
                verifyPhoneOtp(phone!!, binding.emailInput.text.toString().trim())
            }
        }
    }

}
