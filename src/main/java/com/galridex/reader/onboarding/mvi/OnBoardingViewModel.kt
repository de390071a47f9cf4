package com.galridex.reader.onboarding.mvi

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.galridex.reader.mvi.BaseViewModel
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.utility.ReaderApiClient
import kotlinx.coroutines.launch

/**
 * Maps each OnboardingIntent to one repository call and publishes its progress as an
 * OnBoardingViewState. Every setState builds a new state with a single named field, so any other
 * field takes its constructor default; observers should read only the field their flow uses.
 */
class OnBoardingViewModel(application: Application): BaseViewModel<OnBoardingViewState, OnboardingIntent>(application) {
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

    private fun actionSubmitEmail(viewEvent: OnboardingIntent.Login) {
        // Idle goes out before the request starts, so an observer clears the previous loginResult
        // before the callback delivers the next one. The other actions follow the same order.
        setState(OnBoardingViewState(loginResult = LoginState.Idle))
        viewModelScope.launch {
            OnboardingRepository.submitEmail(viewEvent.email, OnboardingRepository.Callback {
                setState(OnBoardingViewState(loginResult = it))
            })
        }
    }

    private fun actionResendEmailOtp(viewEvent: OnboardingIntent.LoginPhone) {
        setState(OnBoardingViewState(loginResult = LoginState.Idle))
        viewModelScope.launch {
            OnboardingRepository.resendEmailOtp(viewEvent.email, OnboardingRepository.Callback<LoginData, String> {
                setState(OnBoardingViewState(emailLoginResult = it))
            })
        }
    }

    private fun actionVerifyPhone(viewEvent: OnboardingIntent.LoginPhoneV2) {
        setState(OnBoardingViewState(loginResultV2 = LoginState.Idle))
        viewModelScope.launch {
            OnboardingRepository.verifyPhone(viewEvent.email, OnboardingRepository.Callback {
                setState(OnBoardingViewState(loginResultV2 = it))
            })
        }
    }

    private fun actionSendPhoneOtp(viewEvent: OnboardingIntent.LoginV2) {
        setState(OnBoardingViewState(emailLoginResult = LoginState.Idle))
        viewModelScope.launch {
            OnboardingRepository.sendPhoneOtp(viewEvent.phone,
                viewEvent.countryCode, OnboardingRepository.Callback<LoginData, String> {
                    setState(OnBoardingViewState(emailLoginResult = it))
                })
        }
    }

    private fun actionSignUp(viewEvent: OnboardingIntent.ResetPassword2) {
        setState(OnBoardingViewState(resetPassword = ResetPasswordResult.ResetPasswordIdle))
        viewModelScope.launch {
            OnboardingRepository.resetPassword(viewEvent.email, viewEvent.password,
                viewEvent.verificationToken, viewEvent.otp,
                OnboardingRepository.Callback<ResetPasswordData, String> {
                    setState(OnBoardingViewState(resetPassword = it))
                })
        }
    }

    private fun actionCheckUser(viewEvent: OnboardingIntent.SendOTPEmail) {
        setState(OnBoardingViewState(sendEmailOtpLoginResult = VerifyEmailPhoneResult.VerifyEmailPhoneIdle))
        viewModelScope.launch {
            OnboardingRepository.sendEmailOtpLogin(viewEvent.email, viewEvent.isLogin,
                OnboardingRepository.Callback<VerifyEmailPhone, String> {
                    setState(OnBoardingViewState(sendEmailOtpLoginResult = it))
                })
        }
    }

