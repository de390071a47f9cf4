/*
 * Declares the reader app's HTTP endpoints as Retrofit methods, grouped into account and login,
 * store and catalogue, live sessions, quizzes, and chat calls. Form posts are @FormUrlEncoded with
 * @Field parameters. Retrofit leaves a null field or query value out of the request, so a null
 * argument sends no key rather than an empty one. RetrofitInterceptor appends orgId, userId,
 * authToken and client details to every request, so most endpoints here take no session arguments
 * of their own. For the suspend methods, NetworkResponseCallAdapterFactory parses the error body
 * into ErrorInfo with the next converter.
 */
package com.galridex.reader.retrofit

import com.galridex.reader.customviews.compseviews.LinkMetaType
import com.galridex.reader.customviews.compseviews.LinkPreviewRequest
import com.galridex.reader.entities.MembershipCourseResponse
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.home.livesessions.LiveSessionApiModel
import com.galridex.reader.models.AssessmentReportResponse
import com.galridex.reader.models.ContinueWatchingResponse
import com.galridex.reader.models.CourseSearchResponse
import com.galridex.reader.models.DownloadLiveClassNotesResponse
import com.galridex.reader.models.DrmVideoTokenResponse
import com.galridex.reader.models.HomeFeedResponse
import com.galridex.reader.models.IPInfo
import com.galridex.reader.models.LibraryFilterModel
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.models.LiveSessionModel
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.models.QuizLeaderboardResponse
import com.galridex.reader.models.SceneUrlResponse
import com.galridex.reader.models.SubFilterResponse
import com.galridex.reader.models.WatchTimeResponse
import com.galridex.reader.models.ZoomMeetingResponse
import com.galridex.reader.onboarding.mvi.EmailSignUpResponse
import com.galridex.reader.onboarding.mvi.ResetPassword
import com.galridex.reader.onboarding.mvi.VerifyEmailPhone
import com.google.gson.JsonArray
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The app's REST API. Calls returning Call<T> are enqueued with a BaseRetrofitCallback; the
 * suspend ones answer a NetworkResponse (Success with the body, or ApiError with the parsed error).
 * Paths are relative to the Retrofit's base URL (AppRetrofitHolder: BASE_URL for the reader API,
 * MICRO_URL / MICRO_CONTENT_URL for the micro services).
 */
interface ApiInterface {

    // ---- account and login (reader API) ----

    @GET("users/me")
    fun getUserData(): Call<String>

    /**
     * Hits the same path as getUserData. The body stays a raw String for the caller to parse.
     */
    @GET("users/me")
    suspend fun getUser(): NetworkResponse<String, ErrorInfo>

    /**
     * The callback form of the password login; the UTM arguments are required positionally but may
     * be null.
     */
    @FormUrlEncoded
    @POST("login")
    fun loginUser(
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("utm_source") utmSource: String?,
        @Field("utm_medium") utmMedium: String?,
        @Field("utm_content") utmContent: String?,
        @Field("utm_campaign") utmCampaign: String?
    ): Call<String>

    /**
     * Same path as loginUser. loginToken, group and app default to null, so a call passing only
     * email, password and UTM values posts the same form as loginUser.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("utm_source") utmSource: String?,
        @Field("utm_medium") utmMedium: String?,
        @Field("utm_content") utmContent: String?,
        @Field("utm_campaign") utmCampaign: String?,
        @Field("loginToken") loginToken: String? = null,
        @Field("group") group: String? = null,
        @Field("app") app: String? = null
    ): NetworkResponse<String, ErrorInfo>

    /**
     * Shares the "login" path with the email logins. Email and phone are both nullable, and
     * whichever the caller leaves null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun loginPhone(
        @Field("group") group: String?,
        @Field("phone") phone: String?,
        @Field("email") email: String?,
        @Field("utm_source") utmSource: String?,
        @Field("utm_medium") utmMedium: String?,
        @Field("utm_content") utmContent: String?,
        @Field("utm_campaign") utmCampaign: String?,
        @Field("loginToken") loginToken: String? = null,
        @Field("password") password: String? = null,
        @Field("deviceId") deviceId: String? = null,
        @Field("app") app: String? = null
    ): NetworkResponse<String, ErrorInfo>

    /**
     * The user is sent as one string field that the caller serialises. isEmailOtp has a non-null
     * default, so it is always sent, as "false" unless set.
     */
    @FormUrlEncoded
    @POST("users/signup")
    suspend fun signUp(
        @Field("user") user: String?,
        @Field("isEmailOtp") isEmailOtp: Boolean = false,
        @Field("clientIP") clientIP: String? = null
    ): NetworkResponse<String, ErrorInfo>

