/*
 * Turns onboarding intents into repository requests and publishes each outcome as a new
 * OnBoardingViewState. handleViewEvent is the single entry point. Most intents go straight to a
 * private action. SignUp, SignUpV2 and VerifyOTPPhoneV2 first pass through an IP lookup and an
 * analytics event, and Dismiss and Retry fetch the user. Every action follows the same two steps:
 * it sets an Idle value synchronously, then launches a viewModelScope coroutine that awaits the
 * repository and maps ApiError to Error and Success to Success with the body. Each setState names
 * exactly one constructor argument, so the other fields of the published state take whatever
 * defaults OnBoardingViewState declares.
 */
package com.galridex.reader.onboarding.mvi

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.galridex.reader.mvi.BaseViewModel
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.models.IPInfo
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Results reach observers only through setState from BaseViewModel, and requests are launched in
 * viewModelScope. When the ViewModel is cleared, any request still in flight is cancelled and its
 * result is never published.
 */
class OnBoardingViewModel(application: Application): BaseViewModel<OnBoardingViewState, OnboardingIntent>(application) {
    /**
     * Tag passed to ReaderLogger.error by the three post*Event methods when the IP lookup or
     * analytics recording fails.
     */
    val logTag = "OnBoardingViewModel"
    val verifyEmailPhone = VerifyEmailPhone(
        success = true,
        message = "OTP verified successfully",
        unique = true,
        otpLoginToken = "dummyToken12345",
        otp = "123456",
        attempts = 1,
        multipleUsers = listOf("user1@example.com", "user2@example.com")
    )