    private fun actionSocialLogin(viewEvent: OnboardingIntent.SendOTPPhone) {
        setState(OnBoardingViewState(emailVerifyResult = EmailVerifyState.Idle))
        viewModelScope.launch {
            // isEmail picks the channel. In the email branch the value in phone is passed as the
            // address. Both branches write emailVerifyResult, so the observer gets the same field
            // whichever request ran.
            if(viewEvent.isEmail) {
                OnboardingRepository.forgotPassword(viewEvent.phone, OnboardingRepository.Callback {
                    setState(OnBoardingViewState(emailVerifyResult = it))
                })
            } else {
                OnboardingRepository.sendPhoneOtp(viewEvent.phone, viewEvent.countryCode, OnboardingRepository.Callback {
                    setState(OnBoardingViewState(emailVerifyResult = it))
                })
            }
        }
    }

    private fun actionSetPassword(viewEvent: OnboardingIntent.SendOTPPhoneV2) {
        setState(OnBoardingViewState(sendPhoneOtpLoginResultV2 = EmailVerifyState.Idle))
        viewModelScope.launch {
            OnboardingRepository.setPassword(viewEvent.phone, viewEvent.password, viewEvent.confirmPassword, OnboardingRepository.Callback {
                setState(OnBoardingViewState(sendPhoneOtpLoginResultV2 = it))
            })
        }
    }

    private fun actionOtherLogin(viewEvent: OnboardingIntent.SendOTPPhone) {
        setState(OnBoardingViewState(sendPhoneOtpSignupResult = PhoneVerifyState.Idle))
        viewModelScope.launch {
            // As in actionSocialLogin, isEmail picks the request. Both branches report into
            // sendPhoneOtpSignupResult, even though the success payload types differ
            // (VerifyEmailPhone vs String).
            if(viewEvent.isEmail) {
                OnboardingRepository.sendEmailOtpSignup(viewEvent.phone, OnboardingRepository.Callback<VerifyEmailPhone, String> {
                    setState(OnBoardingViewState(sendPhoneOtpSignupResult = it))
                })
            } else {
                OnboardingRepository.sendPhoneOtpSignup(viewEvent.phone,
                    viewEvent.countryCode, OnboardingRepository.Callback<String, String> {
                        setState(OnBoardingViewState(sendPhoneOtpSignupResult = it))
                    })
            }
        }
    }

    private fun actionForgotPassword(viewEvent: OnboardingIntent.SendOTPPhoneV2) {
        setState(OnBoardingViewState(sendPhoneOtpSignupResultV2 = PhoneVerifyState.Idle))
        viewModelScope.launch {
            OnboardingRepository.forgotPassword(viewEvent.phone, OnboardingRepository.Callback<String, ForgotPasswordError> {
                setState(OnBoardingViewState(sendPhoneOtpSignupResultV2 = it))
            })
        }
    }

    private fun actionSignUpWithEmail(viewEvent: OnboardingIntent.SignUp) {
        setState(OnBoardingViewState(signUpResultResult = UuidState.Idle))
        viewModelScope.launch {
            OnboardingRepository.signUpWithEmail(viewEvent.firstname, viewEvent.lastname, viewEvent.email, viewEvent.countryCode,
                viewEvent.phone, viewEvent.password, viewEvent.confirmPassword, viewEvent.isEmail,
                OnboardingRepository.Callback<String, ForgotPasswordError> {
                    setState(OnBoardingViewState(signUpResultResult = it))
                })
        }
    }

    private fun actionLogin(viewEvent: OnboardingIntent.SignUpV2) {
        setState(OnBoardingViewState(uuidResult = UuidState.Idle))
        viewModelScope.launch {
            OnboardingRepository.login(viewEvent.email, viewEvent.password, viewEvent.isEmail, OnboardingRepository.Callback<String, String> {
                setState(OnBoardingViewState(uuidResult = it))
            })
        }
    }

    private fun actionSignUpWithEmailOtp(viewEvent: OnboardingIntent.SignUpWithEmailOtp) {
        setState(OnBoardingViewState(responseResult = ResponseState.Idle))
        viewModelScope.launch {
            // This call returns a NetworkResponse directly instead of taking a Callback, so the
            // result is mapped here. ApiError becomes Error wrapped in ErrorInfo. Success must
            // carry a non-null dataValue, because the !! throws on null.
            when (val response = OnboardingRepository.updateUserDetails(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(responseResult = ResponseState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(responseResult = ResponseState.Success(response.dataValue!!))) }
            }
        }
    }

