/*
 * Wraps the onboarding calls of ApiInterface as suspend functions. Each one takes an
 * OnboardingIntent variant, copies its fields into the matching call and returns that call's
 * NetworkResponse without retrying or mapping it. Most calls that log a user in or create one also
 * add four UTM values from GenUtil.getUtmParams2, which is read fresh on each call. Several pairs
 * reach the same endpoint from different intents: login, loginPhone, signUp and socialLogin are
 * each called twice, and sendOTPPhoneLogin and verifyOTPPhone are each reached twice with
 * different optional arguments.
 */
package com.galridex.reader.onboarding.mvi

import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.utility.GenUtil

/**
 * Abstraction between the network data source and the onboarding feature.
 *
 * Single shared instance. The repository holds no fields, so each call depends only on its
 * arguments, the stored UTM values and the shared Retrofit client.
 */
object OnboardingRepository {

    /**
     * Creates a new ApiInterface from AppRetrofitHolder.baseRetrofit each time it is called; this
     * object caches none.
     */
    private fun api(): ApiInterface = AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java)

    /**
     * Every method here is a suspend function; the response is the NetworkResponse of the call.
     * This one sends the email and password as a login request.
     */
    suspend fun signInWithCredentials(login: OnboardingIntent.Login): NetworkResponse<String, ErrorInfo> {
        // A UTM key missing from the map reads as null, and that null is passed to the call as it
        // is.
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().login(
            login.email,
            login.password,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    /**
     * Sends group, phone and email to loginPhone, the same call that signUpWithSocialToken makes;
     * only the intent type differs.
     */
    suspend fun signUpWithCredentials(loginPhone: OnboardingIntent.LoginPhone): NetworkResponse<String, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().loginPhone(
            loginPhone.group,
            loginPhone.phone,
            loginPhone.email,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    suspend fun signUpWithSocialToken(loginPhoneV2: OnboardingIntent.LoginPhoneV2): NetworkResponse<String, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().loginPhone(
            loginPhoneV2.group,
            loginPhoneV2.phone,
            loginPhoneV2.email,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    /**
     * Uses the same login call and argument order as signInWithCredentials, filled from a LoginV2
     * intent.
     */
    suspend fun signInWithSocialToken(loginV2: OnboardingIntent.LoginV2): NetworkResponse<String, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().login(
            loginV2.email,
            loginV2.password,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    /**
     * Sends the SignUp intent's user to signUp with the second argument fixed to false, and sends
     * no UTM values. fetchSubscriptions makes the identical call from a SignUpV2 intent.
     */
    suspend fun fetchPlans(signUp: OnboardingIntent.SignUp): NetworkResponse<String, ErrorInfo> {
        return api().signUp(signUp.user, false)
    }

    suspend fun fetchSubscriptions(signUpV2: OnboardingIntent.SignUpV2): NetworkResponse<String, ErrorInfo> {
        return api().signUp(signUpV2.user, false)
    }

    /**
     * Sends the email, type, name, client IP and user data values to the email-OTP sign-up call,
     * with the UTM fields.
     */
    suspend fun updateUserDetails(signUpWithEmailOtp: OnboardingIntent.SignUpWithEmailOtp): NetworkResponse<String, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().signUpWithEmailOtp(
            signUpWithEmailOtp.email,
            signUpWithEmailOtp.type,
            signUpWithEmailOtp.name,
            signUpWithEmailOtp.clientIP,
            signUpWithEmailOtp.userData,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    /**
     * Passes the social fields in the order group, idToken, authCode, userId, accessToken,
     * followed by the UTM values. registerUserV2 does the same from a SocialLoginV2 intent.
     */
    suspend fun registerUser(socialLogin: OnboardingIntent.SocialLogin): NetworkResponse<String, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().socialLogin(
            socialLogin.group,
            socialLogin.idToken,
            socialLogin.authCode,
            socialLogin.userId,
            socialLogin.accessToken,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    suspend fun registerUserV2(socialLoginV2: OnboardingIntent.SocialLoginV2): NetworkResponse<String, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().socialLogin(
            socialLoginV2.group,
            socialLoginV2.idToken,
            socialLoginV2.authCode,
            socialLoginV2.userId,
            socialLoginV2.accessToken,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    /**
     * Takes no intent and sends no UTM values.
     */
    suspend fun getUser2(): NetworkResponse<String, ErrorInfo> {
        return api().getUser()
    }

    /**
     * Sends only the email and returns a typed ResetPassword body instead of a raw String.
     */
    suspend fun resetPassword2(resetPassword: OnboardingIntent.ResetPassword): NetworkResponse<ResetPassword, ErrorInfo> {
        return api().resetPassword(resetPassword.email)
    }

    /**
     * otpLength is sent as text: 6 becomes "6", and a null length stays null.
     */
    suspend fun sendEmailOtp(sendOTPEmail: OnboardingIntent.SendOTPEmail): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        return api().sendOTPEmail(sendOTPEmail.email, sendOTPEmail.otpLength?.toString())
    }

    /**
     * Passes the intent's flow as the sixth argument, which loginWithPhoneOtp leaves out.
     */
    suspend fun sendPhoneLoginOtp(sendOTPPhone: OnboardingIntent.SendOTPPhone): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        val apiInterface = api()
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return apiInterface.sendOTPPhoneLogin(sendOTPPhone.phone, sendOTPPhone.token, sendOTPPhone.isResendOtp, sendOTPPhone.loginV4, sendOTPPhone.email, sendOTPPhone.flow, map["utm_source"], map["utm_medium"], map["utm_content"], map["utm_campaign"])
    }

    /**
     * The UTM values are passed by name so the skipped flow parameter falls back to its default in
     * sendOTPPhoneLogin.
     */
    suspend fun loginWithPhoneOtp(sendOTPPhoneV2: OnboardingIntent.SendOTPPhoneV2): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        val apiInterface = api()
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return apiInterface.sendOTPPhoneLogin(
            sendOTPPhoneV2.phone,
            sendOTPPhoneV2.token,
            sendOTPPhoneV2.isResendOtp,
            sendOTPPhoneV2.loginV4,
            sendOTPPhoneV2.email,
            utmSource = map["utm_source"],
            utmMedium = map["utm_medium"],
            utmContent = map["utm_content"],
            utmCampaign = map["utm_campaign"]
        )
    }

    /**
     * Unlike sendPhoneOtpV2, this passes the intent's password as a fourth argument. Neither sends
     * UTM values.
     */
    suspend fun sendPhoneOtp(sendOTPPhone: OnboardingIntent.SendOTPPhone): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        return api().sendOTPPhone(
            sendOTPPhone.phone,
            sendOTPPhone.token,
            sendOTPPhone.email,
            sendOTPPhone.password
        )
    }

    /**
     * Sends only phone, token and email.
     */
    suspend fun sendPhoneOtpV2(sendOTPPhoneV2: OnboardingIntent.SendOTPPhoneV2): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        return api().sendOTPPhoneV2(sendOTPPhoneV2.phone, sendOTPPhoneV2.token, sendOTPPhoneV2.email)
    }

    /**
     * The success body type is Void, so callers can tell only success from an ErrorInfo failure.
     */
    suspend fun updateProfile2(updateProfile: OnboardingIntent.UpdateProfile): NetworkResponse<Void, ErrorInfo> {
        return api().updateProfile(updateProfile.user_id, updateProfile.user)
    }

    /**
     * Sends only the code; no email or UTM values go with it.
     */
    suspend fun verifyEmailOtp(verifyOTPEmail: OnboardingIntent.VerifyOTPEmail): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        return api().verifyOTPEmail(verifyOTPEmail.code)
    }

    /**
     * Sends the email, code and user value for email sign-up verification, with the UTM fields.
     * The response type is EmailSignUpResponse, not VerifyEmailPhone.
     */
    suspend fun createEmailAccount(verifyOTPForEmailSignUp: OnboardingIntent.VerifyOTPForEmailSignUp): NetworkResponse<EmailSignUpResponse, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().verifyOTPForEmailSignUp(
            verifyOTPForEmailSignUp.email,
            verifyOTPForEmailSignUp.code,
            verifyOTPForEmailSignUp.user,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    /**
     * Fills the flow and ip arguments of verifyOTPPhone with null, where verifyPhoneOtp fills them
     * from its VerifyOTPPhoneV2 intent.
     */
    suspend fun verifyPhoneNumber(verifyOTPPhone: OnboardingIntent.VerifyOTPPhone): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().verifyOTPPhone(
            verifyOTPPhone.phone,
            verifyOTPPhone.token,
            verifyOTPPhone.otp,
            null,
            null,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }

    suspend fun verifyPhoneOtp(verifyOTPPhoneV2: OnboardingIntent.VerifyOTPPhoneV2): NetworkResponse<VerifyEmailPhone, ErrorInfo> {
        val map: HashMap<String, String> = GenUtil.getUtmParams2()
        return api().verifyOTPPhone(
            verifyOTPPhoneV2.phone,
            verifyOTPPhoneV2.token,
            verifyOTPPhoneV2.otp,
            verifyOTPPhoneV2.flow,
            verifyOTPPhoneV2.ip,
            map["utm_source"],
            map["utm_medium"],
            map["utm_content"],
            map["utm_campaign"]
        )
    }
}
