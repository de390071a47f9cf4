package com.galridex.reader.onboarding.activities

import android.view.View
import android.view.WindowManager
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.dipToPx
import com.galridex.reader.utility.showKeyboard
import org.json.JSONObject

/**
 * Entry screen for phone, email, social and profile-completion login. The launch extras decide
 * which single layout is shown.
 */
class EmailPhoneLoginActivity : BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    private lateinit var binding: ActivityEmailPhoneLoginBinding

    private var awaitingOtp: Boolean = false
    private var isEditPhone: Boolean = false
    private var hasFlowExtras: Boolean = false
    private var authType: String = ""
    private var flowType: String = ""
    private var dummyEmailDetected: Boolean = false
    private var hasSavedPhone: Boolean = false
    private var isTriggerRegistration: Boolean = false
    private var isDeepLink: Boolean = false

    private var isRememberMe: Boolean = false
    private var phoneNumber2: String? = null



    private var courseWebUrl: String? = null
    private var billingRedirectFlag: String? = null
    private var goToTab: String? = null
    private var bookEntityFlag: Boolean = false
    private var alternateLoginHint: String? = null
    private var isEmailLogin: Boolean = false
    private var isEmailFieldShown: Boolean = false
    private var isFacebookFlow = false
    private var isAppleFlow = false
    private var isFromLoginPage = false
    private var isFromCustomFields: Boolean = false

    private var isGoogleFlow: Boolean = false
    private var lastLoginMethod: String? = null

    private var email: String? = null
    private var emailLocked = false
    private var pendingCountryCode: String? = null
    private var phoneNumber: String? = null
    private var isGoogleSignIn: Boolean = false
    private var emailFieldHidden: Boolean = false

    /**
     * Stays an empty object unless USER_OBJ is passed. A malformed USER_OBJ string makes
     * JSONObject throw JSONException.
     */
    private var userJson: JSONObject = JSONObject()
    private var hasVerifiedEmail: Boolean = false
    private var isOtpEnabled = false
    private var isNewUser: Boolean = false

    /**
     * Used as the OTP box count. It is 0 unless it is set before configureLoginFlow runs.
     */
    private var otpLength = 0

    // Reads the launch extras and sets up the screen for the requested login or sign-up flow.
    private fun configureLoginFlow() {
        // The keyboard starts hidden. Only the email OTP branch opens it explicitly, on the OTP
        // view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)


        // The session country is applied first, so the phone pre-fill below can replace it with
        // the number's own code.
        mSessionUtility.getCountryNameCode()?.let { binding.countryCodePicker.setDefaultCountryUsingNameCodeAndApply(it) }



        // With flow extras the country code cannot be changed, and INPUT_TYPE and FLOW_TYPE fall
        // back to empty strings.
        if (hasFlowExtras) {
            disableCountryCodeSelection()
            authType = intent.getStringExtra("INPUT_TYPE") ?: ""
            flowType = intent.getStringExtra("FLOW_TYPE") ?: ""
        }

        isFacebookFlow = intent.getBooleanExtra("IS_LOGIN_PHONE", false)
        isTriggerRegistration = intent.getBooleanExtra("trigger_registration", false)
        hasSavedPhone = intent.getBooleanExtra("SIGN_UP_FIELD_REQUIRED", false)
        dummyEmailDetected = intent.getBooleanExtra("UPDATE_EMAIL", false)
        awaitingOtp = intent.getBooleanExtra("UPDATE_PROFILE", false)
        isEditPhone = intent.getBooleanExtra("EDIT_PHONE", false)
        isDeepLink = intent.getBooleanExtra("IS_SIGN_UP", false)

        lastLoginMethod = intent.getStringExtra("PRIMARY_FIELD_VERIFICATION")
        isRememberMe = intent.getBooleanExtra("IS_SINGLE_CLICK_CHECKOUT", false)
        if (intent.getStringExtra("PHONE_NUMBER") != null) phoneNumber2 =
            intent.getStringExtra("PHONE_NUMBER")


        hasVerifiedEmail = intent.getBooleanExtra("IS_SOCIAL_LOGIN", false)

        intent.getStringExtra("USER_OBJ")?.let {
            userJson = JSONObject(it)
        }
        // The phone is copied into the user object only for this flow, and only when it has at
        // least five characters. This lets the phone pre-fill below pick it up.
        if (isRememberMe && !phoneNumber2.isNullOrEmpty() && phoneNumber2!!.length >= 5) {
            userJson.put("phone", phoneNumber2)
        }

        isAppleFlow = intent.getBooleanExtra("is_login_with_email_otp", false)
        // Defaults to true, so the name field is shown when the extra is absent.
        isNewUser = intent.getBooleanExtra("SHOW_NAME_FIELD", true)
        isFromLoginPage = intent.getBooleanExtra("is_from_login_page", false)
        emailLocked = intent.getBooleanExtra("IS_POST_PAYMENT", false)

        email = intent.getStringExtra("EMAIL_ID")
        pendingCountryCode = intent.getStringExtra("NAME")
        isFromCustomFields = intent.getBooleanExtra("IS_FROM_CUSTOM_FIELDS", false)
        isEmailLogin = intent.getBooleanExtra("IS_EMAIL_LOGIN", false)
        isEmailFieldShown = intent.getBooleanExtra("IS_VERIFY_EMAIL", false)

        isGoogleFlow = intent.getBooleanExtra("IS_VERIFY_PHONE", false)
        phoneNumber = intent.getStringExtra("MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW") as String?


        if (hasFlowExtras) {
            if (isEmailFieldShown) {
                binding.emailInput.setEnabled(false)
            }
        }

        // Every branch in this chain returns before the COURSE_WEB_URL, IS_CART_READY, GO_TO_TAB
        // and BOOK_ENTITY_FLAG extras are read, so on these paths those fields keep their
        // defaults.
        if (hasFlowExtras && emailLocked && isAppleFlow) {
            if (isNewUser) {
                binding.nameInputLayout.visibility = View.VISIBLE
                if (!pendingCountryCode.isNullOrEmpty()) {
                    binding.nameInput.setText(pendingCountryCode)
                }
            } else {
                binding.nameInputLayout.visibility = View.GONE
            }
            // Any email containing the text "null" is left out of the field, not only the exact
            // string "null".
            if (!email.isNullOrEmpty() && !email!!.contains("null")) {
                binding.emailInput.setText(email)
            }
            binding.loginOptionsLayout.visibility = View.GONE
            binding.titleText.text = mApp.getLocalizedString(R.string.enter_details, "enter_details")
            binding.subtitleText.visibility = View.GONE
            binding.emailInputLayout.visibility = View.VISIBLE

            binding.phoneInputLayout.visibility = View.GONE
            binding.loginOptionsLayout.visibility = View.GONE


            binding.skipButton.visibility = View.GONE
            binding.otpView.visibility = View.GONE
            binding.otpView.visibility = View.GONE

            binding.otpView.setItemCount(otpLength)
            binding.otpView.setItemWidth(dipToPx(55))
            binding.otpView.setItemSpacing(dipToPx(12))

            return
        } else if (hasFlowExtras && !isEmailFieldShown && emailLocked == true) {

            if (!isDeepLink && isEmailLogin) {
                renderEmailState()
                return
            } else {
                isOtpEnabled = false
                showSignUpScreen()
                return
            }
        } else if (hasFlowExtras && !isEmailFieldShown) {
            if (isDeepLink && hasVerifiedEmail) {
                showSocialLoginScreen()
                return
            } else if (isDeepLink && !hasVerifiedEmail) {
                isOtpEnabled = true
                showSignUpScreen()
                return
            } else if (!isDeepLink && dummyEmailDetected) {
                showUpdateEmailScreen()
                return
            } else if (!isDeepLink && isEmailLogin) {
                renderEmailState()
                return
            } else if (!isDeepLink && !hasVerifiedEmail && !isGoogleFlow) {
                isOtpEnabled = false
                showSignUpScreen()
                return
            } else if (!isDeepLink && !isGoogleFlow) {
                showSocialLoginScreen()
                return
            } else if (!isDeepLink && hasVerifiedEmail && hasSavedPhone) {
                showSocialLoginScreen()
                return
            } else if (isEditPhone) {
                isOtpEnabled = false
                showSignUpScreen()
                return
            }
        }


        if (intent.hasExtra("COURSE_WEB_URL")) {
            courseWebUrl = intent.getStringExtra("COURSE_WEB_URL")
        }
        billingRedirectFlag = intent.getStringExtra("IS_CART_READY")
        if (intent.hasExtra("GO_TO_TAB")) {
            goToTab = intent.getStringExtra("GO_TO_TAB")
        }
        if (intent.hasExtra("BOOK_ENTITY_FLAG")) {
            bookEntityFlag = intent.getBooleanExtra("BOOK_ENTITY_FLAG", false)
        }

        // This runs after the flow branches, so a "phoneOTPLoginUnverified" value in the user
        // object overrides any isOtpEnabled set earlier. getBoolean throws if the value is not a
        // boolean or "true"/"false".
        if (userJson.has("phoneOTPLoginUnverified")) {
            isOtpEnabled = userJson.getBoolean("phoneOTPLoginUnverified")
        }
        if (isGoogleSignIn) {
            if ((isOtpEnabled || isRememberMe)) {


                val phones = userJson.optString("phone", "").toString()
                // For "+919876543210", the picker is set to 91 and the field gets "9876543210".
                // replace removes every "+91" in the string, not only the leading one.
                if (phones.isNotEmpty() && phones.startsWith(
                        "+91"
                    )
                ) {
                    binding.countryCodePicker.setCountryForPhoneCode(91)
                    binding.phoneInput.setText(phones.replace("+91", ""))

                } else if (phones.isNotEmpty()) {
                    val countryCode = AppUtils.getCountryCode(this, phones)
                    // Throws if getCountryCode returns null, or if its result without "+" is not
                    // an integer. For example, "+44" becomes 44.
                    binding.countryCodePicker.setCountryForPhoneCode(countryCode!!.replace("+", "").toInt())
                    val formattedPhone = formatPhoneNumber(phones)
                    binding.phoneInput.setText(formattedPhone)
                }

            }
        }


        // getString throws JSONException when the user object has no "phone" key, for example when
        // USER_OBJ was not passed.
        if (lastLoginMethod != null && lastLoginMethod == "phone") {
            binding.loginOptionsLayout.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.emailInputLayout.visibility = View.GONE
            binding.nameInputLayout.visibility = View.GONE
            binding.phoneInputLayout.visibility = View.GONE
            showPhoneLoginScreen(userJson.getString("phone").toString())
            return
        } else if (lastLoginMethod != null && lastLoginMethod == "email") {
            binding.loginOptionsLayout.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.emailInputLayout.visibility = View.GONE
            binding.nameInputLayout.visibility = View.GONE
            binding.phoneInputLayout.visibility = View.GONE

            binding.otpView.setItemCount(otpLength)
            binding.otpView.setItemWidth(dipToPx(55))
            binding.otpView.setItemSpacing(dipToPx(12))
            // The code is taken as already sent on this path, so the resend countdown starts right
            // away.
            startResendTimer()


            var toEmail = userJson.getString("email").toString()
            if (toEmail.startsWith(mSessionUtility.getEmailPrefix() + "-")) {
                toEmail = toEmail.replace(mSessionUtility.getEmailPrefix() + "-", "")
            }
            binding.titleText.text = getOtpSentMessage(toEmail)
            binding.otpView.visibility = View.VISIBLE
            binding.otpView.requestFocus()
            binding.otpView.showKeyboard(this)


            return
        } else if (phoneNumber != null) {
            binding.loginOptionsLayout.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.emailInputLayout.visibility = View.GONE
            binding.nameInputLayout.visibility = View.GONE
            binding.phoneInputLayout.visibility = View.GONE
            showPhoneLoginScreen(phoneNumber!!)
            return
        } else if (isAppleFlow) {
            if (isNewUser) {
                binding.nameInputLayout.visibility = View.VISIBLE
                if (!pendingCountryCode.isNullOrEmpty()) {
                    binding.nameInput.setText(pendingCountryCode)
                }
            } else {
                binding.nameInputLayout.visibility = View.GONE
            }
            if (!email.isNullOrEmpty() && !email!!.contains("null")) {
                binding.emailInput.setText(email)
            }
            binding.loginOptionsLayout.visibility = View.GONE
            binding.titleText.text = mApp.getLocalizedString(R.string.enter_details, "enter_details")
            binding.subtitleText.visibility = View.GONE
            binding.emailInputLayout.visibility = View.VISIBLE

            binding.phoneInputLayout.visibility = View.GONE
            binding.loginOptionsLayout.visibility = View.GONE


            binding.skipButton.visibility = View.GONE
            binding.otpView.visibility = View.GONE
            binding.otpView.visibility = View.GONE
            binding.otpView.setItemCount(otpLength)
            binding.otpView.setItemWidth(dipToPx(55))
            binding.otpView.setItemSpacing(dipToPx(12))
        } else if (isEmailLogin) {
            renderEmailState()
        } else if (isEmailFieldShown) {
            binding.nameInputLayout.visibility = View.GONE
            binding.loginOptionsLayout.visibility = View.GONE
            binding.titleText.text = mApp.getLocalizedString(R.string.verify_email_label, "verify_email_label")
            if (hasFlowExtras) {
                binding.subtitleText.text =
                    mApp.getLocalizedString(R.string.verify_email_remark_4_digit, "verify_email_remark")
            } else {
                binding.subtitleText.text = mApp.getLocalizedString(R.string.verify_email_remark, "verify_email_remark")
            }
            binding.emailInputLayout.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE

            binding.phoneInputLayout.visibility = View.GONE
            binding.loginOptionsLayout.visibility = View.GONE
            binding.otpView.visibility = View.GONE

            binding.otpView.setItemCount(otpLength)
            // The verify-email screen uses narrower boxes (50dp, 8dp gap) than the other OTP
            // screens (55dp, 12dp gap).
            binding.otpView.setItemWidth(dipToPx(50))
            binding.otpView.setItemSpacing(dipToPx(8))

            binding.emailInput.hint = mApp.getLocalizedString(R.string.enter_email_id, "enter_email_id")
            binding.emailInput.setText(mSessionUtility.getUserEmail())



            // The skip button appears only when email verification is not compulsory. Otherwise it
            // keeps its layout visibility.
            if (!mSessionUtility.isSettingEnabled("userEmailVerifyCompulsory")) {
                binding.skipButton.visibility = View.VISIBLE
            }


        } else {
            showSocialLoginScreen()


        }

        // Only the Apple, email-login, verify-email and social-login branches reach this block,
        // because every other path returns earlier.
        if (!isAppleFlow) {
            if (mSessionUtility.getSettingValue("alternateLoginSupport").equals("true", ignoreCase = true)) {
                alternateLoginHint = mApp.getLocalizedString(R.string.email, "email") + "/" +
                        mSessionUtility.getSettingValue("altLoginDispName")
                binding.emailInputLayout.hint = alternateLoginHint
            }
            if (!isFromCustomFields) {
                if (isGoogleFlow || isEmailFieldShown) {
                    binding.backButton.visibility = View.INVISIBLE
                    // emailFieldHidden stays true except on the verify-email screen when
                    // verification is not compulsory.
                    emailFieldHidden = true
                    if (isEmailFieldShown && !mSessionUtility.isSettingEnabled("userEmailVerifyCompulsory")) {
                        emailFieldHidden = false
                    }
                }
            }
            // This runs after the block above, so with flow extras the back button ends up visible
            // again even when it was hidden there.
            if (hasFlowExtras) {
                if (isGoogleFlow || isEmailFieldShown) {
                    binding.backButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