    private fun actionGoogleSignIn(viewEvent: OnboardingIntent.SocialLogin) {
        setState(OnBoardingViewState(loginResult = LoginState.Idle))
        viewModelScope.launch {
            OnboardingRepository.googleLogin(viewEvent.email, viewEvent.firstName, viewEvent.lastName, viewEvent.googleAccountId,
                viewEvent.idToken, viewEvent.isEmail, OnboardingRepository.Callback {
                    setState(OnBoardingViewState(loginResult = it))
                })
        }
    }

    private fun actionAppleSignIn(viewEvent: OnboardingIntent.SocialLoginV2) {
        setState(OnBoardingViewState(loginResultV2 = LoginState.Idle))
        viewModelScope.launch {
            OnboardingRepository.appleLogin(viewEvent.email, viewEvent.firstName, viewEvent.lastName, viewEvent.appleAccountId,
                viewEvent.idToken, viewEvent.isEmail, OnboardingRepository.Callback {
                    setState(OnBoardingViewState(loginResultV2 = it))
                })
        }
    }

    private fun actionSendResetLink(viewEvent: OnboardingIntent.UpdateProfile) {
        setState(OnBoardingViewState(updateProfileResult = IdleState.Idle))
        viewModelScope.launch {
            OnboardingRepository.sendResetLink(viewEvent.email, viewEvent.isEmail, OnboardingRepository.Callback<String, String> {
                setState(OnBoardingViewState(updateProfileResult = it))
            })
        }
    }

    private fun actionUpdateProfile(viewEvent: OnboardingIntent.VerifyOTPEmail) {
        setState(OnBoardingViewState(emailVerifyResultV2 = EmailVerifyResult.Idle))
        viewModelScope.launch {
            OnboardingRepository.verifyEmailOTP(viewEvent.email, viewEvent.otp, viewEvent.isLogin,
                OnboardingRepository.Callback<VerifyEmailResponse, String> {
                    setState(OnBoardingViewState(emailVerifyResultV2 = it))
                })
        }
    }

