/*
 * Runs a multi-step login and sign-up screen in which the submit methods do no network work
 * themselves: each sends an OnboardingIntent to the OnBoardingViewModel, some only after an IP
 * lookup through ReaderApiClient, and the answers return through renderState. renderState walks
 * the result fields of OnBoardingViewState in a fixed order, toggling the progress bar and the
 * continue button, storing tokens in mApp and mSessionUtility, and then either moving to the next
 * step on this screen or starting another activity. The mutable userJson object is shared by all
 * steps and collects email, password, phone, OTP and sign-up parameters before it is sent as a
 * profile update or a sign-up. onCreate must compute hasFlowExtras and isGoogleSignIn and inflate
 * the binding before configureLoginFlow runs, because nearly every branch there reads them. The
 * SMS consent receiver is registered in onStart and released in onStop.
 */
package com.galridex.reader.onboarding.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelLazy
import app.onboarding.components.MultipleEmailsScreen
import com.galridex.learn.reader.R
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.VerifyEmailPhoneResult
import com.galridex.reader.onboarding.mvi.EmailSignUpState
import com.galridex.reader.onboarding.mvi.UuidState
import com.galridex.reader.onboarding.mvi.EmailVerifyState
import com.galridex.reader.onboarding.mvi.LoginModel
import com.galridex.reader.onboarding.mvi.LoginState
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.onboarding.mvi.EmailVerifyResult
import com.galridex.reader.onboarding.mvi.RegisterState
import com.galridex.reader.onboarding.mvi.ResetPasswordResult
import com.galridex.reader.onboarding.mvi.ResponseState
import com.galridex.reader.onboarding.mvi.PhoneVerifyState
import com.galridex.reader.onboarding.mvi.IdleState
import com.galridex.reader.onboarding.mvi.VerifyEmailPhone
import com.galridex.reader.onboarding.mvi.VerifyEmailPhoneState
import com.galridex.reader.onboarding.mvi.models.UserModel
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AmplitudeUtils.AmplitudeEventName
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.DownloadPaths
import com.galridex.reader.utility.maskEmail
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SmsBroadcastReceiver
import com.galridex.reader.utility.UserJsonUtils
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import com.galridex.reader.utility.dipToPx
import com.galridex.reader.utility.formatDuration
import com.galridex.reader.utility.hideKeyboard
import com.galridex.reader.utility.hideKeyboardFromView
import com.galridex.reader.utility.isValidEmail
import com.galridex.reader.utility.setOnSafeClickListener
import com.galridex.reader.utility.showAlertDialog
import com.galridex.reader.utility.showErrorMessage
import com.galridex.reader.utility.showKeyboard
import com.galridex.reader.utility.showShortToast
import com.galridex.reader.utility.showToast
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Login and signup screen for email or phone, with OTP entry and a 30-second resend countdown. One
 * screen serves email/password login, phone entry, OTP entry and a multiple-email picker; the launch
 * extras decide which layout is shown, and the submit handlers choose their action from which of
 * these views is currently visible. The resend label's current text also decides what tapping it does.
 */
