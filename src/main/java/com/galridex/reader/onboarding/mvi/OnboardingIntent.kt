/*
 * Declares the closed set of onboarding actions as one sealed hierarchy, so a Kotlin when over
 * OnboardingIntent can be exhaustive without an else branch. Each case but the last two is a data
 * class that carries the inputs for one action and gets equality, copy and toString from its
 * fields. Most cases come in pairs, a name and the same name ending in V2, with matching fields
 * except where noted below.
 */
package com.galridex.reader.onboarding.mvi

sealed class OnboardingIntent {
    data class Login(val email: String, val password: String) : OnboardingIntent()

    data class LoginV2(val email: String, val password: String) : OnboardingIntent()

    /**
     * user is a var, so changing it after construction also changes equals and hashCode, and an
     * instance stored in a hashed collection may then no longer be found.
     */
    data class SignUp(var user: String) : OnboardingIntent()

    data class SignUpV2(var user: String) : OnboardingIntent()

    data class ResetPassword(val email: String) : OnboardingIntent()

    data class ResetPasswordV2(val email: String) : OnboardingIntent()

    /**
     * Every field defaults to null, so this can be built with any subset of arguments, and the
     * receiver must handle each missing value.
     */
    data class VerifyOTPForEmailSignUp(
        val email: String? = null,
        val code: String? = null,
        val user: String? = null,
        val flowType: String? = null
    ) : OnboardingIntent()

    data class VerifyOTPForEmailSignUpV2(
        val email: String? = null,
        val code: String? = null,
        val user: String? = null,
        val flowType: String? = null
    ) : OnboardingIntent()

    /**
     * isLoginPhone is a plain Boolean defaulting to false, while isResendOtp and loginV4 are
     * nullable, so they have three states: true, false and unset.
     */
    data class SendOTPPhone(
        val phone: String? = null,
        val token: String? = null,
        val isLoginPhone: Boolean = false,
        val isResendOtp: Boolean? = null,
        val email: String? = null,
        val password: String? = null,
        val loginV4: Boolean? = null,
        val flow: String? = null
    ) : OnboardingIntent()

    /**
     * Matches SendOTPPhone minus password and flow.
     */
    data class SendOTPPhoneV2(
        val phone: String? = null,
        val token: String? = null,
        val isLoginPhone: Boolean = false,
        val isResendOtp: Boolean? = null,
        val email: String? = null,
        val loginV4: Boolean? = null
    ) : OnboardingIntent()

    data class SendOTPEmailV2(val email: String? = null) : OnboardingIntent()

    /**
     * Unlike SendOTPEmailV2, this also carries an optional otpLength.
     */
    data class SendOTPEmail(val email: String? = null, val otpLength: Int? = null) : OnboardingIntent()

    /**
     * group and phone are required here, unlike the all-nullable intents around it.
     */
    data class LoginPhone(val group: String, val phone: String, val email: String? = null) :
        OnboardingIntent()

    data class LoginPhoneV2(val group: String, val phone: String, val email: String? = null) :
        OnboardingIntent()

    data class SocialLogin(
        val group: String? = null,
        val userId: String? = null,
        val accessToken: String? = null,
        val idToken: String? = null,
        val authCode: String? = null
    ) : OnboardingIntent()

    data class SocialLoginV2(
        val group: String? = null,
        val userId: String? = null,
        val accessToken: String? = null,
        val idToken: String? = null,
        val authCode: String? = null
    ) : OnboardingIntent()

    data class VerifyOTPEmail(val code: String? = null) : OnboardingIntent()

    data class VerifyOTPEmailV2(val code: String? = null) : OnboardingIntent()

    data class SignUpWithEmailOtp(
        val email: String? = null,
        val type: String? = null,
        val name: String? = null,
        val clientIP: String? = null,
        val userData: String? = null
    ) : OnboardingIntent()

    data class SignUpWithEmailOtpV2(
        val email: String? = null,
        val type: String? = null,
        val name: String? = null,
        val clientIP: String? = null,
        val userData: String? = null
    ) : OnboardingIntent()

    data class VerifyOTPPhone(val phone: String? = null, val token: String? = null, val otp: String? = null) :
        OnboardingIntent()

    /**
     * Adds flow and a mutable ip to the fields of VerifyOTPPhone.
     */
    data class VerifyOTPPhoneV2(
        val phone: String? = null,
        val token: String? = null,
        val otp: String? = null,
        val flow: String? = null,
        var ip: String? = null
    ) : OnboardingIntent()

    data class UpdateProfile(val user_id: String? = null, val user: String? = null) : OnboardingIntent()

    data class UpdateProfileV2(val user_id: String? = null, val user: String? = null) : OnboardingIntent()


    /**
     * Singleton objects with no payload, so a single shared instance stands for each of these two
     * actions.
     */
    object Retry : OnboardingIntent()
    object Dismiss : OnboardingIntent()

}
