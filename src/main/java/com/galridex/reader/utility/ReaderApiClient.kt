/*
 * Wraps the app's Retrofit endpoints for users, home feed, store filters, categories, courses,
 * reviews, coupons, memberships, referrals, live sessions and IP lookup, and hands each result to
 * a caller-supplied listener interface. Every fetch method creates an ApiInterface from one of
 * AppRetrofitHolder's shared instances (base, micro or microContent) and enqueues the call with a
 * private BaseRetrofitCallback subclass. That subclass forwards a non-null body to the listener's
 * success method and passes errors straight to onError; apart from the IP lookup, a null response
 * or body reaches neither method. The object keeps no state of its own but reads
 * ApplicationLevel's session and orgId when a call is built. The builder functions at the end only
 * assemble query maps and section entities and make no network call.
 */
package com.galridex.reader.utility

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.entities.MembershipCourseResponse
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.entities.StoreHomeEntity
import com.galridex.reader.home.anyfeed.StoreHomeSection
import com.galridex.reader.home.livesessions.LiveSessionApiModel
import com.galridex.reader.models.ContinueWatchingResponse
import com.galridex.reader.models.HomeFeedResponse
import com.galridex.reader.models.IPInfo
import com.galridex.reader.models.LibraryFilterModel
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.models.SubFilterResponse
import com.galridex.reader.models.ZoomMeetingResponse
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.BaseRetrofitCallback
import com.galridex.reader.retrofit.ErrorInfo
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.UnsupportedEncodingException

/**
 * Retrofit calls for store, membership, live session and account data.
 * Results are delivered through the callback interfaces declared here.
 */
object ReaderApiClient {

    /**
     * Listener for fetchZoomMeetingInfo; ZoomMeetingCall fills it from the microContent endpoint.
     */
    interface ZoomMeetingInfoCallback {
        fun onZoomMeetingInfoLoaded(response: ZoomMeetingResponse)
        fun onError(error: ErrorInfo?)
    }

    interface HomeFeedDataCallback {
        fun onHomeFeedLoaded(response: HomeFeedResponse)
        fun onError(error: ErrorInfo?)

    }

    /**
     * Listener for fetchUserData; onSuccess gets the raw user JSON text as the server returned it.
     */
    interface UserDataCallback {
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    /**
     * Uses the base Retrofit instance; the reply is stored in the session before the listener
     * hears of it.
     */
    fun fetchUserData(userDataCallback: UserDataCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getUserData().enqueue(UserDataCall(userDataCallback))
    }