    /**
     * Starts the email-OTP sign-up. The code the user receives is then posted with
     * verifyOTPForEmailSignUp for the same email.
     */
    @FormUrlEncoded
    @POST("users/signup/emailotp")
    suspend fun signUpWithEmailOtp(
        @Field("email") email: String?,
        @Field("type") type: String?,
        @Field("name") name: String?,
        @Field("clientIP") clientIP: String?,
        @Field("userData") userData: String?,
        @Field("utm_source") utmSource: String? = null,
        @Field("utm_medium") utmMedium: String? = null,
        @Field("utm_content") utmContent: String? = null,
        @Field("utm_campaign") utmCampaign: String? = null
    ): NetworkResponse<String, ErrorInfo>

    /**
     * Unlike the sign-up start call, the success body is converted into EmailSignUpResponse
     * instead of being left as a String.
     */
    @FormUrlEncoded
    @POST("users/signup/emailotp/verify")
    suspend fun verifyOTPForEmailSignUp(
        @Field("email") email: String?,
        @Field("code") code: String?,
        @Field("user") user: String?,
        @Field("utm_source") utmSource: String? = null,
        @Field("utm_medium") utmMedium: String? = null,
        @Field("utm_content") utmContent: String? = null,
        @Field("utm_campaign") utmCampaign: String? = null,
        @Field("flowType") flowType: String? = null
    ): NetworkResponse<EmailSignUpResponse, ErrorInfo>

    /**
     * Carries whatever credentials the social provider returned. Any of idToken, authCode, userId
     * or accessToken left null is omitted, as are the optional name fields.
     */
    @FormUrlEncoded
    @POST("login/social")
    suspend fun socialLogin(
        @Field("group") group: String?,
        @Field("idToken") idToken: String?,
        @Field("authCode") authCode: String?,
        @Field("userId") userId: String?,
        @Field("accessToken") accessToken: String?,
        @Field("utm_source") utmSource: String?,
        @Field("utm_medium") utmMedium: String?,
        @Field("utm_content") utmContent: String?,
        @Field("utm_campaign") utmCampaign: String?,
        @Field("email") email: String? = null,
        @Field("firstName") firstName: String? = null,
        @Field("lastName") lastName: String? = null,
        @Field("app") app: String? = null
    ): NetworkResponse<String, ErrorInfo>

    /**
     * Only the email is posted; the ResetPassword model is the parsed success body.
     */
    @FormUrlEncoded
    @POST("users/password/reset")
    suspend fun resetPassword(@Field("email") email: String?): NetworkResponse<ResetPassword, ErrorInfo>

    /**
     * otpLength is sent as text, for example "6". The matching verifyOTPEmail posts only the code,
     * together with the session parameters the interceptor adds.
     */
    @FormUrlEncoded
    @POST("otp/email/send")
    suspend fun sendOTPEmail(
        @Field("email") email: String?,
        @Field("otpLength") otpLength: String?
    ): NetworkResponse<VerifyEmailPhone, ErrorInfo>

    @FormUrlEncoded
    @POST("otp/email/verify")
    suspend fun verifyOTPEmail(@Field("code") code: String?): NetworkResponse<VerifyEmailPhone, ErrorInfo>

