package com.galridex.reader.onboarding.mvi;

import androidx.compose.runtime.internal.StabilityInferred;

import com.galridex.reader.retrofit.ApiInterface;
import com.galridex.reader.retrofit.AppRetrofitHolder;
import com.galridex.reader.retrofit.ErrorInfo;
import com.galridex.reader.retrofit.NetworkResponse;
import com.galridex.reader.utility.GenUtil;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import annotations.NonNull;
import annotations.Nullable;

/**
 * Abstraction between the network data source and the onboarding feature.
 */
@StabilityInferred(parameters = 1)
public final class OnboardingRepository {

    /**
     * Single shared instance. The repository holds no fields, so each call depends only on its
     * arguments, the stored UTM values and the shared Retrofit client.
     */
    @NonNull
    public static final OnboardingRepository instance = new OnboardingRepository();

    /**
     * Private so that callers go through instance.
     */
    private OnboardingRepository() {}

    /**
     * Every method here is a Kotlin suspend function called from Java. The response arrives
     * through the continuation, and the returned Object is either that response or the coroutine
     * suspension marker. This one sends the email and password as a login request.
     */
    @Nullable
    public final Object signInWithCredentials(@NonNull OnboardingIntent.Login login, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        // UTM values are read again on every call, so a source stored after install reaches the
        // next request. Any key absent from the map is sent as null.
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        // A new ApiInterface proxy is created from the shared Retrofit instance on each call and
        // is not cached.
        return ApiInterface.Companion.login(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                login.getEmailAddress(),
                login.getPasswordValue(),
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                null,
                null,
                null,
                continuation,
                448,
                null);
    }

    /**
     * Sends a phone login request carrying the group, phone and email values plus the four UTM
     * fields.
     */
    @Nullable
    public final Object signUpWithCredentials(@NonNull OnboardingIntent.LoginPhone loginPhone, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return ApiInterface.Companion.loginPhone(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                loginPhone.getGroupValue(),
                loginPhone.getPhoneValue(),
                loginPhone.getEmailValue(),
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                null,
                null,
                null,
                null,
                continuation,
                1920,
                null);
    }

    /**
     * Sends the same request as signUpWithCredentials, with the values taken from the V2 intent.
     */
    @Nullable
    public final Object signUpWithSocialToken(@NonNull OnboardingIntent.LoginPhoneV2 loginPhoneV2, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return ApiInterface.Companion.loginPhone(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                loginPhoneV2.getGroupValue(),
                loginPhoneV2.getPhoneValue(),
                loginPhoneV2.getEmailValue(),
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                null,
                null,
                null,
                null,
                continuation,
                1920,
                null);
    }

    /**
     * Sends the same login request as signInWithCredentials, using the email and password from the
     * V2 intent. No token field is sent.
     */
    @Nullable
    public final Object signInWithSocialToken(@NonNull OnboardingIntent.LoginV2 loginV2, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return ApiInterface.Companion.login(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                loginV2.getEmailAddress(),
                loginV2.getPasswordValue(),
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                null,
                null,
                null,
                continuation,
                448,
                null);
    }

