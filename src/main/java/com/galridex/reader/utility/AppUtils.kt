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

    /** "+44" for a phone number written with its country code, null when none can be read. */
    @JvmStatic
    fun getCountryCode(context: Context, phone: String?): String? {
        if (phone.isNullOrEmpty()) return null
        return try {
            val util = PhoneNumberUtil.createInstance(context)
            val number = util.parse(if (phone.startsWith("+")) phone else "+$phone", null)
            "+" + number.countryCode
        } catch (e: Exception) {
            null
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
            category.count = json.get("count")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            result.add(category)
        }
        return result
    }

    /** A custom-tabs intent when a browser on the device supports custom tabs, else null. */
    @JvmStatic
    fun getCustomTabIntent(context: Context): CustomTabsIntent? {
        return if (CustomTabsClient.getPackageName(context, null) != null) CustomTabsIntent.Builder().build() else null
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
