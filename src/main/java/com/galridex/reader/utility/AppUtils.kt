package com.galridex.reader.utility

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.activity.CourseLandingPageActivity
import com.galridex.reader.entities.StoreCategoryEntity
import com.google.gson.JsonArray
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray

/**
 * App-wide helpers: device and network facts, the home tab after login, dates, phone country
 * codes, password rules, recent books and the store category tree.
 */
object AppUtils {

    /** Status of an ApiResponse made before any request has run. */
    const val ERROR_TYPE_NONE = 0

    /** Set once a course web URL has been handed to the login flow. */
    @JvmField
    var hasCourseWebUrl: Boolean = false

    /** How many books the recent list keeps. */
    private const val RECENT_BOOKS_LIMIT = 10

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context?): String {
        val ctx = context ?: ApplicationLevel.getInstance()
        return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val ctx = context ?: ApplicationLevel.getInstance()
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The tab a signed-in user lands on when the org has a store or courses. */
    @JvmStatic
    fun homeTab(context: Context): String {
        return if (SessionUtility.getInstance(context).isMobileHomeScreenV2) "HOME" else "STORE"
    }

    /** The tab a signed-in user lands on otherwise. */
    @JvmStatic
    fun defaultTab(context: Context): String = "LIBRARY"

    /** The screen that opens a course from its web URL (extra "COURSE_WEB_URL"). */
    @JvmStatic
    fun getCourseWebIntent(context: Context?): Intent {
        return Intent(context ?: ApplicationLevel.getInstance(), CourseLandingPageActivity::class.java)
    }

    @JvmStatic
    fun formatDate(timeMillis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
    }

    @JvmStatic
    fun formatDateTime(timeMillis: Long, pattern: String): String = formatDate(timeMillis, pattern)

    /** "+44" for a phone number written with its country code, "" when none can be read. */
    @JvmStatic
    fun getCountryCode(context: Context, phone: String?): String {
        if (phone.isNullOrEmpty()) return ""
        return try {
            val util = PhoneNumberUtil.createInstance(context)
            val number = util.parse(if (phone.startsWith("+")) phone else "+$phone", null)
            "+" + number.countryCode
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun isIndianUser(context: Context, countryCode: String?): Boolean {
        val code = countryCode?.replace("+", "")?.trim().orEmpty()
        return code == "91" || code.equals("IN", ignoreCase = true)
    }

    /** At least 8 characters, with a letter, a digit and a special character. */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean {
        if (password == null) return false
        return Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[^A-Za-z\\d]).{8,}$").matcher(password).matches()
    }

    /** Deletes the folder and everything in it; true when it is gone. */
    @JvmStatic
    fun deleteFolder(file: File): Boolean {
        return file.deleteRecursively()
    }

    @JvmStatic
    fun countSubdirectories(file: File): Int {
        return file.listFiles()?.count { it.isDirectory } ?: 0
    }

    /** Uploads the push token of this device for the signed-in user. */
    @JvmStatic
    fun syncPushToken(token: String?) {
        SessionUtility.getInstance(ApplicationLevel.getInstance()).uploadFcmToken(token ?: "")
    }

    /** Newest first, one entry per book, at most RECENT_BOOKS_LIMIT entries. */
    @JvmStatic
    fun processRecentBooks(books: JSONArray): JSONArray {
        val entries = (0 until books.length()).map { books.getJSONObject(it) }
            .sortedByDescending { it.optLong("time_stamp") }
        val seen = HashSet<String>()
        val result = JSONArray()
        for (entry in entries) {
            if (seen.add(entry.optString("book_id")) && result.length() < RECENT_BOOKS_LIMIT) {
                result.put(entry)
            }
        }
        return result
    }

    /** The categories of a store category list, at the given tree level. */
    @JvmStatic
    fun parseCategories(data: JsonArray, level: Int): List<StoreCategoryEntity> {
        val result = ArrayList<StoreCategoryEntity>()
        for (element in data) {
            if (!element.isJsonObject) continue
            val json = element.asJsonObject
            val category = StoreCategoryEntity()
            category.id = json.get("_id")?.takeIf { !it.isJsonNull }?.asString
            category.title = json.get("title")?.takeIf { !it.isJsonNull }?.asString
            category.level = level
            category.breadCrum = json.get("breadCrum")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
            category.count = json.get("count")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            result.add(category)
        }
        return result
    }

    /** The symbol of a currency code ("INR" gives "₹"); the code itself when unknown. */
    @JvmStatic
    fun getCurrencySymbol(currencyCode: String?): String {
        if (currencyCode.isNullOrEmpty()) return ""
        return try {
            java.util.Currency.getInstance(currencyCode).getSymbol(Locale.getDefault())
        } catch (e: IllegalArgumentException) {
            currencyCode
        }
    }

    /** Rounds half up to two decimals: 12.345 gives 12.35. */
    @JvmStatic
    fun roundOff(value: Double): Double {
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).toDouble()
    }

    /** "john smith" gives "John Smith". */
    @JvmStatic
    fun capitalizeWords(text: String): String {
        return text.split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }
    }

    /** The date the text holds in the given format, or null when it does not parse. */
    @JvmStatic
    fun parseDate(text: String?, format: SimpleDateFormat): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            format.parse(text)
        } catch (e: java.text.ParseException) {
            null
        }
    }

    /** A date the parser reads, shown as "dd MMM yyyy"; the text itself when it does not parse. */
    @JvmStatic
    fun formatDate(time: String, parser: SimpleDateFormat): String {
        val date = parseDate(time, parser) ?: return time
        return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)
    }

    /** Ends the session whose token the server no longer accepts (the server is told, then the login screen opens). */
    @JvmStatic
    fun logoutUser(context: Context) {
        SessionUtility.getInstance(context).logout()
    }

    /** An ISO-8601 time ("2024-05-01T10:30:00.000Z") in the given pattern, or the text itself. */
    @JvmStatic
    fun formatDateTime(time: String, pattern: String): String {
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        val date = parseDate(time, iso) ?: return time
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun formatSeconds(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /** The country the phone pickers start on: the given one, else the session's, else India. */
    @JvmStatic
    fun getDefaultCountryNameCode(context: Context, nameCode: String?): String {
        if (!nameCode.isNullOrEmpty()) return nameCode
        return SessionUtility.getInstance(context).countryCode?.takeIf { it.isNotEmpty() } ?: "IN"
    }

    /** True when this activity is the only one left in its task. */
    @JvmStatic
    fun isLastActivity(activity: android.app.Activity): Boolean = activity.isTaskRoot

    /** Shows the screen's title in the action bar, with the up arrow and the given elevation. */
    @JvmStatic
    fun setupToolbar(activity: android.app.Activity, title: String, elevation: Int) {
        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
            this.elevation = elevation.toFloat()
        }
    }

    /** A custom-tabs intent when a browser on the device supports custom tabs, else null. */
    @JvmStatic
    fun getCustomTabIntent(context: Context): CustomTabsIntent? {
        return if (CustomTabsClient.getPackageName(context, null) != null) CustomTabsIntent.Builder().build() else null
    }

    /**
     * A social sign-up skips the sign-up form that carries the UTM parameters the app was opened
     * with: sends the stored ones for the new account (nothing when there are none).
     */
    @JvmStatic
    fun initSocialSignup(context: Context) {
        val utm = GenUtil.getUtmParams2()
        if (utm.isEmpty()) return
        ReaderApiClient.updateUtmParams(
            utm["utm_source"].orEmpty(), utm["utm_medium"].orEmpty(), utm["utm_content"].orEmpty(),
            utm["utm_campaign"].orEmpty(),
            object : ReaderApiClient.UpdateUtmParamsCallback {
                override fun onSuccess(response: String) {}
                override fun onError(error: com.galridex.reader.retrofit.ErrorInfo?) {}
            })
    }

    /** Registers the receiver, marked exported or not where the platform asks for it. */
    @JvmStatic
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerReceiverSafely(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
