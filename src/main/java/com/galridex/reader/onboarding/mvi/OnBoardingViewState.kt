/*
 * Holds one nullable slot per onboarding operation, such as login, user fetch, sign-up, OTP send
 * and verify, password reset and profile update; null means that operation has no result in this
 * state.
 */
package com.galridex.reader.onboarding.mvi

/**
 * Every field defaults to null, so copy can set one result and keep the rest; each V2 field has
 * the same type as its unsuffixed counterpart.
 */
data class OnBoardingViewState(
    val loginResult: LoginState? = null,
    val loginResultV2: LoginState? = null,
    val emailLoginResultV2: LoginState? = null,
    val getUserResult: RegisterState? = null,
    val getUserResultV2: RegisterState? = null,
    val resetPassword: ResetPasswordResult? = null,
    val signUpResultResult: UuidState? = null,
    val signUpResultV2: UuidState? = null,
    val verifyEmailPhoneResult: PhoneVerifyResult? = null,
    val updateProfileResult: IdleState? = null,
    val signUpWithEmailOtpResult: ResponseState? = null,
    val verifyOTPForEmailSignUpResult: EmailSignUpState? = null,
    val sendPhoneOtpSignupResult: PhoneVerifyState? = null,
    val sendPhoneOtpSignupResultV2: PhoneVerifyState? = null,
    val sendPhoneOtpLoginResult: EmailVerifyState? = null,
    val sendPhoneOtpLoginResultV2: EmailVerifyState? = null,
    val verifyPhoneOtpLoginResult: VerifyEmailPhoneState? = null,
    val verifyPhoneOtpLoginResultV2: VerifyEmailPhoneState? = null,
    val sendEmailOtpLoginResult: VerifyEmailPhoneResult? = null,
    val verifyEmailOtpLoginResult: EmailVerifyResult? = null,
)
