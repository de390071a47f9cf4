package com.galridex.reader.utility

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.network.ApiClient
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signed-in user's profile: whether it is complete (name, email, phone and the organisation's
 * required custom fields), phone number formatting, and reading store JSON into entities.
 */
object UserProfileUtils {

    /**
     * True when one of the organisation's required custom profile fields ("userProfileFields") has
     * no value in the user JSON's "customFields".
     */
    @JvmStatic
    fun isCustomFieldsEmpty(context: Context, userJson: String?): Boolean {
        val fields = SessionUtility.getInstance(context).organisationResponseJson.optJSONArray("userProfileFields")
            ?: return false
        val values = parse(userJson)?.optJSONObject("customFields")
        for (i in 0 until fields.length()) {
            val field = fields.optJSONObject(i) ?: continue
            if (field.optBoolean("required") && values?.optString(field.optString("key")).isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun hasCustomFieldsFilled(context: Context): Boolean {
        return !isCustomFieldsEmpty(context, SessionUtility.getInstance(context).userJson)
    }

    /** Name, email and phone are set and no required custom field is empty. */
    @JvmStatic
    fun isProfileComplete(context: Context, userJson: String?): Boolean {
        val user = parse(userJson) ?: return false
        return user.optString("fname").isNotEmpty() &&
            user.optString("email").isNotEmpty() &&
            user.optString("phone").isNotEmpty() &&
            !isCustomFieldsEmpty(context, userJson)
    }

    /** Keeps the session's copies of what the user JSON says (country code, marketing consent). */
    @JvmStatic
    fun processSessionData(userJson: String?) {
        val user = parse(userJson) ?: return
        val session = SessionUtility.getInstance(ApplicationLevel.getInstance())
        user.optString("countryCode").takeIf { it.isNotEmpty() }?.let { session.setUserCountryCode(it) }
        if (user.has("marketingConsentRequired")) {
            session.setMarketingConsentRequired(user.optBoolean("marketingConsentRequired"))
        }
    }

    /** Reloads the signed-in user's record into the session (blocking: call off the main thread). */
    @JvmStatic
    fun refreshUserProfile(userId: String?) {
        if (userId.isNullOrEmpty()) return
        try {
            ApiClient.refreshUserData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The ISO country ("IN", "GB") of a phone number written with its country code, or null. */
    @JvmStatic
    fun getCountryIsoCode(context: Context, phone: String?): String? {
        if (phone.isNullOrEmpty()) return null
        return try {
            val util = PhoneNumberUtil.createInstance(context)
            util.getRegionCodeForNumber(util.parse(if (phone.startsWith("+")) phone else "+$phone", null))
        } catch (e: Exception) {
            null
        }
    }

    /** The national number of a phone number (digits after the country code), or the input. */
    @JvmStatic
    fun getFormattedPhoneNumber(phone: String, isoCode: String?): String {
        return try {
            val util = PhoneNumberUtil.createInstance(ApplicationLevel.getInstance())
            util.parse(phone, isoCode ?: "IN").nationalNumber.toString()
        } catch (e: Exception) {
            phone
        }
    }

    /** Signs the user out (after the server rejected the session). */
    @JvmStatic
    fun logout(context: Context) {
        SessionUtility.getInstance(context).logout()
    }

    @JvmStatic
    fun parseBookEntity(session: SessionUtility, json: JSONObject, country: String?, currency: String?): BookEntity {
        return BookEntity(session, json, country, currency)
    }

    /** The courses of a store list JSON (SubHome.data) as entities. */
    @JvmStatic
    fun parseBookEntities(session: SessionUtility, data: com.google.gson.JsonArray?): ArrayList<BookEntity> {
        val books = ArrayList<BookEntity>()
        if (data == null) return books
        val array = JSONArray(data.toString())
        for (i in 0 until array.length()) {
            array.optJSONObject(i)?.let { books.add(BookEntity(session, it, session.countryCode, session.currencyCode)) }
        }
        return books
    }

    /** The store's banners ("storeBanners" of the organisation), or null when it has none. */
    @JvmStatic
    fun getBannerArray(session: SessionUtility): JSONArray? {
        return session.organisationResponseJson.optJSONArray("storeBanners")
    }

    @JvmStatic
    fun dpToPx(resources: Resources, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * Opens the link: in a custom tab when inApp and one is available, else in the browser; finish
     * closes the calling activity afterwards.
     */
    @JvmStatic
    fun openLink(context: Context?, url: String?, inApp: Boolean = false, finish: Boolean = false) {
        if (context == null || url.isNullOrEmpty()) return
        val customTab = if (inApp) AppUtils.getCustomTabIntent(context) else null
        if (customTab != null) {
            customTab.launchUrl(context, Uri.parse(url))
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        if (finish && context is android.app.Activity) {
            context.finish()
        }
    }

    /**
     * Sends a course report updated on this device (progress, time left) to the server; once it is
     * stored there the local copy is kept without the IS_REPORT_UPDATED flag. Blocking: call it off
     * the main thread.
     */
    @JvmStatic
    fun updateCourseReport(report: JSONObject, courseId: String, session: SessionUtility) {
        val response = try {
            ApiClient.post("courses/$courseId/report", mapOf("report" to report.toString()))
        } catch (e: java.io.IOException) {
            return
        }
        if (response.statusCode == 200) {
            session.saveCourseReport(courseId, JSONObject().put("course_id", courseId).put("report", report))
        }
    }

    /** A course review JSON (user name, picture, text, rating, date formatted with sdf). */
    @JvmStatic
    fun parseReview(json: JSONObject, sdf: java.text.SimpleDateFormat, ownReview: Boolean): com.galridex.reader.entities.ReviewsEntity {
        val review = com.galridex.reader.entities.ReviewsEntity()
        review.id = json.optString("_id")
        val user = json.optJSONObject("user")
        review.name = user?.optString("fname") ?: json.optString("name")
        review.imageUrl = user?.optString("profilePicPath") ?: json.optString("imageUrl")
        review.text = json.optString("text")
        review.rating = json.optInt("rating", 0)
        val created = json.optLong("createdDate", 0L)
        review.date = if (created > 0) sdf.format(java.util.Date(created)) else json.optString("createdDate")
        review.isOwnReview = ownReview
        return review
    }

    private fun parse(json: String?): JSONObject? {
        if (json.isNullOrEmpty()) return null
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
    }
}
