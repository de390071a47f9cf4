/*
 * Turns app actions into Amplitude analytics calls. Most log methods fill a JSONObject with
 * properties and pass it to sendEvent, which posts it through the shared Amplitude instance. The
 * identify-based methods set user-level properties instead of sending a named event. Some events
 * start from buildBaseProperties, which adds the organisation's custom domain and mobile-app
 * markers; others start from an empty object and carry only the fields passed in. Key strings come
 * from the nested AmplitudeEventName and AmplitudePropertyName objects, and org settings and the
 * signed-in user are read from applicationLevel and SessionUtility at call time. initAmplitude is
 * the only place that initializes the SDK with the key, so it needs to run before the other calls.
 */
package com.galridex.reader.utility

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.entities.Subscription
import com.galridex.reader.retrofit.ErrorInfo
import org.json.JSONObject

/**
 * A Kotlin object, so every member lives on one process-wide instance, and the applicationLevel
 * field is shared by every caller.
 */
object AmplitudeUtils {
    /**
     * The JVM name is changed because the default getter of apiKey would be getApiKey(). That has
     * the same signature as the public getApiKey() function below, and the two would clash.
     */
    @get:JvmName("readApiKey")
    private val apiKey: String
        get() = "YOUR_AMPLITUDE_API_KEY"
    /**
     * Values callers can pass as a login or sign-up type. This object only compares input against
     * GOOGLE, declared further down, so these pass through to Amplitude unchanged.
     */
    const val PHONE_NUM = "phone_num"
    const val PHONE = "phone"
    const val EMAIL = "email"
    const val LOGIN = "login"
    const val FACEBOOK = "facebook"
    const val KAKAO = "kakao"
    /**
     * Reported in place of GOOGLE. The default value is used when the org feature flag
     * defaultGoogleLoginEnabled is on, and the personalized value otherwise. getGoogleLoginType,
     * logSignIn and logStudentSignedUp each repeat this choice, so changing the rule means
     * changing all three.
     */
    private const val DEFAULT_GOOGLE_LOGIN = "default_google_login"
    private const val PERSONALIZED_GOOGLE_LOGIN = "personalized_google_login"
    const val SIGN_UP = "sign_up"
    const val ONLY_REFERRAL_CODE = "only_referral_code"
    const val CUSTOM_FIELDS = "custom_fields"

    /**
     * Read by buildBaseProperties, logSignIn, clearAmplitudeUser and setAmplitudeUserProperties.
     * It is a var, but getGoogleLoginType, the Google branch of logSignIn and logStudentSignedUp
     * call ApplicationLevel.getInstance() directly. Replacing this field therefore does not change
     * those feature-flag lookups.
     */
    var applicationLevel: ApplicationLevel = ApplicationLevel.getInstance()
    /**
     * Builds the properties shared by events that start from it: the organisation's custom domain,
     * mobile_app set to true, and mobile_app_type set to "android". Each call returns a new
     * object, so a caller can add fields without touching any other event.
     */
    private fun buildBaseProperties(): JSONObject {
        try {
            val props = JSONObject()
            props.put(AmplitudePropertyName.customDomain, applicationLevel.customDomain)
            props.put(AmplitudePropertyName.mobileApp, true)
            props.put(AmplitudePropertyName.mobileAppType, "android")
            return props
        } catch (e: Exception) {
            // If any put throws, the partly filled object is dropped and an empty one is returned.
            // The event is still sent, just without the base fields.
            return JSONObject()
        }
    }

    private const val PLATFORM = "android"
    /**
     * Compared by exact equality in logSignIn but by contains in logStudentSignedUp. A sign-up
     * type such as "google_x" is remapped, while the same text given as a sign-in type is sent as
     * is.
     */
    val GOOGLE = "google"

    /** The app's Amplitude API key. */
    fun getApiKey(): String = apiKey

    /** Sends the event with the base properties. */
    fun logEvent(event: String) {
        sendEvent(event, buildBaseProperties())
    }

    /** Records on the user how they logged in ("email", "phone_num", ...). */
    fun logUserProperty(loginType: String) {
        // Sets the login_type user property on the current Amplitude user through identify; no
        // named event is sent.
        Amplitude.getInstance().identify(Identify().set(AmplitudePropertyName.loginType, loginType))
    }

    /** Re-sends the user properties after the session's user changed. */
    fun refreshUserProperties() {
        setAmplitudeUserProperties()
    }

    /** The phone number belongs to several accounts and the user is asked to pick one. */
    fun logMultipleAccounts() {
        logEvent(AmplitudeEventName.multipleAccountsFound)
    }

    /** Which Google login the organisation uses: the default one or its personalized one. */
    fun getGoogleLoginType(): String {
        // The feature flag is looked up on every call, so a change in the organisation's features
        // shows the next time this runs.
        return if (SessionUtility.getInstance(ApplicationLevel.getInstance()).isOrgFeatureEnabled("defaultGoogleLoginEnabled")) {
            DEFAULT_GOOGLE_LOGIN
        } else {
            PERSONALIZED_GOOGLE_LOGIN
        }
    }

    /** The in-app update prompt was dismissed. */
    fun logUpdateCancelled(userRated: Boolean, updatedAndroidVersionNo: Int?) {
        val props = buildBaseProperties()
        props.put(AmplitudePropertyName.userRated, userRated)
        // A null version number leaves updated_android_version_no out, because org.json's put
        // removes a key whose value is null.
        props.put(AmplitudePropertyName.updatedAndroidVersionNo, updatedAndroidVersionNo)
        sendEvent(AmplitudeEventName.updateCancelled, props)
    }

    /**
     * The base properties plus where the event happened: the page, its title, whether it came from
     * search, the item position and the layout ("vertical" / "horizontal").
     */
    fun buildEventProperties(page: String, title: String?, fromSearch: Boolean, position: Int? = null, layoutType: String? = null): JSONObject {
        // Every argument is put even when null. In org.json a null value means the key is absent,
        // so position and layoutType appear only when the caller passes them. This method returns
        // the object instead of sending it, so the caller picks the event name.
        val props = buildBaseProperties()
        props.put(AmplitudePropertyName.page, page)
        props.put(AmplitudePropertyName.pageTitle, title)
        props.put(AmplitudePropertyName.fromSearch, fromSearch)
        props.put(AmplitudePropertyName.position, position)
        props.put(AmplitudePropertyName.layoutType, layoutType)
        return props
    }

    /** The organisation settings the service URLs are built from. */
    fun getAppState(): AppState = AppState

    /**
     * Sends forum_tapped carrying only the base properties.
     */
    fun logForumTapped() {
        val props = buildBaseProperties()
        sendEvent(AmplitudeEventName.forumTapped, props)
    }


    /**
     * Base properties plus the page view; page_view is left out when pageView is null, so the
     * event then matches logBaseEvent apart from its name.
     */
    fun logPageEvent(event: String, pageView: String? = null) {
        val props = buildBaseProperties()
        props.put(AmplitudePropertyName.pageView, pageView)
        sendEvent(event, props)
    }