    /**
     * Handles the Login intent through signInWithCredentials and writes loginResult.
     * actionGoogleSignIn writes the same field, so an observer of loginResult cannot tell which of
     * the two requests produced a value.
     */
    private fun actionSubmitEmail(viewEvent: OnboardingIntent.Login) {
        // Idle goes out before the request starts, so an observer clears the previous loginResult
        // before the response delivers the next one. The other actions follow the same order.
        setState(OnBoardingViewState(loginResult = LoginState.Idle))
        // Each call launches its own coroutine and does not cancel an earlier one. If the same
        // intent arrives twice quickly, both responses are published in the order they complete,
        // and the last one to finish is what stays in the field.
        viewModelScope.launch {
            when (val response = OnboardingRepository.signInWithCredentials(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(loginResult = LoginState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(loginResult = LoginState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles LoginPhone through signUpWithCredentials and writes emailLoginResultV2, the same
     * field that actionSendPhoneOtp writes.
     */
    private fun actionResendEmailOtp(viewEvent: OnboardingIntent.LoginPhone) {
        setState(OnBoardingViewState(emailLoginResultV2 = LoginState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.signUpWithCredentials(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(emailLoginResultV2 = LoginState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(emailLoginResultV2 = LoginState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles LoginPhoneV2 through signUpWithSocialToken and writes loginResultV2, which
     * actionAppleSignIn also writes.
     */
    private fun actionVerifyPhone(viewEvent: OnboardingIntent.LoginPhoneV2) {
        setState(OnBoardingViewState(loginResultV2 = LoginState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.signUpWithSocialToken(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(loginResultV2 = LoginState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(loginResultV2 = LoginState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles LoginV2 through signInWithSocialToken. It shares emailLoginResultV2 with
     * actionResendEmailOtp, so if both run at once, whichever response lands last is what the
     * field shows.
     */
    private fun actionSendPhoneOtp(viewEvent: OnboardingIntent.LoginV2) {
        setState(OnBoardingViewState(emailLoginResultV2 = LoginState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.signInWithSocialToken(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(emailLoginResultV2 = LoginState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(emailLoginResultV2 = LoginState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles ResetPassword through resetPassword2. It also serves ResetPasswordV2, which
     * handleViewEvent rebuilds into a ResetPassword from its email before calling here.
     */
    private fun actionSignUp(viewEvent: OnboardingIntent.ResetPassword) {
        setState(OnBoardingViewState(resetPassword = ResetPasswordResult.ResetPasswordIdle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.resetPassword2(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(resetPassword = ResetPasswordResult.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(resetPassword = ResetPasswordResult.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles SendOTPEmail through sendEmailOtp and reports through VerifyEmailPhoneResult in
     * sendEmailOtpLoginResult. SendOTPEmailV2 reaches this method after being rebuilt from its
     * email.
     */
    private fun actionCheckUser(viewEvent: OnboardingIntent.SendOTPEmail) {
        setState(OnBoardingViewState(sendEmailOtpLoginResult = VerifyEmailPhoneResult.VerifyEmailPhoneIdle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.sendEmailOtp(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(sendEmailOtpLoginResult = VerifyEmailPhoneResult.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(sendEmailOtpLoginResult = VerifyEmailPhoneResult.Success(response.body!!))) }
            }
        }
    }

    /**
     * Taken when a SendOTPPhone intent has isLoginPhone true. It calls sendPhoneLoginOtp, whereas
     * actionOtherLogin calls sendPhoneOtp for the same intent type.
     */
    private fun actionSocialLogin(viewEvent: OnboardingIntent.SendOTPPhone) {
        setState(OnBoardingViewState(sendPhoneOtpSignupResult = PhoneVerifyState.Idle))
        viewModelScope.launch {
            // The login OTP goes out with the UTM fields; the reply lands in sendPhoneOtpSignupResult,
            // which the login screen reads to show the code field.
            when (val response = OnboardingRepository.sendPhoneLoginOtp(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(sendPhoneOtpSignupResult = PhoneVerifyState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(sendPhoneOtpSignupResult = PhoneVerifyState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Taken for SendOTPPhoneV2 with isLoginPhone true. It calls loginWithPhoneOtp and wraps the
     * reply in EmailVerifyState, stored in sendPhoneOtpLoginResultV2.
     */
    private fun actionSetPassword(viewEvent: OnboardingIntent.SendOTPPhoneV2) {
        setState(OnBoardingViewState(sendPhoneOtpLoginResultV2 = EmailVerifyState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.loginWithPhoneOtp(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(sendPhoneOtpLoginResultV2 = EmailVerifyState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(sendPhoneOtpLoginResultV2 = EmailVerifyState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Taken for SendOTPPhone with isLoginPhone false. It writes the same field as
     * actionSocialLogin, so a screen that triggers both cannot tell their results apart by field
     * alone.
     */
    private fun actionOtherLogin(viewEvent: OnboardingIntent.SendOTPPhone) {
        setState(OnBoardingViewState(sendPhoneOtpSignupResult = PhoneVerifyState.Idle))
        viewModelScope.launch {
            // The sign-up OTP request reports into sendPhoneOtpSignupResult, apart from the login one.
            when (val response = OnboardingRepository.sendPhoneOtp(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(sendPhoneOtpSignupResult = PhoneVerifyState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(sendPhoneOtpSignupResult = PhoneVerifyState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Taken for SendOTPPhoneV2 with isLoginPhone false. It calls sendPhoneOtpV2 and writes
     * sendPhoneOtpSignupResultV2, a separate field from the one actionSetPassword uses.
     */
    private fun actionForgotPassword(viewEvent: OnboardingIntent.SendOTPPhoneV2) {
        setState(OnBoardingViewState(sendPhoneOtpSignupResultV2 = PhoneVerifyState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.sendPhoneOtpV2(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(sendPhoneOtpSignupResultV2 = PhoneVerifyState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(sendPhoneOtpSignupResultV2 = PhoneVerifyState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Runs fetchPlans with the SignUp intent and writes signUpResultResult. handleViewEvent never
     * calls it directly; it runs only from inside postSignUpEvent, after the IP lookup and
     * analytics step have reached one of their outcomes.
     */
    private fun actionSignUpWithEmail(viewEvent: OnboardingIntent.SignUp) {
        setState(OnBoardingViewState(signUpResultResult = UuidState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.fetchPlans(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(signUpResultResult = UuidState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(signUpResultResult = UuidState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Runs fetchSubscriptions with the SignUpV2 intent and writes signUpResultV2. Like
     * actionSignUpWithEmail, it is reached only through postLoginEvent.
     */
    private fun actionLogin(viewEvent: OnboardingIntent.SignUpV2) {
        setState(OnBoardingViewState(signUpResultV2 = UuidState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.fetchSubscriptions(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(signUpResultV2 = UuidState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(signUpResultV2 = UuidState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Also serves SignUpWithEmailOtpV2. handleViewEvent copies email, type, name, clientIP and
     * userData into a new SignUpWithEmailOtp before calling here.
     */
    private fun actionSignUpWithEmailOtp(viewEvent: OnboardingIntent.SignUpWithEmailOtp) {
        setState(OnBoardingViewState(signUpWithEmailOtpResult = ResponseState.Idle))
        viewModelScope.launch {
            // ApiError becomes Error wrapped in ErrorInfo. Success must carry a non-null body,
            // because the !! throws on null.
            when (val response = OnboardingRepository.updateUserDetails(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(signUpWithEmailOtpResult = ResponseState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(signUpWithEmailOtpResult = ResponseState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles SocialLogin through registerUser and publishes into loginResult, the same field that
     * actionSubmitEmail uses.
     */
    private fun actionGoogleSignIn(viewEvent: OnboardingIntent.SocialLogin) {
        setState(OnBoardingViewState(loginResult = LoginState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.registerUser(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(loginResult = LoginState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(loginResult = LoginState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles SocialLoginV2 through registerUserV2 and publishes into loginResultV2, shared with
     * actionVerifyPhone.
     */
    private fun actionAppleSignIn(viewEvent: OnboardingIntent.SocialLoginV2) {
        setState(OnBoardingViewState(loginResultV2 = LoginState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.registerUserV2(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(loginResultV2 = LoginState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(loginResultV2 = LoginState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles UpdateProfile through updateProfile2. UpdateProfileV2 is rebuilt from user_id and
     * user and then lands here too.
     */
    private fun actionSendResetLink(viewEvent: OnboardingIntent.UpdateProfile) {
        setState(OnBoardingViewState(updateProfileResult = IdleState.Idle))
        viewModelScope.launch {
            // The reply has no body, so a success is reported as Done.
            when (val response = OnboardingRepository.updateProfile2(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(updateProfileResult = IdleState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(updateProfileResult = IdleState.Done)) }
            }
        }
    }

    /**
     * Handles VerifyOTPEmail through verifyEmailOtp and writes verifyEmailOtpLoginResult.
     * VerifyOTPEmailV2 reaches it after being rebuilt with only its code.
     */
    private fun actionUpdateProfile(viewEvent: OnboardingIntent.VerifyOTPEmail) {
        setState(OnBoardingViewState(verifyEmailOtpLoginResult = EmailVerifyResult.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.verifyEmailOtp(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(verifyEmailOtpLoginResult = EmailVerifyResult.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(verifyEmailOtpLoginResult = EmailVerifyResult.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles VerifyOTPForEmailSignUp through createEmailAccount. VerifyOTPForEmailSignUpV2 is
     * converted with email, code, user and flowType and then comes here.
     */
    private fun actionVerifyOTPForEmailSignUpResult(viewEvent: OnboardingIntent.VerifyOTPForEmailSignUp) {
        setState(OnBoardingViewState(verifyOTPForEmailSignUpResult = EmailSignUpState.Idle))
        viewModelScope.launch {
            // Same mapping as actionSignUpWithEmailOtp: ApiError becomes Error, and Success
            // requires a non-null body.
            when (val response = OnboardingRepository.createEmailAccount(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(verifyOTPForEmailSignUpResult = EmailSignUpState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(verifyOTPForEmailSignUpResult = EmailSignUpState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Handles VerifyOTPPhone through verifyPhoneNumber and wraps the outcome in
     * VerifyEmailPhoneState.
     */
    private fun actionSelectCountry(viewEvent: OnboardingIntent.VerifyOTPPhone) {
        setState(OnBoardingViewState(verifyPhoneOtpLoginResult = VerifyEmailPhoneState.Idle))
        viewModelScope.launch {
            // Writes verifyPhoneOtpLoginResult, so this flow and the VerifyOTPPhoneV2 one are observed
            // through separate fields.
            when (val response = OnboardingRepository.verifyPhoneNumber(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(verifyPhoneOtpLoginResult = VerifyEmailPhoneState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(verifyPhoneOtpLoginResult = VerifyEmailPhoneState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Calls verifyPhoneOtp with a VerifyOTPPhoneV2 intent. It is reached only through
     * postProfileEvent, once the IP lookup and analytics step have finished one way or another.
     */
    private fun actionProfileUpdate(viewEvent: OnboardingIntent.VerifyOTPPhoneV2) {
        setState(OnBoardingViewState(verifyPhoneOtpLoginResultV2 = VerifyEmailPhoneState.Idle))
        viewModelScope.launch {
            // Reports into verifyPhoneOtpLoginResultV2, keeping this result apart from the VerifyOTPPhone
            // flow.
            when (val response = OnboardingRepository.verifyPhoneOtp(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(verifyPhoneOtpLoginResultV2 = VerifyEmailPhoneState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(verifyPhoneOtpLoginResultV2 = VerifyEmailPhoneState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Looks up the client IP, records a SIGNUP analytics event with email, phone and location,
     * then runs actionSignUpWithEmail. Every path leads to that action: the three analytics
     * callbacks, a null parse result and an IP lookup error all call it. The sign-up request
     * therefore goes out even when the lookup or analytics fail. For example, if the lookup fails,
     * onError runs actionSignUpWithEmail and then logs the message. Which analytics callbacks
     * fire, and how many times, is decided inside checkAndRecordEvent.
     */
    fun postSignUpEvent(viewEvent: OnboardingIntent.SignUp) {
        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.IpInfoCallback {
            override fun onIpInfoLoaded(response: JSONObject) {
                // The IP lookup JSON is serialised back to text and parsed into IPInfo. The let
                // branch supplies ip, country, region and city, and a null result falls through to
                // the run block.
                Gson().fromJson(response.toString(), IPInfo::class.java)?.let {
                    // viewEvent.user is parsed as a JSON string twice, once per field. optString
                    // returns an empty string when the key is absent, so a user without a phone is
                    // recorded with an empty phone value rather than failing.
                    ReaderAnalytics.checkAndRecordEvent(ReaderAnalytics.EVENT_TYPE.SIGNUP,
                        ReaderAnalytics.Tree(
                            AnalyticsConstants.Email.value to JSONObject(viewEvent.user).optString("email"),
                            AnalyticsConstants.Phone.value to JSONObject(viewEvent.user).optString("phone"),
                            AnalyticsConstants.Ip.value to it.ip,
                            AnalyticsConstants.Country.value to it.country,
                            AnalyticsConstants.Region.value to it.region,
                            AnalyticsConstants.City.value to it.city),
                        previousCallback = { actionSignUpWithEmail(viewEvent) },
                        onComplete = { actionSignUpWithEmail(viewEvent) },
                        onFailure = {
                            ReaderLogger.error(logTag, it)
                            actionSignUpWithEmail(viewEvent)
                        })
                } ?: kotlin.run {
                    // The request is started before the error is logged, so the sign-up does not
                    // depend on logging.
                    actionSignUpWithEmail(viewEvent)
                    ReaderLogger.error(logTag, "Reader api response is null")
                }
            }

            // The error and its message may both be null, and a null message is passed to the
            // logger unchanged. The sign-up request still runs.
            override fun onError(error: ErrorInfo?) {
                val message = error?.message
                actionSignUpWithEmail(viewEvent)
                ReaderLogger.error(logTag, message)
            }
        })
    }

    /**
     * Same pattern as postSignUpEvent, but it records a LOGIN event with only the email taken from
     * viewEvent.user and finishes with actionLogin. Every callback and failure path runs
     * actionLogin, so the request never waits on analytics succeeding.
     */
    fun postLoginEvent(viewEvent: OnboardingIntent.SignUpV2) {
        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.IpInfoCallback {
            override fun onIpInfoLoaded(response: JSONObject) {
                // The let branch builds the event from the parsed IPInfo; a null parse skips
                // analytics and goes straight to actionLogin.
                Gson().fromJson(response.toString(), IPInfo::class.java)?.let {
                    ReaderAnalytics.checkAndRecordEvent(
                        ReaderAnalytics.EVENT_TYPE.LOGIN,
                        ReaderAnalytics.Tree(
                            AnalyticsConstants.Email.value to JSONObject(viewEvent.user).optString("email"),
                            AnalyticsConstants.Ip.value to it.ip,
                            AnalyticsConstants.Country.value to it.country,
                            AnalyticsConstants.Region.value to it.region,
                            AnalyticsConstants.City.value to it.city
                        ),
                        previousCallback = { actionLogin(viewEvent) },
                        onComplete = { actionLogin(viewEvent) },
                        onFailure = {
                            ReaderLogger.error(logTag, it)
                            actionLogin(viewEvent)
                        })
                } ?: kotlin.run {
                    actionLogin(viewEvent)
                    ReaderLogger.error(logTag, "Reader api response is null")
                }
            }

            override fun onError(error: ErrorInfo?) {
                val message = error?.message
                actionLogin(viewEvent)
                ReaderLogger.error(logTag, message)
            }
        })
    }

    /**
     * Records an OTP_VERIFICATION event, then runs actionProfileUpdate. Every path calls that
     * action, including the analytics callbacks, a null parse and a lookup error, so the OTP check
     * is sent regardless of the IP lookup outcome.
     */
    fun postProfileEvent(viewEvent: OnboardingIntent.VerifyOTPPhoneV2) {
        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.IpInfoCallback {
            override fun onIpInfoLoaded(response: JSONObject) {
                // Here the phone comes straight from viewEvent.phone instead of being parsed out
                // of a user JSON string as in the other two post methods.
                Gson().fromJson(response.toString(), IPInfo::class.java)?.let {
                    ReaderAnalytics.checkAndRecordEvent(
                        ReaderAnalytics.EVENT_TYPE.OTP_VERIFICATION,
                        ReaderAnalytics.Tree(
                        AnalyticsConstants.Phone.value to viewEvent.phone,
                        AnalyticsConstants.Ip.value to it.ip,
                        AnalyticsConstants.Country.value to it.country,
                        AnalyticsConstants.Region.value to it.region,
                        AnalyticsConstants.City.value to it.city),
                        previousCallback = { actionProfileUpdate(viewEvent) },
                        onComplete = { actionProfileUpdate(viewEvent) },
                        onFailure = {
                            ReaderLogger.error(logTag, it)
                            actionProfileUpdate(viewEvent)
                        })
                } ?: kotlin.run {
                    actionProfileUpdate(viewEvent)
                    ReaderLogger.error(logTag, "Reader api response is null")
                }
            }

            override fun onError(error: ErrorInfo?) {
                val message = error?.message
                actionProfileUpdate(viewEvent)
                ReaderLogger.error(logTag, message)
            }
        })
    }

    /**
     * Dispatches each intent to exactly one handler after the base class has seen it. Most V2
     * intents are either rebuilt into their older form or given a V2 action of their own. SignUp,
     * SignUpV2 and VerifyOTPPhoneV2 instead go through the post*Event path, so their requests
     * start only after the IP lookup answers.
     */
    override fun handleViewEvent(viewEvent: OnboardingIntent) {
        super.handleViewEvent(viewEvent)
        when (viewEvent) {
            is OnboardingIntent.Login -> actionSubmitEmail(viewEvent)
            is OnboardingIntent.LoginPhone -> actionResendEmailOtp(viewEvent)
            is OnboardingIntent.Dismiss -> {
                // Dismiss refreshes the user through getUser, which publishes into getUserResult.
                getUser()
            }
            is OnboardingIntent.ResetPassword -> actionSignUp(viewEvent)
            is OnboardingIntent.SocialLogin -> actionGoogleSignIn(viewEvent)
            is OnboardingIntent.SignUp -> postSignUpEvent(viewEvent)
            is OnboardingIntent.SendOTPPhone -> {
                // isLoginPhone picks the request (actionSocialLogin sends the login OTP, actionOtherLogin
                // the sign-up one); both report into sendPhoneOtpSignupResult.
                if(viewEvent.isLoginPhone) actionSocialLogin(viewEvent) else actionOtherLogin(viewEvent) }
            is OnboardingIntent.SendOTPEmail -> actionCheckUser(viewEvent)
            is OnboardingIntent.VerifyOTPEmail -> actionUpdateProfile(viewEvent)
            is OnboardingIntent.VerifyOTPPhone -> actionSelectCountry(viewEvent)
            is OnboardingIntent.UpdateProfile -> actionSendResetLink(viewEvent)
            is OnboardingIntent.SignUpWithEmailOtp -> actionSignUpWithEmailOtp(viewEvent)
            is OnboardingIntent.VerifyOTPForEmailSignUp -> actionVerifyOTPForEmailSignUpResult(
                viewEvent
            )
            // Retry is matched by equality rather than with is, so it is a single object; it
            // refreshes the user into getUserResultV2.
            OnboardingIntent.Retry -> getUserV2()
            is OnboardingIntent.LoginPhoneV2 -> actionVerifyPhone(viewEvent)
            is OnboardingIntent.LoginV2 -> actionSendPhoneOtp(viewEvent)
            // The V2 intents carry the same fields as their older forms and run the same requests.
            is OnboardingIntent.ResetPasswordV2 -> actionSignUp(OnboardingIntent.ResetPassword(viewEvent.email))
            is OnboardingIntent.SendOTPEmailV2 -> actionCheckUser(OnboardingIntent.SendOTPEmail(viewEvent.email))
            is OnboardingIntent.SendOTPPhoneV2 -> {
                // Mirrors the SendOTPPhone branch. For example, isLoginPhone true runs
                // loginWithPhoneOtp into sendPhoneOtpLoginResultV2, and false runs sendPhoneOtpV2
                // into sendPhoneOtpSignupResultV2.
                if (viewEvent.isLoginPhone) actionSetPassword(viewEvent) else actionForgotPassword(viewEvent) }
            is OnboardingIntent.SignUpV2 -> postLoginEvent(viewEvent)
            is OnboardingIntent.SignUpWithEmailOtpV2 -> actionSignUpWithEmailOtp(OnboardingIntent.SignUpWithEmailOtp(viewEvent.email, viewEvent.type, viewEvent.name, viewEvent.clientIP, viewEvent.userData))
            is OnboardingIntent.SocialLoginV2 -> actionAppleSignIn(viewEvent)
            is OnboardingIntent.UpdateProfileV2 -> actionSendResetLink(OnboardingIntent.UpdateProfile(viewEvent.user_id, viewEvent.user))
            is OnboardingIntent.VerifyOTPEmailV2 -> actionUpdateProfile(OnboardingIntent.VerifyOTPEmail(viewEvent.code))
            is OnboardingIntent.VerifyOTPForEmailSignUpV2 -> actionVerifyOTPForEmailSignUpResult(
                OnboardingIntent.VerifyOTPForEmailSignUp(viewEvent.email, viewEvent.code, viewEvent.user, viewEvent.flowType))
            is OnboardingIntent.VerifyOTPPhoneV2 -> postProfileEvent(viewEvent)
        }
    }

    /**
     * Calls the same getUser2 request as getUser but writes getUserResultV2. Retry and Dismiss can
     * therefore be observed separately even though they fetch the same data.
     */
    private fun getUserV2() {
        setState(OnBoardingViewState(getUserResultV2 = RegisterState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.getUser2()) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(getUserResultV2 = RegisterState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(getUserResultV2 = RegisterState.Success(response.body!!))) }
            }
        }
    }

    /**
     * Fetches the user through getUser2 for the Dismiss intent and publishes the RegisterState
     * into getUserResult. A null body on success throws at the !!.
     */
    private fun getUser() {
        setState(OnBoardingViewState(getUserResult = RegisterState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.getUser2()) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(getUserResult = RegisterState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(getUserResult = RegisterState.Success(response.body!!))) }
            }
        }
    }
}
