package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import com.galridex.learn.reader.R
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AmplitudeUtils.AmplitudeEventName
import com.galridex.reader.utility.SmsBroadcastReceiver
import com.galridex.reader.utility.WindowInsetsUtils
import com.galridex.reader.utility.hideKeyboard
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EmailPhoneLoginActivity : BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    private var exitRequested = false
    private lateinit var binding: ActivityEmailPhoneLoginBinding
    private var emailFieldHidden = false
    private val viewModelLazy: Lazy<OnBoardingViewModel> = viewModels()
    private var lastLoginMethod: String? = null
    private var hasFlowExtras = false
    private var isFacebookFlow = false
    private var isPhnEnterFlow = false
    private var isGoogleFlow = false
    private var isEmailFieldShown = false
    private var phoneNumber: String? = null
    private val otpCodeFlow = MutableSharedFlow<String>()
    private val otpStateFlow: StateFlow<String> = MutableStateFlow("")
    private var isGoogleSignIn = false
    private var otpLength = 0
    private lateinit var smsReceiver: SmsBroadcastReceiver
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private var isFlowBlocked = false

    override fun getViewModel(): OnBoardingViewModel = viewModelLazy.value

    fun getOtpState(): StateFlow<String> = otpStateFlow

    fun getOtpCodes(): MutableSharedFlow<String> = otpCodeFlow

    fun sendOtpEmail(email: String, type: Int?) {
        getViewModel().handleViewEvent(OnboardingIntent.SendOTPEmail(email, type))
    }

    /**
     * Flow-extras sessions close immediately without logging a back event. Otherwise at most one
     * event is logged, checked in order: Facebook, then email field, then Google.
     */
    override fun onBackPressed() {
        if (hasFlowExtras) {
            finish()
            return
        }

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

        // With the email field hidden, back finishes this activity instead of using the default
        // back handling.
        if (emailFieldHidden) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailPhoneLoginBinding.inflate(layoutInflater)

        // The binding must be inflated first, because the insets padding targets binding.rlMain.
        WindowInsetsUtils.setupEdgeToEdgeInsetPadding(this, binding.rlMain, false)

        // The session flag counts as set only when it equals "true", ignoring case.
        isGoogleSignIn = mSessionUtility.getSessionString("primaryFieldPhone").equals("true", true)
        // Flow extras are honoured only while isFlowBlocked is false.
        hasFlowExtras = mSessionUtility.hasFlowExtras() && !isFlowBlocked

        // Flow-extras sessions expect a 4-digit OTP. Other sessions keep otpLength at 0 here.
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
        // Stops the resend countdown so it cannot run after the activity is destroyed.
        cancelResendTimer()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so the login state is refreshed each time, not
        // just at creation.
        updateLoginState()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(smsReceiver)
    }

    // Re-validates the email or password field after its text has changed.
    private inner class FieldWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Only the email and password fields are validated; watchers on other views do
            // nothing.
            when (view.id) {
                R.id.emailId -> validateEmailField()
                R.id.password -> validatePasswordField()
            }
        }
    }
}