class EmailPhoneLoginActivity : BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    /**
     * Opens HomeActivity on its library tab as the root of a fresh task: NEW_TASK together with
     * CLEAR_TASK removes every activity below it, so back from home cannot return to onboarding.
     * finish() runs before startActivity, which still launches because the context stays usable
     * until the activity is destroyed.
     */
    private fun navigateToLibrary() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("GO_TO_TAB", "LIBRARY")
        finish()
        startActivity(intent)
    }

    private var lastOtp: String? = null

    /**
     * Handles an expired session. handleError calls it when the error text contains the
     * session-expired phrase, and the text travels in the "message" extra. finishAffinity then
     * closes this activity and every activity below it that shares its task affinity, so the user
     * lands on LoginActivity with no onboarding screens behind it.
     */
    private fun openLoginWithMessage(message: String?) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("message", message)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Comes from the EDIT_PHONE extra and is read only in the last flow-extras branch of
     * configureLoginFlow. When true there, the screen shows the enter-details view with OTP login
     * turned off.
     */
    private var isEditPhone = false

    /**
     * Shows the plain details form: the email field only, or email and password. Phone, OTP and
     * login-option layouts are hidden so that the continue handlers, which branch on which views
     * are visible, take the email path.
     */
    private fun showEnterDetailsView() {
        binding.phoneInputLayout.visibility = View.GONE
        binding.loginOptionsLayout.visibility = View.GONE
        binding.emailOptionLayout.visibility = View.GONE
        binding.edtEmail.visibility = View.VISIBLE
        binding.otpLayout.visibility = View.GONE
        // Password entry depends on the session country: a code of exactly "IN" hides it, and any
        // other value, including null, shows it.
        binding.edtPassword.visibility = if (mSessionUtility.getCountryCode() == "IN") View.GONE else View.VISIBLE
        binding.titleTextView.text = mApp.getLocalizedString(R.string.enter_details, "enter_details")
    }

    /**
     * Moves from phone entry to OTP entry. startResendTimer runs first, which also makes otpLayout
     * visible and restarts the 30-second countdown, so every call restarts the countdown. The
     * number is trimmed and placed on its own line after the localized prefix.
     */
    private fun showOtpSentTo(phone: String) {
        startResendTimer()
        binding.titleTextView.text = mApp.getLocalizedFormattedString(R.string.otp_sent_to, "otp_sent_to", "\n${phone.trim()}")
        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.codeGeneratedMobileVerificationLogin)
        binding.phoneInputLayout.visibility = View.GONE
        binding.otpLayout.visibility = View.VISIBLE
    }

    private fun showOtpEntry() {
        binding.phoneInputLayout.visibility = View.GONE
        binding.loginOptionsLayout.visibility = View.GONE
        binding.edtEmail.visibility = View.GONE
        binding.nameInputLayout.visibility = View.GONE
        binding.edtPassword.visibility = View.GONE
        // The number shown is phoneNumber when set, otherwise userJson's "phone", otherwise an
        // empty string, so the title never receives null.
        showOtpSentTo(phoneNumber ?: userJson.optString("phone", "").toString())
    }

    /**
     * True when the account carries a placeholder email, either from the UPDATE_EMAIL extra or
     * from a user result whose dummyEmail flag is set. It sends actionSubmitV2 to the update-email
     * branch and makes a completed profile update retry instead of finishing.
     */
    private var dummyEmailDetected = false

    /**
     * Taken from the SIGN_UP_FIELD_REQUIRED extra. It is half of isSessionPhoneMismatch and, with
     * a locked email, selects verifyPhoneOtp on resend. actionSubmitV2 can set it to true just
     * before that check is evaluated.
     */
    private var hasSavedPhone = false

    private var isRegistrationDone = false

    /**
     * Taken from the trigger_registration extra. It gates several success routes in renderState,
     * such as the HomeActivity route after a user fetch and the custom-fields route after a
     * profile update.
     */
    private var isTriggerRegistration = false

    /**
     * Shows the phone-number step. The title asks to verify the phone when isGoogleFlow is set and
     * to enter a phone number otherwise, and every email, name, password and OTP view is hidden so
     * that only phoneInputLayout remains.
     */
    private fun setupPhoneEntryView() {
        if (isGoogleFlow) {
            binding.titleTextView.text = mApp.getLocalizedString(R.string.verify_phone_label, "verify_phone_label")
        } else {
            binding.titleTextView.text = mApp.getLocalizedString(R.string.enter_phone_number, "enter_phone_number")
        }
        binding.otpLayout.visibility = View.GONE
        binding.loginOptionsLayout.visibility = View.GONE
        binding.nameInputLayout.visibility = View.GONE
        binding.edtEmail.visibility = View.GONE
        binding.edtPassword.visibility = View.GONE
        binding.phoneInputLayout.visibility = View.VISIBLE

        if (isAppleFlow && emailLocked && hasFlowExtras) {
            binding.emailOptionLayout.visibility = View.GONE
            binding.edtEmail.visibility = View.GONE
        }

        // The PHONE_NUMBER extra wins over phoneNumber. Every "+91" in the text is removed,
        // because the country code lives in the picker: "+919876543210" becomes the ten digits
        // "9876543210".
        val phoneNumberStr = (intent.getStringExtra("PHONE_NUMBER") ?: phoneNumber).orEmpty()
            .replace("+91", "")
        // With the single-click checkout flag (isRememberMe) the field is left as it is, even when
        // a number is known.
        if (phoneNumberStr.isNotEmpty() && !isRememberMe) {
            binding.edtPhoneNumber.setText(phoneNumberStr)
        }
        // CCP carries a country name code such as "IN" and selects the picker's country. Without
        // the extra, the picker keeps the session country chosen in configureLoginFlow.
        val ccp = intent.getStringExtra("CCP")
        if (ccp != null) {
            binding.countryCodePicker.setCountryForNameCode(ccp)
        }
    }

    /**
     * Set only by the skip button. It stops onBackPressed from logging a back-tap analytics event,
     * so a skip is not also counted as a back tap.
     */
    private var exitRequested = false

    /**
     * When true, back calls finish() directly instead of the default back handling.
     * configureLoginFlow sets it for verify-phone and verify-email screens and clears it again
     * when email verification is not compulsory.
     */
    private var emailFieldHidden = false

    /**
     * Taken from COURSE_WEB_URL. After a user result with no awaiting-OTP route, a non-null value
     * opens the course web intent with this URL instead of the billing or home routes.
     */
    private var courseWebUrl: String? = null

    /**
     * Taken from GO_TO_TAB and forwarded to HomeActivity as its tab. When null or empty, the tab
     * is chosen from the store, course and publisher settings instead, and "ORDER_DETAILS" also
     * copies every launch extra across.
     */
    private var goToTab: String? = null

    private var bookEntityFlag = false

    /**
     * Set in configureLoginFlow only when the organisation enables alternateLoginSupport, as the
     * localized "email" word plus "/" plus altLoginDispName. submitEmail reads it when deciding
     * whether to prefix the organisation alias.
     */
    private var alternateLoginHint: String? = null

    private var pendingText: String? = null

    /**
     * Holds the one running countdown. cancelResendTimer cancels and clears it before a new one
     * starts and in onDestroy, so two timers never write to the label at once.
     */
    private var resendTimer: CountDownTimer? = null

    /**
     * Taken from IS_EMAIL_LOGIN and also set to true when a login answer reports
     * phoneOTPLoginUnverified. In submitLogin it sends the tap to submitEmail, and in
     * renderEmailState it hides the email field under flow extras.
     */
    private var isEmailLogin = false

    /**
     * Taken from IS_FROM_CUSTOM_FIELDS. When true, configureLoginFlow leaves the back button and
     * emailFieldHidden alone on verify screens.
     */
    private var isFromCustomFields = false

    /**
     * Taken from the IS_LOGIN_PHONE extra. sendPhoneOtp passes it as isLoginPhone, it shows the
     * phone entry view, and it makes handlers skip the no-phone sign-up path.
     */
    private var isFacebookFlow = false

    /**
     * Taken from the is_login_with_email_otp extra, and also switched on after an email sign-up
     * when phone OTP is unverified in India. It selects the 5-digit email OTP checks and the
     * name/email details form.
     */
    private var isAppleFlow = false

    /**
     * Taken from is_from_login_page. It blocks both awaiting-OTP routes after a user fetch, so a
     * login started from the login page falls through to the course, billing or home routes.
     */
    private var isFromLoginPage = false

    /**
     * Taken from IS_VERIFY_EMAIL. It routes the continue button to submitOtp/submitPhoneOtp and
     * configures the verify-email screen, and under flow extras it also disables email editing.
     */
    private var isEmailFieldShown = false

    /**
     * Set only by showSocialLoginScreen. In submitLogin's no-phone path it makes the tap request
     * or verify an email OTP instead of taking the Apple-flow details path.
     */
    private var isEmailFieldVisible = false

    /**
     * Taken from the IS_VERIFY_PHONE extra. It shows the phone-entry view, selects "google" as the
     * registration mode on login, and decides several profile-update and sign-up routes.
     */
    private var isGoogleFlow = false

    /**
     * Set by the resend label and cleared by startResendTimer and after submitPhoneNumber. Each
     * OTP request copies its current value into isResendOtp, so it must be set before the request
     * is built.
     */
    private var isResendRequested = false

    private var countryCode: String? = null

    /**
     * Taken from PRIMARY_FIELD_VERIFICATION. "phone" or "email" selects the OTP screen that
     * configureLoginFlow opens and the branch of submitLogin and of the resend label that handles
     * the tap. Any other value, including null, uses neither.
     */
    private var lastLoginMethod: String? = null

    /**
     * Taken from IS_POST_PAYMENT. With flow extras it routes the continue button to actionSubmit,
     * and renderEmailState makes a prefilled email read-only when it is set.
     */
    private var emailLocked = false

    /**
     * Taken from EMAIL_ID. It prefills the email field, is used in phone login with a locked
     * email, and is used in LoginV2 from actionSubmitV2. A value containing "null" is not copied
     * into the field.
     */
    private var email: String? = null

    /**
     * Holds the NAME extra. It prefills edtName on the details form for new users and is used
     * nowhere else in this class.
     */
    private var pendingCountryCode: String? = null

    /**
     * The phone number of the current flow, first taken from MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW.
     * The submit methods overwrite it with picker code plus typed digits, and a password login's
     * answer can replace it. Most fallbacks read it first and rebuild from the views only when it
     * is null.
     */
    private var phoneNumber: String? = null

    /**
     * True when the organisation string primaryFieldPhone equals "true", ignoring case. onCreate
     * computes it before configureLoginFlow reads it.
     */
    private var isGoogleSignIn = false

    /**
     * True when the session is in the checkout login/sign-up flow and isFlowBlocked is false. It
     * is computed in onCreate, and the continue button, resend label and back button all branch on
     * it first.
     */
    private var hasFlowExtras = false

    /**
     * Taken from the IS_SIGN_UP extra. It selects sign-up over login in most submit paths and adds
     * email and password to verifyPhoneOtp.
     */
    private var isDeepLink = false

    /**
     * Taken from IS_SOCIAL_LOGIN. After phone verification, a true value sends the phone as a
     * profile update, and after a user fetch it only finishes.
     */
    private var hasVerifiedEmail = false

    /**
     * Decides whether phone OTP login is in force. userJson's phoneOTPLoginUnverified sets it,
     * some flow-extras branches set it, and email login answers that report an unverified phone
     * switch it to true.
     */
    private var isOtpEnabled = false

    /**
     * Taken from IS_SINGLE_CLICK_CHECKOUT. It keeps the stored phone instead of reading the typed
     * one and adds "signedIn" to email OTP verification.
     */
    private var isRememberMe = false

    /**
     * Taken from PHONE_NUMBER. When isRememberMe is set and the value has at least 5 characters,
     * it is copied into userJson's "phone".
     */
    private var phoneNumber2: String? = null

    /**
     * The request body built up across steps. The USER_OBJ extra replaces it and many handlers add
     * keys in place, so a later step sees every key an earlier step wrote.
     */
    private var userJson = JSONObject()

    /**
     * Assigned in onCreate before configureLoginFlow. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityEmailPhoneLoginBinding

    /**
     * Taken from INPUT_TYPE and set only with flow extras. "phone" selects verifyPhoneOtp on a
     * deep-link resend and the CreateNewAccountActivity route after phone verification; any other
     * value uses dispatchOtpRequest.
     */
    private var authType = ""

    /**
     * Taken from FLOW_TYPE with flow extras and passed as the second argument of
     * sendSignupPhoneOtp.
     */
    private var flowType = ""

    var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Registers the consent launcher while the activity is being constructed. AndroidX requires
     * result launchers to be registered before the activity reaches STARTED, and registering here
     * meets that. A finished consent screen is handed to onSmsConsentResult with this activity.
     */
    init {
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSmsConsentResult(this, result) }
    }

    private val logTag = "EmailPhoneNumberActivit"

    private var smsReceiver = SmsBroadcastReceiver()

    /**
     * Sends phone OTP login of type "otp". userJson's "email" is overwritten first, so a call
     * without an email leaves it as an empty string, and any later step that reads userJson's
     * email then sees "".
     */
    private fun dispatchOtpRequest(phone: String, email: String = "") {
        userJson.put("email", email)
        getViewModel().handleViewEvent(OnboardingIntent.LoginPhone("otp", phone, email))
    }

    /**
     * Requests a sign-up phone OTP with isLoginPhone true and no email or password. The resend
     * flag is copied from isResendRequested when the intent is built.
     */
    private fun sendSignupPhoneOtp(
        phone: String,
        otpToken: String? = null,
    ) {
        val internalKey = "YOUR_INTERNAL_KEY"
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                token = internalKey,
                isLoginPhone = true,
                isResendOtp = isResendRequested,
            )
        )
    }

    private fun verifyPhoneOtp(phone: String) {
        if (!isDeepLink) {
            getViewModel().handleViewEvent(
                OnboardingIntent.SendOTPPhone(
                    phone = phone,
                    token = "YOUR_INTERNAL_KEY",
                    isLoginPhone = false,
                    isResendOtp = isResendRequested,
                )
            )
            return
        }

        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                token = "YOUR_INTERNAL_KEY",
                isLoginPhone = false,
                isResendOtp = isResendRequested,
                email = userJson.getString("email").replace(mSessionUtility.organisationAlias + "-", ""),
                password = userJson.getString("password"),
            )
        )
    }

    /**
     * Reads email and password with optString, so missing keys become empty strings instead of
     * throwing. isLoginPhone follows isFacebookFlow, and the resend flag comes from
     * isResendRequested.
     */
    private fun sendPhoneOtp(phone: String, isResend: Boolean = false) {
        val email = userJson.optString("email", "")
        val password = userJson.optString("password", "")
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                token = "YOUR_INTERNAL_KEY",
                isLoginPhone = isFacebookFlow,
                isResendOtp = isResendRequested,
                email = email.replace(mSessionUtility.organisationAlias + "-", ""),
                password = password,
            )
        )
    }

    /**
     * Sends the V2 OTP intent. userJson must already contain "email" (getString throws otherwise),
     * and the organisation alias prefix is removed from it before sending.
     */
    private fun sendPhoneOtpV2(phone: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhoneV2(
                phone = phone,
                token = "YOUR_INTERNAL_KEY",
                isLoginPhone = false,
                isResendOtp = isResendRequested,
                email = userJson.getString("email").replace(mSessionUtility.organisationAlias + "-", ""),
            )
        )
    }

    /**
     * Builds the same SendOTPPhone payload as verifyPhoneOtp's deep-link branch: the phone, the
     * alias-stripped email and the stored password, with isLoginPhone false.
     */
    private fun loginWithPassword(phone: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                token = "YOUR_INTERNAL_KEY",
                isLoginPhone = false,
                isResendOtp = isResendRequested,
                email = userJson.getString("email").replace(mSessionUtility.organisationAlias + "-", ""),
                password = userJson.getString("password"),
            )
        )
    }

    /**
     * Wires the SMS broadcast receiver. A retrieved message arrives as a consent intent, which
     * activityResultLauncher shows, and a timeout does nothing, so the code is then typed by hand.
     * onStart calls this each time and onStop unregisters by checking isReceiverRegistered.
     */
    private fun setupSmsReceiver() {
        smsReceiver.listener = object : SmsBroadcastReceiver.Listener {
            override fun onSmsRetrieved(intent: Intent) {
                activityResultLauncher.launch(intent)
            }

            override fun onTimeout() {}
        }

        AppUtils.registerReceiverSafely(this, smsReceiver, IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), true)
        isReceiverRegistered = true
    }

    /**
     * Sets button texts and field hints through mApp's localized lookup, which takes a resource id
     * and a key. onStart calls it, so the texts are set again each time the screen becomes
     * visible.
     */
    private fun applyLocalizedLabels() {
        binding.skipButton.text = mApp.getLocalizedString(R.string.skip_for_now, "skip_for_now")
        binding.btnContinue.text = mApp.getLocalizedString(R.string.next, "next")
        binding.edtPassword.hint = mApp.getLocalizedString(R.string.password, "password")
        binding.edtEmail.hint = mApp.getLocalizedString(R.string.enter_email, "email")

    }

    /**
     * Sends an email-OTP sign-up of the given type once the IP lookup answers. signupParams gets
     * "source" (default "other") and "sourceId". org.json's put with a null value removes the key,
     * so a missing sourceId is simply absent. Both callbacks need "email" and "fname" in userJson
     * and throw JSONException without them.
     */
    private fun submitSignUpWithIp(type: String,) {

        userJson.put("signupParams", JSONObject().apply {
            put("source", intent?.getStringExtra("source") ?: "other")
            put("sourceId", intent?.getStringExtra("sourceId"))
        })

        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.IpInfoCallback {

            // On success the lookup object is stored under "ipInfo" and its "ip" value, or an
            // empty string, goes as clientIP together with the whole userJson.
            override fun onIpInfoLoaded(ipInfoJson: JSONObject) {
                userJson.put("ipInfo", ipInfoJson)
                val ipAddress = ipInfoJson.optString("ip", "")
                dispatchLoginIntent(
                    type,
                    ipAddress,
                    userJson,
                    userJson.getString("email").replace(mSessionUtility.organisationAlias + "-", ""),
                    userJson.getString("fname"),
                )
            }

            // When the lookup fails, the sign-up is still sent, without a clientIP but with the
            // same email, name and user data.
            override fun onError(error: ErrorInfo?) {
                getViewModel().handleViewEvent(
                    OnboardingIntent.SignUpWithEmailOtp(
                        email = userJson.getString("email").replace(mSessionUtility.organisationAlias + "-", ""),
                        type = type,
                        name = userJson.getString("fname"),
                        userData = userJson.toString()
                    )
                )
            }
        })
    }

    private var billingRedirectFlag: String? = null

    private var isNewUser = false

    private fun submitEmail() {

        if (!validateEmailInput() || !validatePasswordInput()) return

        val emailInput =
            binding.edtEmail.text.toString().trim().replace(mSessionUtility.organisationAlias + "-", "")
        val passwordInput = binding.edtPassword.text.toString().trim()

        userJson.put("password", passwordInput)


        if (!isValidEmail(emailInput)) {
            binding.emailInputLayout!!.error = mApp.getLocalizedString(
                R.string.valid_email_id_alert,
                "valid_email_id_alert"
            )
            requestFocus(binding.edtEmail)
            return
        }
        // With no network the request is not sent and only a toast appears. The keyboard is hidden
        // just before a real send.
        if (AppUtils.isNetworkAvailable(applicationContext)) {
            hideKeyboard(this)

            val formattedEmail =
                if ((alternateLoginHint?.isEmpty() == true) || emailInput.indexOf('@') > 0) {
                    val prefix = mSessionUtility.organisationAlias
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

    /**
     * Wires every control once, from onCreate. The continue button routes through the flow flags,
     * and the resend label, whose text acts as its state, picks between resending a code and
     * resetting a password.
     */
    private fun setupListeners() {
        // clear the email error when text changes

        binding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Typing in the email field clears its error and turns error display off at once,
            // before any new validation.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.emailInputLayout?.apply {
                    error = null
                    isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }



        binding.btnContinue.setOnSafeClickListener {

            // Disabled before any branch runs, so repeated taps cannot start a second submission.
            // It is enabled again at the end unless a request is in progress.
            binding.btnContinue.isEnabled = false
            // Order matters: a locked email wins even when the email field is shown. Without flow
            // extras, every tap but the verify-email screen's goes to submitLogin.
            when {
                // With flow extras and a locked email, the tap goes to actionSubmit, even when the
                // verify-email flag is also set.
                hasFlowExtras && emailLocked -> {
                    actionSubmit()
                }

                // With flow extras and an unlocked email, the tap goes to actionSubmitV2, because
                // the branch above already took the locked case.
                hasFlowExtras && !isEmailFieldShown -> {
                    actionSubmitV2()
                }

                // The verify-email screen: when the OTP boxes show, submitOtp verifies exactly 4
                // digits, and otherwise submitPhoneOtp validates the email and requests an email
                // OTP of type 4.
                isEmailFieldShown -> {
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
            // The progress bar is the busy signal. An Idle render during the submit leaves the
            // button disabled until a later Success or Error render enables it.
            if (binding.progressLayout.progressBar.visibility != View.VISIBLE) {
                binding.btnContinue.isEnabled = true
            }

        }
        // Skip marks the exit as intentional before leaving, so onBackPressed does not log a back
        // tap as well.
        binding.skipButton.setOnClickListener {

            exitRequested = true
            AmplitudeUtils.logEvent(AmplitudeEventName.skipTappedEmailVerification)

            onBackPressed()
        }

        // The label's current text acts as a state. While the countdown shows "resend in N", no
        // resend_code comparison matches, and after onFinish the text equals the resend_code
        // string exactly.
        binding.tvResend.setOnClickListener {
            if (hasFlowExtras) {
                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    )
                ) {
                    // A flow-extras resend marks the request as a resend and clears the boxes. A
                    // locked email with a saved phone, or any non-deep-link flow, re-verifies the
                    // phone. A deep link re-verifies for authType "phone" and otherwise re-sends
                    // phone login, which also blanks userJson's email.
                    isResendRequested = true

                    // Clear existing OTP
                    binding.otpView.setText("")

                    //handle the resend otp
                    if (emailLocked && hasSavedPhone) {
                        // The number re-sent is phoneNumber, or userJson's "phone" when that is
                        // null, where optString gives "" for a missing key.
                        val email = phoneNumber ?: userJson.optString("phone")
                        verifyPhoneOtp(email)
                    } else {
                        if (isDeepLink) {
                            when (authType) {
                                "phone" -> {
                                    val email =
                                        phoneNumber ?: userJson.optString("phone")
                                    verifyPhoneOtp(email)
                                }

                                else -> {
                                    val email =
                                        phoneNumber ?: userJson.optString("phone")
                                    dispatchOtpRequest(email)
                                }

                            }
                        } else {
                            val email = phoneNumber ?: userJson.optString("phone")
                            verifyPhoneOtp(email)
                        }
                    }

                } else if (binding.tvResend.text.toString() == mApp.getLocalizedString(
                        R.string.forgotpassword,
                        "forgotpassword"
                    )
                ) {
                    // When the label shows the forgot-password text, a valid email opens the reset
                    // dialog. An invalid one puts the error on the field and focuses it, and the
                    // handler returns before any resend logic.
                    val email = binding.edtEmail.text.toString().trim()
                    if (!isValidEmail(email)) {
                        binding.emailInputLayout!!.error = mApp.getLocalizedString(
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

                // Outside flow extras, a known primary field verification re-sends its own code
                // and restarts the timer, then returns before the generic resend logic below.
                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    )
                ) {
                    if (!lastLoginMethod.isNullOrEmpty()) {
                        isResendRequested = true

                        // Clear existing OTP
                        binding.otpView.setText("")



                        when {

                            // Phone verification re-sends through the V2 intent. userJson must
                            // hold "phone", since getString throws without it.
                            lastLoginMethod == "phone" -> {
                                val phone = userJson.getString("phone")
                                sendPhoneOtpV2(phone)
                            }

                            else -> {
                                // Email verification re-sends by repeating the whole sign-up
                                // request with a fresh IP lookup.
                                submitSignUpWithIp("signup")
                            }

                        }

                        // The V2 intent was built with isResendRequested still true.
                        // startResendTimer clears the flag only after that, so this order keeps
                        // the resend marker on the request.
                        startResendTimer()
                        return@setOnClickListener
                    }
                }



                // Outside deep links, a resend first re-verifies the known phone. With no number,
                // nothing is requested, as the existing note explains.
                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    ) && !isDeepLink
                ) {
                    val email = phoneNumber ?: userJson.optString("phone")
                    // With no number on the screen (the email-code way) no phone code is asked for.
                    if (email.isNotEmpty()) verifyPhoneOtp(email)
                }

                // The OTP boxes are cleared on every path that reaches here, including the
                // forgot-password one.
                binding.otpView.setText("") // reset OTP
                // In a non-social flow with no phone number, any tap on the label validates the
                // email and opens the password-reset dialog, whatever the label text is.
                if (!isFacebookFlow && !isGoogleFlow && !isAppleFlow) {
                    if (phoneNumber.isNullOrEmpty()) {
                        val email = binding.edtEmail.text.toString().trim()
                        if (!isValidEmail(email)) {
                            binding.emailInputLayout!!.error = mApp.getLocalizedString(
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

                // After analytics, isResendRequested is set and the continue button is clicked in
                // code, so the normal submit logic runs with the resend flag and requests a new
                // code.
                if (binding.tvResend.text == mApp.getLocalizedString(
                        R.string.resend_code,
                        "resend_code"
                    )
                ) {
                    when {
                        isGoogleFlow -> {
                            AmplitudeUtils.logEvent(AmplitudeEventName.resendCodeTappedMobileVerification)
                        }

                        isFacebookFlow -> {
                            AmplitudeUtils.logEvent(AmplitudeEventName.resendCodeTappedMobileVerificationLogin)
                        }

                        // Only a known non-empty phone number restarts the timer here. The flag is
                        // set to true on the next line, after startResendTimer has cleared it, so
                        // the click below still sees a resend.
                        phoneNumber?.isNotEmpty() == true -> {
                            startResendTimer()
                        }
                    }
                    isResendRequested = true
                    binding.btnContinue.performClick()
                }
            }

        }
        // A filled last box submits by clicking continue. The otp argument is not used, because
        // every submit path reads the text from otpView itself.
        binding.otpView.setOtpCompletionListener { otp ->
            binding.btnContinue.performClick() // auto-submit
        }

    }

    /**
     * Sign-up details for the email-OTP flow. The name is required only for new users and the
     * email always. The email is sent with the alias prefix, and the string passed in, "signup" or
     * "signin" from the callers, becomes the sign-up type in SignupCallback.
     */
    private fun submitSignupDetails(phoneNumber: String) {


        if ((isNewUser && !validateNameInput()) || !validateEmailInput()) return

        val params = JSONObject().apply {

            put(
                "email",
                "${mSessionUtility.organisationAlias}-${binding.edtEmail.text.toString().trim()}"
            )
            put("fname", binding.edtName.text.toString().trim())

            val signupParams = JSONObject().apply {
                put(
                    "source",
                    intent?.getStringExtra("source") ?: "other"
                )
                put("sourceId", intent?.getStringExtra("sourceId"))
            }
            put("signupParams", signupParams)
        }

        ReaderApiClient.fetchIpInfo(SignupCallback(params, this, phoneNumber))
    }

    /**
     * A non-empty argument is used as the full number. Otherwise the number is the picker code
     * plus the typed digits, for example "+44" and "7700900123" giving "+447700900123". Anything
     * shorter than 5 characters is rejected with a toast.
     */
    private fun submitPhoneNumber(email: String?) {


        val phoneNumberInput = if (!email.isNullOrEmpty()) {
            email
        } else {
            val countryCode = binding.countryCodePicker.selectedCountryCodeWithPlus
            val phone = binding.edtPhoneNumber.text.toString().trim()
            "$countryCode$phone"
        }

        if (phoneNumberInput.isNotEmpty()) {
            if (phoneNumberInput.length < 5) {
                showToast(
                    mApp.getLocalizedString(
                        R.string.please_enter_a_valid_mobile_number,
                        "please_enter_a_valid_mobile_number"
                    )
                )
                return
            }

            // Google sign-in in a deep link stores the number first. Indian numbers (+91) get a V2
            // phone OTP, and any other number goes through the email-OTP sign-up.
            if (isGoogleSignIn && isDeepLink) {

                userJson.put("phone", phoneNumberInput)

                if (phoneNumberInput.startsWith("+91")) {

                    sendPhoneOtpV2(phoneNumberInput)
                } else {

                    submitSignUpWithIp("signup")

                }
            } else {
                // Every other flow sends the phone OTP with userJson's email and password, read
                // with optString so missing keys become empty strings.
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

    /**
     * Sends the email-OTP sign-up intent. userData is turned into text with toString(), so a null
     * value becomes the literal "null" in the request.
     */
    private fun dispatchLoginIntent(
        type: String? = null,
        clientIP: String? = null,
        userData: JSONObject? = null,
        email: String? = null,
        name: String? = null
    ) {
        viewModel.handleViewEvent(
            OnboardingIntent.SignUpWithEmailOtp(
                type = type,
                email = email,
                name = name,
                clientIP = clientIP,
                userData = userData.toString()
            )
        )
    }

    /**
     * Restarts the 30-second resend countdown. It clears isResendRequested, shows the label and
     * otpLayout, sets plain white text for the countdown, and cancels any running timer so only
     * one updates the label.
     */
    private fun startResendTimer() {
        isResendRequested = false

        binding.tvResend.visibility = View.VISIBLE
        binding.otpLayout.visibility = View.VISIBLE

        binding.tvResend.typeface = Typeface.DEFAULT
        binding.tvResend.setTextColor(getColor(R.color.white))

        cancelResendTimer()
        // Ticks every 1000 ms for 30000 ms. Seconds come from integer division, so 29,400 ms left
        // shows 29, and the first tick can already read 29 when a few milliseconds have passed.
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

            // On finish the label becomes the exact resend_code string, in bold primary colour.
            // The click handler compares against that text, so only now does a tap resend.
            override fun onFinish() {
                this@EmailPhoneLoginActivity.cancelResendTimer()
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

    /**
     * Renders the account picker in composeView. Picking an address calls the one-argument
     * submitEmail, which repeats phone OTP login for that email.
     */
    private fun showEmailList(emailList: List<String>) {
        val activity = this
        val onEmailSelected: (String) -> Unit = { newEmail -> activity.submitEmail(newEmail) }
        val composeView = binding.composeView
        // DisposeOnViewTreeLifecycleDestroyed keeps the composition alive until the view tree's
        // lifecycle owner is destroyed, so swapping content later reuses the same ComposeView.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            EmailPhoneScaffold(onEmailSelected, emailList)
        }
    }

    /**
     * Handles the continue tap outside flow extras and the verify-email screen. The branches are
     * tried in order: phone collection for Google sign-in, then primary-field OTP checks, then the
     * remaining phone, email and social paths. Each path sends at most one intent and returns.
     */
    private fun submitLogin() {
        // Google sign-in with the OTP field still hidden: collect the phone number first
        if (isGoogleSignIn && binding.otpView.visibility == View.GONE &&
            (hasVerifiedEmail || (isEmailLogin && isOtpEnabled))) {
            // The number is picker code plus typed digits. The password is blanked unless this is
            // email login, and the number is stored only when it has at least 5 characters.
            var phone =
                (binding.countryCodePicker.selectedCountryCodeWithPlus) + binding.edtPhoneNumber.text
            if (!isEmailLogin) userJson.put("password", "")
            if (phone.length >= 5) userJson.put("phone", phone)

            if (phone.isEmpty()) {
                showToast(mApp.getLocalizedString(R.string.please_enter_your_mobile_number, "please_enter_your_mobile_number"))
                return
            }

            // For India the typed part must be exactly 10 characters after trimming: "98765" is
            // rejected even though the full string is longer than 5.
            if (phone.startsWith("+91")) {
                if (binding.edtPhoneNumber.text.toString().trim().length != 10) {
                    showToast(mApp.getLocalizedString(R.string.please_enter_a_valid_mobile_number, "please_enter_a_valid_mobile_number"))
                    return
                }
            }

            if (phone.length < 5) {
                showToast(mApp.getLocalizedString(R.string.please_enter_a_valid_mobile_number, "please_enter_a_valid_mobile_number"))
                return
            }

            // A request goes out only when OTP login is on or in a deep link. A +91 picker
            // switches lastLoginMethod to "phone", so the next tap verifies the code. Other
            // countries sign up in a deep link and update the profile otherwise.
            if (isOtpEnabled || isDeepLink) {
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
                            OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString()))
                    }
                }
            }
            return
        }

        // Phone primary field: the code must have at least 4 characters. With OTP on and no deep
        // link, or with isRememberMe, phone and OTP go as a profile update; otherwise they go as a
        // sign-up with the launch sign-up params.
        if (lastLoginMethod == "phone") {
            if (validateOtp("phone")) {
                if (isOtpEnabled && (!isDeepLink || isRememberMe)) {
                    // With isRememberMe the phone already in userJson is kept and the views are
                    // not read.
                    if(!isRememberMe){
                        val phone = binding.countryCodePicker.selectedCountryCodeWithPlus +
                                binding.edtPhoneNumber.text.toString().trim()
                        if (phone.length >= 5) userJson.put("phone", phone)
                    }

                    userJson.put("otp", binding.otpView.text.toString().trim())
                    getViewModel().handleViewEvent(
                        OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString()))
                } else {
                    userJson.put("otp", binding.otpView.text.toString())
                    getViewModel().handleViewEvent(
                        OnboardingIntent.SignUp(GenUtil.addSignupParams(userJson, intent)
                            .toString()))
                }
            }
        }
        else if (lastLoginMethod == "email") {
            // Email primary field: the code must have at least 5 characters. With OTP on, no deep
            // link and no isRememberMe, the stored data is sent as a profile update; otherwise the
            // email code is verified.
            if (validateOtp("email")) {
                if (isOtpEnabled && !isDeepLink && !isRememberMe) {
                    val phone = binding.countryCodePicker.selectedCountryCodeWithPlus +
                            binding.edtPhoneNumber.text.toString().trim()
                    if (!isRememberMe && phone.length >= 5) {
                        userJson.put("phone", phone)
                    }
                    getViewModel().handleViewEvent(
                        OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString()))
                } else {
                    // The alias is removed and written back into userJson before verification, so
                    // the email argument and userData agree.
                    val email = userJson.getString("email")
                        .replace("${mSessionUtility.organisationAlias}-", "")
                    userJson.put("email", email)

                    // isRememberMe adds "signedIn" as the fourth argument, and every other case
                    // uses the three-argument form.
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
                // The code is verified only when the boxes are visible, no resend is pending and
                // at least 4 characters are entered. Every case returns, so a pending resend sends
                // nothing from this branch.
                if (binding.otpView.visibility == View.VISIBLE && !isResendRequested && validateOtp("phone")) {
                    submitLogin(phoneNumber!!, binding.otpView.text.toString())
                }
                return
            }

            if (isEmailLogin) {
                submitEmail()
                return
            }

            // Non-social flows with no phone number: the login-options screen takes the email-OTP
            // path, the Apple flow takes its details path, and any other screen does nothing.
            if (!isGoogleFlow && !isFacebookFlow && phoneNumber.isNullOrEmpty()) {
                if (isEmailFieldVisible) {
                    if (binding.otpView.visibility == View.VISIBLE) {
                        if (binding.otpView.text?.length == 4) {
                            showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                            return
                        }
                        getViewModel().handleViewEvent(
                            OnboardingIntent.VerifyOTPEmail(binding.otpView.text.toString()))
                        return
                    }
                    // Before the OTP boxes show, the typed email is validated and an email OTP is
                    // requested with no type, which puts the OTP boxes on screen when the answer
                    // arrives.
                    if (!validateEmailInput()) return
                    sendOtpEmail(binding.edtEmail.text.toString().trim(), null)
                    return
                }

                // OTP Signup/Signin details
                if (isAppleFlow) {
                    // The Apple flow verifies exactly 5 digits. An empty entry asks for the code
                    // and a shorter one is rejected. A pending resend or hidden boxes send the
                    // details form again instead.
                    if (!isResendRequested){
                        if (binding.otpView.visibility == View.VISIBLE) {

                            if(binding.otpView.text.toString().isEmpty()) {
                                showToast(mApp.getLocalizedString(R.string.please_enter_otp, "please_enter_otp"))
                                return;
                            }
                            if(binding.otpView.text.toString().length < 5){
                                showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                                return;
                            }

                            if (binding.otpView.text?.length == 5) {
                                getViewModel().handleViewEvent(
                                    OnboardingIntent.VerifyOTPForEmailSignUp(binding.edtEmail.text.toString(), binding.otpView.text.toString()))
                                return
                            }
                            showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                            return
                        }
                    }
                    // New users send "signup" and returning users send "signin" through
                    // submitSignupDetails, which validates the name and email first.
                    submitSignupDetails(if (isNewUser) "signup" else "signin")
                    return
                }
                return
            }

            if (!isEmailFieldShown) {
                // Request an OTP first unless the OTP field is shown and no resend was asked for
                if ((isResendRequested || binding.otpView.visibility != View.VISIBLE) &&
                    (isResendRequested || phoneNumber.isNullOrEmpty())) {
                    // A new phone OTP is requested when a resend is pending, or when the boxes are
                    // hidden and no phone is known yet. The flag is cleared right after, so the
                    // next tap verifies.
                    submitPhoneNumber(phoneNumber)
                    isResendRequested = false
                    return
                }

                // An empty code asks for the OTP, and fewer than 4 characters is rejected, before
                // any verification request is built.
                if(binding.otpView.text.toString().isEmpty()) {
                    showToast(mApp.getLocalizedString(R.string.please_enter_otp, "please_enter_otp"))
                    return
                }
                if(binding.otpView.text.toString().length < 4){
                    showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
                    return
                }

                if (!isFacebookFlow && phoneNumber.isNullOrEmpty()) {
                    // On the verify-phone screen (no verified email yet), the phone and OTP are
                    // attached to a profile update, not a sign-up.
                    if (isGoogleFlow && !hasVerifiedEmail && !isDeepLink) {
                        val phone = binding.countryCodePicker.selectedCountryCodeWithPlus +
                                binding.edtPhoneNumber.text.toString().trim()
                        if (phone.length >= 5) userJson.put("phone", phone)
                        userJson.put("otp", binding.otpView.text.toString().trim())
                        getViewModel().handleViewEvent(
                            OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString()))
                        return
                    }
                    // Without a verified-phone profile update, the code goes with a sign-up that
                    // includes the launch sign-up params. Google flows also log a
                    // mobile-verification success at this point.
                    userJson.put("otp", binding.otpView.text.toString())
                    getViewModel().handleViewEvent(
                        OnboardingIntent.SignUp(GenUtil.addSignupParams(userJson, intent)
                            .toString()))
                    if (isGoogleFlow) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.mobileVerificationSuccess)
                    }
                    return
                }

                // A known phoneNumber wins, otherwise picker code plus typed digits. The code is
                // then verified through VerifyOTPPhone.
                val phone = if (!phoneNumber.isNullOrEmpty()) phoneNumber
                else (binding.countryCodePicker.selectedCountryCodeWithPlus) + binding.edtPhoneNumber.text
                submitLogin(phone!!, binding.otpView.text.toString())
                return
            }

            if (validateEmailInput()) {
                val phone = if (!phoneNumber.isNullOrEmpty()) phoneNumber
                else (binding.countryCodePicker.selectedCountryCodeWithPlus) + binding.edtPhoneNumber.text
                dispatchOtpRequest(phone!!, binding.edtEmail.text.toString().trim())
            }
        }
    }

    private var awaitingOtp = false

    /**
     * Shows the email-and-password state. Forgot password is wired here, the email is prefilled
     * from the EMAIL_ID extra, and a locked email cannot be edited. Login answers call it again to
     * turn the screen into its phone-OTP follow-up.
     */
    private fun renderEmailState() {

        binding.passwordInputLayout.visibility = View.VISIBLE
        binding.phoneInputLayout.visibility = View.GONE

        binding.titleTextView.text = mApp.getLocalizedString(R2.ConsentStrings.enter_email, "enter_email")
        binding.tvForgotPassword.text = mApp.getLocalizedString(R2.ConsentStrings.forgotpassword, "forgotpassword")
        // On the password way in, forgot password checks the email, then opens the reset dialog.
        binding.tvForgotPassword.visibility = View.VISIBLE
        // Each call replaces the forgot-password click listener. An invalid email puts focus back
        // in the field before the dialog can open.
        binding.tvForgotPassword.setOnClickListener {
            if (!validateEmailInput()) {
                requestFocus(binding.edtEmail)
                return@setOnClickListener
            }
            AmplitudeUtils.logForgotPasswordTapped()
            showResetPasswordDialog()
        }

        binding.emailInputLayout.visibility = View.VISIBLE
        binding.btnContinue.visibility = View.VISIBLE

        binding.phoneInputLayout.visibility = View.GONE
        binding.otpView.visibility = View.GONE

        if (!email.isNullOrEmpty()) {
            binding.edtEmail.setText(email)
        }

        // Only a locked, non-empty email is made read-only. An empty locked email stays editable.
        if (emailLocked && !email.isNullOrEmpty()) {
            binding.edtEmail.isEnabled = false
            binding.edtEmail.isClickable = false
        }

        // Flow-extras email login hides the email field, so the screen asks only for the password.
        if (hasFlowExtras && isEmailLogin) {
            binding.titleTextView.text = mApp.getLocalizedString(R2.ConsentStrings.enter_password, "enter_email")
            binding.emailInputLayout.visibility = View.GONE
        }
    }

    /**
     * Continue handler for flow extras with a locked email. The branch is chosen from the flow
     * flags and from which of phone input, OTP boxes or email field is visible.
     */
    private fun actionSubmit() {

        // With both Apple and Google flags and the phone input visible, the number is rebuilt from
        // the picker and the typed digits, then submitted.
        if (isAppleFlow && binding.phoneInputLayout.visibility == View.VISIBLE && isGoogleFlow) {

            phoneNumber =
                binding.countryCodePicker.selectedCountryCodeWithPlus +
                        binding.edtPhoneNumber.text

            submitPhoneNumber(phoneNumber ?: "")

        } else if (isAppleFlow && binding.otpView.visibility == View.VISIBLE && isGoogleFlow) {

            // The OTP step of the same flow acts only when awaitingOtp is set. The phone and code
            // join userJson, and completeSignup is added only when isSessionPhoneMismatch is
            // false.
            if (validateOtp("phone") && awaitingOtp) {

                userJson.put("phone", phoneNumber)
                userJson.put("otp", binding.otpView.text.toString())

                if (!isSessionPhoneMismatch()) {
                    userJson.put("completeSignup", true)
                }

                viewModel.handleViewEvent(
                    OnboardingIntent.UpdateProfile(
                        mApp.userId,
                        userJson.toString()
                    )
                )
            }

        } else if (isAppleFlow) {

            // The Apple flow verifies an email code of exactly 5 digits. A shorter code is stopped
            // at the previous check, and a longer one shows the invalid-OTP toast.
            if (!isResendRequested && binding.otpView.visibility == View.VISIBLE) {

                if (binding.otpView.text.toString().isEmpty()) {
                    showToast(mApp.getLocalizedString(R2.ConsentStrings.please_enter_otp, "please_enter_otp"))
                    return
                }

                if (binding.otpView.text.toString().length < 5) {
                    showToast(mApp.getLocalizedString(R2.ConsentStrings.invalid_otp, "invalid_otp"))
                    return
                }

                if (binding.otpView.text?.length == 5) {

                    viewModel.handleViewEvent(
                        OnboardingIntent.VerifyOTPForEmailSignUp(
                            binding.edtEmail.text.toString(),
                            binding.otpView.text.toString()
                        )
                    )

                } else {
                    showToast(mApp.getLocalizedString(R2.ConsentStrings.invalid_otp, "invalid_otp"))
                }

            } else {

                // A pending resend or hidden OTP boxes send the details form again as "signup" or
                // "signin".
                submitSignupDetails(if (isNewUser) "signup" else "signin")
            }

        } else {

            // Other flows with OTP boxes showing: at least 4 digits are required, then awaitingOtp
            // chooses between a profile update carrying phone and OTP and a V2 phone verification
            // with source "login".
            if (binding.otpView.visibility == View.VISIBLE) {

                if (validateOtp("phone")) {

                    if (awaitingOtp) {

                        userJson.put("phone", phoneNumber)
                        userJson.put("otp", binding.otpView.text.toString())

                        // In this path, completeSignup also requires mSessionUtility.signupFieldRequired to be
                        // false.
                        if (!isSessionPhoneMismatch() && !mSessionUtility.signupFieldRequired) {
                            userJson.put("completeSignup", true)
                        }

                        viewModel.handleViewEvent(
                            OnboardingIntent.UpdateProfile(
                                mApp.userId,
                                userJson.toString()
                            )
                        )

                    } else {

                        submitSignup(
                            phoneNumber ?: "",
                            binding.otpView.text.toString(),
                            "login"
                        )
                    }
                }

            } else if (binding.edtEmail.visibility == View.VISIBLE) {

                // With the email field showing, a V2 password login is sent with the
                // alias-prefixed typed email and the typed password.
                val tenant = mSessionUtility.organisationAlias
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

    /**
     * Switches to the account picker: the keyboard is hidden, login options are removed, and
     * composeView shows the list.
     */
    private fun showAccountOptions(list: List<String>) {

        hideKeyboard(this)

        binding.loginOptionsLayout.visibility = View.GONE
        binding.composeView.visibility = View.VISIBLE

        showEmailList(list)
    }

    /**
     * Continue handler for flow extras when the email is not locked and the verify-email screen is
     * not showing. A dummy email is replaced first; otherwise the visible view picks phone entry,
     * OTP verification or password login.
     */
    private fun actionSubmitV2() {

        if (dummyEmailDetected) {

            if (validateEmailInput()) {

                // The real email is saved with the alias prefix and the dummy flag is cleared in
                // the session. The whole userJson is saved before the next step reads it.
                userJson.put("email", "${mSessionUtility.organisationAlias}-${binding.edtEmail.text}")
                mSessionUtility.setDummyEmail(false)
                mSessionUtility.saveUserJson(userJson.toString())

                // When isSessionPhoneMismatch is true, the custom-fields screen opens with the
                // updated user. Otherwise the profile update is sent with completeSignup set.
                if (isSessionPhoneMismatch()) {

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
                            mApp.userId,
                            userJson.toString()
                        )
                    )
                }
            }

        } else {

            // With the phone input visible, the number is rebuilt from the views. A deep link
            // verifies the phone, and any other case requests a sign-up OTP.
            if (binding.phoneInputLayout.visibility == View.VISIBLE && isDeepLink) {

                Log.d(logTag, "actionSubmitV2: coming in 1")

                phoneNumber =
                    binding.countryCodePicker.selectedCountryCodeWithPlus +
                            binding.edtPhoneNumber.text

                verifyPhoneOtp(phoneNumber ?: "")

            } else if (binding.phoneInputLayout.visibility == View.VISIBLE && !isDeepLink) {

                phoneNumber =
                    binding.countryCodePicker.selectedCountryCodeWithPlus +
                            binding.edtPhoneNumber.text

                sendSignupPhoneOtp(phoneNumber ?: "", flowType)

            } else if (binding.otpView.visibility == View.VISIBLE) {

                Log.d(logTag, "actionSubmitV2: coming in 3")

                // The OTP step needs at least 4 digits. With awaitingOtp, a new JSON object
                // carries only phone, OTP and possibly completeSignup, not the accumulated
                // userJson.
                if (validateOtp("phone")) {

                    if (awaitingOtp) {

                        val jsonObject = JSONObject().apply {

                            put("phone", phoneNumber)
                            put("otp", binding.otpView.text.toString())

                            // Reached from the continue button, hasFlowExtras is true and
                            // emailLocked false, so hasSavedPhone is set here. Setting it before
                            // isSessionPhoneMismatch lets that check return true when custom
                            // fields are filled.
                            if (!emailLocked && hasFlowExtras) {
                                hasSavedPhone = true
                            }

                            if (!isSessionPhoneMismatch()) {
                                put("completeSignup", true)
                            }
                        }

                        viewModel.handleViewEvent(
                            OnboardingIntent.UpdateProfile(
                                mApp.userId,
                                jsonObject.toString()
                            )
                        )

                    } else {

                        // Without awaitingOtp, the code is verified through V2, with source
                        // "signup" in a deep link and "login" otherwise.
                        submitSignup(
                            phoneNumber ?: "",
                            binding.otpView.text.toString(),
                            if (isDeepLink) "signup" else "login"
                        )
                    }
                }

            } else {

                // Last case: a V2 password login built from the EMAIL_ID extra with the alias
                // prefix, not from the typed field.
                val tenant = mSessionUtility.organisationAlias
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
     * Asks for confirmation before a reset. OK calls sendOtpWithSession with this activity, and a
     * tap outside or back dismisses the dialog without sending.
     */
    private fun showResetPasswordDialog() {

        MaterialAlertDialogBuilder(this)
            .setTitle(mApp.getLocalizedString(R2.ConsentStrings.reset_password, "reset_password"))
            .setMessage(mApp.getLocalizedString(R2.ConsentStrings.resetpasswordconfmsg, "resetpasswordconfmsg"))
            .setCancelable(true)
            .setPositiveButton(mApp.getLocalizedString(R2.ConsentStrings.ok, "ok")) { dialog, which ->
                sendOtpWithSession(this, dialog, which)
            }
            .show()
    }

    /**
     * Wraps the picker screen in MaterialTheme so the shared composable gets theme values.
     */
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

        // Back inside the picker goes through handleBack to onBackPressed, so the flow-extras and
        // analytics rules of the activity still apply.
        MultipleEmailsScreen(
            emailsList = emailList,
            onClick = onEmailSubmit,
            onBackPress = { handleBack() }
        )
    }

    private fun handleBack() {
        onBackPressed()
    }

    /**
     * Called when an email is picked from the list. The phone login is repeated scoped to that
     * address, which dispatchOtpRequest also writes into userJson.
     */
    private fun submitEmail(newEmail: String) {

        // The number the code went to: the one handed in, else the one typed on the phone way.
        dispatchOtpRequest(phoneNumber ?: (binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text), newEmail)

        Log.d("EMAIL SCREEN SUBMIT CLICKED", newEmail)

    }

    /**
     * Number of OTP boxes. onCreate sets 4 under flow extras, otherwise it stays 0, and the email
     * and verify-email screens then fall back to 5 and 4 boxes.
     */
    private var otpLength = 0

    // Reads the launch extras and sets up the screen for the requested login or sign-up flow.
    private fun configureLoginFlow() {
        // The keyboard starts hidden. Later calls to requestFocus or showKeyboard open it for a
        // specific field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)


        // Preselects the picker from the session's country code, so prefills and the +91 checks
        // read that country until the user changes it.
        mSessionUtility.countryCode?.let { binding.countryCodePicker.setCountryForNameCode(it) }



        // Under flow extras the picker stops taking clicks, and INPUT_TYPE and FLOW_TYPE are read.
        // Outside flow extras both stay empty strings.
        if (hasFlowExtras) {
            disableCountryCodeSelection()
            authType = intent.getStringExtra("INPUT_TYPE") ?: ""
            flowType = intent.getStringExtra("FLOW_TYPE") ?: ""
        }

        // The extras are read before any branch below, because the layout branches depend on
        // several of them at once.
        isFacebookFlow = intent.getBooleanExtra("IS_LOGIN_PHONE", false)
        isTriggerRegistration = intent.getBooleanExtra("trigger_registration", false)
        hasSavedPhone = intent.getBooleanExtra("SIGN_UP_FIELD_REQUIRED", false)
        dummyEmailDetected = intent.getBooleanExtra("UPDATE_EMAIL", false)
        awaitingOtp = intent.getBooleanExtra("UPDATE_PROFILE", false)
        isEditPhone = intent.getBooleanExtra("EDIT_PHONE", false)
        isDeepLink = intent.getBooleanExtra("IS_SIGN_UP", false)

        lastLoginMethod = intent.getStringExtra("PRIMARY_FIELD_VERIFICATION")
        isRememberMe = intent.getBooleanExtra("IS_SINGLE_CLICK_CHECKOUT", false)
        // phoneNumber2 is replaced only when the extra is present.
        if (intent.getStringExtra("PHONE_NUMBER") != null) phoneNumber2 =
            intent.getStringExtra("PHONE_NUMBER")


        hasVerifiedEmail = intent.getBooleanExtra("IS_SOCIAL_LOGIN", false)

        // USER_OBJ replaces the whole object. JSONObject(String) throws JSONException on malformed
        // text.
        intent.getStringExtra("USER_OBJ")?.let {
            userJson = JSONObject(it)
        }
        // For single-click checkout, a number of at least 5 characters is written into userJson's
        // "phone", so the later steps use it without reading the views.
        if (isRememberMe && !phoneNumber2.isNullOrEmpty() && phoneNumber2!!.length >= 5) {
            userJson.put("phone", phoneNumber2)
        }

        isAppleFlow = intent.getBooleanExtra("is_login_with_email_otp", false)
        // A missing SHOW_NAME_FIELD counts as a new user, which shows and requires the name field.
        isNewUser = intent.getBooleanExtra("SHOW_NAME_FIELD", true)
        isFromLoginPage = intent.getBooleanExtra("is_from_login_page", false)
        emailLocked = intent.getBooleanExtra("IS_POST_PAYMENT", false)

        email = intent.getStringExtra("EMAIL_ID")
        pendingCountryCode = intent.getStringExtra("NAME")
        isFromCustomFields = intent.getBooleanExtra("IS_FROM_CUSTOM_FIELDS", false)
        isEmailLogin = intent.getBooleanExtra("IS_EMAIL_LOGIN", false)
        isEmailFieldShown = intent.getBooleanExtra("IS_VERIFY_EMAIL", false)

        isGoogleFlow = intent.getBooleanExtra("IS_VERIFY_PHONE", false)
        phoneNumber = intent.getStringExtra("MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW")


        // With flow extras and the verify-email flag, the email field cannot be edited.
        if (hasFlowExtras) {
            if (isEmailFieldShown) {
                binding.edtEmail.setEnabled(false)
            }
        }

        // Flow extras with a locked email in the Apple flow show the details form. Name and
        // prefilled email follow isNewUser and EMAIL_ID, the OTP boxes use otpLength, and the
        // method returns before the generic setup below.
        if (hasFlowExtras && emailLocked && isAppleFlow) {
            if (isNewUser) {
                binding.nameInputLayout.visibility = View.VISIBLE
                if (!pendingCountryCode.isNullOrEmpty()) {
                    binding.edtName.setText(pendingCountryCode)
                }
            } else {
                binding.nameInputLayout.visibility = View.GONE
            }
            if (!email.isNullOrEmpty() && !email!!.contains("null")) {
                binding.edtEmail.setText(email)
            }
            binding.loginOptionsLayout.visibility = View.GONE
            binding.titleTextView.text = mApp.getLocalizedString(R.string.enter_details, "enter_details")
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

            // The return keeps the course, tab and prefill setup below from running for this form.
            return
        } else if (hasFlowExtras && !isEmailFieldShown && emailLocked == true) {

            // A locked email without the verify-email screen shows password login outside deep
            // links. Any other case shows the details form with OTP login off.
            if (!isDeepLink && isEmailLogin) {
                renderEmailState()
                return
            } else {
                isOtpEnabled = false
                showEnterDetailsView()
                return
            }
        } else if (hasFlowExtras && !isEmailFieldShown) {
            // The order matters because the branches overlap. Outside a deep link, with a verified
            // email, no Google flag, no dummy email and no email login, the tests fall through to
            // showSocialLoginScreen. A case matching none continues to the generic setup below.
            if (isDeepLink && hasVerifiedEmail) {
                showSocialLoginScreen()
                return
            } else if (isDeepLink && !hasVerifiedEmail) {
                isOtpEnabled = true
                showEnterDetailsView()
                return
            } else if (!isDeepLink && dummyEmailDetected) {
                showUpdateEmailScreen()
                return
            } else if (!isDeepLink && isEmailLogin) {
                renderEmailState()
                return
            } else if (!isDeepLink && !hasVerifiedEmail && !isGoogleFlow) {
                isOtpEnabled = false
                showEnterDetailsView()
                return
            } else if (!isDeepLink && !isGoogleFlow) {
                showSocialLoginScreen()
                return
            } else if (!isDeepLink && hasVerifiedEmail && hasSavedPhone) {
                showSocialLoginScreen()
                return
            } else if (isEditPhone) {
                isOtpEnabled = false
                showEnterDetailsView()
                return
            }
        }


        // Reached only when no flow-extras branch returned, so these extras are never read for the
        // screens that return early.
        if (intent.hasExtra("COURSE_WEB_URL")) {
            courseWebUrl = intent.getStringExtra("COURSE_WEB_URL")
        }
        // Kept as a string and later compared with "true" exactly.
        billingRedirectFlag = intent.getStringExtra("IS_CART_READY")
        if (intent.hasExtra("GO_TO_TAB")) {
            goToTab = intent.getStringExtra("GO_TO_TAB")
        }
        if (intent.hasExtra("BOOK_ENTITY_FLAG")) {
            bookEntityFlag = intent.getBooleanExtra("BOOK_ENTITY_FLAG", false)
        }

        // When userJson carries phoneOTPLoginUnverified, that value overrides whatever
        // isOtpEnabled held.
        if (userJson.has("phoneOTPLoginUnverified")) {
            isOtpEnabled = userJson.getBoolean("phoneOTPLoginUnverified")
        }
        // Google sign-in with OTP or single-click checkout prefills the phone. Indian numbers
        // select code 91 and drop "+91". Other numbers select the code returned by
        // AppUtils.getCountryCode (for example "+44" gives 44) and are formatted for that country.
        if (isGoogleSignIn) {
            if ((isOtpEnabled || isRememberMe)) {


                val phones = userJson.optString("phone", "").toString()
                if (phones.isNotEmpty() && phones.startsWith(
                        "+91"
                    )
                ) {
                    binding.countryCodePicker.setCountryForPhoneCode(91)
                    binding.edtPhoneNumber.setText(phones.replace("+91", ""))

                } else if (phones.isNotEmpty()) {
                    val countryCode = AppUtils.getCountryCode(this, phones)
                    binding.countryCodePicker.setCountryForPhoneCode(countryCode!!.replace("+", "").toInt())
                    val formattedPhone = formatPhoneNumber(phones)
                    binding.edtPhoneNumber.setText(formattedPhone)
                }

            }
        }


        // Phone primary field: the phone step opens with userJson's "phone", which must exist
        // because getString throws otherwise.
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

            binding.otpView.setItemCount(if (otpLength > 0) otpLength else 5)
            binding.otpView.setItemWidth(dipToPx(55))
            binding.otpView.setItemSpacing(dipToPx(12))
            startResendTimer()


            var toEmail = userJson.getString("email").toString()
            if (toEmail.startsWith(mSessionUtility.organisationAlias + "-")) {
                toEmail = toEmail.replace(mSessionUtility.organisationAlias + "-", "")
            }
            binding.titleTextView.text = getOtpSentMessage(toEmail)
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
                    binding.edtName.setText(pendingCountryCode)
                }
            } else {
                binding.nameInputLayout.visibility = View.GONE
            }
            if (!email.isNullOrEmpty() && !email!!.contains("null")) {
                binding.edtEmail.setText(email)
            }
            binding.loginOptionsLayout.visibility = View.GONE
            binding.titleTextView.text = mApp.getLocalizedString(R.string.enter_details, "enter_details")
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
            binding.passwordInputLayout.visibility = View.GONE
            binding.loginOptionsLayout.visibility = View.GONE
            binding.titleTextView.text = mApp.getLocalizedString(R.string.verify_email_label, "verify_email_label")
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

            binding.otpView.setItemCount(if (otpLength > 0) otpLength else 4)
            binding.otpView.setItemWidth(dipToPx(50))
            binding.otpView.setItemSpacing(dipToPx(8))

            binding.edtEmail.hint = mApp.getLocalizedString(R.string.enter_email_id, "enter_email_id")
            binding.edtEmail.setText(mSessionUtility.getUserEmail())



            if (!mSessionUtility.getOrgBoolean("userEmailVerifyCompulsory", false)) {
                binding.skipButton.visibility = View.VISIBLE
            }


        } else if (isGoogleFlow || isFacebookFlow) {
            setupPhoneEntryView()
        } else {
            showSocialLoginScreen()


        }

        // Only the Apple, email-login, verify-email, verify-phone and social-login branches reach this block,
        // because every other path returns earlier.
        if (!isAppleFlow) {
            // Organisations with alternate login show "Email/<altLoginDispName>" as the hint, and
            // submitEmail reads the stored hint later.
            if (mSessionUtility.getOrgString("alternateLoginSupport").equals("true", ignoreCase = true)) {
                alternateLoginHint = mApp.getLocalizedString(R.string.email, "email") + "/" +
                        mSessionUtility.getOrgString("altLoginDispName")
                binding.emailInputLayout.hint = alternateLoginHint
            }
            // Verify screens hide back and make it finish the activity, unless the user came from
            // custom fields. Non-compulsory email verification keeps default back, and flow extras
            // show the button again.
            if (!isFromCustomFields) {
                if (isGoogleFlow || isEmailFieldShown) {
                    binding.btnBack.visibility = View.INVISIBLE
                    emailFieldHidden = true
                    if (isEmailFieldShown && !mSessionUtility.getOrgBoolean("userEmailVerifyCompulsory", false)) {
                        emailFieldHidden = false
                    }
                }
            }
            if (hasFlowExtras) {
                if (isGoogleFlow || isEmailFieldShown) {
                    binding.btnBack.visibility = View.VISIBLE
                }
            }
        }
    }

    // ── companion ─────────────────────────────────────────────────────────────
    private companion object {

        /**
         * Only RESULT_OK is handled. Any other result code, or a missing message extra, leaves the
         * boxes unchanged.
         */
        fun onSmsConsentResult(activity: EmailPhoneLoginActivity, result: ActivityResult) {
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
            if (AppUtils.isNetworkAvailable(activity)) {
                val sessionId = activity.mSessionUtility.organisationAlias
                val email     = activity.binding.edtEmail.text.toString().trim()
                activity.getViewModel()
                    .handleViewEvent(OnboardingIntent.ResetPassword("$sessionId-$email"))
            } else {
                showToast(
                    activity.mApp.getLocalizedString(R.string.no_internet_connection2, "no_internet_connection2")
                )
            }
        }
    }

    /**
     * Read in handlePhoneVerificationData: false sends phone login for a unique match, and true
     * refreshes session data and dismisses.
     */
    private var closeOnPhoneVerified  = false

    private val _otpFlow                      = MutableStateFlow("")

    // ── private helpers ───────────────────────────────────────────────────────
    private fun getOtpSentMessage(email: String): String {
        val maskedEmail = maskEmail(email)
        return mApp.getLocalizedFormattedString(
            R.string.otp_sent_to_checkoutv2,
            "otp_sent_to",
            "\n${maskedEmail.trim()}"
        )
    }

    /**
     * True only when hasSavedPhone is set and the session user's custom fields are not empty.
     * Callers then send the user to CustomFieldsActivity or CreateNewAccountActivity instead of
     * completing sign-up in place.
     */
    private fun isSessionPhoneMismatch(): Boolean =
        hasSavedPhone && !UserProfileUtils.isCustomFieldsEmpty(this, mSessionUtility.userJson)

    /**
     * Fills the boxes with the first four consecutive digits in the message. The empty alternative
     * lets a match start anywhere, so "Your code is 4821." gives "4821", "123456" gives "1234",
     * and a message with no four-digit run changes nothing.
     */
    private fun fillOtpFromSms(message: String) {
        val matcher = Pattern.compile("(|^)\\d{4}").matcher(message)
        if (matcher.find()) {
            binding.otpView.setText(matcher.group(0))
        }
    }

    private fun startSmsRetrieval() {
        val client = SmsRetriever.getClient(this)
        // A null sender lets an SMS from any sender trigger the consent prompt. The listeners only
        // log, and the code arrives through the SMS_RETRIEVED broadcast.
        client.startSmsUserConsent(null)
            .addOnSuccessListener(SmsConsentSuccessListener())
            .addOnFailureListener(SmsConsentFailureListener())
    }

    /**
     * Cancelling stops further onTick and onFinish calls, and clearing the reference lets the next
     * startResendTimer create a fresh timer.
     */
    private fun cancelResendTimer() {
        resendTimer?.cancel()
        resendTimer = null
    }

    // ── Validation ────────────────────────────────────────────────────────────
    private fun validateEmailInput(): Boolean {
        // Shows the error without moving focus. Callers that need focus, such as the
        // forgot-password handlers, request it themselves.
        val email = binding.edtEmail.text.toString().trim()
        return if (!isValidEmail(email)) {
            binding.emailInputLayout.error =
                mApp.getLocalizedString(R.string.valid_email_id_alert, "valid_email_id_alert")
            false
        } else {
            binding.emailInputLayout.error          = null
            binding.emailInputLayout.isErrorEnabled = false
            true
        }
    }

    /**
     * A name of only spaces counts as empty. The error is shown on nameInputLayout and focus moves
     * to the name field.
     */
    private fun validateNameInput(): Boolean =
        if (binding.edtName.text.toString().trim().isEmpty()) {
            binding.nameInputLayout.error =
                mApp.getLocalizedString(R.string.valid_name_alert, "valid_name_alert")
            requestFocus(binding.edtName)
            false
        } else true

    /**
     * Formats the number for the ISO country that UserProfileUtils finds in the raw number.
     */
    private fun formatPhoneNumber(raw: String): String =
        UserProfileUtils.getFormattedPhoneNumber(raw, UserProfileUtils.getCountryIsoCode(this, raw))

    /**
     * An empty or whitespace-only password shows the localized error, focuses the field and
     * removes the error icon. A non-empty one clears the error state.
     */
    private fun validatePasswordInput(): Boolean {
        return if (binding.edtPassword.text.toString().trim().isEmpty()) {
            binding.passwordInputLayout.error                =
                mApp.getLocalizedString(R.string.please_enter_your_password, "please_enter_your_password")
            requestFocus(binding.edtPassword)
            binding.passwordInputLayout.errorIconDrawable    = null
            false
        } else {
            binding.passwordInputLayout.error            = null
            binding.passwordInputLayout.isErrorEnabled   = false
            true
        }
    }

    /**
     * The keyboard mode is set to always visible only when the view actually took focus.
     */
    private fun requestFocus(view: View) {
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    // ── OTP helpers ───────────────────────────────────────────────────────────
    private fun submitOtp() {
        val otp = binding.otpView.text
        // Exactly 4 characters are verified. Null, shorter or longer input shows the invalid-OTP
        // toast.
        if (otp != null && otp.length == 4) {
            getViewModel().handleViewEvent(OnboardingIntent.VerifyOTPEmail(binding.otpView.text.toString()))
        } else {
            showToast(mApp.getLocalizedString(R.string.invalid_otp, "invalid_otp"))
        }
    }

    /**
     * The first argument carries the phone number, which is trimmed before VerifyOTPPhone is sent
     * with the code.
     */
    private fun submitLogin(email: String, otp: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.VerifyOTPPhone(email.trim(), "YOUR_APP_ID", otp)
        )
    }

    /**
     * The phone is trimmed, and otpSource ("login" or "signup") travels with the V2 verification.
     */
    private fun submitSignup(email: String, otp: String, otpSource: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.VerifyOTPPhoneV2(email.trim(), "YOUR_APP_ID", otp, otpSource)
        )
    }

    /**
     * Despite its name, this requests an email OTP for the typed address, with type 4, after the
     * email passes validation.
     */
    private fun submitPhoneOtp() {
        if (!validateEmailInput()) return
        sendOtpEmail(binding.edtEmail.text.toString().trim(), 4)
    }

    /**
     * Phone verification result during trigger registration. Deep links sign up, or open custom
     * fields when the session user has custom fields. Otherwise a verified email updates the
     * profile, several accounts show the picker, and a single account logs in or dismisses.
     */
    private fun handlePhoneVerificationData(verifyEmailPhone: VerifyEmailPhone) {
        if (isDeepLink) {
            // Empty custom fields mean sign-up can finish here with the phone and the launch
            // sign-up params. Filled ones are passed to CustomFieldsActivity along with all launch
            // extras.
            if (UserProfileUtils.isCustomFieldsEmpty(this, mSessionUtility.userJson)) {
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

        when {
            hasVerifiedEmail -> {
                userJson.put("phone", phoneNumber)
                getViewModel().handleViewEvent(
                    OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString())
                )
            }

            // More than one account: the user picks one, and each pick repeats phone login for
            // that email.
            verifyEmailPhone.multipleUsers != null &&
                    verifyEmailPhone.multipleUsers!!.size > 1 -> {
                showAccountOptions(verifyEmailPhone.multipleUsers!!)
            }

            verifyEmailPhone.unique == true -> {
                if (!closeOnPhoneVerified) {
                    val phone = phoneNumber
                        ?: (binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text)
                    getViewModel().handleViewEvent(OnboardingIntent.LoginPhone("otp", phone.trim()))
                } else {
                    // The session processing runs in a new IO scope that is not cancelled with the
                    // activity, and Dismiss is sent without waiting for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        UserProfileUtils.processSessionData(mSessionUtility.userJson)
                    }
                    getViewModel().handleViewEvent(OnboardingIntent.Dismiss)
                }
            }
        }
    }

    private var isOtpSent: Boolean = false

    private var loginType: String? = null

    private var isPhoneLogin: Boolean = false

    private var isSignUp: Boolean = false

    /**
     * The post-payment variant of the phone-verification handler. Deep links finish with the
     * library when the profile is complete and open custom fields otherwise. Outside deep links,
     * the result decides between profile update, account picker, V2 phone login and dismissal.
     */
    private fun handleDataOnPhoneOtpVerificationOnPostPayment(it: VerifyEmailPhone) {
        if (isDeepLink) {
            binding.btnContinue.isEnabled = true
            if (UserProfileUtils.isProfileComplete(this, mSessionUtility.userJson)) {
                navigateToLibrary()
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

                // The picker appears only for more than one account and an unlocked email. A
                // locked email falls through to the unique checks below.
                it.multipleUsers != null && (it.multipleUsers?.size ?: 0) > 1 && !emailLocked -> {
                    binding.btnContinue.isEnabled = true
                    showAccountOptions(it.multipleUsers!!)
                }

                // unique is true here. Without OTP enabled, this logs in again by phone with
                // type "otp".
                it.unique != null && it.unique!! -> {
                    if (!isOtpEnabled) {
                        val phone =
                            phoneNumber ?: (binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text)
                        viewModel.handleViewEvent(
                            OnboardingIntent.LoginPhoneV2(
                                "otp",
                                phone.trim()
                            )
                        )
                    } else {
                        CoroutineScope(Dispatchers.IO).launch {
                            UserProfileUtils.refreshUserProfile(
                                mApp.userId
                            )
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                    }
                }

                // unique is false here, since true was handled above. With a locked email,
                // the phone login also carries the email. It is skipped when the email is null or
                // empty.
                it.unique != null && emailLocked -> {
                    if (!email.isNullOrEmpty()) {
                        val phone =
                            phoneNumber ?: (binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text)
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

    /**
     * Errors are ignored once the activity is finishing or destroyed. Messages containing the
     * exact session-expired phrase reopen login, and all other messages are shown in place.
     */
    private fun handleError(message: String) {
        if (!isFinishing && !isDestroyed) {
            if (message.contains("Session expired, please login again")) {
                openLoginWithMessage(message)
            } else {
                showErrorMessage(this, message)
            }
        }
    }

    // Phone OTPs need at least 4 characters, email OTPs at least 5.
    private fun validateOtp(type: String): Boolean {
        return if (binding.otpView.text.toString().isEmpty()) {
            showToast(
                mApp.getLocalizedString(
                    R2.ConsentStrings.please_enter_otp,
                    "please_enter_otp"
                )
            )
            false
        } else if (type == "phone" && (binding.otpView.text.toString().isNotEmpty() && binding.otpView.text.toString().length < 4)) {
            showToast(mApp.getLocalizedString(R2.ConsentStrings.invalid_otp, "invalid_otp"))
            false
        } else if (type == "email" && (binding.otpView.text.toString().isNotEmpty() && binding.otpView.text.toString().length < 5)) {
            showToast(mApp.getLocalizedString(R2.ConsentStrings.invalid_otp, "invalid_otp"))
            false
        } else {
            true
        }
    }

    private fun disableCountryCodeSelection() {
        binding.countryCodePicker.isClickable = false
    }

    /**
     * Marks that phone verification is in progress. It is set when an OTP screen opens during
     * trigger registration and after a V2 login reports an unverified phone in India, and later
     * sends phone verification and profile-update results to the profile update and Retry routes.
     */
    private var phoneVerificationStarted = false

    /**
     * Set when the user result says sign-up is not complete. A later profile update clears the
     * session flag for Indian users and, in Google flows, retries instead of finishing.
     */
    private var signUpFieldRequired = false

    private var isOtpRequested = false

    private var multipleAccountsShown = false

    /**
     * Gates the "OTP sent successfully to" toasts. A successful V2 phone OTP send sets it to
     * false, so later resends show no toast.
     */
    private var isFirstOtpRequest = false

    /**
     * "email" takes the OTP target and login email from userJson. Any other value, including null,
     * takes them from the typed field plus the alias.
     */
    private var verificationType: String? = null

    /**
     * When true, a successful email-OTP sign-up is followed by a profile update with userJson
     * instead of dismissing.
     */
    private var isProfileUpdate = false

    /**
     * Preferred over phoneNumber when the email-verify success shows the OTP step.
     */
    private var otpPhoneNumber: String? = null

    /**
     * Set after the receiver is registered in setupSmsReceiver, so onStop unregisters only a
     * receiver that was registered.
     */
    private var isReceiverRegistered = false

    /**
     * Checks each result field of the view state in a fixed order, and one call can act on several
     * non-null fields. Idle renders disable continue and show progress, Error renders enable
     * continue and report, and Success renders store state and move on.
     */
    override fun renderState(viewState: OnBoardingViewState) {
        // User fetch for login: the user is stored and the next screen is chosen from the flow
        // flags, the course URL and the billing flag.
        viewState.getUserResultV2?.let {
            when (it) {
                is RegisterState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is RegisterState.Error -> {

                    binding.btnContinue.isEnabled = true

                    binding.progressLayout.progressBar.visibility = View.GONE
                }

                is RegisterState.Success -> {
                    binding.btnContinue.isEnabled = true

                    binding.progressLayout.progressBar.visibility = View.GONE
                    // Gson returns null for an empty body, in which case nothing is saved and the
                    // screen stays open with continue enabled.
                    val gson = Gson()
                    val userModel = gson.fromJson(it.userJson, UserModel::class.java)
                    if (userModel != null) {
                        mSessionUtility.setLoginToken(userModel.loginToken)
                        // Only the checkout flow stores the user's email as the second email here.
                        if (hasFlowExtras) mSessionUtility.setEmail2(userModel.email)
                        mSessionUtility.saveUserJson(it.userJson)
                        if (isEmailLogin) {
                            AmplitudeUtils.logUserProperty("email")
                        }
                        if (isPhoneLogin) {
                            AmplitudeUtils.logUserProperty("phone_num")
                        }
                        // finish() only marks the activity as finishing, and the startActivity
                        // calls below still launch the next screen.
                        finish()
                        if (mApp.isAnalyticsEnabled) {
                            Analytics.with(this@EmailPhoneLoginActivity).identify(
                                mApp.userId,
                                Traits().putEmail(mSessionUtility.userEmail)
                                    .putName(mSessionUtility.getUserString("fname"))
                                    .putPhone(mSessionUtility.getUserString("phone"))
                                    .putCreatedAt(AppUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy hh:mm aaa")),
                                null
                            )
                            Analytics.with(this@EmailPhoneLoginActivity).track(
                                "user_sign_in",
                                Properties().putValue("userId", mApp.userId)
                                    .putValue("createdAt", AppUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy hh:mm aaa"))
                                    .putValue("deviceCategory", mSessionUtility.getStringPref("device_category"))
                                    .putValue("deviceType", "Android")
                            )
                        }
                        // No stored base path: the default path is moved into a hidden ".Download"
                        // folder, so ".../Download" becomes ".../.Download". An existing folder
                        // for this user is deleted, and only a successful deletion records the new
                        // path.
                        if (mSessionUtility.getBookBasePath("").isEmpty()) {
                            var defaultPathForBook: String? =
                                DownloadPaths.defaultDownloadPath(this)
                            if (!defaultPathForBook!!.contains(".Download")) {
                                defaultPathForBook = defaultPathForBook!!.replace("Download", ".Download")
                            }
                            val finalPath = "$defaultPathForBook/${mApp.userId}"
                            val file = File(finalPath)
                            if (file.exists()) {
                                val isDeleted = AppUtils.deleteFolder(file)
                                if (isDeleted) {
                                    mSessionUtility.saveDownloadedBooksBasePath(defaultPathForBook, "")
                                    mSessionUtility.setNewDownloadPath()
                                }
                            }
                        } else {
                            // Clearing older books
                            val storageLimit = DownloadPaths.bookStorageLimit(mSessionUtility)
                            // A stored base path gets the user id appended when missing. When the
                            // user folder has more subfolders than the storage limit, the whole
                            // folder is deleted, so with a limit of 3, four book folders remove
                            // all of them.
                            var getBasePath = mSessionUtility.getBookBasePath("")
                            if (!getBasePath.contains(mApp.userId)) {
                                getBasePath = "${mSessionUtility.getBookBasePath("")}/${mApp.userId}"
                            }
                            val file = File(getBasePath)
                            if (file.exists()) {
                                val subFoldersCount = AppUtils.countSubdirectories(file)
                                if (subFoldersCount > storageLimit) {
                                    AppUtils.deleteFolder(file)
                                }
                            }
                        }
                        // Awaiting OTP in a trigger registration not started from the login page
                        // goes home with a fresh task. Any explicit GO_TO_TAB wins over the
                        // feature-based tab, and the saved checkout user and bundle are cleared
                        // first.
                        if (awaitingOtp && !isFromLoginPage && isTriggerRegistration) {
                            val intent = Intent(this@EmailPhoneLoginActivity, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.putExtra("IS_FROM_LOGIN_REGISTER", true)
                            if (goToTab.isNullOrEmpty()) {
                                if (mSessionUtility.isStoreOrCourseFeatureEnabled) {
                                    intent.putExtra("GO_TO_TAB", AppUtils.homeTab(this@EmailPhoneLoginActivity))
                                } else if (mSessionUtility.isPublisherStore) {
                                    intent.putExtra("GO_TO_TAB", "STORE")
                                } else {
                                    intent.putExtra("GO_TO_TAB", AppUtils.defaultTab(this@EmailPhoneLoginActivity))
                                }
                            } else {
                                intent.putExtra("GO_TO_TAB", goToTab)
                            }

                            // checkout flow
                            mSessionUtility.saveCheckoutUserJson(null)
                            mSessionUtility.saveCheckoutIntentBundle(null)
                            startActivity(intent)
                            finish()

                        } else if (awaitingOtp && !isFromLoginPage) {
                            // Here `intent` is the launch intent again, because the local `intent`
                            // belongs only to the branch above. An ORDER_ID opens the live session
                            // with its bottom sheet, and otherwise the session opens with
                            // trigger_registration.
                            if (intent.hasExtra("ORDER_ID") == true) {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent1.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                intent1.putExtra("show_bottom_sheet", true)
                                intent1.putExtra("ORDER_ID", intent.getStringExtra("ORDER_ID"))
                                startActivity(intent1)
                            } else {
                                val liveSessionIntent = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                liveSessionIntent.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                liveSessionIntent.putExtra("trigger_registration", true)
                                startActivity(liveSessionIntent)
                            }
                            finish()
                        } else if (courseWebUrl != null) {
                            // A course URL opens the course web screen without calling finish
                            // here; the earlier finish() already applies.
                            val intent1 = AppUtils.getCourseWebIntent(this@EmailPhoneLoginActivity)
                            intent1.putExtra("COURSE_WEB_URL", courseWebUrl)
                            startActivity(intent1)
                        } else {

                            if (billingRedirectFlag == "true") {
                                startActivity(
                                    Intent(
                                        this@EmailPhoneLoginActivity,
                                        BillingDetailsActivity::class.java
                                    )
                                )
                                finish()
                            } else if (hasVerifiedEmail) {

                                // A verified email only closes this screen, returning to whatever
                                // is below it.
                                finish()

                            } else if (userModel.signUp == false && !isGoogleSignIn) {
                                // An incomplete sign-up outside Google sign-in continues on
                                // CreateNewAccountActivity with the order password, phone and its
                                // country code. The typed email is added only when
                                // UIConfig.websiteV2 is true.
                                val isWebsiteV2 = mSessionUtility.getNestedBoolean("UIConfig","websiteV2",false)
                                val intent3 = Intent(this@EmailPhoneLoginActivity, CreateNewAccountActivity::class.java)
                                intent3.putExtras(intent).putExtra("USER_OBJ", it.userJson.toString())
                                intent3.putExtra("IS_POST_PAYMENT", true)
                                intent3.putExtra("COMPLETE_SIGNUP_FLOW", true)
                                intent3.putExtra("IS_NEW_USER_SIGNUP", true)
                                intent3.putExtra("PASSWORD_FROM_ORDER_DETAIL", userModel.password)
                                intent3.putExtra("PHONE_NUMBER", userModel.phone)

                                intent3.putExtra("CCP", AppUtils.getCountryCode(this@EmailPhoneLoginActivity, userModel.phone))
                                if(isWebsiteV2){
                                    intent3.putExtra("EMAIL_ID", binding.edtEmail.text.toString().trim())
                                }
                                // The session is marked logged in before the next screen starts,
                                // although sign-up continues there.
                                mSessionUtility.setLoggedIn(true)
                                startActivity(intent3)
                            } else {
                                val intent1 =
                                    Intent(this@EmailPhoneLoginActivity, HomeActivity::class.java)
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent1.putExtra("IS_FROM_LOGIN_REGISTER", true)
                                // For "ORDER_DETAILS" every launch extra is copied, so the home
                                // screen can rebuild the order view.
                                if (goToTab.equals("ORDER_DETAILS")) {
                                    val extras: Bundle? = intent.extras
                                    intent1.putExtras(extras!!)
                                }
                                if (goToTab.isNullOrEmpty()) {
                                    if (mSessionUtility.isStoreOrCourseFeatureEnabled) {
                                        intent1.putExtra("GO_TO_TAB", AppUtils.homeTab(this@EmailPhoneLoginActivity))
                                    } else if (mSessionUtility.isPublisherStore) {
                                        intent1.putExtra("GO_TO_TAB", "STORE")
                                    } else {
                                        intent1.putExtra("GO_TO_TAB", AppUtils.defaultTab(this@EmailPhoneLoginActivity))
                                    }
                                } else {
                                    intent1.putExtra("GO_TO_TAB", goToTab)
                                }
                                mSessionUtility.setLoggedIn(true)
                                startActivity(intent1)
                                finish()
                            }
                        }
                    }
                }
            }
        }
        // First-version login answer. A 403 with errorCode 100 and a suggested type of emailOtp or
        // google sends the user back to LoginActivity with that suggestion, and every other error
        // goes to handleError.
        viewState.loginResult?.let {

            when (it) {
                LoginState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is LoginState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val code = it.error.code
                    val bodyV2 = it.error.body
                    if (code == 403 && bodyV2 != null) {
                        val body = bodyV2
                        if (body.errorCode == 100) {

                                if (it.error.body?.type.equals("emailOtp") || it.error.body?.type.equals("google")) {

                                    val intent2 = Intent(this, LoginActivity::class.java)
                                    val extras = intent.extras ?: Bundle()
                                    intent2.putExtras(extras)
                                    intent2.putExtra("is_suggest_login", true)
                                    intent2.putExtra("suggest_type", it.error.body?.type)
                                    startActivity(intent2)
                                    showShortToast(it.error.body?.message)
                                    finish()
                                }else{
                                    handleError(it.error.message.toString())
                                }
                        }
                        else{
                            handleError(it.error.message.toString())
                        }
                    }else{
                        handleError(it.error.message.toString())
                    }

                }

                is LoginState.Success -> {

                    // A successful login stores ids and tokens in mApp, saves login data by flow,
                    // syncs the push token and asks the model to Retry, which continues the flow
                    // from the model.
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val gson = Gson()
                    val rawJson = it.loginJson
                    val loginModel = gson.fromJson(rawJson, LoginModel::class.java)
                    loginModel?.let {
                        mApp.setId(loginModel.id)
                        mApp.setUserId(loginModel.userId)
                        mApp.setAuthToken(loginModel.authToken)
                        mApp.setMicroToken(loginModel.microToken)
                        mApp.setCommunityToken(loginModel.communityToken)
                        AmplitudeUtils.refreshUserProperties()

                        // Google flows save the login as "google" and keep any downloadedCourses
                        // array from the raw answer.
                        if (isGoogleFlow) {
                            mSessionUtility.setUserRegistrationMode("google")
                            mSessionUtility.saveGroupLoginData(
                                loginModel.userEmail,
                                "google",
                                loginModel.phone,
                                "",
                                loginModel.userId,
                                loginModel.authToken
                            )
                            mSessionUtility.setEmail2(loginModel.userEmail)
                            val obj = JSONObject(rawJson)
                            if (obj.has("downloadedCourses")) {
                                mSessionUtility.setDownloadedCoursesInfo(
                                    obj.getJSONArray("downloadedCourses").toString()
                                )
                            }
                        } else {
                            // Email login outside deep links with a known phone saves the typed
                            // password and takes the phone from the answer. Every other case saves
                            // an "otp" group login.
                            if (!isDeepLink && !phoneNumber.isNullOrEmpty() && isEmailLogin) {
                                mSessionUtility.setEmail2(loginModel.userEmail)
                                phoneNumber = loginModel.phone
                                mSessionUtility.saveLoginData(
                                    loginModel.userEmail,
                                    binding.edtPassword.text.toString(),
                                    loginModel.phone,
                                    "",
                                    loginModel.userId,
                                    loginModel.authToken
                                )
                            } else {
                                mSessionUtility.saveGroupLoginData(
                                    loginModel.userEmail,
                                    "otp",
                                    loginModel.phone,
                                    "",
                                    loginModel.userId,
                                    loginModel.authToken
                                )
                            }
                        }
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }

                        viewModel.handleViewEvent(OnboardingIntent.Retry)

                    }
                }
            }
        }
        // First-version user result. A dummy email or an unfinished sign-up sends the user to
        // complete the account. Otherwise checkout-verify or order flows open the live session,
        // and everything else goes home.
        viewState.getUserResult?.let {
            when (it) {
                RegisterState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is RegisterState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                }

                is RegisterState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val gson = Gson()
                    val userModel = gson.fromJson(it.userJson, UserModel::class.java)
                    if (userModel != null) {
                        mSessionUtility.setLoginToken(userModel.loginToken)
                        mSessionUtility.saveUserJson(it.userJson)
                        AmplitudeUtils.refreshUserProperties()
                        mSessionUtility.setEmail2(userModel.email)

                        // A dummy email logs the session out and marks it dummy, and an unfinished
                        // sign-up is also recorded. Only Indian users are sent to
                        // CreateNewAccountActivity; others stay here with continue enabled.
                        if (userModel.dummyEmail != null && userModel.dummyEmail) {
                            mSessionUtility.setLoggedIn(false)
                            mSessionUtility.setDummyEmail(true)
                            dummyEmailDetected = true
                            if (userModel.signUp != null && !userModel.signUp) {
                                signUpFieldRequired = true
                                mSessionUtility.setSignupFieldRequired(true)
                            }
                            if (userJson == null) userJson =
                                JSONObject()
                            userJson.put("fname", userModel.fname)

                            if (mSessionUtility.userCountryCode == "IN") {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    CreateNewAccountActivity::class.java
                                )
                                startActivity(
                                    intent1.putExtras(intent.extras ?: Bundle())
                                        .putExtra("PHONE_NUMBER", phoneNumber)
                                        .putExtra("UPDATE_PROFILE", true)
                                        .putExtra("USER_OBJ", userJson.toString())
                                )
                            }
                            binding.btnContinue.isEnabled = true
                            return
                        }
                        // An unfinished sign-up outside India logs the session out and opens
                        // CreateNewAccountActivity with UPDATE_PROFILE and the user object.
                        if (userModel.signUp != null && !userModel.signUp && !AppUtils.isIndianUser(
                                this@EmailPhoneLoginActivity,
                                mSessionUtility.userCountryCode
                            )
                        ) {
                            signUpFieldRequired = true
                            mSessionUtility.setSignupFieldRequired(true)
                            mSessionUtility.setLoggedIn(false)
                            if (userJson == null) userJson =
                                JSONObject()
                            userJson.put("fname", userModel.fname)

                            if (mSessionUtility.userCountryCode == "IN") {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    CreateNewAccountActivity::class.java
                                )
                                startActivity(
                                    intent1.putExtras(intent.extras ?: Bundle())
                                        .putExtra("PHONE_NUMBER", phoneNumber)
                                        .putExtra("UPDATE_PROFILE", true)
                                        .putExtra("USER_OBJ", userJson.toString())
                                )
                            } else {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    CreateNewAccountActivity::class.java
                                )
                                startActivity(
                                    intent1.putExtras(intent.extras ?: Bundle())
                                        .putExtra("UPDATE_PROFILE", true)
                                        .putExtra("USER_OBJ", userJson.toString())
                                )
                            }
                            binding.btnContinue.isEnabled = true
                            return
                        }
                        // && binds tighter than ||, so an ORDER_ID extra alone is enough, and
                        // checkout with the verify-email screen is the other way in.
                        if (hasFlowExtras && this.isEmailFieldShown || intent.hasExtra("ORDER_ID")) {
                            mSessionUtility.setLoggedIn(true)
                            if (intent.hasExtra("ORDER_ID")) {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent1.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                intent1.putExtra("show_bottom_sheet", true)
                                intent1.putExtra("ORDER_ID", intent.getStringExtra("ORDER_ID"))
                                startActivity(intent1)
                            } else {
                                val liveSessionIntent = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                liveSessionIntent.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                liveSessionIntent.putExtra("trigger_registration", true)
                                startActivity(liveSessionIntent)
                            }

                            binding.btnContinue.isEnabled = true
                            finish()

                        } else {

                            // The remaining case goes home as a fresh task, with the same tab
                            // rules as the other home routes and the checkout data cleared.
                            val intent = Intent(this@EmailPhoneLoginActivity, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.putExtra("IS_FROM_LOGIN_REGISTER", true)

                            mSessionUtility.setLoggedIn(true)
                            if (goToTab.isNullOrEmpty()) {
                                if (mSessionUtility.isStoreOrCourseFeatureEnabled) {
                                    intent.putExtra("GO_TO_TAB", AppUtils.homeTab(this@EmailPhoneLoginActivity))
                                } else if (mSessionUtility.isPublisherStore) {
                                    intent.putExtra("GO_TO_TAB", "STORE")
                                } else {
                                    intent.putExtra("GO_TO_TAB", AppUtils.defaultTab(this@EmailPhoneLoginActivity))
                                }
                            } else {
                                intent.putExtra("GO_TO_TAB", goToTab)
                            }
                            binding.btnContinue.isEnabled = true

                            mSessionUtility.saveCheckoutUserJson(null)
                            mSessionUtility.saveCheckoutIntentBundle(null)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            }
        }
        // V2 login answer. Suggested-login 403s only show the server message without leaving, and
        // other errors go to handleError.
        viewState.loginResultV2?.let {

                when (it) {
                    is LoginState.Idle -> {
                        binding.btnContinue.isEnabled = false
                        binding.progressLayout.progressBar.visibility = View.VISIBLE
                    }

                    is LoginState.Error -> {
                        binding.btnContinue.isEnabled = true
                        binding.progressLayout.progressBar.visibility = View.GONE

                        when (it.error.code) {
                            403 -> {
                                if (it.error.body?.errorCode == 100) {
                                    if (it.error.body?.type.equals("emailOtp")) {
                                        showShortToast(it.error.body?.message)
                                    } else {
                                        if (it.error.body?.type.equals("google")) {
                                            showShortToast(it.error.body?.message)
                                        } else {
                                            handleError(it.error.message.toString())
                                        }
                                    }
                                } else {
                                    handleError(it.error.message.toString())
                                }
                            }

                            else -> {
                                handleError(it.error.message.toString())
                            }
                        }
                    }

                    is LoginState.Success -> {

                        binding.progressLayout.progressBar.visibility = View.GONE
                        val gson = Gson()
                        val rawJson = it.loginJson
                        val loginModel = gson.fromJson(rawJson, LoginModel::class.java)

                        loginModel?.let {
                            mApp.setId(loginModel.id)
                            mApp.setUserId(loginModel.userId)
                            mApp.setAuthToken(loginModel.authToken)
                            mApp.setMicroToken(loginModel.microToken)
                            mApp.setCommunityToken(loginModel.communityToken)
                            AmplitudeUtils.refreshUserProperties()

                            mSessionUtility.setEmail2(loginModel.userEmail)

                            // The password saved is the text still in the password field at the
                            // time of this render.
                            mSessionUtility.saveLoginData(
                                loginModel.userEmail,
                                binding.edtPassword.text.toString(),
                                loginModel.phone,
                                "",
                                loginModel.userId,
                                loginModel.authToken
                            )

                            // An unverified phone in India keeps the user here: the screen returns
                            // to the email state with phone OTP on and the session logged out.
                            // Otherwise the push token is synced and Retry is sent.
                            if (loginModel.phoneOTPLoginUnverified != null
                                && loginModel.phoneOTPLoginUnverified == true
                                && mSessionUtility.userCountryCode == "IN"
                            ) {
                                binding.btnContinue.isEnabled = true
                                phoneVerificationStarted = true
                                phoneNumber = loginModel.phone
                                renderEmailState()
                                isEmailLogin = true
                                isOtpEnabled = true
                                mSessionUtility.setLoggedIn(false)
                            } else {
                                CoroutineScope(Dispatchers.IO).launch {
                                    AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                                }
                                viewModel.handleViewEvent(OnboardingIntent.Retry)
                            }
                        }
                    }
                }
        }
        // Email login answer: the saved login kind depends on the flow, and an unverified phone
        // keeps the screen open for phone OTP.
        viewState.emailLoginResultV2?.let {
            when (it) {
                is LoginState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is LoginState.Success -> {

                    binding.progressLayout.progressBar.visibility = View.GONE
                    val gson = Gson()
                    val rawJson = it.loginJson
                    val loginModel = gson.fromJson(rawJson, LoginModel::class.java)

                    loginModel?.let {
                        mApp.setId(loginModel.id)
                        mApp.setUserId(loginModel.userId)
                        mApp.setAuthToken(loginModel.authToken)
                        mApp.setMicroToken(loginModel.microToken)
                        mApp.setCommunityToken(loginModel.communityToken)
                        AmplitudeUtils.refreshUserProperties()

                        // Google sign-in in a Google flow saves a "google" login, and Apple or
                        // phone logins save "otp". Other logins save the typed password when no
                        // phone is known and "otp" when one is.
                        if (isGoogleSignIn && isGoogleFlow) {
                            mSessionUtility.setUserRegistrationMode("google")
                            mSessionUtility.saveGroupLoginData(
                                loginModel.userEmail,
                                "google",
                                loginModel.phone,
                                "",
                                loginModel.userId,
                                loginModel.authToken
                            )
                            mSessionUtility.setEmail2(loginModel.userEmail)
                            val obj = JSONObject(rawJson)
                            if (obj.has("downloadedCourses")) {
                                mSessionUtility.setDownloadedCoursesInfo(
                                    obj.getJSONArray("downloadedCourses").toString()
                                )
                            }
                        } else {
                            mSessionUtility.setEmail2(loginModel.userEmail)
                            if (isAppleFlow || isPhoneLogin) {
                                mSessionUtility.saveGroupLoginData(
                                    loginModel.userEmail,
                                    "otp",
                                    loginModel.phone,
                                    "",
                                    loginModel.userId,
                                    loginModel.authToken
                                )
                            } else {
                                if (phoneNumber.isNullOrEmpty()) {
                                    mSessionUtility.saveLoginData(
                                        loginModel.userEmail,
                                        binding.edtPassword.text.toString(),
                                        loginModel.phone,
                                        "",
                                        loginModel.userId,
                                        loginModel.authToken
                                    )
                                } else {
                                    mSessionUtility.saveGroupLoginData(
                                        loginModel.userEmail,
                                        "otp",
                                        loginModel.phone,
                                        "",
                                        loginModel.userId,
                                        loginModel.authToken
                                    )
                                }
                            }
                        }
                        // Unlike the V2 password login, this check applies in every country.
                        if (loginModel.phoneOTPLoginUnverified != null
                            && loginModel.phoneOTPLoginUnverified == true
                        ) {
                            binding.btnContinue.isEnabled = true
                            renderEmailState()
                            isEmailLogin = true
                            isOtpEnabled = true
                            mSessionUtility.setLoggedIn(false)
                        } else {
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                            }
                            viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                        }
                    }
                }

                is LoginState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val code = it.error.code
                    val bodyV2 = it.error.body
                    // Suggested-login 403s redirect to LoginActivity with the suggestion, the same
                    // way as the first-version login.
                    if (code == 403 && bodyV2 != null) {
                        val body = bodyV2
                        if (body.errorCode == 100) {
                            if (it.error.body?.type.equals("emailOtp") || it.error.body?.type.equals("google")) {
                                val intent2 = Intent(this, LoginActivity::class.java)
                                intent2.putExtras(intent.extras ?: Bundle())
                                intent2.putExtra("is_suggest_login", true)
                                intent2.putExtra("suggest_type", it.error.body?.type)
                                startActivity(intent2)
                                showShortToast(it.error.body?.message)
                                finish()
                            }else{
                                handleError(it.error.message.toString())
                            }
                        } else {
                            handleError(it.error.message.toString())
                        }
                    }else{
                        handleError(it.error.message.toString())
                    }
                }
            }
        }
        // Reset answer: an empty server message is replaced with localized text that includes the
        // typed email. It is shown in a dialog, or as a toast when the activity is finishing.
        viewState.resetPassword?.let {
            when (it) {
                is ResetPasswordResult.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    Log.d(logTag, "renderViewState: " + it.resetPassword)
                    if (it.resetPassword?.message.isNullOrEmpty()) {
                        it.resetPassword?.let { password ->
                            password.message = mApp.getLocalizedFormattedString(
                                R.string.reset_password_success_msg,
                                "reset_password_success_msg",
                                binding.edtEmail.text.toString().trim()
                            )
                        }
                    }
                    if (!isFinishing) {
                        val title = mApp.getLocalizedString(R.string.reset_password, "reset_password")
                        showAlertDialog(this, title, it.resetPassword?.message)
                    } else {
                        showToast(it.resetPassword?.message)
                    }
                }

                is ResetPasswordResult.ResetPasswordIdle -> {
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is ResetPasswordResult.Error -> {
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.error?.message.toString())
                }
            }
        }
        // Profile-update answer. After Done the checks run in order and the first match wins:
        // Indian account completion, custom fields, retry for dummy or required fields, retry for
        // Google checkout, dismiss for Apple or phone checkout, retry for OTP flows, and otherwise
        // a local phone-verified mark and finish.
        viewState.updateProfileResult?.let {
            when (it) {
                IdleState.Done -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    // The stored email is refreshed from userJson first; optString returns "" when
                    // the key is missing.
                    mSessionUtility.setEmail2(userJson.optString("email"))
                    if (hasFlowExtras && isTriggerRegistration && isSessionPhoneMismatch() && mSessionUtility.userCountryCode == "IN") {
                        binding.btnContinue.isEnabled = true
                        val intent1 = Intent(this, CreateNewAccountActivity::class.java)
                        startActivity(
                            intent1.putExtras(intent.extras ?: Bundle())
                                .putExtra("PHONE_NUMBER", phoneNumber)
                        )
                        return
                    }
                    if (isSessionPhoneMismatch() && hasFlowExtras && isTriggerRegistration) {
                        binding.btnContinue.isEnabled = true
                        userJson.put("phone", phoneNumber)
                        val intent1 = Intent(this, CustomFieldsActivity::class.java)
                        startActivity(
                            intent1.putExtras(intent.extras ?: Bundle()).putExtras(intent)
                                .putExtra("USER_OBJ", userJson.toString())
                                .putExtra("SIGN_UP_FIELD_REQUIRED", signUpFieldRequired)
                        )
                        return
                    }
                    if (signUpFieldRequired && AppUtils.isIndianUser(this, mSessionUtility.userCountryCode)) {
                        mSessionUtility.setSignupFieldRequired(false)
                    }
                    // && binds tighter than ||, so a dummy email alone retries, and a required
                    // field retries only in a Google flow.
                    if (dummyEmailDetected || signUpFieldRequired && isGoogleFlow) {
                        viewModel.handleViewEvent(OnboardingIntent.Retry)
                        hideKeyboard(this)
                        return
                    }
                    if (hasFlowExtras && isGoogleFlow) {
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Retry)
                        hideKeyboard(this)
                        return
                    }
                    // Apple or phone checkout outside trigger registration logs in, syncs the push
                    // token and dismisses.
                    if (hasFlowExtras && (isAppleFlow || isFacebookFlow) && !isTriggerRegistration) {
                        mSessionUtility.setLoggedIn(true)
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                        hideKeyboard(this)
                        return
                    }
                    // Read as (Google sign-in with OTP outside a plain deep link) or (checkout
                    // trigger registration with phone verification started); either logs in and
                    // retries.
                    if (isGoogleSignIn && isOtpEnabled && (!isDeepLink || isProfileUpdate || isGoogleFlow) ||
                        hasFlowExtras && isTriggerRegistration && phoneVerificationStarted
                    ) {
                        mSessionUtility.setLoggedIn(true)
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Retry)
                        hideKeyboard(this)
                    } else {
                        // No earlier route matched: the session user is marked phone-verified with
                        // picker code plus typed digits, then the screen finishes.
                        binding.btnContinue.isEnabled = true
                        mSessionUtility.setUserBooleanField("phoneVerified", true)
                        mSessionUtility.setUserStringField(
                            "phone",
                            binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text.toString().trim()
                        )
                        showToast(
                            mApp.getLocalizedString(
                                R.string.phone_verified_successfully,
                                "phone_verified_successfully"
                            )
                        )
                        hideKeyboard(this)
                        finish()
                    }
                }

                is IdleState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.error?.message.toString())
                }

                else -> {
                    // Any other update state, such as a pending one, keeps continue disabled until
                    // Done or Error.
                    binding.btnContinue.isEnabled = false
                }
            }
        }
        // Email verification answer. In checkout or on the verify-email screen it returns
        // RESULT_OK to the caller. Otherwise it moves to the phone OTP step and keeps the server's
        // otp in userJson.
        viewState.verifyEmailOtpLoginResult?.let {
            when (it) {
                is EmailVerifyResult.Success -> {
                    binding.btnContinue.isEnabled = true
                    var phone = phoneNumber
                    if (phone == null) {
                        phone = binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                    }
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.verifyEmailPhone.success == true) {
                        if (hasFlowExtras || isEmailFieldShown) {
                            finishLoginFlow()
                        } else {
                            binding.progressLayout.progressBar.visibility = View.GONE
                            binding.phoneInputLayout.visibility = View.GONE
                            binding.lowerLayout.visibility = View.GONE
                            binding.emailInputLayout.visibility = View.GONE
                            binding.passwordInputLayout.visibility = View.GONE
                            binding.loginOptionsLayout.visibility = View.GONE
                            // The OTP message prefers otpPhoneNumber, then phoneNumber or the
                            // picker number, then userJson's "phone".
                            if (!otpPhoneNumber.isNullOrEmpty()) {
                                showOtpSentTo(otpPhoneNumber!!)
                            } else if (!phone.isNullOrEmpty()) {
                                showOtpSentTo(phone)
                            } else {
                                showOtpSentTo(userJson.getString("phone").toString())
                            }
                            userJson.put("otp", it.verifyEmailPhone.otp)
                        }
                    } else {
                        showToast(it.verifyEmailPhone.message)
                    }
                }

                is EmailVerifyResult.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is EmailVerifyResult.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    // A 408 is reported as a timeout with the raw message, and handleError is
                    // skipped.
                    if (it.error.code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.error.message)
                        return
                    }
                    handleError(it.error.message.toString())
                }
            }
        }
        // Sign-up phone OTP answer: a failed send shows the server message and stays. A successful
        // one restarts the countdown, shows the OTP boxes in place of the phone input, and during
        // checkout trigger registration resets them to otpLength and marks phone verification
        // started.
        viewState.sendPhoneOtpSignupResult?.let {
            when (it) {
                is PhoneVerifyState.Success -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    // The number shown is phoneNumber when non-empty, otherwise picker code plus
                    // typed digits.
                    var phone = phoneNumber
                    if (phone == null) {
                        phone = binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                    }
                    if (!phoneNumber.isNullOrEmpty()) {
                        phone = phoneNumber.toString()
                    }
                    if (isFirstOtpRequest && it.verifyEmailPhone.success == true) {
                        showToast(
                            mApp.getLocalizedString(R.string.otp_sent_successfully_to, "otp_sent_successfully_to")
                                    + " " + phone
                        )
                    }
                    if (it.verifyEmailPhone.success == false) {
                        if (!it.verifyEmailPhone.message.isNullOrEmpty()) {
                            showToast(it.verifyEmailPhone.message)
                        }
                        return
                    }
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneOtpSent)
                    startResendTimer()
                    binding.tvOtpMessage.text =
                        mApp.getLocalizedFormattedString(R.string.otp_sent_to, "otp_sent_to", "\n" + phone.trim())
                    binding.phoneInputLayout.visibility = View.GONE
                    if (isTriggerRegistration && awaitingOtp) {
                        binding.otpView.setText("")
                        binding.otpView.setItemCount(otpLength)
                        phoneVerificationStarted = true
                    }
                    binding.otpView.visibility = View.VISIBLE
                    hideKeyboardFromView(this, binding.edtPhoneNumber)
                }

                is PhoneVerifyState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is PhoneVerifyState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.error.code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.error.message)
                        return
                    }
                    handleError(it.error.message.toString())
                }
            }
        }
        // Phone verification answer. The checks run in order: checkout trigger registration,
        // deep-link phone input, deep link, then login. In login, Google or an already-started
        // verification updates the profile, several accounts show the picker, and a unique match
        // logs in, updates or dismisses.
        viewState.verifyPhoneOtpLoginResult?.let {
            when (it) {
                is VerifyEmailPhoneState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (hasFlowExtras && isTriggerRegistration) {
                        handlePhoneVerificationData(it.verifyEmailPhone)
                    } else if (isDeepLink && !isGoogleFlow && authType == "phone") {
                        binding.btnContinue.isEnabled = true
                        val intent1 = Intent(this, CreateNewAccountActivity::class.java)
                        startActivity(
                            intent1.putExtras(intent.extras ?: Bundle())
                                .putExtra("PHONE_NUMBER", phoneNumber)
                        )
                    } else if (isDeepLink) {
                        // In a deep link, Indian users sign up right away with the launch extras
                        // merged in, and others go to custom fields first.
                        if (AppUtils.isIndianUser(this, mSessionUtility.userCountryCode)) {
                            userJson.put("phone", phoneNumber)
                            val json = UserJsonUtils.mergeIntentExtras(userJson, intent).toString()
                            viewModel.handleViewEvent(OnboardingIntent.SignUp(json))
                        } else {
                            binding.btnContinue.isEnabled = true
                            userJson.put("phone", phoneNumber)
                            val intent1 = Intent(this, CustomFieldsActivity::class.java)
                            startActivity(
                                intent1.putExtras(intent.extras ?: Bundle())
                                    .putExtras(intent).putExtra("USER_OBJ", userJson.toString())
                            )
                        }
                    } else {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneVerificationSuccess)
                        if (isGoogleFlow || phoneVerificationStarted) {
                            userJson.put("phone", phoneNumber)
                            viewModel.handleViewEvent(
                                OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString())
                            )
                            return
                        }
                        if (it.verifyEmailPhone.multipleUsers != null && it.verifyEmailPhone.multipleUsers.size > 1 && !isAppleFlow) {
                            binding.btnContinue.isEnabled = true
                            showAccountOptions(it.verifyEmailPhone.multipleUsers)
                            return
                        }
                        // Only a unique match continues: without OTP the Apple flow updates the
                        // profile and others log in by phone, and with OTP the push token is
                        // synced and the screen dismissed. A false or null unique value leaves the
                        // screen as it is.
                        if (it.verifyEmailPhone.unique != null) {
                            if (it.verifyEmailPhone.unique!!) {
                                if (!isOtpEnabled && !isAppleFlow) {
                                    var phone = phoneNumber
                                    if (phone == null) {
                                        phone = binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                                    }
                                    viewModel.handleViewEvent(OnboardingIntent.LoginPhone("otp", phone.trim()))
                                    return
                                }
                                if (!isOtpEnabled && isAppleFlow) {
                                    userJson.put("phone", phoneNumber)
                                    viewModel.handleViewEvent(
                                        OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString())
                                    )
                                    return
                                }
                                CoroutineScope(Dispatchers.IO).launch {
                                    AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                                }
                                viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                                return
                            }
                        }
                    }
                }

                is VerifyEmailPhoneState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.error.code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.error.message)
                        return
                    }
                    handleError(it.error.message.toString())
                }

                VerifyEmailPhoneState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }
            }
        }
        // V2 phone verification answer. Several accounts show the picker and a unique match logs
        // in or dismisses. A false unique asks for an email, and null is treated as an existing
        // account.
        viewState.verifyPhoneOtpLoginResultV2?.let {
            when (it) {
                is VerifyEmailPhoneState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneVerificationSuccess)
                    if (it.verifyEmailPhone.multipleUsers != null && it.verifyEmailPhone.multipleUsers.size > 1) {
                        showAccountOptions(it.verifyEmailPhone.multipleUsers)
                        return
                    }
                    if (it.verifyEmailPhone.unique != null) {
                        if (it.verifyEmailPhone.unique!!) {
                            if (!isOtpEnabled) {
                                var phone = phoneNumber
                                if (phone == null) {
                                    phone = binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                                }
                                viewModel.handleViewEvent(OnboardingIntent.LoginPhoneV2("otp", phone.trim()))
                                return
                            }
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                            }
                            viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                            return
                        }
                    }
                    val verifyResult = it.verifyEmailPhone
                    // unique true has already returned, so only false or null reach this point,
                    // and null counts as an existing user and ends in phone login.
                    val userExists = verifyResult?.unique ?: true
                    if (!userExists) {
                        AmplitudeUtils.logMultipleAccounts()
                        var phone = binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                        if (!phoneNumber.isNullOrEmpty()) {
                            phone = phoneNumber.toString()
                        }
                        // More than one account on the number: the OTP boxes are hidden and the
                        // email field shown, so the next step asks which email to use.
                        multipleAccountsShown = true
                        binding.emailInputLayout.hint = mApp.getLocalizedString(R.string.enter_email, "enter_email")
                        binding.tvOtpMessage.text = mApp.getLocalizedString(
                            R.string.multiple_accounts_associated,
                            "multiple_accounts_associated"
                        ) + " " + phone.trim()
                        binding.otpView.visibility = View.GONE
                        binding.lowerLayout.visibility = View.GONE
                        binding.emailInputLayout.visibility = View.VISIBLE
                        return
                    }
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneVerificationSuccess)
                    // The login number is always picker code plus typed digits here, not
                    // phoneNumber.
                    val phone = binding.countryCodePicker.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text.toString().trim()
                    viewModel.handleViewEvent(OnboardingIntent.LoginPhoneV2("otp", phone))
                }

                is VerifyEmailPhoneState.Idle -> {
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is VerifyEmailPhoneState.Error -> {
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.error.code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.error.message)
                        return
                    }
                    handleError(it.error.message.toString())
                }
            }
        }
        // Email OTP verification answer (EmailVerifyState): success marks the session email
        // verified, saves the typed address, and finishes with a toast.
        viewState.sendPhoneOtpLoginResult?.let {
            when (it) {
                is EmailVerifyState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.emailVerificationSuccess)
                    mSessionUtility.setUserBooleanField("emailVerified", true)
                    mSessionUtility.setUserEmail(binding.edtEmail.text.toString().trim())
                    hideKeyboard(this)
                    showToast(
                        mApp.getLocalizedString(
                            R.string.email_verified_successfully,
                            "email_verified_successfully"
                        )
                    )
                    finish()
                }

                is EmailVerifyState.Idle -> {
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is EmailVerifyState.Error -> {
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.error.code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.error.message)
                        return
                    }
                    handleError(it.error.message.toString())
                }
            }
        }
        // Email OTP sent: the email field is swapped for focused OTP boxes, and the masked typed
        // address is shown.
        viewState.sendEmailOtpLoginResult?.let {
            when (it) {
                is VerifyEmailPhoneResult.Success -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.emailOtpSent)
                    binding.lowerLayout.visibility = View.GONE
                    binding.emailInputLayout.visibility = View.GONE
                    binding.otpView.visibility = View.VISIBLE
                    binding.otpView.requestFocus()
                    binding.otpView.showKeyboard(this)
                    binding.tvOtpMessage.text = getOtpSentMessage(binding.edtEmail.text.toString().trim())
                }

                is VerifyEmailPhoneResult.VerifyEmailPhoneIdle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is VerifyEmailPhoneResult.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.error.code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.error.message)
                        return
                    }
                    handleError(it.error.message.toString())
                }
            }
        }
        // Email-OTP sign-up answer, parsed as JSON. A true "response" shows five OTP boxes and
        // restarts the countdown; otherwise the server message, or a generic one, is shown.
        viewState.signUpWithEmailOtpResult?.let {
            when (it) {
                is ResponseState.Success -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (!isFinishing) {
                        val obj = JSONObject(it.response)
                        if (obj.optBoolean("response")) {
                            // In checkout trigger registration with awaitingOtp, the sent code
                            // also counts as phone verification started, which changes how the
                            // next profile update is handled.
                            if (isTriggerRegistration && hasFlowExtras && awaitingOtp) {
                                phoneVerificationStarted = true
                            }
                            binding.otpView.setItemCount(5)
                            binding.otpView.setItemWidth(dipToPx(55))
                            binding.otpView.setItemSpacing(dipToPx(12))
                            binding.otpView.visibility = View.VISIBLE
                            binding.otpView.requestFocus()
                            binding.otpView.showKeyboard(this)
                            val otpTarget: String
                            // For email verification the target is userJson's email without the
                            // alias, and the phone input is hidden. Otherwise the typed email is
                            // the target, and the email and password fields are hidden.
                            if (!verificationType.isNullOrEmpty() && verificationType == "email") {
                                otpTarget = userJson.getString("email").toString()
                                    .replace(mSessionUtility.organisationAlias + "-", "")
                                binding.phoneInputLayout.visibility = View.GONE
                            } else {
                                binding.emailInputLayout.visibility = View.GONE
                                binding.passwordInputLayout.visibility = View.GONE
                                otpTarget = binding.edtEmail.text.toString().trim()
                            }
                            binding.tvOtpMessage.text = getOtpSentMessage(otpTarget)
                            if (isFirstOtpRequest) {
                                showToast(
                                    mApp.getLocalizedString(
                                        R.string.otp_sent_successfully_to,
                                        "otp_sent_successfully_to"
                                    ) + " " + otpTarget
                                )
                            }
                            startResendTimer()
                        } else {
                            showToast(
                                obj.optString(
                                    "message",
                                    mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                                )
                            )
                        }
                    }
                }

                is ResponseState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.error?.message.toString())
                }

                is ResponseState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }
            }
        }
        // Email-OTP sign-up verification answer. A true response stores tokens and an "email_otp"
        // login, then continues by flow. Anything else re-enables continue and shows a generic
        // error.
        viewState.verifyOTPForEmailSignUpResult?.let {
            when (it) {
                is EmailSignUpState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    hideKeyboard(this)
                    if (!isFinishing && it.emailSignUpResponse.response == true) {
                        mSessionUtility.setLoginToken(it.emailSignUpResponse.loginToken)
                        mApp.setUserId(it.emailSignUpResponse.userId)
                        mApp.setAuthToken(it.emailSignUpResponse.authToken)
                        mApp.setMicroToken(it.emailSignUpResponse.microserviceAuthToken)
                        mApp.setCommunityToken(it.emailSignUpResponse.communityToken)
                        val loginEmail: String
                        // The login email is userJson's email, alias included, for email
                        // verification, and the alias plus the typed address otherwise.
                        if (verificationType == "email") {
                            loginEmail = userJson.getString("email").toString()
                        } else {
                            loginEmail = mSessionUtility.organisationAlias + "-" + binding.edtEmail.text.toString().trim()
                        }
                        mSessionUtility.setEmail2(loginEmail)
                        mSessionUtility.setUserRegistrationMode("emailOtp")
                        mSessionUtility.saveGroupLoginData(
                            loginEmail,
                            "email_otp",
                            "",
                            "",
                            it.emailSignUpResponse.userId,
                            it.emailSignUpResponse.authToken
                        )
                        // In checkout trigger registration with awaitingOtp, the session stays
                        // logged out. An unverified phone in India switches to the Apple-flow
                        // email state with OTP off; otherwise the push token is synced and Retry
                        // is sent.
                        if (hasFlowExtras && isTriggerRegistration && awaitingOtp) {
                            mSessionUtility.setEmail2(it.emailSignUpResponse?.userEmail)
                            mSessionUtility.setLoggedIn(false)
                            if ((it.emailSignUpResponse.phoneOTPLoginUnverified ?: false)
                                && mSessionUtility.userCountryCode == "IN"
                            ) {
                                isOtpEnabled = false
                                isAppleFlow = true
                                renderEmailState()
                            } else {
                                CoroutineScope(Dispatchers.IO).launch {
                                    AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                                }
                                viewModel.handleViewEvent(OnboardingIntent.Retry)
                            }
                        } else if (isProfileUpdate) {
                            viewModel.handleViewEvent(
                                OnboardingIntent.UpdateProfile(mApp.userId, userJson.toString())
                            )
                        } else {
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                            }
                            viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                        }
                    } else {
                        binding.btnContinue.isEnabled = true
                        showShortToast(mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
                    }
                }

                is EmailSignUpState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is EmailSignUpState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.error?.message.toString())
                }
            }
        }
        // First-version sign-up answer. Google flows continue with a social login from the stored
        // googleIdToken and authCode, both required by getString. Others log in by phone OTP with
        // the alias-free email, but only when phoneNumber is set.
        viewState.signUpResultResult?.let {
            when (it) {
                is UuidState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val message = it.error.message
                    showToast(
                        if (!message.isNullOrEmpty()) it.error.message
                        else mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                    )
                }

                is UuidState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is UuidState.Success -> {
                    if (isGoogleFlow) {
                        val idToken = userJson.getString("googleIdToken").toString()
                        val authCode = userJson.getString("authCode").toString()
                        viewModel.handleViewEvent(
                            OnboardingIntent.SocialLogin("google", null, null, idToken, authCode)
                        )
                    } else {
                        val userEmail = userJson.getString("email").toString()
                            .replace(mSessionUtility.organisationAlias + "-", "")
                        val phone = phoneNumber
                        if (phone != null) {
                            val otpLogin = OnboardingIntent.LoginPhone("otp", phone, userEmail)
                            viewModel.handleViewEvent(otpLogin)
                        }
                    }
                }
            }
        }
        // V2 sign-up answer. Google sign-in uses the googleIdToken/authCode keys, while a Google
        // deep link reads id_token/auth_code instead. Other flows log in with the stored email and
        // password only when the uuid is non-empty.
        viewState.signUpResultV2?.let {
            when (it) {
                is UuidState.Success -> {
                    if (isGoogleSignIn && isGoogleFlow) {
                        val idToken = userJson.getString("googleIdToken").toString()
                        val authCode = userJson.getString("authCode").toString()
                        viewModel.handleViewEvent(
                            OnboardingIntent.SocialLoginV2("google", null, null, idToken, authCode)
                        )
                    } else if (isGoogleFlow && isDeepLink) {
                        val idToken = userJson.getString("id_token")
                        val authCode = userJson.getString("auth_code")
                        viewModel.handleViewEvent(
                            OnboardingIntent.SocialLoginV2("google", null, null, idToken, authCode)
                        )
                    } else {
                        if (!it.uuid.isNullOrEmpty()) {
                            val loginEmail = userJson.optString("email", "").toString()
                            val password = userJson.optString("password", "").toString()
                            viewModel.handleViewEvent(OnboardingIntent.Login(loginEmail, password))
                        }
                    }
                }

                is UuidState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is UuidState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val message = it.error.message
                    showToast(
                        if (!message.isNullOrEmpty()) it.error.message
                        else mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                    )
                }
            }
        }
        // V2 phone OTP answer: success ends the first-request toasts and restarts the countdown.
        // Errors other than 408 go to handleError, and a 408 is handled below.
        viewState.sendPhoneOtpSignupResultV2?.let {
            when (it) {
                is PhoneVerifyState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    binding.btnContinue.isEnabled = true
                    if (it.verifyEmailPhone.success == false) {
                        showToast(it.verifyEmailPhone.message)
                        return
                    }
                    isFirstOtpRequest = false
                    startResendTimer()
                    return
                }

                is PhoneVerifyState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                    return
                }

                is PhoneVerifyState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d("CreateNewAccountActivity", "renderViewState: " + it.error)
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.error.code != 408) {
                        handleError(it.error.message.toString())
                        return
                    }
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                    showToast(it.error.message)
                    // A timed-out resend sends the user back one step
                    binding.btnBack.performClick()
                    return
                }
            }
        }
    }

    /**
     * viewModels() scopes the model to this activity, so the same instance survives configuration
     * changes.
     */
    private val viewModelLazy: Lazy<OnBoardingViewModel> = viewModels()

    private var isPhnEnterFlow = false

    /**
     * A SharedFlow with no replay: codes emitted before setupObservers starts collecting, or while
     * nothing collects, are dropped.
     */
    private val otpCodeFlow = MutableSharedFlow<String>()

    private val otpStateFlow: StateFlow<String> = MutableStateFlow("")

    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Part of the hasFlowExtras calculation in onCreate; while it is true, the checkout flow is
     * treated as absent.
     */
    private var isFlowBlocked = false

    override fun getViewModel(): OnBoardingViewModel = viewModelLazy.value

    fun getOtpState(): StateFlow<String> = otpStateFlow

    /**
     * Callers emit codes into this flow and setupObservers writes each one into the OTP boxes.
     */
    fun getOtpCodes(): MutableSharedFlow<String> = otpCodeFlow

    /**
     * A null type is used for login email OTPs and 4 for the verify-email screen.
     */
    fun sendOtpEmail(email: String, type: Int?) {
        getViewModel().handleViewEvent(OnboardingIntent.SendOTPEmail(email, type))
    }

    override fun onBackPressed() {
        // Checkout flows leave at once, without analytics or hiding the keyboard.
        if (hasFlowExtras) {
            finish()
            return
        }

        // Unless skip was tapped, one back-tap event is logged for the first matching flag, in the
        // order phone login, verify email, verify phone.
        if (!exitRequested) {
            when {
                isFacebookFlow -> {
                    AmplitudeUtils.logEvent(AmplitudeEventName.backTappedMobileVerificationLogin)
                }
                isEmailFieldShown -> {
                    AmplitudeUtils.logEvent(AmplitudeEventName.backTappedEmailVerification)
                }
                isGoogleFlow -> {
                    AmplitudeUtils.logEvent(AmplitudeEventName.backTappedMobileVerification)
                }
            }
        }

        hideKeyboard(this)

        // Verify screens finish directly. Other screens use the default back handling.
        if (emailFieldHidden) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The order matters: binding and the org flags must exist before configureLoginFlow, and
     * otpLength must be 4 before that method sizes the boxes. Listeners are wired after the layout
     * is chosen, and SMS consent starts once per creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailPhoneLoginBinding.inflate(layoutInflater)

        setupEdgeToEdgeInsetPadding(binding.rlMain, false)

        isGoogleSignIn = mSessionUtility.getOrgString("primaryFieldPhone").equals("true", true)
        hasFlowExtras = mSessionUtility.isCheckoutLoginSignupFlow && !isFlowBlocked

        if (hasFlowExtras) {
            otpLength = 4
        }

        setContentView(binding.root)
        configureLoginFlow()
        setupObservers()
        setupListeners()
        startSmsRetrieval()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the countdown keeps its callbacks from writing to the views of a destroyed
        // activity.
        cancelResendTimer()
    }

    override fun onStart() {
        super.onStart()
        updateLoginState()
        // Runs on every start, matching the unregister in onStop, so the receiver is registered
        // only while the screen is started.
        setupSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Only a receiver registered in onStart is unregistered.
        if (isReceiverRegistered) {
            unregisterReceiver(smsReceiver)
            isReceiverRegistered = false
        }
    }

    // Re-validates the email or password field after its text has changed.
    private inner class FieldWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Only the emailId and password views are validated, and other view ids are ignored.
            when (view.id) {
                R.id.emailId -> validateEmailInput()
                R.id.password -> validatePasswordInput()
            }
        }
    }


    /** The first step: the login options with the email field. */
    private fun showSocialLoginScreen() {
        binding.loginOptionsLayout.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        binding.emailInputLayout.visibility = View.VISIBLE
        binding.edtEmail.visibility = View.VISIBLE
        binding.nameInputLayout.visibility = View.GONE
        binding.passwordInputLayout.visibility = View.GONE
        binding.phoneInputLayout.visibility = View.GONE
        binding.otpLayout.visibility = View.GONE
        // Marks the login-options screen, so submitLogin's no-phone path takes the email-OTP
        // route.
        isEmailFieldVisible = true
        binding.titleTextView.text = mApp.getLocalizedString(R.string.login_or_sign_up, "login_or_sign_up")
    }

    /** A placeholder (dummy) email was found: the user enters a real one. */
    private fun showUpdateEmailScreen() {
        renderEmailState()
        // Clearing runs after renderEmailState, because that call fills the field from the
        // EMAIL_ID extra.
        binding.edtEmail.setText("")
        binding.titleTextView.text = mApp.getLocalizedString(R.string.enter_email_id, "enter_email_id")
    }

    /** The phone step, prefilled with the given number. */
    private fun showPhoneLoginScreen(phone: String) {
        // phoneNumber is set first because setupPhoneEntryView reads it to prefill the field.
        phoneNumber = phone
        setupPhoneEntryView()
    }

    /** A verification inside the checkout / deep-link flow is done: back to the caller. */
    private fun finishLoginFlow() {
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /** Codes handed in through getOtpCodes() fill the OTP field. */
    private fun setupObservers() {
        // Collection runs in lifecycleScope and ends when the activity is destroyed.
        lifecycleScope.launch {
            otpCodeFlow.collect { code -> binding.otpView.setText(code) }
        }
    }

    /** Refreshes the labels, which follow the organisation's current language. */
    private fun updateLoginState() {
        // Called from onStart, so the labels are refreshed each time the screen becomes visible.
        applyLocalizedLabels()
    }
    /**
     * Finishes a sign-up once the IP lookup answers: the lookup result goes into the sign-up
     * params, and the email-OTP sign-up of the given type ("signup" / "signin") is sent with or
     * without it.
     */
    private class SignupCallback(
        private val params: JSONObject,
        private val activity: EmailPhoneLoginActivity,
        private val type: String
    ) : ReaderApiClient.IpInfoCallback {

        override fun onIpInfoLoaded(response: JSONObject) {
            params.put("ipInfo", response)
            // The IP goes as clientIP and the lookup object is added to params. Email and name use
            // optString, so missing keys become empty strings.
            activity.dispatchLoginIntent(type, response.optString("ip", ""), params, params.optString("email"), params.optString("fname"))
        }

        /**
         * A failed lookup still sends the sign-up, with no clientIP and with params that have no
         * ipInfo.
         */
        override fun onError(error: ErrorInfo?) {
            activity.dispatchLoginIntent(type, null, params, params.optString("email"), params.optString("fname"))
        }
    }

    /** The SMS consent prompt is up; the code arrives through the SMS_RETRIEVED broadcast. */
    private class SmsConsentSuccessListener : OnSuccessListener<Void> {
        override fun onSuccess(result: Void?) {
            Log.d("EmailPhoneLoginActivity", "SMS user consent started")
        }
    }

    /** The consent prompt could not start (no Play services): the code is typed by hand. */
    private class SmsConsentFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
            Log.d("EmailPhoneLoginActivity", "SMS user consent failed: " + e.message)
        }
    }
}
