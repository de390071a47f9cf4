package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.os.Bundle
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.onboarding.mvi.VerifyEmailPhone
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.showErrorMessage
import com.galridex.reader.utility.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class EmailPhoneLoginActivity :
    BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    private var isOtpSent: Boolean = false
    private lateinit var binding: ActivityEmailPhoneLoginBinding
    private var loginType: String? = null
    private var isEmailLogin: Boolean = false
    private var isPhoneLogin: Boolean = false
    private var emailLocked: Boolean = false
    private var email: String? = null
    private var phoneNumber: String? = null
    private var isDeepLink: Boolean = false
    private var hasVerifiedEmail: Boolean = false
    private var isOtpEnabled: Boolean = false
    private var isSignUp: Boolean = false
    private var userJson: JSONObject = JSONObject()

    private fun handleDataOnPhoneOtpVerificationOnPostPayment(it: VerifyEmailPhone) {
        // Deep link: a complete profile proceeds right away. Otherwise the phone is added to
        // userJson for the custom fields screen.
        if (isDeepLink) {
            binding.continueButton.isEnabled = true
            if (UserProfileUtils.isProfileComplete(this, mSessionUtility.getUserProfile())) {
                proceedAfterLogin()
                return
            } else {
                userJson.put("phone", phoneNumber)
                startActivity(
                    Intent(
                        this,
                        CustomFieldsActivity::class.java
                    ).putExtras(intent.extras ?: Bundle()).putExtras(intent)
                        .putExtra("USER_OBJ", userJson.toString())
                )
            }
        } else {
            AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.mobileVerificationLoginSuccess)
            // Branch order matters: only the first matching case runs, so a verified email takes
            // priority over account selection. If no case matches, nothing further happens.
            when {
                hasVerifiedEmail -> {
                    userJson.put("phone", phoneNumber)
                    viewModel.handleViewEvent(
                        OnboardingIntent.UpdateProfile(
                            mApp.getAuthToken(),
                            userJson.toString()
                        )
                    )
                }

                // More than one account on this phone, and the email isn't locked: the user picks
                // an account, so the button is re-enabled for that choice.
                it.readMultipleUsers() != null && (it.readMultipleUsers()?.size ?: 0) > 1 && !emailLocked -> {
                    binding.continueButton.isEnabled = true
                    showAccountOptions(it.readMultipleUsers()!!)
                }

                // readUnique() is true here. Without OTP enabled, this logs in again by phone with
                // type "otp".
                it.readUnique() != null && it.readUnique()!! -> {
                    if (!isOtpEnabled) {
                        val phone =
                            phoneNumber ?: (binding.countryCodePicker.selectedCountryCodeWithPlus + binding.phoneInput.text)
                        viewModel.handleViewEvent(
                            OnboardingIntent.LoginPhoneV2(
                                "otp",
                                phone.trim()
                            )
                        )
                    } else {
                        // The profile refresh runs in the background. Dismiss is sent without
                        // waiting for it to finish.
                        CoroutineScope(Dispatchers.IO).launch {
                            UserProfileUtils.refreshUserProfile(
                                mSessionUtility.getUserId()
                            )
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                    }
                }

                // readUnique() is false here, since true was handled above. With a locked email,
                // the phone login also carries the email. It is skipped when the email is null or
                // empty.
                it.readUnique() != null && emailLocked -> {
                    if (!email.isNullOrEmpty()) {
                        val phone =
                            phoneNumber ?: (binding.countryCodePicker.selectedCountryCodeWithPlus + binding.phoneInput.text)
                        viewModel.handleViewEvent(
                            OnboardingIntent.LoginPhoneV2(
                                "otp",
                                phone.trim(),
                                email
                            )
                        )
                    }
                }
            }
        }
    }

    private fun handleError(message: String) {
        // No UI is shown once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            // A session expiry is recognised only by this text inside the message.
            if (message.contains("Session expired, please login again")) {
                handleSessionExpired(message)
            } else {
                showErrorMessage(this, message)
            }
        }
    }

    // Phone OTPs need at least 4 characters, email OTPs at least 5.
    private fun validateOtp(type: String): Boolean {
        // Types other than "phone" or "email" pass once the OTP is non-empty.
        return if (binding.otpInput.text.toString().isEmpty()) {
            showToast(
                mApp.getLocalizedString(
                    R2.ConsentStrings.please_enter_otp,
                    "please_enter_otp"
                )
            )
            false
        } else if (type == "phone" && (binding.otpInput.text.toString().isNotEmpty() && binding.otpInput.text.toString().length < 4)) {
            showToast(mApp.getLocalizedString(R2.ConsentStrings.invalid_otp, "invalid_otp"))
            false
        } else if (type == "email" && (binding.otpInput.text.toString().isNotEmpty() && binding.otpInput.text.toString().length < 5)) {
            showToast(mApp.getLocalizedString(R2.ConsentStrings.invalid_otp, "invalid_otp"))
            false
        } else {
            true
        }
    }

    private fun disableCountryCodeSelection() {
        binding.countryCodePicker.isClickable = false
    }
}