    /**
     * Sends logged_in_user_website with the user's role read from the session, the optional login
     * source, and the way the user signed in.
     */
    fun logSignIn(signedInBy: String, loginSource: String? = null) {
        val props = buildBaseProperties()
        props.put(
            AmplitudePropertyName.userRole,
            SessionUtility.getInstance(applicationLevel).getUserString("role")
        )
        props.put(AmplitudePropertyName.loginSource, loginSource)
        var signin: String = signedInBy
        // Only the exact GOOGLE value is swapped for the org-specific Google login type. For
        // example, with defaultGoogleLoginEnabled off, "google" is sent as
        // "personalized_google_login", while "email" goes out unchanged.
        if (signedInBy == GOOGLE) {
            signin =
                if (SessionUtility.getInstance(ApplicationLevel.getInstance()).isOrgFeatureEnabled("defaultGoogleLoginEnabled")) {
                    DEFAULT_GOOGLE_LOGIN
                } else {
                    PERSONALIZED_GOOGLE_LOGIN
                }
        }
        props.put(AmplitudePropertyName.signedInBy, signin)
        sendEvent(AmplitudeEventName.loggedInUserWebsite, props)

    }

    /**
     * Sends login_tapped_checkout with no properties at all, not even the base ones.
     */
    fun logPlainEvent() {
        val props = JSONObject()
        sendEvent(AmplitudeEventName.loginTappedCheckout, props)

    }

    fun logMembershipPlanTapped(
        planName: String?,
        totalPlans: Int?,
        isLoggedIn: Boolean?,
        source: String?,
        membershipId: String? = null,
    ) {

        // Starts from an empty object, so no base properties are included. Any null argument, such
        // as the default membershipId, leaves its key out.
        val props = JSONObject()
        props.put(AmplitudePropertyName.source, source)
        props.put(AmplitudePropertyName.planName, planName)
        props.put(AmplitudePropertyName.totalPlans, totalPlans)
        props.put(AmplitudePropertyName.isLoggedIn, isLoggedIn)
        props.put(AmplitudePropertyName.membershipId, membershipId)

        sendEvent(AmplitudeEventName.membershipPlanTapped, props)
    }

    /**
     * Fetches the membership first and sends membership_tapped only from the success callback. The
     * event therefore goes out after the network result, not when this method returns, and nothing
     * is sent when the fetch reports an error.
     */
    fun logMembershipDetails(source: String?) {
        val props = JSONObject()
        ReaderApiClient.fetchMembership(object : ReaderApiClient.MembershipCallback {
            // props was created by the enclosing call and is filled only here, once the membership
            // id is known; the event has no base properties.
            override fun onMembershipLoaded(membershipModel: MembershipModel) {
                props.put(AmplitudePropertyName.source, source)
                props.put(AmplitudePropertyName.membershipId, membershipModel.id)
                sendEvent(AmplitudeEventName.membershipTapped, props)
            }

            override fun onError(error: ErrorInfo?) {
            }
        })
    }

    fun logEmailAdded() {
        val props = buildBaseProperties()
        sendEvent(AmplitudeEventName.EMAIL_ADDED_USER_WEBSITE_LOGIN, props)
    }

    /**
     * Reports the billing-details step. It sends the cart items as a JSON array with their count,
     * a state, whether custom fields exist, and the membership fields when a subscription is
     * given.
     */
    fun logNextBillingDetailsTapped(
        isCustomFieldsExist: Boolean? = null,
        state: String? = null,
        subscription: Subscription? = null,
        items: ArrayList<Bundle>,
        amount: String,
        membershipId: String? =null
    ) {
        // let only passes items through; GenUtil turns each Bundle into an entry of the array.
        val itemObject = items.let { GenUtil.bundleListToJsonArray(it) }
        val props = JSONObject()
        // An empty state is turned into null, so the key is left out rather than sent as an empty
        // string.
        props.put(AmplitudePropertyName.state, if (state.isNullOrEmpty()) null else state)
        props.put("items", itemObject)
        props.put(AmplitudePropertyName.itemsCount, items.size)
        if (subscription != null) {
            var type = 0
            // The plan name comes from the recurrence text. A period containing "monthly" gives
            // "monthly"; any other text, including an empty string, gives "annual".
            if (subscription.subscriptionRecurPeriod.contains("monthly")) {
                type = 1
            }
            val recurType: String = if (type == 1) {
                "monthly"
            } else {
                "annual"
            }

            // The discounted amount is used when present. Only when it is null does the full
            // subscription amount become the reported price.
            var price = subscription.subscriptionDiscountedAmount
            if (price == null) {
                price = subscription.subscriptionAmount
            }
            props.put(AmplitudePropertyName.membershipId, membershipId)
            props.put(AmplitudePropertyName.isMembershipExists, true)
            props.put(AmplitudePropertyName.planName, recurType)
            props.put(AmplitudePropertyName.price, price)


        }else{
            // Without a subscription, the caller's amount string is the price, and membership_id
            // is not sent even when membershipId was passed.
            props.put(AmplitudePropertyName.isMembershipExists, false)
            props.put(AmplitudePropertyName.price, amount)
        }
        props.put(AmplitudePropertyName.isCustomFieldsExist, isCustomFieldsExist)
        sendEvent(AmplitudeEventName.nextBillingDetailsTapped, props)
    }

    /**
     * Sends pay_tapped_billing_details_checkout without base properties.
     * logProceedTappedOrderDetails builds the same fields, so a field added here usually needs
     * adding there too.
     */
    fun logPayTappedBillingDetails(
        courseId: String? = null,
        isAPackage : Boolean? = null,
        packageId: String? = null,
        category: String? = null,
        price: Double? = null,
        amountSaved: Double? = null,
        finalPrice: Double? = null,
        currency: String? = null,
        walletCoinsApplied: Boolean? = null,
        promoCodeApplied: Boolean? = null,
        physicalGoodsEnabled: String? = null,
        planType: String? = null,
        itemType : String? = null,
        membershipId: String? = null
    ) {
        val props = JSONObject()
        // course_id is added only when both packageId and membershipId are null or empty, so a
        // package or membership purchase is not also reported as a course. For example, packageId
        // "" with membershipId null still includes course_id.
        if (packageId.isNullOrEmpty() && membershipId.isNullOrEmpty()) {
            props.put(AmplitudePropertyName.courseId, courseId)
        }
        props.put(AmplitudePropertyName.isAPackage, isAPackage)
        props.put(AmplitudePropertyName.packageId, packageId)
        props.put(AmplitudePropertyName.category, category)
        // The Double arguments go through org.json's put(String, Object). A NaN or infinite value
        // makes it throw, and this method has no try, so the exception reaches the caller.
        props.put(AmplitudePropertyName.price, price)
        props.put(AmplitudePropertyName.amountSaved, amountSaved)
        props.put(AmplitudePropertyName.finalPrice, finalPrice)
        props.put(AmplitudePropertyName.currency, currency)
        props.put(AmplitudePropertyName.walletCoinsApplied, walletCoinsApplied)
        props.put(AmplitudePropertyName.promoCodeApplied, promoCodeApplied)
        props.put(AmplitudePropertyName.physicalGoodsEnabled, physicalGoodsEnabled)
        props.put(AmplitudePropertyName.planType, planType)
        props.put(AmplitudePropertyName.itemType, itemType)
        props.put(AmplitudePropertyName.membershipId, membershipId)
        sendEvent(AmplitudeEventName.payTappedBillingDetailsCheckout, props)
    }

