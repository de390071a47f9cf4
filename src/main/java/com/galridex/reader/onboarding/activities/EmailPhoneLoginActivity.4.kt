package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.utility.hideKeyboard
import com.galridex.reader.utility.showToast
import app.onboarding.components.MultipleEmailsScreen
import org.json.JSONObject

/**
 * One screen serves email/password login, phone entry, OTP entry and a multiple-email picker. The
 * submit handlers choose their action from which of these views is currently visible.
 */
class EmailPhoneLoginActivity : BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    private lateinit var binding: ActivityEmailPhoneLoginBinding
    private val logTag = EmailPhoneLoginActivity::class.java.simpleName

    private var isEmailLogin = false
    private var isGoogleFlow = false
    private var isAppleFlow = false
    private var isNewUser = false
    private var awaitingOtp = false
    private var hasSavedPhone = false
    private var dummyEmailDetected = false
    private var isResendRequested = false

    private lateinit var userJson: JSONObject
    private lateinit var flowType: String

    private var email: String? = null
    private var phoneNumber: String? = null
    private var isGoogleSignIn = false
    private var hasFlowExtras = false

    private var emailLocked = false
    private var isDeepLink = false

    private fun renderEmailState() {

        binding.llPassword.visibility = View.GONE
        binding.llPhoneNumber.visibility = View.GONE

        binding.tvTitle.text = mApp.q(R2.ConsentStrings.enter_email, "enter_email")
        binding.tvForgotPassword.text = mApp.q(R2.ConsentStrings.forgotpassword, "forgotpassword")

        binding.llEmail.visibility = View.VISIBLE
        binding.btnContinue.visibility = View.VISIBLE

        binding.llPhoneNumber.visibility = View.GONE
        binding.otpView.visibility = View.GONE

        if (!email.isNullOrEmpty()) {
            binding.edtEmail.setText(email)
        }

        // The email field is locked only when an email is already present, so an empty locked
        // field stays editable.
        if (emailLocked && !email.isNullOrEmpty()) {
            binding.edtEmail.isEnabled = false
            binding.edtEmail.isClickable = false
        }

        // With flow extras on an email login, the email row is hidden again, even though it was
        // shown and filled above.
        if (hasFlowExtras && isEmailLogin) {
            binding.tvTitle.text = mApp.q(R2.ConsentStrings.enter_password, "enter_email")
            binding.llEmail.visibility = View.GONE
        }
    }

    /**
     * The branch order matters: the phone field is checked before the OTP view, so a visible phone
     * row always sends credentials first.
     */
    private fun actionSubmit() {

        if (isAppleFlow && binding.llPhoneNumber.visibility == View.VISIBLE && isGoogleFlow) {

            // The full number is the country code with plus followed by the typed digits, e.g.
            // "+91" and "9876543210" give "+919876543210".
            phoneNumber =
                binding.ccpCountryCode.selectedCountryCodeWithPlus +
                        binding.edtPhone.text

            submitCredentials(phoneNumber ?: "")

        } else if (isAppleFlow && binding.otpView.visibility == View.VISIBLE && isGoogleFlow) {

            // The profile update carries the phone and OTP together and is sent only while an OTP
            // is awaited.
            if (validateOtp("phone") && awaitingOtp) {

                userJson.put("phone", phoneNumber)
                userJson.put("otp", binding.otpView.text.toString())

                // completeSignup is added only when isSessionPhoneMismatch() returns false.
                if (!isSessionPhoneMismatch()) {
                    userJson.put("completeSignup", true)
                }

                viewModel.handleViewEvent(
                    OnboardingIntent.UpdateProfile(
                        mApp.s(),
                        userJson.toString()
                    )
                )
            }

        } else if (isAppleFlow) {

            if (!isResendRequested && binding.otpView.visibility == View.VISIBLE) {

                // Empty input gets its own message before the length checks.
                if (binding.otpView.text.toString().isEmpty()) {
                    showToast(mApp.q(R2.ConsentStrings.please_enter_otp, "please_enter_otp"))
                    return
                }

                if (binding.otpView.text.toString().length < 5) {
                    showToast(mApp.q(R2.ConsentStrings.invalid_otp, "invalid_otp"))
                    return
                }

                // Exactly 5 characters are accepted. Shorter input is caught above, and longer
                // input falls to the else branch with the same invalid-OTP toast.
                if (binding.otpView.text?.length == 5) {

                    viewModel.handleViewEvent(
                        OnboardingIntent.VerifyOTPForEmailSignUp(
                            binding.edtEmail.text.toString(),
                            binding.otpView.text.toString()
                        )
                    )

                } else {
                    showToast(mApp.q(R2.ConsentStrings.invalid_otp, "invalid_otp"))
                }

            } else {

                // This runs when a resend was requested or the OTP view is hidden. isNewUser picks
                // "signup" or "signin".
                submitSignupDetails(if (isNewUser) "signup" else "signin")
            }

        } else {

            if (binding.otpView.visibility == View.VISIBLE) {

                if (validateOtp("phone")) {

                    if (awaitingOtp) {

                        userJson.put("phone", phoneNumber)
                        userJson.put("otp", binding.otpView.text.toString())

                        // In this path, completeSignup also requires mSessionUtility.b0() to be
                        // false.
                        if (!isSessionPhoneMismatch() && !mSessionUtility.b0()) {
                            userJson.put("completeSignup", true)
                        }

                        viewModel.handleViewEvent(
                            OnboardingIntent.UpdateProfile(
                                mApp.s(),
                                userJson.toString()
                            )
                        )

                    } else {

                        // Without a pending profile OTP, the code is sent as a "login" signup
                        // call.
                        submitSignup(
                            phoneNumber ?: "",
                            binding.otpView.text.toString(),
                            "login"
                        )
                    }
                }

            } else if (binding.edtEmail.visibility == View.VISIBLE) {

                val tenant = mSessionUtility.x0()
                val userEmail = "$tenant-${binding.edtEmail.text}"

                viewModel.handleViewEvent(
                    OnboardingIntent.LoginV2(
                        userEmail.ifEmpty { userJson.optString("email", "") },
                        binding.edtPassword.text.toString()
                    )
                )
            }
        }
    }

    private fun showAccountOptions(list: List<String>) {

        hideKeyboard(this)

        binding.llOptions.visibility = View.GONE
        binding.composeAccounts.visibility = View.VISIBLE

        setupComposeContent(list)
    }

    /**
     * When dummyEmailDetected is set, the typed email replaces it before anything else. Otherwise
     * the visible view picks the step, as in actionSubmit.
     */
    private fun actionSubmitV2() {

        if (dummyEmailDetected) {

            if (validateEmailInput()) {

                // The email uses the same tenant-hyphen prefix as login.
                userJson.put("email", "${mSessionUtility.x0()}-${binding.edtEmail.text}")
                // These session writes happen before either branch, so both the custom-fields
                // screen and the profile update follow them.
                mSessionUtility.U2(false)
                mSessionUtility.J2(userJson.toString())

                if (isSessionPhoneMismatch()) {

                    // The incoming extras and intent are forwarded, plus the user object and
                    // hasSavedPhone as SIGN_UP_FIELD_REQUIRED.
                    startActivity(
                        Intent(
                            this,
                            CustomFieldsActivity::class.java
                        ).putExtras(intent.extras ?: Bundle())
                            .putExtras(this.intent)
                            .putExtra("USER_OBJ", userJson.toString())
                            .putExtra("SIGN_UP_FIELD_REQUIRED", hasSavedPhone)
                    )

                } else {

                    userJson.put("completeSignup", true)

                    viewModel.handleViewEvent(
                        OnboardingIntent.UpdateProfile(
                            mApp.s(),
                            userJson.toString()
                        )
                    )
                }
            }

        } else {

            // A deep link checks the phone user first. Other flows resend an OTP for flowType.
            if (binding.llPhoneNumber.visibility == View.VISIBLE && isDeepLink) {

                Log.d(logTag, "actionSubmitV2: coming in 1")

                phoneNumber =
                    binding.ccpCountryCode.selectedCountryCodeWithPlus +
                            binding.edtPhone.text

                checkPhoneUser(phoneNumber ?: "")

            } else if (binding.llPhoneNumber.visibility == View.VISIBLE && !isDeepLink) {

                phoneNumber =
                    binding.ccpCountryCode.selectedCountryCodeWithPlus +
                            binding.edtPhone.text

                resendOtp(phoneNumber ?: "", flowType)

            } else if (binding.otpView.visibility == View.VISIBLE) {

                Log.d(logTag, "actionSubmitV2: coming in 3")

                if (validateOtp("phone")) {

                    if (awaitingOtp) {

                        // A new object is sent here rather than userJson, so only phone, otp and
                        // an optional completeSignup go to the update.
                        val jsonObject = JSONObject().apply {

                            put("phone", phoneNumber)
                            put("otp", binding.otpView.text.toString())

                            // This flag is later passed as SIGN_UP_FIELD_REQUIRED when the
                            // custom-fields screen opens.
                            if (!emailLocked && hasFlowExtras) {
                                hasSavedPhone = true
                            }

                            if (!isSessionPhoneMismatch()) {
                                put("completeSignup", true)
                            }
                        }

                        viewModel.handleViewEvent(
                            OnboardingIntent.UpdateProfile(
                                mApp.s(),
                                jsonObject.toString()
                            )
                        )

                    } else {

                        submitSignup(
                            phoneNumber ?: "",
                            binding.otpView.text.toString(),
                            if (isDeepLink) "signup" else "login"
                        )
                    }
                }

            } else {

                val tenant = mSessionUtility.x0()
                // This uses the stored email, not the edit text, because the email row may be
                // hidden.
                val userEmail = "$tenant-$email"

                viewModel.handleViewEvent(
                    OnboardingIntent.LoginV2(
                        userEmail.ifEmpty { userJson.optString("email", "") },
                        binding.edtPassword.text.toString()
                    )
                )
            }
        }
    }

    /**
     * Confirming with OK sends the OTP through sendOtpWithSession.
     */
    private fun showResetPasswordDialog() {

        l7.b_2(this)
            .setTitle(mApp.q(R2.ConsentStrings.reset_password, "reset_password"))
            .l(mApp.q(R2.ConsentStrings.resetpasswordconfmsg, "resetpasswordconfmsg"))
            .b(true)
            .y(mApp.q(R2.ConsentStrings.ok, "ok")) { dialog, which ->
                sendOtpWithSession(this, dialog, which)
            }
            .I()
    }

    @Composable
    private fun EmailPhoneScaffold(
        onEmailSubmit: (String) -> Unit,
        emailList: List<String>
    ) {

        MaterialTheme {

            EmailPhoneScreen(
                onEmailSubmit,
                emailList
            )
        }
    }

    @Composable
    private fun EmailPhoneScreen(
        onEmailSubmit: (String) -> Unit,
        emailList: List<String>
    ) {

        MultipleEmailsScreen(
            emailList = emailList,
            onEmailSubmit = onEmailSubmit,
            onBack = { handleBack() }
        )
    }

    private fun handleBack() {
        onBackPressed()
    }

    private fun submitEmail(newEmail: String) {

        // phoneNumber must already be set when an email is picked; a null value throws here.
        submitCredentials(phoneNumber!!, newEmail)

        Log.d("EMAIL SCREEN SUBMIT CLICKED", newEmail)

    }
}
