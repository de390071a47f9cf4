package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SmsBroadcastReceiver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

class EmailPhoneLoginActivity : BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    private fun navigateToLibrary() {
        val intent = Intent(this, HomeActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
        // HomeActivity starts as the only activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("GO_TO_TAB", "LIBRARY")
        finish()
        startActivity(intent)
    }

    private var lastOtp: String? = null

    private fun openLoginWithMessage(message: String?) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("message", message)
        startActivity(intent)
        // finishAffinity also closes the activities below this one in the task, so Back from
        // LoginActivity does not return to onboarding.
        finishAffinity()
    }

    private var isEditPhone = false

    private fun showEnterDetailsView() {
        binding.phoneInputLayout.visibility = View.GONE
        binding.loginOptionsLayout.visibility = View.GONE
        binding.emailOptionLayout.visibility = View.GONE
        binding.emailInput.visibility = View.VISIBLE
        binding.otpLayout.visibility = View.GONE
        // The password field is shown only when the session country code is not "IN".
        binding.passwordInput.visibility = if (mSessionUtility.getCountryCode() == "IN") View.GONE else View.VISIBLE
        binding.titleTextView.text = mApp.getLocalizedString(R.string.enter_details, "enter_details")
    }

    private fun showOtpSentTo(phone: String) {
        // The resend countdown restarts each time this screen is shown.
        startResendTimer()
        binding.titleTextView.text = mApp.getFormattedLocalizedString(R.string.otp_sent_to, "otp_sent_to", "\n${phone.trim()}")
        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.codeGeneratedMobileVerificationLogin)
        binding.phoneInputLayout.visibility = View.GONE
        binding.otpLayout.visibility = View.VISIBLE
    }

    private fun showOtpEntry() {
        binding.phoneInputLayout.visibility = View.GONE
        binding.loginOptionsLayout.visibility = View.GONE
        binding.emailInput.visibility = View.GONE
        binding.nameInputLayout.visibility = View.GONE
        binding.passwordInput.visibility = View.GONE
        // Falls back to the "phone" saved in userJson, then to an empty string.
        showOtpSentTo(phoneNumber ?: userJson.optString("phone", "").toString())
    }


    private var dummyEmailDetected = false
    private var hasSavedPhone = false
    private var isRegistrationDone = false
    private var isTriggerRegistration = false
    private fun setupPhoneEntryView() {
        if (isGoogleFlow) {
            binding.titleTextView.text = mApp.getLocalizedString(R.string.verify_phone_label, "verify_phone_label")
        } else {
            binding.titleTextView.text = mApp.getLocalizedString(R.string.enter_phone_number, "enter_phone_number")
        }
        binding.otpLayout.visibility = View.GONE
        binding.loginOptionsLayout.visibility = View.GONE
        binding.nameInputLayout.visibility = View.GONE
        binding.emailInput.visibility = View.GONE
        binding.passwordInput.visibility = View.GONE
        binding.phoneInputLayout.visibility = View.VISIBLE

        // In the Apple flow with a locked email and flow extras, the email section stays hidden.
        if (isAppleFlow && emailLocked && hasFlowExtras) {
            binding.emailOptionLayout.visibility = View.GONE
            binding.emailInput.visibility = View.GONE
        }

        // The intent extra wins over the stored phoneNumber. Every "+91" is removed, so
        // "+919876543210" becomes "9876543210".
        val phoneNumberStr = (intent.getStringExtra("PHONE_NUMBER") ?: phoneNumber).orEmpty()
            .replace("+91", "")
        // The field is prefilled only when remember-me is off.
        if (phoneNumberStr.isNotEmpty() && !isRememberMe) {
            binding.phoneEditText.setText(phoneNumberStr)
        }
        // The picker country changes only when a CCP extra is present.
        val ccp = intent.getStringExtra("CCP")
        if (ccp != null) {
            binding.countryCodePicker.setDefaultCountryUsingNameCodeAndApply(ccp)
        }
    }

    private var exitRequested = false
    private var emailFieldHidden = false
    private var courseWebUrl: String? = null
    private var billingRedirectFlag = false
    private var goToTab: String? = null
    private var bookEntityFlag = false

    private var alternateLoginHint: String? = null
    private var pendingText: String? = null

    private var resendTimer: CountDownTimer? = null
    private var isEmailLogin = false
    private var isFromCustomFields = false
    private var isFacebookFlow = false
    private var isAppleFlow = false
    private var isNewUser = true
    private var isFromLoginPage = false
    private var isEmailFieldShown = false
    private var isEmailFieldVisible = false
    private var isGoogleFlow = false
    private var isResendRequested = false
    private var countryCode: String? = null
    private var lastLoginMethod: String? = null
    private var emailLocked = false
    private var email: String? = null
    private var pendingCountryCode: String? = null

    private var phoneNumber: String? = null
    /**
     * Starts empty. The read-only view below keeps all writes going through otpCodeFlow.
     */
    private val otpCodeFlow = MutableStateFlow("")
    private val otpCodeStream: StateFlow<String> = otpCodeFlow.asStateFlow()
    private var isGoogleSignIn = false
    private var hasFlowExtras = false
    private var isDeepLink = false
    private var hasVerifiedEmail = false
    private var isOtpEnabled = false
    private var isRememberMe = false
    private var phoneNumber2: String? = null
    private var userJson = JSONObject()
    private lateinit var binding: ActivityEmailPhoneLoginBinding
    private var otpLength = 5
    private var authType = ""
    private var flowType = ""
    var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Registration runs at construction because an activity result launcher must be registered
     * before the activity reaches STARTED; the result is passed to onSmsConsentResult.
     */
    init {
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSmsConsentResult(this, result) }
    }

    private val logTag = "EmailPhoneNumberActivit"

    /**
     * The three lambdas run only on first access, so the view model must not be read before the
     * activity is attached to its application.
     */
    private val viewModelLazy: Lazy<OnBoardingViewModel> =
        ViewModelLazy(OnBoardingViewModel::class, {
            viewModelStore
        }, {
            defaultViewModelProviderFactory
        }, {
            defaultViewModelCreationExtras
        })

    private var smsReceiver = SmsBroadcastReceiver()

    private fun dispatchOtpRequest(phone: String, email: String = "") {
        // Stored first because later OTP and signup calls read "email" back from userJson.
        userJson.put("email", email)
        getViewModel().handleViewEvent(OnboardingIntent.LoginPhone("otp", phone, email))
    }

    private fun sendSignupPhoneOtp(
        phone: String,
        otpToken: String? = null,
    ) {
        val internalKey = "YOUR_INTERNAL_KEY"
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                internalKey = internalKey,
                isRememberMe = true,
                isResendRequested = isResendRequested,
            )
        )
    }

    private fun verifyPhoneOtp(phone: String) {
        // Outside a deep link only the phone is sent. The deep-link branch also needs "email" and
        // "password" in userJson, because getString throws when a key is missing.
        if (!isDeepLink) {
            getViewModel().handleViewEvent(
                OnboardingIntent.SendOTPPhone(
                    phone = phone,
                    internalKey = "YOUR_INTERNAL_KEY",
                    isRememberMe = false,
                    isResendRequested = isResendRequested,
                )
            )
            return
        }

        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                internalKey = "YOUR_INTERNAL_KEY",
                isRememberMe = false,
                isResendRequested = isResendRequested,
                email = userJson.getString("email").replace(mSessionUtility.getOrgId() + "-", ""),
                password = userJson.getString("password"),
            )
        )
    }

    private fun sendEmailOtp(phone: String, isResend: Boolean) {
        // optString returns "" for a missing key, so this path does not throw the way the
        // getString paths do.
        val email = userJson.optString("email", "")
        val password = userJson.optString("password", "")
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                internalKey = "YOUR_INTERNAL_KEY",
                isRememberMe = isFacebookFlow,
                isResendRequested = isResendRequested,
                email = email.replace(mSessionUtility.getOrgId() + "-", ""),
                password = password,
            )
        )
    }

    private fun sendPhoneOtpV2(phone: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhoneV2(
                phone = phone,
                internalKey = "YOUR_INTERNAL_KEY",
                isRememberMe = false,
                isResendRequested = isResendRequested,
                email = userJson.getString("email").replace(mSessionUtility.getOrgId() + "-", ""),
            )
        )
    }

    private fun loginWithPassword(phone: String) {
        getViewModel().handleViewEvent(
            OnboardingIntent.SendOTPPhone(
                phone = phone,
                internalKey = "YOUR_INTERNAL_KEY",
                isRememberMe = false,
                isResendRequested = isResendRequested,
                email = userJson.getString("email").replace(mSessionUtility.getOrgId() + "-", ""),
                password = userJson.getString("password"),
            )
        )
    }

    private fun setupSmsReceiver() {
        smsReceiver.listener = object : SmsBroadcastReceiver.Listener {
            override fun onSmsRetrieved(intent: Intent) {
                // The retrieved intent is launched for a result, so the code reaches
                // onSmsConsentResult rather than this listener.
                activityResultLauncher.launch(intent)
            }

            // A timeout does nothing, so the code must then be entered by hand.
            override fun onTimeout() {}
        }

        // Listens for the Play services SMS Retriever broadcast; each retrieved message is handed
        // to activityResultLauncher.
        AppUtils.registerReceiverSafely(this, smsReceiver, IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), true)
    }

    private fun applyLocalizedLabels() {
        binding.skipButton.text = mApp.getLocalizedString(R.string.skip_for_now, "skip_for_now")
        binding.nextButton.text = mApp.getLocalizedString(R.string.next, "next")
        binding.passwordInput.hint = mApp.getLocalizedString(R.string.password, "password")
        binding.emailInput.hint = mApp.getLocalizedString(R.string.enter_email, "email")

    }

    private fun submitSignUpWithIp(type: String,) {

        userJson.put("signupParams", JSONObject().apply {
            // Source defaults to "other". A null sourceId removes the key, because org.json's put
            // drops a key when given null.
            put("source", intent?.getStringExtra("source") ?: "other")
            put("sourceId", intent?.getStringExtra("sourceId"))
        })

        // Signup goes ahead whether or not the IP lookup succeeds. Both branches require "email"
        // and "fname" in userJson.
        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.IpInfoCallback {

            override fun onSuccess10(ipInfoJson: JSONObject) {
                userJson.put("ipInfo", ipInfoJson)
                // An empty string is used when the response has no "ip".
                val ipAddress = ipInfoJson.optString("ip", "")
                dispatchLoginIntent(
                    type,
                    ipAddress,
                    userJson,
                    userJson.getString("email").replace(mSessionUtility.getOrgId() + "-", ""),
                    userJson.getString("fname"),
                )
            }

            // With no IP data, this falls back to the email-OTP signup and sends the whole
            // userJson as a string.
            override fun onError(error: ErrorInfo) {
                getViewModel().handleViewEvent(
                    OnboardingIntent.SignUpWithEmailOtp(
                        email = userJson.getString("email").replace(mSessionUtility.getOrgId() + "-", ""),
                        type = type,
                        name = userJson.getString("fname"),
                        userData = userJson.toString()
                    )
                )
            }
        })
    }
}