    /**
     * The Boolean? flags are form-encoded as "true" or "false", or dropped when null. flow has a
     * default but sits before the UTM parameters, which have none, so a Kotlin call that skips
     * flow must name the later arguments.
     */
    @FormUrlEncoded
    @POST("otp/phone/login")
    suspend fun sendOTPPhoneLogin(
        @Field("phone") phone: String?,
        @Field("token") token: String?,
        @Field("isResendOtp") isResendOtp: Boolean?,
        @Field("loginV4") loginV4: Boolean?,
        @Field("email") email: String?,
        @Field("flow") flow: String? = null,
        @Field("utm_source") utmSource: String?,
        @Field("utm_medium") utmMedium: String?,
        @Field("utm_content") utmContent: String?,
        @Field("utm_campaign") utmCampaign: String?
    ): NetworkResponse<VerifyEmailPhone, ErrorInfo>

    /**
     * Same path as sendOTPPhoneV2, which posts only phone, token and email. This form can also
     * carry password and flow.
     */
    @FormUrlEncoded
    @POST("otp/phone/send")
    suspend fun sendOTPPhone(
        @Field("phone") phone: String?,
        @Field("token") token: String?,
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("flow") flow: String? = null
    ): NetworkResponse<VerifyEmailPhone, ErrorInfo>

    @FormUrlEncoded
    @POST("otp/phone/send")
    suspend fun sendOTPPhoneV2(
        @Field("phone") phone: String?,
        @Field("token") token: String?,
        @Field("email") email: String?
    ): NetworkResponse<VerifyEmailPhone, ErrorInfo>

    /**
     * The code goes in a field named "otp", whereas the email verification calls use "code".
     */
    @FormUrlEncoded
    @POST("otp/phone/verify")
    suspend fun verifyOTPPhone(
        @Field("phone") phone: String?,
        @Field("token") token: String?,
        @Field("otp") otp: String?,
        @Field("flow") flow: String? = null,
        @Field("ip") ip: String? = null,
        @Field("utm_source") utmSource: String?,
        @Field("utm_medium") utmMedium: String?,
        @Field("utm_content") utmContent: String?,
        @Field("utm_campaign") utmCampaign: String?
    ): NetworkResponse<VerifyEmailPhone, ErrorInfo>

    /**
     * A null userId cannot fill the path, because Retrofit rejects a null path value. The Void
     * body means a successful reply yields a Success whose body is null.
     */
    @FormUrlEncoded
    @POST("users/{userId}/profile")
    suspend fun updateProfile(
        @Path("userId") userId: String?,
        @Field("user") user: String?
    ): NetworkResponse<Void, ErrorInfo>

    /**
     * Only the UTM fields are posted; the user is identified by the query parameters the
     * interceptor adds.
     */
    @FormUrlEncoded
    @POST("users/utm")
    fun updateUtmParamsForTracking(
        @Field("utm_source") utmSource: String?,
        @Field("utm_medium") utmMedium: String?,
        @Field("utm_content") utmContent: String?,
        @Field("utm_campaign") utmCampaign: String?
    ): Call<String>

    /**
     * The relative "json" path resolves against the base URL of whichever Retrofit instance the
     * call is made through.
     */
    @GET("json")
    fun getIPInfo(): Call<IPInfo>

    /**
     * No arguments of its own; the signed-in user comes from the interceptor's query parameters.
     */
    @POST("users/affiliate")
    fun becomeAffiliate(): Call<Void?>

    /** Updates the signed-in user's profile fields (user: a JSON object of the fields). */
    @FormUrlEncoded
    @POST("users/profile")
    fun updateProfileWithoutMVI(
        @Field("authToken") authToken: String?,
        @Field("user") user: String?
    ): Call<Void?>

    // ---- store and catalogue ----

    @GET("home/feed")
    fun getHomeFeedData(): Call<HomeFeedResponse>

    /**
     * Each map entry becomes a query parameter, next to the ones the interceptor appends.
     */
    @GET("store/filters")
    fun getLibraryFilters(@QueryMap params: Map<String, String>): Call<LibraryFilterModel>

    /**
     * The raw array is turned into StoreCategoryEntity items by AppUtils.parseCategories, with the
     * caller giving the tree level.
     */
    @GET("organisations/{orgId}/categories")
    fun getCategoryData(@Path("orgId") orgId: String?, @QueryMap params: Map<String, String>): Call<JsonArray>

    @GET("organisations/{orgId}/store/courses")
    fun getStoreCourse(@Path("orgId") orgId: String?, @QueryMap params: Map<String, String>): Call<SubFilterResponse>