    /**
     * Reports payment_status for an array of bundles, along with the course, package, membership,
     * discount and plan fields. The whole body sits in a try, so any exception while building or
     * sending is swallowed and the event is simply not sent.
     */
    fun logPaymentStatus(
        bundles: Array<Bundle>? = null,
        currency: String? = null,
        price: String? = null,
        coupon: String? = null,
        transactionId: String? = null,
        success: Boolean? = false,
        subscription: Subscription? = null,
        membershipId: String? = null,
        courseId: String? = null,
        packageId: String? = null,
        itemPurchasedType: String? = null,
        finalPrice: Double? = null,
        amountSaved: Double? = null,
        walletCoinsApplied: Boolean? = null,
        promoCodeApplied: Boolean? = null,
        planType: String? = null
    ) {
        try {

            // The array is built before the size check, but it is attached only when there is at
            // least one bundle.
            val itemObject = GenUtil.bundlesToJsonArray(bundles)
            val props = JSONObject()
            props.put("currency", currency)
            props.put("coupon", coupon)
            props.put("transaction_id", transactionId)
            // With bundles null or empty, the size falls back to 0 and neither items nor
            // items_count is sent. With three bundles, both are sent and items_count is 3.
            if ((bundles?.size ?: 0) > 0) {
                props.put("items", itemObject)
                props.put(AmplitudePropertyName.itemsCount, bundles?.size)
            }
            // success defaults to false, and null also counts as a failure; only an explicit true
            // reports "success".
            props.put(AmplitudePropertyName.status, if (success == true) "success" else "failure")
            // Only packageId is checked here, unlike the billing methods, so course_id can go out
            // together with membership_id.
            if(packageId.isNullOrEmpty() ){
                props.put(AmplitudePropertyName.courseId, courseId)
            }
            props.put(AmplitudePropertyName.packageId, packageId)
            props.put(AmplitudePropertyName.itemPurchasedType, itemPurchasedType)
            props.put(AmplitudePropertyName.finalPrice, finalPrice)
            props.put(AmplitudePropertyName.amountSaved, amountSaved)
            props.put(AmplitudePropertyName.walletCoinsApplied, walletCoinsApplied)
            props.put(AmplitudePropertyName.promoCodeApplied, promoCodeApplied)
            props.put(AmplitudePropertyName.planType, planType)
            // Inside this branch a local price shadows the String parameter. The reported price is
            // the subscription's discounted amount, or its full amount when that is null.
            // membership_plan carries the raw recurrence text next to the derived plan_name.
            if (subscription != null) {
                var type = 0
                if (subscription.subscriptionRecurPeriod.contains("monthly")) {
                    type = 1
                }
                val recurType: String = if (type == 1) {
                    "monthly"
                } else {
                    "annual"
                }

                var price = subscription.subscriptionDiscountedAmount
                if (price == null) {
                    price = subscription.subscriptionAmount
                }
                props.put(AmplitudePropertyName.membershipPlan, subscription.subscriptionRecurPeriod)
                props.put(AmplitudePropertyName.isMembershipExists, true)
                props.put(AmplitudePropertyName.membershipId, membershipId)
                props.put(AmplitudePropertyName.planName, recurType)
                props.put(AmplitudePropertyName.price, price)

            }else{
                // This branch uses the price parameter, because the shadowing local exists only in
                // the subscription branch.
                props.put(AmplitudePropertyName.isMembershipExists, false)
                props.put(AmplitudePropertyName.price, price)
            }

            sendEvent(AmplitudeEventName.paymentStatus, props)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Sends the same payment_status event as logPaymentStatus, but for an ArrayList of bundles. It
     * sends no membership id, course, package, discount, wallet, promo or plan-type fields.
     */
    fun logPaymentStatusWithItems(
        list: ArrayList<Bundle>? = null,
        currency: String? = null,
        price: String? = null,
        coupon: String? = null,
        transactionId: String? = null,
        success: Boolean? = false,
        subscription: Subscription? = null
    ) {
        try {

            val itemObject = GenUtil.bundleListToJsonArray(list)
            val props = JSONObject()
            props.put("currency", currency)
            props.put("coupon", coupon)
            props.put("transaction_id", transactionId)
            // Items and items_count are sent only for a non-empty list. A null list and an empty
            // list both leave them out.
            if ((list?.size ?: 0) > 0) {
                props.put("items", itemObject)
                props.put(AmplitudePropertyName.itemsCount, list?.size)
            }
            props.put(AmplitudePropertyName.status, if (success == true) "success" else "failure")
            // Uses the same monthly/annual and discounted-or-full price rule as logPaymentStatus.
            // For a subscription with period "monthly" and a null discounted amount, plan_name is
            // "monthly" and price is the full amount.
            if (subscription != null) {
                var type = 0
                if (subscription.subscriptionRecurPeriod.contains("monthly")) {
                    type = 1
                }
                val recurType: String = if (type == 1) {
                    "monthly"
                } else {
                    "annual"
                }

                var price = subscription.subscriptionDiscountedAmount
                if (price == null) {
                    price = subscription.subscriptionAmount
                }
                props.put(AmplitudePropertyName.isMembershipExists, true)
                props.put(AmplitudePropertyName.planName, recurType)
                props.put(AmplitudePropertyName.price, price)

            }else{
                props.put(AmplitudePropertyName.isMembershipExists, false)
                props.put(AmplitudePropertyName.price, price)
            }

            sendEvent(AmplitudeEventName.paymentStatus, props)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Sends proceed_tapped_order_details_checkout. It uses the same fields and the same course_id
     * rule as logPayTappedBillingDetails; only the event name differs.
     */
    fun logProceedTappedOrderDetails(
        courseId: String? = null,
        isAPackage : Boolean? = null,
        packageId: String? = null,
        category: String? = null,
        price: Double? = null,
        amountSaved: Double? = null,
        finalPrice: Double? = null,
        currency: String? = null,
        walletCoinsApplied: Boolean? = null,
        promoCodeApplied: Boolean? = null,
        physicalGoodsEnabled: String? = null,
        planType: String? = null,
        itemType : String? = null,
        membershipId: String? = null
    ) {
        val props = JSONObject()
        if (packageId.isNullOrEmpty() && membershipId.isNullOrEmpty()) {
            props.put(AmplitudePropertyName.courseId, courseId)
        }
        props.put(AmplitudePropertyName.isAPackage, isAPackage)
        props.put(AmplitudePropertyName.packageId, packageId)
        props.put(AmplitudePropertyName.category, category)
        props.put(AmplitudePropertyName.price, price)
        props.put(AmplitudePropertyName.amountSaved, amountSaved)
        props.put(AmplitudePropertyName.finalPrice, finalPrice)
        props.put(AmplitudePropertyName.currency, currency)
        props.put(AmplitudePropertyName.walletCoinsApplied, walletCoinsApplied)
        props.put(AmplitudePropertyName.promoCodeApplied, promoCodeApplied)
        props.put(AmplitudePropertyName.physicalGoodsEnabled, physicalGoodsEnabled)
        props.put(AmplitudePropertyName.planType, planType)
        props.put(AmplitudePropertyName.itemType, itemType)
        props.put(AmplitudePropertyName.membershipId, membershipId)
        sendEvent(AmplitudeEventName.proceedTappedOrderDetailsCheckout, props)

    }

    /**
     * Sends promo_code_applied without base properties. It records who applied the code and the
     * order amounts before and after the saving.
     */
    fun logPromoCodeApplied(
        appliedBy: String? = null,
        courseId: String? = null,
        isAPackage : Boolean? = null,
        packageId: String? = null,
        category: String? = null,
        price: Double? = null,
        amountSaved: Double? = null,
        finalPrice: Double? = null,
        planType: String? = null,
        currency: String? = null,
        walletCoinsApplied: Boolean? = null,
    ) {
        val props = JSONObject()
        props.put(AmplitudePropertyName.appliedBy, appliedBy)
        // course_id is left out whenever packageId is non-empty. membershipId is not considered
        // here because this method takes none.
        if (packageId.isNullOrEmpty()) {
            props.put(AmplitudePropertyName.courseId, courseId)
        }
        props.put(AmplitudePropertyName.isAPackage, isAPackage)
        props.put(AmplitudePropertyName.packageId, packageId)
        props.put(AmplitudePropertyName.category, category)
        props.put(AmplitudePropertyName.price, price)
        props.put(AmplitudePropertyName.amountSaved, amountSaved)
        props.put(AmplitudePropertyName.finalPrice, finalPrice)
        props.put(AmplitudePropertyName.planType, planType)
        props.put(AmplitudePropertyName.currency, currency)
        props.put(AmplitudePropertyName.walletCoinsApplied, walletCoinsApplied)
        sendEvent(AmplitudeEventName.promoCodeApplied, props)

    }
    /**
     * Sends remove_promo_code_tapped_checkout carrying only the base properties.
     */
    fun logRemovePromoCodeTapped() {
        val props = buildBaseProperties()
        sendEvent(AmplitudeEventName.removePromoCodeTapped, props)

    }

    /**
     * Sends student_signed_up_user_website. A null referral code or email choice leaves that key
     * out.
     */
    fun logStudentSignedUp(signedUpBy: String? = null, referralCode: String? = null, promotionalEmailAlert: Boolean? = null) {
        val props = buildBaseProperties()
        var signedUp: String? = signedUpBy
        // Matched with contains, so any value holding "google" is replaced by the org's Google
        // login type. Null and all other values are sent unchanged, and a null leaves signed_up_by
        // out.
        if (signedUpBy != null && signedUpBy.contains(GOOGLE)) {
            signedUp = if (SessionUtility.getInstance(ApplicationLevel.getInstance()).isOrgFeatureEnabled(
                    "defaultGoogleLoginEnabled")
            ) {
                DEFAULT_GOOGLE_LOGIN
            } else {
                PERSONALIZED_GOOGLE_LOGIN
            }

        }
        props.put(AmplitudePropertyName.signedUpBy, signedUp)
        props.put(AmplitudePropertyName.referralCode, referralCode)
        props.put(AmplitudePropertyName.promotionalEmailAlert, promotionalEmailAlert)
        sendEvent(AmplitudeEventName.studentSignedUpUserWebsite, props)
    }

    /**
     * Maps the flag to update_type "immediate" or "flexible". current_android_version_no is a
     * fixed literal, the same one logCancelTapped sends.
     */
    fun logUpdateNowTapped(immediate: Boolean, updatedAndroidVersionNo: Int?) {

        val props = JSONObject()
        if (immediate)
            props.put(AmplitudePropertyName.updateType, "immediate")
        else
            props.put(AmplitudePropertyName.updateType, "flexible")

        props.put(AmplitudePropertyName.currentAndroidVersionNo, 426)
        props.put(AmplitudePropertyName.updatedAndroidVersionNo, updatedAndroidVersionNo)
        sendEvent(AmplitudeEventName.updateNowTappedLearnerMobileapp, props)
    }

    /**
     * Every argument is a non-null String, including flags, prices and counts, so all of them
     * reach Amplitude as text rather than JSON booleans or numbers.
     */
    fun logCourseLandingPageView(
        source: String,
        courseId: String,
        categorySectionName: String,
        graphyCurated: String,
        isPackage: String,
        packageId: String,
        priceOnCard: String,
        flexiblePricingPlan: String,
        freeCourse: String,
        recurringSubscriptionPrice: String,
        otpPrice: String,
        currency: String,
        totalPricingPlans: String,
        promoCodeExists: String,
        walletCoinsEnabledOnSchool: String,
        physicalGoodsEnabled: String
    ) {
        val props = JSONObject()
        props.put(AmplitudePropertyName.source, source)
        // course_id is sent only when packageId is empty; package_id is put either way, so an
        // empty id goes out as an empty string.
        if (packageId.isNullOrEmpty()) {
            props.put(AmplitudePropertyName.courseId, courseId)
        }
        props.put(AmplitudePropertyName.categorySectionName,categorySectionName)
        props.put(AmplitudePropertyName.graphyCurated,graphyCurated)
        // The package flag goes under the bare key "package", while package_id carries the id.
        props.put(AmplitudePropertyName.packageKey,isPackage)
        props.put(AmplitudePropertyName.packageId,packageId)
        props.put(AmplitudePropertyName.priceOnCard,priceOnCard)
        // flexiblePricingPlanAlt resolves to the same key string as flexiblePricingPlan.
        props.put(AmplitudePropertyName.flexiblePricingPlanAlt,flexiblePricingPlan)
        props.put(AmplitudePropertyName.freeCourse,freeCourse)
        props.put(AmplitudePropertyName.recurringSubscriptionPrice,recurringSubscriptionPrice)
        props.put(AmplitudePropertyName.otpPrice,otpPrice)
        props.put(AmplitudePropertyName.currency,currency)
        props.put(AmplitudePropertyName.totalPricingPlans,totalPricingPlans)
        props.put(AmplitudePropertyName.promoCodeExists,promoCodeExists)
        props.put(AmplitudePropertyName.walletCoinsEnabledOnSchool,walletCoinsEnabledOnSchool)
        props.put(AmplitudePropertyName.physicalGoodsEnabled,physicalGoodsEnabled)
        sendEvent(AmplitudeEventName.viewCourseLandingPageTapped, props)
    }

    /**
     * The try only guards building and sending. Any exception drops the back_tapped event
     * silently.
     */
    fun logBackTapped(source: String?) {
        try {
            val props = JSONObject()
            props.put(AmplitudePropertyName.source, source)
            sendEvent(AmplitudeEventName.backTapped, props)
        } catch (ignored: Exception) {
        }
    }


    /**
     * Sends try_again_tapped_checkout with the status before and after the retry and the order
     * fields. course_id follows the packageId-only rule.
     */
    fun logTryAgainTapped(
        previousStatus: Boolean? = null,
        currentStatus: Boolean? = null,
        courseId: String? = null,
        isAPackage: Boolean? = null,
        packageId: String? = null,
        category: String? = null,
        price: Double? = null,
        amountSaved: Double? = null,
        finalPrice: Double? = null,
        currency: String? = null,
        planType: String? = null,
        promoCodeApplied: Boolean? = null
    ) {
        val props = JSONObject()
        props.put(AmplitudePropertyName.previousStatus, previousStatus)
        props.put(AmplitudePropertyName.currentStatus, currentStatus)
        if (packageId.isNullOrEmpty()) {
            props.put(AmplitudePropertyName.courseId, courseId)
        }
        props.put(AmplitudePropertyName.isAPackage, isAPackage)
        props.put(AmplitudePropertyName.packageId, packageId)
        props.put(AmplitudePropertyName.category, category)
        props.put(AmplitudePropertyName.price, price)
        props.put(AmplitudePropertyName.amountSaved, amountSaved)
        props.put(AmplitudePropertyName.finalPrice, finalPrice)
        props.put(AmplitudePropertyName.currency, currency)
        props.put(AmplitudePropertyName.planType, planType)
        props.put(AmplitudePropertyName.promoCodeApplied, promoCodeApplied)
        sendEvent(AmplitudeEventName.tryAgainTappedCheckout, props)

    }

    /**
     * Reports the tapped category section with a one-based position that skips keyed entries
     * placed before it. The counting repeats getCategorySectionPosition, so the two must stay in
     * step.
     */
    fun logCategorySectionTapped(
        categorySectionName: String?,
        graphyCurated: Boolean?,
        position: Int? = 0,
        noOfCourses: Int? = 0,
        source: String?,
        keyedPositions: HashMap<Int, Boolean>? = null
    ) {
        try {
            // Counts the keyed entries whose key lies below the tapped position.
            var characterAdded = 0

            if (keyedPositions != null) {

                for (key in keyedPositions.keys) {
                    // The elvis operator binds tighter than <, so each key is compared with the
                    // position, or with 0 when it is null. Only keys are counted; the Boolean
                    // values are never read.
                    if (key < position ?: 0) {
                        characterAdded += 1

                    }
                }
            }

            // For example, position 4 with keys {1, 3, 6} counts 2 keys below 4, giving 4 + 1 - 2
            // = 3. A null position with no map gives 1.
            val nextPosition: Int = (position ?: 0) + 1 - characterAdded
            val props = JSONObject()

            props.put(AmplitudePropertyName.categorySectionName, categorySectionName)
            props.put(AmplitudePropertyName.graphyCurated, graphyCurated)
            props.put(AmplitudePropertyName.positionOfCategorySection, nextPosition)
            props.put(AmplitudePropertyName.noOfCourses, noOfCourses)
            props.put(AmplitudePropertyName.source, source)

            sendEvent(AmplitudeEventName.categorySectionTapped, props)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Clears the user id first, then re-sends only the organisation's domain and id. Later events
     * stay tied to the organisation without a user id.
     */
    fun clearAmplitudeUser() {
        Amplitude.getInstance().setUserId(null)
        val identify = Identify()
            .set(AmplitudePropertyName.customDomain, applicationLevel.customDomain)
            .set(AmplitudePropertyName.orgId, applicationLevel.orgId)
        Amplitude.getInstance().identify(identify)
    }

    /**
     * Returns the properties for a category-section scroll event without sending it. The position
     * goes in as given; logCategorySectionTapped instead converts it to a one-based count that
     * skips keyed entries.
     */
    fun buildCategorySectionProperties(
        source: String?,
        categorySectionName: String?,
        graphyCurated: Boolean?,
        position: Int? = 0,
        scrollType: String?
    ): JSONObject {
        val props = JSONObject()
        props.put(AmplitudePropertyName.source, source)
        props.put(AmplitudePropertyName.categorySectionName, categorySectionName)
        props.put(AmplitudePropertyName.graphyCurated, graphyCurated)
        props.put(AmplitudePropertyName.positionOfCategorySection, position)
        props.put(AmplitudePropertyName.scrollType, scrollType)
        return props
    }

    /**
     * Sends a caller-named checkout event. Nothing is sent when event is null, and any exception
     * while building is swallowed.
     */
    fun logCheckoutEvent(
        list: ArrayList<Bundle>? = null,
        currency: String? = null,
        price: String? = null,
        coupon: String? = null,
        transactionId: String? = null,
        membershipId: String? = null,
        planName: String? = null,
        event: String? = null,
        errorMessage: String? = null
    ) {
        try {
            // Unlike the payment-status methods, items is always put, whether or not the list has
            // entries.
            val itemObject = GenUtil.bundleListToJsonArray(list)
            val props = JSONObject()
            props.put("currency", currency)
            props.put("items", itemObject)
            props.put("coupon", coupon)
            props.put("transaction_id", transactionId)
            // A null list leaves items_count out, while an empty list sends 0.
            props.put(AmplitudePropertyName.itemsCount, list?.size)
            props.put(AmplitudePropertyName.membershipId, membershipId)
            props.put(AmplitudePropertyName.planName, planName)
            props.put(AmplitudePropertyName.errorMessage, errorMessage)
            props.put(AmplitudePropertyName.price, price)
            // The event name is checked only after all properties are built, so a null name still
            // runs the JSON work before returning.
            if (event != null) {
                sendEvent(event, props)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The array counterpart of logCheckoutEvent. It has no membership, plan or error fields, and
     * it also sends nothing when event is null.
     */
    fun logCheckoutEventForBundles(
        bundles: Array<Bundle>? = null,
        currency: String? = null,
        price: String? = null,
        coupon: String? = null,
        transactionId: String? = null,
        event: String? = null
    ) {
        try {
            val itemObject = GenUtil.bundlesToJsonArray(bundles)
            val props = JSONObject()
            props.put("currency", currency)
            props.put("items", itemObject)
            props.put("coupon", coupon)
            props.put("transaction_id", transactionId)
            // bundles?.size is null for a null array, which leaves items_count out.
            props.put(AmplitudePropertyName.itemsCount, bundles?.size)
            props.put(AmplitudePropertyName.price, price)
            if (event != null) {
                sendEvent(event, props)
            }
        } catch (ignored: Exception) {
        }
    }

    // One-based position that leaves out the keyed entries placed before it
    fun getCategorySectionPosition(position: Int? = 0, keyedPositions: HashMap<Int, Boolean>? = null): Int {
        // For example, position 2 with keys {0, 5} skips one entry and returns 2 + 1 - 1 = 2. A
        // null position counts as 0.
        var skipped = 0
        if (keyedPositions != null) {
            for (key in keyedPositions.keys) {
                if (key < position ?: 0) {
                    skipped += 1
                }
            }
        }
        return (position ?: 0) + 1 - skipped
    }

    /**
     * Builds user-level properties from the current session and sends them with identify.
     * refreshUserProperties delegates here.
     */
    fun setAmplitudeUserProperties() {
        val utility = SessionUtility.getInstance(applicationLevel)
        // An empty user id leaves whatever id the SDK already holds. clearAmplitudeUser is the
        // call here that drops a previous user.
        if (!TextUtils.isEmpty(applicationLevel.userId)) {
            Amplitude.getInstance().setUserId(applicationLevel.userId)
        }
        // The personalized flag is set as the negation of the default flag, so one of the two is
        // true and the other false.
        val identify = Identify()
            .set(AmplitudePropertyName.customDomain, applicationLevel.customDomain)
            .set(AmplitudePropertyName.orgId, applicationLevel.orgId)
            .set(AmplitudePropertyName.DEFAULT_GOOGLE_LOGIN_ENABLED, utility.isOrgFeatureEnabled("defaultGoogleLoginEnabled"))
            .set(AmplitudePropertyName.PERSONALIZED_GOOGLE_LOGIN_ENABLED, !utility.isOrgFeatureEnabled("defaultGoogleLoginEnabled"))
            .set(AmplitudePropertyName.FACEBOOK_LOGIN_ENABLED, utility.isOrgFeatureEnabled("loginWithFb"))
        // Logs the queued identify operations at debug level before the role is added, so the role
        // does not appear in this log line.
        Log.d("AmplitudeUtils", "setAmplitudeUserProperties: ${identify.userPropertiesOperations}")
        // user_role is set only when the session has a non-empty role. Otherwise the property is
        // left as it was on the Amplitude user.
        val role: CharSequence? = applicationLevel.sessionUtility.getUserString("role")
        if (!role.isNullOrEmpty()) {
            identify.set(AmplitudePropertyName.userRole, applicationLevel.sessionUtility.getUserString("role"))
        }
        Amplitude.getInstance().identify(identify)
    }

    /**
     * Turns on session events first, then initializes the default Amplitude instance with the key
     * and enables foreground tracking on the application object.
     */
    fun initAmplitude(applicationLevel: ApplicationLevel) {
        Amplitude.getInstance().trackSessionEvents(true)
        Amplitude.getInstance().initialize(applicationLevel, apiKey).enableForegroundTracking(applicationLevel)
    }

    /**
     * Sends bottom_bar_tapped with the selected and previous tabs and their positions. chat_exists
     * is left out when it is null.
     */
    fun logBottomTabClick(
        tabSelected: String,
        previousTab: String,
        currentPosition: Int,
        previousPosition: Int,
        chatExists: Boolean? = null
    ) {
        val props = JSONObject()
        props.put(AmplitudePropertyName.currentTab, tabSelected)
        props.put(AmplitudePropertyName.previousTab, previousTab)
        props.put(AmplitudePropertyName.currentPosition, currentPosition)
        props.put(AmplitudePropertyName.previousPosition, previousPosition)
        props.put(AmplitudePropertyName.chatExists, chatExists)
        // The full property object is written to the debug log before sending.
        Log.d("logBottomTabClick", "logBottomTabClick: $props")
        sendEvent(AmplitudeEventName.bottomBarTapped, props)
    }

    /**
     * Like logBackTapped, the try drops the event on any exception.
     */
    fun logViewAllCategoriesTapped(source: String) {
        try {
            val props = JSONObject()
            props.put(AmplitudePropertyName.source, source)
            sendEvent(AmplitudeEventName.viewAllCategoriesTapped, props)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sends buy_now_landing_page_tapped_checkout without base properties. Here
     * category_section_name and graphy_curated arrive as a String and walletCoinsEnabledOnSchool
     * as a Boolean.
     */
    fun logBuyNowLandingPageTapped(
        courseId: String? = null,
        isAPackage: Boolean? = null,
        packageId: String? = null,
        price: Double? = null,
        planType: String? = null,
        currency: String? = null,
        promoCodeExists: String? = null,
        multiplePricingPlansExist: Boolean? = null,
        walletCoinsEnabledOnSchool: Boolean? = null,
        categorySectionName: String? = null,
        graphyCurated: String? = null
    ) {
        val props = JSONObject()
        // course_id is sent only when packageId is null or empty.
        if (packageId.isNullOrEmpty()) {
            props.put(AmplitudePropertyName.courseId, courseId)
        }
        props.put(AmplitudePropertyName.isAPackage, isAPackage)
        props.put(AmplitudePropertyName.packageId, packageId)
        props.put(AmplitudePropertyName.promoCodeExists, promoCodeExists)
        props.put(AmplitudePropertyName.price, price)
        props.put(AmplitudePropertyName.graphyCurated, graphyCurated)
        props.put(AmplitudePropertyName.categorySectionNameAlt, categorySectionName)
        props.put(AmplitudePropertyName.currency, currency)
        props.put(AmplitudePropertyName.walletCoinsEnabledOnSchool, walletCoinsEnabledOnSchool)
        props.put(AmplitudePropertyName.multiplePricingPlansExist, multiplePricingPlansExist)
        props.put(AmplitudePropertyName.planType, planType)
        sendEvent(AmplitudeEventName.buyNowLandingPageTappedCheckout, props)
    }

    /**
     * Sends the event with no properties, not even the base ones.
     */
    fun logCancelAlreadyEnrolledTapped() {
        val props = JSONObject()
        sendEvent(AmplitudeEventName.cancelAlreadyEnrolledTappedCheckout, props)
    }

    /**
     * Builds the same property set as logUpdateNowTapped, sent as cancel_tapped_learner_mobileapp.
     */
    fun logCancelTapped(immediate: Boolean, updatedAndroidVersionNo: Int?) {

        val props = JSONObject()
        if (immediate)
            props.put(AmplitudePropertyName.updateType, "immediate")
        else
            props.put(AmplitudePropertyName.updateType, "flexible")

        props.put(AmplitudePropertyName.currentAndroidVersionNo, 426)
        props.put(AmplitudePropertyName.updatedAndroidVersionNo, updatedAndroidVersionNo)
        sendEvent(AmplitudeEventName.cancelTappedLearnerMobileapp, props)
    }

    /**
     * Sends chat_tapped carrying only the base properties.
     */
    fun logChatTapped() {
        val props = buildBaseProperties()
        sendEvent(AmplitudeEventName.chatTapped, props)
    }

    /**
     * Sends continue_already_enrolled_tapped_checkout. multiplePricingPlansExist is a String here
     * but a Boolean in logBuyNowLandingPageTapped, so the same key carries text or a JSON boolean
     * depending on the event.
     */
    fun logContinueAlreadyEnrolledTapped(
        courseId: String? = null,
        isAPackage: Boolean? = null,
        packageId: String? = null,
        category: String? = null,
        price: Double? = null,
        planType: String? = null,
        currency: String? = null,
        multiplePricingPlansExist: String? = null,
        promoCodeExists: String? = null,
        walletCoinsEnabledOnSchool: Boolean? = null
    ) {
        val props = JSONObject()
        // course_id is added only when packageId is null or empty, as in the other landing-page
        // methods.
        if (packageId.isNullOrEmpty()) {
            props.put(AmplitudePropertyName.courseId, courseId)
        }
        props.put(AmplitudePropertyName.isAPackage, isAPackage)
        props.put(AmplitudePropertyName.packageId, packageId)
        props.put(AmplitudePropertyName.promoCodeExists, promoCodeExists)
        props.put(AmplitudePropertyName.price, price)
        props.put(AmplitudePropertyName.category, category)
        props.put(AmplitudePropertyName.currency, currency)
        props.put(AmplitudePropertyName.walletCoinsEnabledOnSchool, walletCoinsEnabledOnSchool)
        props.put(AmplitudePropertyName.multiplePricingPlansExist, multiplePricingPlansExist)
        props.put(AmplitudePropertyName.planType, planType)
        sendEvent(AmplitudeEventName.continueAlreadyEnrolledTappedCheckout, props)
    }

    /**
     * Sends base properties plus the screen and the button the user tapped.
     */
    fun logContinueTapped(source: String, buttonTapped: String) {
        val props = buildBaseProperties()
        props.put(AmplitudePropertyName.source, source)
        props.put(AmplitudePropertyName.buttonTapped, buttonTapped)
        sendEvent(AmplitudeEventName.CONTINUE_TAPPED_USER_WEBSITE, props)
    }

    /**
     * Sends base properties plus the referral code and the promotional-email choice; either key is
     * absent when its value is null.
     */
    fun logGetStartedSignupTapped(referralCode: String? = null, promotionalEmailAlert: Boolean? = null) {
        val props = buildBaseProperties()
        props.put(AmplitudePropertyName.referralCode, referralCode)
        props.put(AmplitudePropertyName.promotionalEmailAlert, promotionalEmailAlert)
        sendEvent(AmplitudeEventName.getStartedSignupTapped, props)
    }

    /**
     * Gives the same result as logEvent: the named event with base properties only.
     */
    fun logBaseEvent(event: String) {
        sendEvent(event, buildBaseProperties())
    }

    /**
     * Every event in this object goes out through this call. A change here applies to all of them,
     * including the callback in logMembershipDetails.
     */
    fun sendEvent(event: String, eventProperties: JSONObject) {
        Amplitude.getInstance().logEvent(event, eventProperties)
    }

    /**
     * Sends the forgot-password event with base properties only.
     */
    fun logForgotPasswordTapped() {
        sendEvent(AmplitudeEventName.FORGOT_PASSWORD_TAPPED_LOGIN_PAGE, buildBaseProperties())
    }

    /**
     * Event names. Some are const val and others are getter properties; both yield the same fixed
     * string each time, but only the const ones can be used where a compile-time constant is
     * required.
     */
    object AmplitudeEventName {
        const val requestTimeout = "request_timeout"
        const val phoneOtpSent = "phone_otp_sent"
        const val emailOtpSent = "email_otp_sent"
        const val phoneVerificationSuccess = "phone_verification_success"
        const val multipleAccountsFound = "multiple_accounts_found"
        const val updateCancelled = "update_cancelled"
        const val EMAIL_ADDED_USER_WEBSITE_LOGIN = "email_added_user_website_login"
        const val CONTINUE_TAPPED_USER_WEBSITE = "continue_tapped_user_website"
        const val COURSE_CARD_TAPPED_CHECKOUT = "course_card_tapped_checkout"
        const val FORGOT_PASSWORD_TAPPED_LOGIN_PAGE = "forgot_password_tapped_login_page"
        val otpGeneratedUserWebsite: String get() = "otp_generated_user_website"
        val otpVerifiedUserWebsite: String get() = "otp_verified_user_website"
        val resendCodeTappedUserWebsite: String get() = "resend_code_tapped_user_website"
        val invalidOtpThriceUserWebsite: String get() = "invalid_otp_thrice_user_website"
        val loggedInUserWebsite: String get() = "logged_in_user_website"
        val signInSkippedUserWebsite: String get() = "sign_in_skipped_user_website"
        val signInTappedUserWebsiteSignup: String get() = "sign_in_tapped_user_website_signup"
        val signUpTappedUserWebsiteLogin: String get() = "sign_up_tapped_user_website_login"
        val additionalInfoSkippedUserWebsiteSignup: String
            get() = "additional_info_skipped_user_website_signup"
        val additionalInfoUpdatedUserWebsiteSignup: String
            get() = "additional_info_updated_user_website_signup"
        val studentSignedUpUserWebsite: String get() = "student_signed_up_user_website"
        val getStartedSignupTapped: String get() = "get_started_signup_tapped"
        val skipTappedEmailVerification: String get() = "skip_tapped_email_verification"
        val codeGeneratedEmailVerification: String get() = "code_generated_email_verification"
        val backTappedEmailVerification: String get() = "back_tapped_email_verification"
        val emailVerificationSuccess: String get() = "email_verification_success"
        val codeGeneratedMobileVerification: String get() = "code_generated_mobile_verification"
        val resendCodeTappedMobileVerification: String
            get() = "resend_code_tapped_mobile_verification"
        val changeNumberTappedMobileVerification: String
            get() = "change_number_tapped_mobile_verification"
        val mobileVerificationSuccess: String get() = "mobile_verification_success"
        val codeGeneratedMobileVerificationLogin: String
            get() = "code_generated_mobile_verification_login"
        val backTappedMobileVerificationLogin: String
            get() = "back_tapped_mobile_verification_login"
        val backTappedMobileVerification: String get() = "back_tapped_mobile_verification"
        val resendCodeTappedMobileVerificationLogin: String
            get() = "resend_code_tapped_mobile_verification_login"
        val mobileVerificationLoginSuccess: String get() = "mobile_verification_login_success"
        val incorrectOtp3Times: String get() = "incorrect_otp_3_times"
        val incorrectOtp5Times: String get() = "incorrect_otp_5_times"
        val storeSliderImageTapped: String get() = "store_slider_image_tapped"
        val viewAllCategoriesTapped: String get() = "view_all_categories_tapped"
        val categorySectionTapped: String get() = "category_section_tapped"
        val backTapped: String get() = "back_tapped"
        val courseTapped: String get() = "course_tapped"
        val addToCartTapped: String get() = "add_to_cart_tapped"
        val updateNowTappedLearnerMobileapp: String get() = "update_now_tapped_learner_mobileapp"
        /**
         * A plain val with a backing field, unlike its getter neighbours; it reads the same either
         * way.
         */
        val cancelTappedLearnerMobileapp = "cancel_tapped_learner_mobileapp"
        val removeFromCartTapped: String get() = "remove_from_cart_tapped"
        val proceedToPayTapped: String get() = "proceed_to_pay_tapped"
        val payCheckoutTapped: String get() = "pay_checkout_tapped"
        val membershipTapped: String get() = "membership_tapped"
        val membershipPlanTapped: String get() = "membership_plan_tapped"
        val paymentStatus: String get() = "payment_status"
        val nextBillingDetailsTapped: String get() = "next_billing_details_tapped"
        val buyNowTapped: String get() = "buy_now_tapped"
        val bottomBarTapped: String get() = "bottom_bar_tapped"
        val chatTapped: String get() = "chat_tapped"
        val forumTapped: String get() = "forum_tapped"
        val viewCourseLandingPageTapped: String get() = "view_course_landing_page_tapped"
        val promoCodeApplied: String get() = "promo_code_applied"
        val walletCoinsToggledCheckout: String get() = "wallet_coins_toggled_checkout"
        val proceedTappedOrderDetailsCheckout: String
            get() = "proceed_tapped_order_details_checkout"
        val payTappedBillingDetailsCheckout: String get() = "pay_tapped_billing_details_checkout"
        val courseReplacedUpsellCheckout: String get() = "course_replaced_upsell_checkout"
        val tryAgainTappedCheckout: String get() = "try_again_tapped_checkout"
        val continueAlreadyEnrolledTappedCheckout: String
            get() = "continue_already_enrolled_tapped_checkout"
        val cancelAlreadyEnrolledTappedCheckout: String get() = "cancel__already_enrolled_tapped_checkout"
        val loginTappedCheckout: String get() = "login_tapped_checkout"
        val removePromoCodeTapped: String get() = "remove_promo_code_tapped_checkout"
        val buyNowLandingPageTappedCheckout: String
            get() = "buy_now_landing_page_tapped_checkout"
    }

    /**
     * Property keys. Several pairs, such as SOURCE and source, hold the same string, so writing
     * through either name sets one property.
     */
    object AmplitudePropertyName {
        val SOURCE = "source"
        val loginType = "login_type"
        val userRated = "user_rated"
        val page = "page"
        val pageTitle = "page_title"
        val fromSearch = "from_search"
        val position = "position"
        val layoutType = "layout_type"
        val DEFAULT_GOOGLE_LOGIN_ENABLED = "default_google_login_enabled"
        val PERSONALIZED_GOOGLE_LOGIN_ENABLED = "personalized_google_login_enabled"
        val FACEBOOK_LOGIN_ENABLED = "facebook_login_enabled"

        /**
         * The custom-domain key is used by the base properties and by both identify methods.
         */
        val customDomain: String get() = "custom_domain"
        val mobileApp: String get() = "mobile_app"
        val mobileAppType: String get() = "mobile_app_type"
        val userRole: String get() = "user_role"
        val verificationType: String get() = "verificaiton_type"
        val instructorEnabled: String get() = "instructor_enabled"
        val type: String get() = "type"
        val signedUpBy: String get() = "signed_up_by"
        val signedInBy: String get() = "signed_in_by"
        val loginSource: String get() = "login_source"
        val pageView: String get() = "page_view"
        val buttonTapped: String get() = "button_tapped"
        val referralCode: String get() = "referral_code"
        val promotionalEmailAlert: String get() = "promotional_email_alert"
        val icOrOrg: String get() = "ic_or_org"
        val orgId: String get() = "org_id"
        val email: String get() = "email"
        val totalPlans: String get() = "total_plans"
        val isLoggedIn: String get() = "is_logged_in"
        val source: String get() = "source"
        val state: String get() = "state"
        val status: String get() = "status"
        val price: String get() = "price"
        val isCustomFieldsExist: String get() = "is_custom_fields_exist"
        val isMembershipExists: String get() = "is_membership_exists"
        val membershipPlan: String get() = "membership_plan"
        val totalImages: String get() = "total_images"
        val positionOfImageTapped: String get() = "position_of_image_tapped"
        val hyperlinked: String get() = "hyperlinked"
        val categorySectionName: String get() = "category_section_name"
        val graphyCurated: String get() = "graphy_curated"
        val positionOfCategorySection: String get() = "position_of_category_section"
        val noOfCourses: String get() = "no_of_courses"
        val itemsCount: String get() = "items_count"
        val errorMessage: String get() = "error_message"
        val planName: String get() = "plan_name"
        val scrollType: String get() = "scroll_type"
        val courseId: String get() = "course_id"
        /**
         * The bare key "package" is separate from is_a_package, which the checkout events use.
         */
        val packageKey: String get() = "package"
        val priceOnCard: String get() = "price_on_card"
        val positionOfCourseCard: String get() = "position_of_course_card"
        val flexiblePricingPlan: String get() = "flexible_pricing_plan"
        val currentTab: String get() = "current_tab"
        val previousTab: String get() = "previous_tab"
        val currentPosition: String get() = "current_position"
        val previousPosition: String get() = "previous_position"
        val chatExists: String get() = "chat_exists"
        val updateType: String get() = "update_type"
        val currentAndroidVersionNo: String get() = "current_android_version_no"
        val updatedAndroidVersionNo: String get() = "updated_android_version_no"
        val multiplePricingPlansExist: String get() = "multiple_pricing_plans_exist"
        val walletCoinsEnabledOnSchool: String get() = "wallet_coins_enabled_on_school"
        /**
         * This is the same string as categorySectionName, so using either writes the same
         * property.
         */
        val categorySectionNameAlt: String get() = "category_section_name"
        val appliedBy: String get() = "applied_by"
        val isAPackage: String get() = "is_a_package"
        val category: String get() = "category"
        val packageId: String get() = "package_id"
        val amountSaved: String get() = "amount_saved"
        val finalPrice: String get() = "final_price"
        val planType: String get() = "plan_type"
        val promoCodeApplied: String get() = "promo_code_applied"
        val walletCoinsApplied: String get() = "wallet_coins_applied"
        val previousStatus: String get() = "previous_status"
        val currentStatus: String get() = "current_status"
        val physicalGoodsEnabled: String get() = "physical_goods_enabled"
        val itemPurchasedType: String get() = "item_purchased_type"
        /**
         * This is the same string as flexiblePricingPlan.
         */
        val flexiblePricingPlanAlt: String get() = "flexible_pricing_plan"
        val freeCourse: String get() = "free_course"
        val recurringSubscriptionPrice: String get() = "recurring_subscription_price"
        val otpPrice: String get() = "otp_price"
        val currency: String get() = "currency"
        val totalPricingPlans: String get() = "total_pricing_plans"
        val promoCodeExists: String get() = "promo_code_exists"
        val itemType: String get() = "item_type"
        val membershipId: String get() = "membership_id"
    }
}