    /**
     * The listener is nullable, so the user JSON is still saved to the session when no one is
     * listening.
     */
    private class UserDataCall(val callback:UserDataCallback?):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<String>?) {
            // A null response or body ends the call quietly: nothing is saved and neither listener
            // method runs, so a caller waiting on this gets no signal.
            if(response != null){
                val data = response.body()
                if(data != null){
                    // Saving first means a listener that reads the session inside onSuccess
                    // already sees the new user JSON.
                    val session = ApplicationLevel.getInstance().sessionUtility
                    session.saveUserJson(data)
                    callback?.onSuccess(data)
                }
            }

        }

    }

    /**
     * Goes to the micro instance rather than the base one; HomeFeedCall unwraps the typed
     * HomeFeedResponse.
     */
    fun fetchHomeFeed(homeFeedDataCallback: HomeFeedDataCallback){
        AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java).getHomeFeedData().enqueue(HomeFeedCall(homeFeedDataCallback))
    }

    private class HomeFeedCall(val callback:HomeFeedDataCallback):BaseRetrofitCallback<HomeFeedResponse>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        override fun onSuccess(response: Response<HomeFeedResponse>?) {
            if(response != null){
                val data = response.body()
                if(data != null){
                    callback.onHomeFeedLoaded(data)
                }
            }
        }

    }

    interface FiltersCallback{
        fun onFiltersLoaded(response: LibraryFilterModel)
        fun onError(error: ErrorInfo?)

    }

    /**
     * Sends a fixed query for the top level of course filters, with no per-call options:
     * categoryLevel 0 and one page of up to 500 entries starting at skip 0, requested as vertical
     * filters.
     */
    fun fetchLibraryFilters(filtersCallback: FiltersCallback){
        val retrofit = AppRetrofitHolder.baseRetrofit
        val apiService = retrofit.create(ApiInterface::class.java)
        // An empty JSONObject serialises to "{}", so queryData carries no filter conditions.
        val queryData = JSONObject()
        val libraryFilterParams = HashMap<String, String>()
        libraryFilterParams.put("type", "courses")
        libraryFilterParams.put("queryData", queryData.toString())
        libraryFilterParams.put("categoryLevel", "0")
        libraryFilterParams.put("isVerticalFilters", "true")
        libraryFilterParams.put("limit", "500")
        libraryFilterParams.put("skip", "0")
        libraryFilterParams.put("apiVersion", "5")
        apiService.getLibraryFilters(libraryFilterParams).enqueue(FiltersCall(filtersCallback))
    }

    private class FiltersCall(val callback:FiltersCallback):BaseRetrofitCallback<LibraryFilterModel>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        override fun onSuccess(response: Response<LibraryFilterModel>?) {
            if(response != null){
                val data = response.body()
                if(data != null){
                    callback.onFiltersLoaded(data)
                }
            }
        }

    }

    /**
     * UTM values come from GenUtil.getUtmParams2; a key absent from that map gives null for the
     * matching argument of loginUser.
     */
    fun login(email:String, password:String, loginCallback: LoginCallback){
        val map = GenUtil.getUtmParams2()
        // the remaining login parameters keep their defaults
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).loginUser(email,password, map.get("utm_source"),map.get("utm_medium"),map.get("utm_content"),map.get("utm_campaign")).enqueue(LoginCall(loginCallback))

    }

    interface LoginCallback{
        @Throws(JSONException::class)
        fun onSuccess(userData:String)
        fun onError(error: ErrorInfo?)
    }
    /**
     * Both the listener and the body are null-checked, so a missing body or a null listener drops
     * the result silently.
     */
    private class LoginCall(val callback: LoginCallback?):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            if(callback!=null) callback.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null && callback!=null) callback.onSuccess(data)
            }
        }
    }

    /**
     * JvmStatic lets Java callers reach this as a static method on ReaderApiClient instead of
     * through INSTANCE.
     */
    @JvmStatic
    fun fetchIpInfo(ipInfoCallBack: IpInfoCallback) {
        // The lookup host is a setting ("IP_INFO_BASE_URL"), ipinfo.io unless one is stored.
        val ipInfoUrl = SessionUtility.getInstance(ApplicationLevel.getInstance()).getStringPref("IP_INFO_BASE_URL").ifEmpty { "https://ipinfo.io" }
        // A fresh Retrofit is built on every call because the host comes from a stored setting,
        // not from AppRetrofitHolder; it still uses a Gson converter and the shared main-thread
        // executor.
        val retrofit = Retrofit.Builder().baseUrl(ipInfoUrl).addConverterFactory(GsonConverterFactory.create())
            // The callbacks dispatch view-model intents, so they run on the main thread.
            .callbackExecutor(AppRetrofitHolder.mainThreadExecutor)
            .build()
        val apiService:ApiInterface = retrofit.create(ApiInterface::class.java)
        // Every failure path here reports a new, empty ErrorInfo, so the listener never receives
        // the server's error body; the message is only written to the log.
        apiService.getIPInfo().enqueue(object : BaseRetrofitCallback<IPInfo>() {
            override fun onError(error: ErrorInfo?) {
                Log.d("IP Info error", "apiError: " + error?.body?.message)
                ipInfoCallBack.onError(ErrorInfo())
            }

            override fun onSuccess(response: Response<IPInfo>?) {
                try {
                    Log.d("IP Info", "onSuccess: " + response?.body())
                    // Unlike the other calls in this object, a missing body is turned into onError
                    // instead of being dropped.
                    if (response?.body() == null) {
                        ipInfoCallBack.onError(ErrorInfo())
                        return
                    }
                    // The typed IPInfo is serialised back to a JSON string with Gson and re-parsed
                    // into an org.json JSONObject, which is the type the listener expects. Because
                    // onIpInfoLoaded may throw JSONException, an exception thrown inside the
                    // listener is caught below and also produces onError, after whatever the
                    // listener had already done.
                    ipInfoCallBack.onIpInfoLoaded(JSONObject(Gson().toJson(response?.body())))

                } catch (e: Exception) {
                    ipInfoCallBack.onError(ErrorInfo())
                }
            }
        })
    }


    /**
     * Listener for fetchIpInfo; onError is given an empty ErrorInfo rather than the real failure.
     */
    interface IpInfoCallback {

        @Throws(JSONException::class)
        fun onIpInfoLoaded(response: JSONObject)

        fun onError(error: ErrorInfo?)
    }

    /**
     * meetingId is nullable and is passed through unchecked to getZoomMeetingInfo on the
     * microContent instance.
     */
    fun fetchZoomMeetingInfo(meetingId: String?, zoomMeetingInfoCallBack: ZoomMeetingInfoCallback) {
        AppRetrofitHolder.microContentRetrofit.create(ApiInterface::class.java).getZoomMeetingInfo(meetingId)
                .enqueue(ZoomMeetingCall(zoomMeetingInfoCallBack))
    }

    interface StringResultCallback{
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)

    }

    /**
     * Shared by fetchCourseReviews and postCourseReview; both deliver the raw response text to
     * onSuccess.
     */
    interface CourseReviewsCallback{
        @Throws(JSONException::class)
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    /**
     * The parameter order here (limit, skip, courseId) differs from getCourseReviews (courseId,
     * limit, skip); keep the mapping in mind when changing either signature.
     */
    fun fetchCourseReviews(limit:String,skip:String,courseId:String, courseReviewsCallback: CourseReviewsCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getCourseReviews(courseId,limit,skip).enqueue(CourseReviewsCall(
                courseReviewsCallback))
    }

    private class CourseReviewsCall(val callback:CourseReviewsCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null){
                    callback.onSuccess(data)
                }
            }
        }

    }

    /**
     * Arguments are reordered to courseId, rating, text for the API; rating travels as a string.
     */
    fun postCourseReview(rating:String, text:String, courseId: String, courseReviewsCallback: CourseReviewsCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).postCourseReview(courseId,rating,text).enqueue(PostCourseReviewCall(
                courseReviewsCallback))
    }

    /**
     * Same unwrapping as CourseReviewsCall, kept as its own class so the posting path can diverge
     * without touching the reading path.
     */
    private class PostCourseReviewCall(val callback:CourseReviewsCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null){
                    callback.onSuccess(data)
                }
            }
        }

    }

    interface CategoryDataCallback{
        fun onSuccess(response: List<StoreCategoryEntity>)
        fun onError(error: ErrorInfo?)
    }

    /**
     * A null entity asks for top-level categories. Otherwise queryData gets one condition whose
     * key is the filter prefix followed by the entity's level and whose value is its first
     * breadcrumb. Example: level 2 with breadCrum ["Design", "UI"] gives
     * {"galridex:resource.galridex:filter2":"Design"}. A null breadCrum gives an empty value; a
     * non-null one must hold at least one element, since get(0) is called.
     */
    fun fetchCategoryData(categoryDataCallback: CategoryDataCallback,entity:StoreCategoryEntity? =null){

        val queryParams = HashMap<String, String>()
        val queryData = JSONObject()
        queryParams.put("type", "courses")
        if(entity!=null){
            queryData.put("galridex:resource.galridex:filter" + entity.level,entity.breadCrum?.get(0).orEmpty());
        }

        queryParams.put("queryData", queryData.toString())
        // The level sent is the entity's own level, or "0" without an entity.
        queryParams.put("level", if ((entity != null)) (entity.level).toString() else "0")
        // Only the first 8 categories are requested (skip 0); there is no paging parameter on this
        // method.
        queryParams.put("limit", "8")
        queryParams.put("skip", "0")
        var sessionUtility = ApplicationLevel.getInstance().sessionUtility
        // country is added only when the session's isDefaultCountryCodeUsed flag is set and
        // countryCode is non-null; otherwise the key is left out.
        var countryByNet = if (sessionUtility.isDefaultCountryCodeUsed) sessionUtility.countryCode else null
        if (countryByNet != null) {
            queryParams.put("country", countryByNet)
        }
        // The entity is handed to the callback as well, so the reply can be tagged with the right
        // depth.
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getCategoryData(ApplicationLevel.getInstance().orgId,queryParams).enqueue(CategoryDataCall(entity,categoryDataCallback))
    }

    /**
     * Keeps the requesting entity only to work out the level for the parsed categories.
     */
    private class CategoryDataCall(val entity: StoreCategoryEntity?,val callback:CategoryDataCallback?):BaseRetrofitCallback<JsonArray>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<JsonArray>?) {
            if(response != null){
                var data = response.body()
                if(data != null){
                    // The parsed categories are one level deeper than the request: no entity gives
                    // level 1, and an entity at level 2 gives level 3.
                    val level = entity?.level?:0;
                    // sub-categories sit one level below the given entity
                    val categories = AppUtils.parseCategories(data, level + 1)
                    // The result of parseCategories is asserted non-null; a null here throws
                    // inside the Retrofit callback instead of reaching onError.
                    callback?.onSuccess(categories!!)
                }
            }
        }
    }

    interface MembershipCallback{
        @Throws(JSONException::class)
        fun onMembershipLoaded(response: MembershipModel)
        fun onError(error: ErrorInfo?)
    }

    /**
     * Uses the micro instance; MembershipCall forwards the typed MembershipModel.
     */
    fun fetchMembership(membershipCallback: MembershipCallback){
        AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java).getMembership().enqueue(MembershipCall(membershipCallback))
    }

    private class MembershipCall(val callback: MembershipCallback?):BaseRetrofitCallback<MembershipModel>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<MembershipModel>?) {
            if(response != null){
                var data = response.body()
                if(data != null) callback?.onMembershipLoaded(data)
            }
        }

    }
    interface MembershipCoursesCallback{
        fun onMembershipCoursesLoaded(response: MembershipCourseResponse)
        fun onError(error: ErrorInfo?)
    }

    /**
     * The membership id is read from the session when the call is made; whatever value is stored
     * there at that moment, including null, is sent.
     */
    fun fetchMembershipCourses(membershipCallback: MembershipCoursesCallback){
        AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java).getMembershipCourses(ApplicationLevel.getInstance().sessionUtility.membershipId).enqueue(MembershipCoursesCall(membershipCallback))
    }
    private class MembershipCoursesCall(val callback: MembershipCoursesCallback?):BaseRetrofitCallback<MembershipCourseResponse>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<MembershipCourseResponse>?) {
            if(response != null){
                var data = response.body()
                if(data != null) callback?.onMembershipCoursesLoaded(data)
            }
        }

    }


    /**
     * One listener type shared by fetchBestCoupon, fetchPromoCodes and validatePromoCode; each
     * receives the raw response string.
     */
    interface BestCouponCallback{

        @Throws(JSONException::class)
        fun onSuccess(response: String)

        fun onError(error: ErrorInfo?)
    }

    /**
     * inputMap is forwarded unchanged as the request parameters.
     */
    fun fetchBestCoupon(inputMap: Map<String, String>, bestCouponCallback: BestCouponCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getBestCoupon(inputMap).enqueue(BestCouponCall(bestCouponCallback))
    }

    /**
     * Reuses BestCouponCall, so a listener shared across coupon calls cannot tell from the reply
     * which request it answers.
     */
    fun fetchPromoCodes(inputMap: Map<String, String>, callback: BestCouponCallback) {
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getPromoCodes(inputMap).enqueue(BestCouponCall(callback))
    }

    /**
     * Same wiring as fetchPromoCodes; validation and listing differ only in the ApiInterface
     * method called.
     */
    fun validatePromoCode(inputMap: Map<String, String>, callback: BestCouponCallback) {
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).validatePromoCode(inputMap).enqueue(BestCouponCall(callback))
    }
    /**
     * Serves all three coupon and promo calls; a null body is dropped without notice.
     */
    private class BestCouponCall(val callback:BestCouponCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null) callback.onSuccess(data)
            }
        }

    }

    interface MembershipExpiryCallback{
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    /**
     * membershipId is passed explicitly here, unlike fetchMembershipCourses, which reads it from
     * the session.
     */
    fun fetchMembershipExpiry(membershipId:String,membershipExpiryCallback: MembershipExpiryCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getUserMembershipExpiryInfo(membershipId).enqueue(MembershipExpiryCall(membershipExpiryCallback))
    }

    private class MembershipExpiryCall(val callback:MembershipExpiryCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null) callback.onSuccess(data)
            }
        }

    }

    interface UpdateUtmParamsCallback{
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    /**
     * Sends the four UTM values to the micro instance; the reply string is forwarded as is.
     */
    fun updateUtmParams(utmSource:String,utmMedium:String,utmContent:String,utmCampaign:String,updateUtmParamsCallback: UpdateUtmParamsCallback){
        AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java).updateUtmParamsForTracking(utmSource,utmMedium,utmContent, utmCampaign).enqueue(UpdateUtmParamsCall(updateUtmParamsCallback))
    }

    private class UpdateUtmParamsCall(val callback:UpdateUtmParamsCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null) callback.onSuccess(data)
            }
        }

    }

    interface SuccessCallback{
        fun onSuccess()
        fun onError(error: ErrorInfo?)
    }


    /**
     * Search shares LiveSessionsCallback with the "my" and full list calls, so one listener can
     * serve all three.
     */
    fun searchLiveSessions(liveSessionApiModel: LiveSessionApiModel, callback: LiveSessionsCallback?){
        AppRetrofitHolder.microContentRetrofit.create(ApiInterface::class.java).getSearchedLiveSessions(liveSessionApiModel).enqueue(SearchLiveSessionsCall(callback))
    }

    private class SearchLiveSessionsCall(val callback: LiveSessionsCallback?):BaseRetrofitCallback<LiveSessionsListResponse>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<LiveSessionsListResponse>?) {
            if(response != null){
                var data = response.body()
                if(data != null) callback?.onLiveSessionsLoaded(data)
            }
        }

    }

    /**
     * name and phone are nullable and are forwarded unchecked to the base instance.
     */
    fun registerFreeUser(name:String?,phone:String?,callback:RegisterFreeUserCallback?){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).registerFreeUserInLiveSession(name,phone).enqueue(RegisterFreeUserCall(callback))
    }

    private class RegisterFreeUserCall(val callback:RegisterFreeUserCallback?):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null) callback?.onSuccess(data)
            }
        }

    }

    interface RegisterFreeUserCallback{
        @Throws(JSONException::class)
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    /**
     * The refer code is used as the lookup key and the raw reply is handed to ReferCodeCallback.
     */
    fun fetchReferralInfo(referCode:String,referCodeCallback:ReferCodeCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getReferralInfoById(referCode).enqueue(ReferCodeCall(referCodeCallback))
    }

    private class ReferCodeCall(val callback:ReferCodeCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response!=null){
                var data = response.body()
                if(data != null) callback.onSuccess(data)
            }
        }

    }


    interface ReferCodeCallback{
        @Throws(JSONException::class)
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    interface RedeemCreditCodeCallback{
        @Throws(JSONException::class)
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    /**
     * code may be null and is sent as is; RedeemCreditCodeCall tolerates a null listener.
     */
    fun redeemCreditCode(code:String?,redeemCreditCodeCallBack:RedeemCreditCodeCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).redeemCreditCode(code).enqueue(RedeemCreditCodeCall(redeemCreditCodeCallBack))
    }

    private class RedeemCreditCodeCall(val callback:RedeemCreditCodeCallback?):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response!=null){
                var data = response.body()
                if(data != null) callback?.onSuccess(data)
            }
        }

    }

    /**
     * Shared by searchLiveSessions, fetchMyLiveSessions and fetchLiveSessions, which all return
     * LiveSessionsListResponse.
     */
    interface LiveSessionsCallback{
        fun onLiveSessionsLoaded(response: LiveSessionsListResponse)
        fun onError(error: ErrorInfo?)
    }

    /**
     * The literal "library" is passed as the first argument of getMyLiveSessionsList together with
     * the search model.
     */
    fun fetchMyLiveSessions(liveSessionApiModel: LiveSessionApiModel,callback: LiveSessionsCallback?){
        AppRetrofitHolder.microContentRetrofit.create(ApiInterface::class.java).getMyLiveSessionsList("library",liveSessionApiModel).enqueue(MyLiveSessionsCall(callback))
    }

    private class MyLiveSessionsCall(val callback: LiveSessionsCallback?):BaseRetrofitCallback<LiveSessionsListResponse>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<LiveSessionsListResponse>?) {
            if(response!=null){
                var data = response.body()
                if(data != null) callback?.onLiveSessionsLoaded(data)
            }
        }

    }


    /**
     * The endpoint depends on prefs.isLoggedIn from the SessionUtility passed in, not on
     * ApplicationLevel's session.
     */
    fun fetchLiveSessions(prefs:  SessionUtility, liveSessionApiModel: LiveSessionApiModel, callback: LiveSessionsCallback?){
        // The value held here is the enqueued Call, not a service; both branches return the same
        // response type, so one callback class serves either.
        val apiService = if(prefs.isLoggedIn) {
        AppRetrofitHolder.microContentRetrofit.create(ApiInterface::class.java).getLiveSessionsListForLoggedInUser(liveSessionApiModel)
        } else {
          AppRetrofitHolder.microContentRetrofit.create(ApiInterface::class.java).getLiveSessionsList(liveSessionApiModel)
        }
        apiService.enqueue(LiveSessionsListCall(callback))
    }

    private class LiveSessionsListCall(val callback: LiveSessionsCallback?):BaseRetrofitCallback<LiveSessionsListResponse>(){
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<LiveSessionsListResponse>?) {
            if(response!=null){
                var data = response.body()
                if(data != null) callback?.onLiveSessionsLoaded(data)
            }

        }
    }



    /**
     * The slug identifies the course and inputMap carries extra query parameters unchanged.
     */
    fun fetchCourseDescription(courseSlug:String,inputMap: Map<String, String>, courseDescriptionCallback:CourseDescriptionCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getCourseDescription(courseSlug,inputMap).enqueue(CourseDescriptionCall(
                courseDescriptionCallback))
    }

    interface CourseDescriptionCallback{
        @Throws(JSONException::class)
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }
    private class CourseDescriptionCall(val callback:CourseDescriptionCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
           callback.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null){
                    callback.onSuccess(data)
                }
            }
        }

    }


    /**
     * inputMap is forwarded unchanged; UserCreditsCall passes the raw string on.
     */
    fun fetchUserCredits(inputMap: Map<String,String>, userCreditsCallback: UserCreditsCallback){
        AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java).getUserCredits(inputMap).enqueue(UserCreditsCall(userCreditsCallback));
    }
    private class UserCreditsCall(val callback:UserCreditsCallback):BaseRetrofitCallback<String>(){
        override fun onError(error: ErrorInfo?) {
            callback.onError(error)
        }

        @Throws(JSONException::class)
        override fun onSuccess(response: Response<String>?) {
            if(response != null){
                var data = response.body()
                if(data != null){
                    callback.onSuccess(data)
                }
            }
        }

    }

    interface UserCreditsCallback{
        @Throws(JSONException::class)
        fun onSuccess(response: String)
        fun onError(error: ErrorInfo?)
    }

    /**
     * Declared with the other callbacks but used by fetchZoomMeetingInfo; the listener is
     * nullable.
     */
    private class ZoomMeetingCall(val callback: ZoomMeetingInfoCallback?) : BaseRetrofitCallback<ZoomMeetingResponse>() {

        override fun onSuccess(response: Response<ZoomMeetingResponse>?) {
            if (response != null) {
                val data = response.body()
                if (data != null) {
                    callback?.onZoomMeetingInfoLoaded(data)
                }
            }
        }

        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }
    }


    interface SubFilterCallback{
        fun onSubFiltersLoaded(response: SubFilterResponse)
        fun onError(error: ErrorInfo?)
    }

    /**
     * Shared by fetchContinueWatching and fetchCoursesList, since both endpoints return
     * ContinueWatchingResponse.
     */
    interface ContinueWatchingCallback{
        fun onContinueWatchingLoaded(response: ContinueWatchingResponse)
        fun onError(error: ErrorInfo?)
    }

    /**
     * Listener for fetchStoreCourses; its success method receives a SubFilterResponse.
     */
    interface SubFilterListener {
        fun onStoreCoursesLoaded(response: SubFilterResponse)
        fun onError(error: ErrorInfo?)
    }

    fun fetchContinueWatching(continueWatchingCallback: ContinueWatchingCallback){
        AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java).getContinueWatching().enqueue(ContinueWatchingCall(continueWatchingCallback))
    }

    /** The learner's enrolled courses (the library), narrowed by [options]. */
    fun fetchCoursesList(options: Map<String, String>, continueWatchingCallback: ContinueWatchingCallback){
        // Reuses ContinueWatchingCall, so library results arrive through onContinueWatchingLoaded.
        AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java).getCoursesList(options).enqueue(ContinueWatchingCall(continueWatchingCallback))
    }

    private class ContinueWatchingCall(val callback: ContinueWatchingCallback?): BaseRetrofitCallback<ContinueWatchingResponse>() {
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<ContinueWatchingResponse>?) {
            if(response!=null){
                var data = response.body()
                if(data != null) {
                    callback?.onContinueWatchingLoaded(data)
                }
            }

        }
    }

    /**
     * Bridges store-course replies to SubFilterListener; a null body is dropped.
     */
    private class SubFilterCall(val callback: SubFilterListener?): BaseRetrofitCallback<SubFilterResponse>() {
        override fun onError(error: ErrorInfo?) {
            callback?.onError(error)
        }

        override fun onSuccess(response: Response<SubFilterResponse>?) {
            if(response!=null){
                var data = response.body()
                if(data != null) {
                    callback?.onStoreCoursesLoaded(data)
                }
            }
        }
    }



    /**
     * queryMap is sent unchanged, together with the app's orgId, to getStoreCourse on the base
     * instance.
     */
    fun fetchStoreCourses(queryMap: Map<String, String>, callback: SubFilterListener?) {
        val apiService = AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java)
        apiService.getStoreCourse(ApplicationLevel.getInstance().orgId,queryMap).enqueue(SubFilterCall(callback))
    }

    /**
     * Builds a store section descriptor with an empty "{}" query, level 0, an empty item list and
     * loading off. Title and type are set before the try, so they are in place even if a later
     * setter throws. A JSONException or UnsupportedEncodingException from a setter only prints a
     * stack trace, and the partly filled entity is still returned; the code shown never returns
     * null.
     */
    fun createStoreHomeEntity(title: String = "label", type: String = "courses", marginTop: Int = 10, sortBy: String = "createdDate", sortDir: String = "-1", titleIcon: Int = R.drawable.ic_courses_label, storeSectionEnum: StoreHomeSection = StoreHomeSection.ALL_COURSES): StoreHomeEntity? {
        val storeHome = StoreHomeEntity()
        storeHome.setTitle(title)
        storeHome.setType(type)
        try {
            storeHome.setQueryData("{}")
            storeHome.setLevel(0)
            storeHome.setSortBy(sortBy)
            storeHome.setSortDir(sortDir)
            storeHome.setItemList(ArrayList())
            storeHome.setSkip(-12)
            storeHome.setIsLoading(false)
            storeHome.setTitleIcon(titleIcon)
            storeHome.setMarginTop(marginTop)
            storeHome.setStoreSection(storeSectionEnum)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return storeHome
    }

    /**
     * With an entity at level 0 and default arguments, the map holds limit "5", skip "0", type
     * "courses", isVerticalFilters "false", the entity's queryData, categoryLevel "0", apiVersion
     * "6", mobile "mobile" and an empty searchQuery. The sort and country keys are added only when
     * their values exist.
     */
    fun buildStoreQueryParams(storeHomeEntity: StoreHomeEntity? = null, limit: Int = 5, skip: Int = 0, forLazyLoading: Boolean = false): Map<String, String> {
        val queryParams = HashMap<String, String>()
        queryParams.put("limit", limit.toString())
        queryParams.put("skip", skip.toString())
        queryParams.put("type", "courses")
        queryParams.put("isVerticalFilters", "false")
        queryParams.put("queryData", storeHomeEntity?.queryData ?: "")
        queryParams.put("categoryLevel", (storeHomeEntity?.level).toString())
        queryParams.put("apiVersion", "6")
        queryParams.put("mobile", "mobile")
        var sessionUtility = ApplicationLevel.getInstance().sessionUtility
        var countryByNet = if (sessionUtility.isDefaultCountryCodeUsed) sessionUtility.countryCode else null
        if (countryByNet != null) {
            queryParams.put("country", countryByNet)
        }
        // sortDir and sortBy are sent only when the entity defines them; otherwise the server's
        // own ordering applies.
        if (storeHomeEntity?.sortDir != null) {
            queryParams.put("sortDir", storeHomeEntity?.sortDir ?: "-1")
        }
        queryParams.put("searchQuery", "")
        if (storeHomeEntity?.sortBy != null) {
            queryParams.put("sortBy", storeHomeEntity?.sortBy ?: "createdDate");
        }
        // Lazy-loading requests add dataType "onlyPackage"; other requests omit the key.
        if (forLazyLoading) {
            queryParams.put("dataType", "onlyPackage");
        }
        return queryParams
    }


    /**
     * Unlike buildStoreQueryParams, queryData is built here from the entity's level and first
     * breadcrumb, and no sort keys are added. Example: level 1 with breadCrum ["Science"] gives
     * queryData {"galridex:resource.galridex:filter1":"Science"} and categoryLevel "1".
     */
    fun buildCategoryQueryParams(entity: StoreCategoryEntity? = null, limit: Int = 5, skip: Int = 0): Map<String, String> {
        val queryParams = HashMap<String, String>()
        queryParams.put("limit", limit.toString())
        queryParams.put("skip", skip.toString())
        queryParams.put("type", "courses")
        queryParams.put("isVerticalFilters", "false")
        queryParams.put("categoryLevel", (entity?.level).toString())
        queryParams.put("apiVersion", "6")
        queryParams.put("mobile", "mobile")
        queryParams.put("searchQuery", "")
        var sessionUtility = ApplicationLevel.getInstance().sessionUtility
        var countryByNet = if (sessionUtility.isDefaultCountryCodeUsed) sessionUtility.countryCode else null
        if (countryByNet != null) {
            queryParams.put("country", countryByNet)
        }
        val obj = JSONObject()
        // A null breadCrum falls back to an empty value; a non-null list must hold at least one
        // element, since get(0) is called.
        obj.put("galridex:resource.galridex:filter" + entity?.level, entity?.breadCrum?.get(0) ?: "")
        queryParams.put("queryData", obj.toString())
        return queryParams

    }

}