    /**
     * limit and skip page the reviews. For example, a third page of ten is limit "10" and skip
     * "20".
     */
    @GET("courses/{courseId}/reviews")
    fun getCourseReviews(
        @Path("courseId") courseId: String?,
        @Query("limit") limit: String?,
        @Query("skip") skip: String?
    ): Call<String>

    /**
     * The rating is sent as text, for example "4".
     */
    @FormUrlEncoded
    @POST("courses/{courseId}/reviews")
    fun postCourseReview(
        @Path("courseId") courseId: String?,
        @Field("rating") rating: String?,
        @Field("text") text: String?
    ): Call<String>

    /**
     * Addressed by course slug, unlike the review calls, which take a course id.
     */
    @GET("courses/{slug}/description")
    fun getCourseDescription(@Path("slug") courseSlug: String?, @QueryMap params: Map<String, String>): Call<String>

    @GET("membership")
    fun getMembership(): Call<MembershipModel>

    /**
     * Lists the courses included in one membership plan.
     */
    @GET("membership/{membershipId}/courses")
    fun getMembershipCourses(@Path("membershipId") membershipId: String?): Call<MembershipCourseResponse>

    /**
     * The body is the expiry information as a raw String.
     */
    @GET("membership/{membershipId}/expiry")
    fun getUserMembershipExpiryInfo(@Path("membershipId") membershipId: String?): Call<String>

    /**
     * The QueryMap carries whatever identifies the purchase; the server's pick comes back as a raw
     * String.
     */
    @GET("coupons/best")
    fun getBestCoupon(@QueryMap params: Map<String, String>): Call<String>

    /** The promo codes a course can use (bestPromoCode, applicablePromoCodes). */
    @GET("coupons")
    fun getPromoCodes(@QueryMap params: Map<String, String>): Call<String>

    /** A typed promo code checked for a course: the code with its discountedAmount, or an error. */
    @GET("coupons/validate")
    fun validatePromoCode(@QueryMap params: Map<String, String>): Call<String>

    /**
     * Looks up a referral by its code, which fills the path.
     */
    @GET("referrals/{referCode}")
    fun getReferralInfoById(@Path("referCode") referCode: String?): Call<String>

    /**
     * Posts a single code field; the outcome comes back as a raw String.
     */
    @FormUrlEncoded
    @POST("credits/redeem")
    fun redeemCreditCode(@Field("code") code: String?): Call<String>

    /**
     * Query filters are passed through unchanged.
     */
    @GET("credits")
    fun getUserCredits(@QueryMap params: Map<String, String>): Call<String>

    /**
     * Shares its response model with getCoursesList, so both lists are read the same way.
     */
    @GET("courses/continue")
    fun getContinueWatching(): Call<ContinueWatchingResponse>

    /**
     * The options map decides which courses are listed, for example paging or type keys.
     */
    @GET("courses")
    fun getCoursesList(@QueryMap options: Map<String, String>): Call<ContinueWatchingResponse>

    /**
     * A suspend call, so a failure arrives as ApiError instead of a thrown exception.
     */
    @GET("search/library")
    suspend fun fetchCourseSearch(@QueryMap params: Map<String, String>): NetworkResponse<CourseSearchResponse, ErrorInfo>

    // ---- live sessions and classes ----

    @POST("live/sessions")
    fun getLiveSessionsList(@Body model: LiveSessionApiModel): Call<LiveSessionsListResponse>

    /**
     * Same request model as getLiveSessionsList, on the path meant for a signed-in user.
     */
    @POST("live/sessions/user")
    fun getLiveSessionsListForLoggedInUser(@Body model: LiveSessionApiModel): Call<LiveSessionsListResponse>

    /**
     * Search terms travel inside the same LiveSessionApiModel body.
     */
    @POST("live/sessions/search")
    fun getSearchedLiveSessions(@Body model: LiveSessionApiModel): Call<LiveSessionsListResponse>