    /**
     * Sends a sign-up request with the user value and false for the flag, and attaches no UTM
     * values. fetchSubscriptions sends the identical request built from SignUpV2.
     */
    @Nullable
    public final Object fetchPlans(@NonNull OnboardingIntent.SignUp signUp, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        return ApiInterface.Companion.signUp(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class), signUp.getUserValue(), false, null, continuation, 6, null);
    }

    @Nullable
    public final Object fetchSubscriptions(@NonNull OnboardingIntent.SignUpV2 signUpV2, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        return ApiInterface.Companion.signUp(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class), signUpV2.getUserValue(), false, null, continuation, 6, null);
    }

    /**
     * Sends the email, type, name, client IP and user data values to the email-OTP sign-up call.
     */
    @Nullable
    public final Object updateUserDetails(@NonNull OnboardingIntent.SignUpWithEmailOtp signUpWithEmailOtp, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        return ApiInterface.Companion.signUpWithEmailOtp(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                signUpWithEmailOtp.getEmailValue(),
                signUpWithEmailOtp.getTypeValue(),
                signUpWithEmailOtp.getNameValue(),
                signUpWithEmailOtp.getClientIPValue(),
                signUpWithEmailOtp.getUserDataValue(),
                null, null, null, null, continuation, 480, null);
    }

    /**
     * Sends the group, ID token, auth code, user ID and access token with the UTM fields.
     * registerUserV2 sends the same values taken from the V2 intent.
     */
    @Nullable
    public final Object registerUser(@NonNull OnboardingIntent.SocialLogin socialLogin, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return ApiInterface.Companion.socialLogin(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                socialLogin.getGroupValue(),
                socialLogin.getIdTokenValue(),
                socialLogin.getAuthCodeValue(),
                socialLogin.getUserIdValue(),
                socialLogin.getAccessTokenValue(),
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                null,
                null,
                null,
                null,
                continuation,
                7680,
                null);
    }

    @Nullable
    public final Object registerUserV2(@NonNull OnboardingIntent.SocialLoginV2 socialLoginV2, @NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return ApiInterface.Companion.socialLogin(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                socialLoginV2.getGroupValue(),
                socialLoginV2.getIdTokenValue(),
                socialLoginV2.getAuthCodeValue(),
                socialLoginV2.getUserIdValue(),
                socialLoginV2.getAccessTokenValue(),
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                null,
                null,
                null,
                null,
                continuation,
                7680,
                null);
    }

    @Nullable
    public final Object getUser2(@NonNull Continuation<? super NetworkResponse<String, ErrorInfo>> continuation) {
        return AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class).getUser(continuation);
    }

    @Nullable
    public final Object resetPassword2(@NonNull OnboardingIntent.ResetPassword2 resetPassword2, @NonNull Continuation<? super NetworkResponse<ResetPassword, ErrorInfo>> continuation) {
        return AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class).resetPassword(resetPassword2.getEmailAddress(), continuation);
    }

    /**
     * A null OTP length is passed through as null. Otherwise it is sent in string form, so 6
     * becomes "6".
     */
    @Nullable
    public final Object sendEmailOtp(@NonNull OnboardingIntent.SendOTPEmail sendOTPEmail, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        return AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class).sendOTPEmail(sendOTPEmail.getEmailAddress(), sendOTPEmail.getOtpLengthValue() != null ? sendOTPEmail.getOtpLengthValue().toString() : null, continuation);
    }

    /**
     * Passes the intent's flow value along with the UTM fields. loginWithPhoneOtp makes the same
     * call with null in the flow position.
     */
    @Nullable
    public final Object sendPhoneLoginOtp(@NonNull OnboardingIntent.SendOTPPhone sendOTPPhone, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        ApiInterface apiInterface = AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class);
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return apiInterface.sendOTPPhoneLogin(sendOTPPhone.getPhoneValue(), sendOTPPhone.getTokenValue(), sendOTPPhone.getIsResendOtpValue(), sendOTPPhone.getLoginV4Value(), sendOTPPhone.getEmailValue(), sendOTPPhone.getFlowValue(), map.get("utm_source"), map.get("utm_medium"), map.get("utm_content"), map.get("utm_campaign"), continuation);
    }

    /**
     * Sends the same phone-login OTP request as sendPhoneLoginOtp, except that the flow is always
     * null.
     */
    @Nullable
    public final Object loginWithPhoneOtp(@NonNull OnboardingIntent.SendOTPPhoneV2 sendOTPPhoneV2, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        ApiInterface apiInterface = AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class);
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return ApiInterface.Companion.sendOTPPhoneLogin(
                apiInterface,
                sendOTPPhoneV2.getPhoneValue(),
                sendOTPPhoneV2.getTokenValue(),
                sendOTPPhoneV2.getIsResendOtpValue(),
                sendOTPPhoneV2.getLoginV4Value(),
                sendOTPPhoneV2.getEmailValue(),
                null,
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                continuation,
                32,
                null);
    }

    /**
     * Sends the phone, token, email and password, and attaches no UTM values.
     */
    @Nullable
    public final Object sendPhoneOtp(@NonNull OnboardingIntent.SendOTPPhone sendOTPPhone, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        return ApiInterface.Companion.sendOTPPhone(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                sendOTPPhone.getPhoneValue(),
                sendOTPPhone.getTokenValue(),
                sendOTPPhone.getEmailValue(),
                sendOTPPhone.getPasswordValue(),
                null,
                continuation,
                16,
                null);
    }

    @Nullable
    public final Object sendPhoneOtpV2(@NonNull OnboardingIntent.SendOTPPhoneV2 sendOTPPhoneV2, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        return AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class).sendOTPPhoneV2(sendOTPPhoneV2.getPhoneValue(), sendOTPPhoneV2.getTokenValue(), sendOTPPhoneV2.getEmailValue(), continuation);
    }

    /**
     * The response body type is Void, so a success carries no payload.
     */
    @Nullable
    public final Object updateProfile2(@NonNull OnboardingIntent.UpdateProfile updateProfile, @NonNull Continuation<? super NetworkResponse<Void, ErrorInfo>> continuation) {
        return AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class).updateProfile(updateProfile.getUserIdValue(), updateProfile.getUserValue(), continuation);
    }

    @Nullable
    public final Object verifyEmailOtp(@NonNull OnboardingIntent.VerifyOTPEmail verifyOTPEmail, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        return AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class).verifyOTPEmail(verifyOTPEmail.getCodeValue(), continuation);
    }

    /**
     * Sends the email, code and user value for email sign-up verification. The response type is
     * EmailSignUpResponse, not VerifyEmailPhone.
     */
    @Nullable
    public final Object createEmailAccount(@NonNull OnboardingIntent.VerifyOTPForEmailSignUp verifyOTPForEmailSignUp, @NonNull Continuation<? super NetworkResponse<EmailSignUpResponse, ErrorInfo>> continuation) {
        return ApiInterface.Companion.verifyOTPForEmailSignUp(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                verifyOTPForEmailSignUp.getEmailValue(),
                verifyOTPForEmailSignUp.getCodeValue(),
                verifyOTPForEmailSignUp.getUserValue(),
                null, null, null, null, null, continuation, 248, null);
    }

    /**
     * Passes null in the two positions after the OTP. verifyPhoneOtp passes the intent's flow and
     * IP values in those positions.
     */
    @Nullable
    public final Object verifyPhoneNumber(@NonNull OnboardingIntent.VerifyOTPPhone verifyOTPPhone, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return ApiInterface.Companion.verifyOTPPhone(
                AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class),
                verifyOTPPhone.getPhoneValue(),
                verifyOTPPhone.getTokenValue(),
                verifyOTPPhone.getOtpValue(),
                null,
                null,
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                continuation,
                24,
                null);
    }

    @Nullable
    public final Object verifyPhoneOtp(@NonNull OnboardingIntent.VerifyOTPPhoneV2 verifyOTPPhoneV2, @NonNull Continuation<? super NetworkResponse<VerifyEmailPhone, ErrorInfo>> continuation) {
        HashMap<String, String> map = GenUtil.INSTANCE.getUtmParams2();
        return AppRetrofitHolder.RetrofitClientHolder.getRetrofit().create(ApiInterface.class).verifyOTPPhone(
                verifyOTPPhoneV2.getPhoneValue(),
                verifyOTPPhoneV2.getTokenValue(),
                verifyOTPPhoneV2.getOtpValue(),
                verifyOTPPhoneV2.getFlowValue(),
                verifyOTPPhoneV2.getIpValue(),
                map.get("utm_source"),
                map.get("utm_medium"),
                map.get("utm_content"),
                map.get("utm_campaign"),
                continuation);
    }
}