    private fun actionVerifyOTPForEmailSignUpResult(viewEvent: OnboardingIntent.VerifyOTPForEmailSignUp) {
        setState(OnBoardingViewState(verifyOtpForEmailSignUpResult = EmailSignUpState.Idle))
        viewModelScope.launch {
            // Same mapping as actionSignUpWithEmailOtp: ApiError becomes Error, and Success
            // requires a non-null dataValue.
            when (val response = OnboardingRepository.createEmailAccount(viewEvent)) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(verifyOtpForEmailSignUpResult = EmailSignUpState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(verifyOtpForEmailSignUpResult = EmailSignUpState.Success(response.dataValue!!))) }
            }
        }
    }

    private fun actionSelectCountry(viewEvent: OnboardingIntent.VerifyOTPPhone) {
        setState(OnBoardingViewState(verifyPhoneOtpLoginResult = VerifyEmailPhoneState.Idle))
        viewModelScope.launch {
            // Uses the same verifyPhoneOTP request as actionProfileUpdate but writes
            // verifyPhoneOtpLoginResult, so the two flows are observed through separate fields.
            OnboardingRepository.verifyPhoneOTP(viewEvent.countryCode, viewEvent.phone, viewEvent.otp,
                viewEvent.isLogin, OnboardingRepository.Callback<VerifyPhone, String> {
                    setState(OnBoardingViewState(verifyPhoneOtpLoginResult = it))
                })
        }
    }

    private fun actionProfileUpdate(viewEvent: OnboardingIntent.VerifyOTPPhoneV2) {
        setState(OnBoardingViewState(phoneVerifyResult = VerifyEmailPhoneState.Idle))
        viewModelScope.launch {
            // Reports into phoneVerifyResult rather than verifyPhoneOtpLoginResult, keeping this
            // result apart from the VerifyOTPPhone flow.
            OnboardingRepository.verifyPhoneOTP(viewEvent.countryCode, viewEvent.phone, viewEvent.otp,
                viewEvent.isLogin, OnboardingRepository.Callback<VerifyPhone, String> {
                setState(OnBoardingViewState(phoneVerifyResult = it))
            })
        }
    }

    /**
     * The sign-up request waits for the IP lookup so the analytics event can carry ip, country,
     * region and city alongside email and phone. Every branch shown here ends in
     * actionSignUpWithEmail, so a failed lookup or analytics error still lets sign-up proceed.
     */
    fun postSignUpEvent(viewEvent: OnboardingIntent.SignUp) {
        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.Callback<IpInfo> {
            override fun success(result: IpInfo?) {
                result?.let {
                    ReaderAnalytics.checkAndRecordEvent(ReaderAnalytics.EVENT_TYPE.SIGNUP,
                        ReaderAnalytics.Tree(
                            AnalyticsConstants.Email.value to viewEvent.email,
                            AnalyticsConstants.Phone.value to viewEvent.phone,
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
                    // A null IpInfo skips the analytics event. Sign-up is still started, and the
                    // problem is only logged.
                    actionSignUpWithEmail(viewEvent)
                    ReaderLogger.error(logTag, "Reader api response is null")
                }
            }

            override fun failure(message: String?) {
                // A failed IP lookup is handled the same way: sign-up runs and the message is
                // logged under logTag.
                actionSignUpWithEmail(viewEvent)
                ReaderLogger.error(logTag, message)
            }
        })
    }

    /**
     * Same pattern as postSignUpEvent for the login request. The event carries email and location
     * but no phone, and every branch shown ends in actionLogin.
     */
    fun postLoginEvent(viewEvent: OnboardingIntent.SignUpV2) {
        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.Callback<IpInfo> {
            override fun success(result: IpInfo?) {
                result?.let {
                    ReaderAnalytics.checkAndRecordEvent(
                        ReaderAnalytics.EVENT_TYPE.LOGIN,
                        ReaderAnalytics.Tree(
                            AnalyticsConstants.Email.value to viewEvent.email,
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
                    // Login still runs without IP data; the null response is only logged.
                    actionLogin(viewEvent)
                    ReaderLogger.error(logTag, "Reader api response is null")
                }
            }

            override fun failure(message: String?) {
                // The lookup failure does not block login.
                actionLogin(viewEvent)
                ReaderLogger.error(logTag, message)
            }
        })
    }

    /**
     * Same pattern for phone OTP verification. The event carries phone and location only, and
     * every branch shown ends in actionProfileUpdate.
     */
    fun postProfileEvent(viewEvent: OnboardingIntent.VerifyOTPPhoneV2) {
        ReaderApiClient.fetchIpInfo(object : ReaderApiClient.Callback<IpInfo> {
            override fun success(result: IpInfo?) {
                result?.let {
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
                    // OTP verification still runs without IP data; the null response is only
                    // logged.
                    actionProfileUpdate(viewEvent)
                    ReaderLogger.error(logTag, "Reader api response is null")
                }
            }

            override fun failure(message: String?) {
                // The lookup failure does not block OTP verification.
                actionProfileUpdate(viewEvent)
                ReaderLogger.error(logTag, message)
            }
        })
    }

    /**
     * super runs first, so the base class sees every intent before it is dispatched here. SignUp,
     * SignUpV2 and VerifyOTPPhoneV2 go through the post*Event wrappers, so their requests start
     * only after the IP lookup returns.
     */
    override fun handleViewEvent(viewEvent: OnboardingIntent) {
        super.handleViewEvent(viewEvent)
        when (viewEvent) {
            is OnboardingIntent.Login -> actionSubmitEmail(viewEvent)
            is OnboardingIntent.LoginPhone -> actionResendEmailOtp(viewEvent)
            is OnboardingIntent.Dismiss -> {
                // Dismiss reloads the user into getUserResult.
                getUser()
            }
            is OnboardingIntent.ResetPassword2 -> actionSignUp(viewEvent)
            is OnboardingIntent.SocialLogin -> actionGoogleSignIn(viewEvent)
            is OnboardingIntent.SignUp -> postSignUpEvent(viewEvent)
            is OnboardingIntent.SendOTPPhone -> {
                // isLoginPhoneValue routes the login case to actionSocialLogin (emailVerifyResult)
                // and the other case to actionOtherLogin (sendPhoneOtpSignupResult).
                if(viewEvent.isLoginPhoneValue) actionSocialLogin(viewEvent) else actionOtherLogin(viewEvent) }
            is OnboardingIntent.SendOTPEmail -> actionCheckUser(viewEvent)
            is OnboardingIntent.VerifyOTPEmail -> actionUpdateProfile(viewEvent)
            is OnboardingIntent.VerifyOTPPhone -> actionSelectCountry(viewEvent)
            is OnboardingIntent.UpdateProfile -> actionSendResetLink(viewEvent)
            is OnboardingIntent.SignUpWithEmailOtp -> actionSignUpWithEmailOtp(viewEvent)
            is OnboardingIntent.VerifyOTPForEmailSignUp -> actionVerifyOTPForEmailSignUpResult(
                viewEvent
            )
            // Retry issues the same getUser2 request as Dismiss but writes getUserResultV2, so a
            // retry is observed separately from the Dismiss reload.
            OnboardingIntent.Retry -> getUserV2()
            is OnboardingIntent.LoginPhoneV2 -> actionVerifyPhone(viewEvent)
            is OnboardingIntent.LoginV2 -> actionSendPhoneOtp(viewEvent)
            is OnboardingIntent.ResetPasswordV2 -> TODO()
            is OnboardingIntent.SendOTPEmailV2 -> TODO()
            is OnboardingIntent.SendOTPPhoneV2 -> actionForgotPassword(viewEvent)
            is OnboardingIntent.SignUpV2 -> postLoginEvent(viewEvent)
            is OnboardingIntent.SignUpWithEmailOtpV2 -> TODO()
            is OnboardingIntent.SocialLoginV2 -> actionAppleSignIn(viewEvent)
            is OnboardingIntent.UpdateProfileV2 -> TODO()
            is OnboardingIntent.VerifyOTPEmailV2 -> TODO()
            is OnboardingIntent.VerifyOTPForEmailSignUpV2 -> TODO()
            is OnboardingIntent.VerifyOTPPhoneV2 -> postProfileEvent(viewEvent)
        }
    }

    /**
     * Mirrors getUser but reports into getUserResultV2. A Success with a null dataValue throws at
     * the !!.
     */
    private fun getUserV2() {
        setState(OnBoardingViewState(getUserResultV2 = RegisterState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.getUser2()) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(getUserResultV2 = RegisterState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(getUserResultV2 = RegisterState.Success(response.dataValue!!))) }
            }
        }
    }

    /**
     * Loads the user through getUser2 into getUserResult. Idle is emitted first, and Success
     * requires a non-null dataValue.
     */
    private fun getUser() {
        setState(OnBoardingViewState(getUserResult = RegisterState.Idle))
        viewModelScope.launch {
            when (val response = OnboardingRepository.getUser2()) {
                is NetworkResponse.ApiError -> { setState(OnBoardingViewState(getUserResult = RegisterState.Error(ErrorInfo(response)))) }
                is NetworkResponse.Success -> { setState(OnBoardingViewState(getUserResult = RegisterState.Success(response.dataValue!!))) }
            }
        }
    }
}