    /**
     * type becomes the last path segment, so a value such as "user" or "search" would address
     * those endpoints instead.
     */
    @POST("live/sessions/{type}")
    fun getMyLiveSessionsList(@Path("type") type: String, @Body model: LiveSessionApiModel): Call<LiveSessionsListResponse>

    /**
     * Registers a visitor by name and phone only.
     */
    @FormUrlEncoded
    @POST("live/sessions/register")
    fun registerFreeUserInLiveSession(@Field("name") name: String?, @Field("phone") phone: String?): Call<String>

    /**
     * The signed-in variant of getLiveSessionMetaByid, on the "/user" sub-path.
     */
    @GET("live/sessions/{liveSessionId}/user")
    suspend fun getLiveSessionMetaByIdForLoggedInUser(
        @Path("liveSessionId") liveSessionId: String?
    ): NetworkResponse<LiveSessionModel, ErrorInfo>

    @GET("live/sessions/{liveSessionId}")
    suspend fun getLiveSessionMetaByid(
        @Path("liveSessionId") liveSessionId: String?
    ): NetworkResponse<LiveSessionModel, ErrorInfo>

    /**
     * Fetches the details of one meeting by its id.
     */
    @GET("live/meetings/{meetingId}")
    fun getZoomMeetingInfo(@Path("meetingId") meetingId: String?): Call<ZoomMeetingResponse>

    /**
     * The Kotlin parameter is itemID, but it binds to the "itemId" path segment.
     */
    @GET("courses/{courseId}/items/{itemId}/live")
    suspend fun fetchLiveClassDetail(
        @Path("courseId") courseId: String?,
        @Path("itemId") itemID: String?
    ): NetworkResponse<LiveClassResponse, ErrorInfo>

    /**
     * The parameters are declared videoId first, the reverse of the URL. Retrofit binds them by
     * name, but positional callers must follow this order.
     */
    @GET("courses/{courseId}/videos/{videoId}/notes")
    suspend fun downloadLiveVideoNotes(
        @Path("videoId") videoId: String?,
        @Path("courseId") courseId: String?
    ): NetworkResponse<DownloadLiveClassNotesResponse, ErrorInfo>

    /**
     * Each HeaderMap entry is sent as a request header. The POST has no body.
     */
    @POST("courses/{courseId}/time")
    suspend fun updateTime(
        @Path("courseId") courseId: String?,
        @HeaderMap map: Map<String, String>
    ): NetworkResponse<WatchTimeResponse, ErrorInfo>

    /**
     * The QueryMap carries the extra parameters the token request needs beside the course and item
     * ids.
     */
    @GET("courses/{courseId}/items/{itemId}/drm")
    suspend fun getDrmToken(
        @Path("courseId") courseId: String?,
        @Path("itemId") itemId: String?,
        @QueryMap params: Map<String, String>
    ): NetworkResponse<DrmVideoTokenResponse, ErrorInfo>

    // ---- quizzes ----

    @GET("assessments/{assessmentId}/report")
    suspend fun fetchQuizReportDetail(
        @Path("assessmentId") assessmentId: String?,
        @QueryMap params: Map<String, String>
    ): NetworkResponse<AssessmentReportResponse, ErrorInfo>

    /**
     * Shares its parameter shape with fetchQuizReportDetail.
     */
    @GET("assessments/{assessmentId}/leaderboard")
    suspend fun fetchQuizLeaderboardDetail(
        @Path("assessmentId") assessmentId: String?,
        @QueryMap params: Map<String, String>
    ): NetworkResponse<QuizLeaderboardResponse, ErrorInfo>

    // ---- chat and misc ----

    @GET("chat/profanity")
    suspend fun fetchProfanityWords(): NetworkResponse<String, ErrorInfo>

    /**
     * The request object is serialised as the JSON body, and the reply is a list with one
     * LinkMetaType per link.
     */
    @POST("links/preview")
    suspend fun getLinkPreviews(@Body request: LinkPreviewRequest): NetworkResponse<List<LinkMetaType>, ErrorInfo>

    /**
     * Takes no arguments beyond those the interceptor adds.
     */
    @GET("scenes")
    suspend fun fetchSceneUrl(): NetworkResponse<SceneUrlResponse, ErrorInfo>
}
