/*
 * Collects unrelated Android helpers in one stateless object: audio focus requests, icon glyph
 * lookup, price, duration and number formatting, dp/px conversion, analytics Bundle-to-JSON
 * packing, login gating through a dialog, password checks, styled terms text and window, keyboard
 * and status bar tweaks. Most methods stand alone; the chains are requireLogin to
 * showMessageDialog, setupTermsText to openSiteFromLink to openUrl, and requestAudioFocus2 to
 * onAudioFocusChanged. The only shared mutable state is the isEnabled flag. Many helpers read
 * ApplicationLevel.getInstance() or SessionUtility.getInstance(), so those singletons must be
 * usable before they are called.
 */
package com.galridex.reader.utility

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.entities.Subscription
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.fragments.LoginRequiredDialog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Kotlin object, so every caller shares one instance and the mutable isEnabled flag with it.
 */
object GenUtil {
    private val TAG = "GenUtil"

    /**
     * Asks for full, lasting focus through the AudioFocusRequest builder. Because delayed gain is
     * accepted, the system may grant focus later, and the change is then delivered to
     * onAudioFocusChanged.
     */
    fun requestAudioFocus2(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build()
                )
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener { focusChange: Int ->
                    onAudioFocusChanged(
                            focusChange
                    )
                }
                .build()

        // The result code (granted, failed or delayed) is discarded, and the request object is not
        // kept in this object.
        audioManager.requestAudioFocus(audioFocusRequest)
    }

    fun notifyFocusChange(focusChange: Int) {
        handleFocusChange(focusChange)
    }

    private fun onAudioFocusChanged(focusChange: Int) {
    }

    private fun handleFocusChange(focusChange: Int) {
    }

    /**
     * Builds a new mutable map on every call, so a caller's edits never reach other callers. Each
     * value is a one-character string meant to be drawn in an icon font. An unknown name returns
     * null from the map lookup.
     */
    fun getIconGlyphs(): HashMap<String, String> {
        val iconGlyphs = HashMap<String, String>()
        iconGlyphs["OutlineCommunicationBullhorn"] = "\uE9B3"
        iconGlyphs["OutlineCommunicationChat"] = "\uE9B4"
        iconGlyphs["OutlineCommunicationComment"] = "\uE9B8"
        iconGlyphs["OutlineCommunicationEnvelope"] = "\uE9BC"
        iconGlyphs["OutlineCommunicationForward"] = "\uE9BD"
        iconGlyphs["OutlineCommunicationLike"] = "\uE9BE"
        iconGlyphs["OutlineCommunicationPhone"] = "\uE9C3"
        iconGlyphs["OutlineCommunicationReply"] = "\uE9C4"
        iconGlyphs["OutlineCommunicationSend"] = "\uE9C5"
        iconGlyphs["OutlineCommunicationShare"] = "\uE9C7"
        iconGlyphs["OutlineCommunicationUser"] = "\uE9CB"
        iconGlyphs["OutlineCommunicationUserPlus"] = "\uE9CA"
        iconGlyphs["OutlineDevicesBatteryFull"] = "\uE9A1"
        iconGlyphs["OutlineDevicesCamera"] = "\uE9A7"
        iconGlyphs["OutlineDevicesDesktop"] = "\uE9A8"
        iconGlyphs["OutlineDevicesGamepad"] = "\uE9AA"
        iconGlyphs["OutlineDevicesMobilePhone"] = "\uE9AB"
        iconGlyphs["OutlineDevicesMouseAlt"] = "\uE9AC"
        iconGlyphs["OutlineDevicesPrinter"] = "\uE9AE"
        iconGlyphs["OutlineStatusUniversity"] = "\uE923"
        iconGlyphs["OutlineDevicesVideo"] = "\uE9B1"
        iconGlyphs["OutlineDevicesWatch"] = "\uE9B2"
        iconGlyphs["OutlineFilesBook"] = "\uE986"
        iconGlyphs["OutlineFilesBookMark"] = "\uE985"
        iconGlyphs["OutlineFilesClipboard"] = "\uE988"
        iconGlyphs["OutlineFilesCloud"] = "\uE98D"
        iconGlyphs["OutlineFilesCloudCheck"] = "\uE989"
        iconGlyphs["OutlineFilesCloudDownload"] = "\uE98A"
        iconGlyphs["OutlineFilesCloudUpload"] = "\uE98C"
        iconGlyphs["OutlineFilesDocument"] = "\uE98F"
        iconGlyphs["OutlineFilesFiles"] = "\uE994"
        iconGlyphs["OutlineFilesFileUser"] = "\uE993"
        iconGlyphs["OutlineFilesFolder"] = "\uE99B"
        iconGlyphs["OutlineFilesPicture"] = "\uE99E"
        iconGlyphs["OutlineStatusLightbulb"] = "\uE912"
        iconGlyphs["OutlineStatusPresent"] = "\uE91C"
        iconGlyphs["OutlineGeneralAlarm"] = "\uE96C"
        iconGlyphs["OutlineGeneralBag"] = "\uE96D"
        iconGlyphs["OutlineGeneralBank"] = "\uE96E"
        iconGlyphs["OutlineGeneralCalendar"] = "\uE970"
        iconGlyphs["OutlineGeneralCard"] = "\uE971"
        iconGlyphs["OutlineGeneralChartPieAlt"] = "\uE972"
        iconGlyphs["OutlineGeneralClock"] = "\uE974"
        iconGlyphs["OutlineGeneralFlaskAlt"] = "\uE976"
        iconGlyphs["OutlineGeneralHome"] = "\uE978"
        iconGlyphs["OutlineGeneralPalette"] = "\uE97B"
        iconGlyphs["OutlineGeneralPulse"] = "\uE97C"
        iconGlyphs["OutlineGeneralSun"] = "\uE980"
        iconGlyphs["OutlineGeneralShoppingBag"] = "\uE97D"
        iconGlyphs["OutlineGeneralUmbrella"] = "\uE982"
        iconGlyphs["OutlineGeneralWallet"] = "\uE983"
        iconGlyphs["OutlineInterfaceCheck"] = "\uE94C"
        iconGlyphs["OutlineInterfaceHotspot"] = "\uE956"
        iconGlyphs["OutlineInterfaceLayout"] = "\uE957"
        iconGlyphs["OutlineMediaFastForward"] = "\uE92E"
        iconGlyphs["OutlineMediaHeadphone"] = "\uE930"
        iconGlyphs["OutlineMediaMicrophone"] = "\uE933"
        iconGlyphs["OutlineMediaMusic"] = "\uE934"
        iconGlyphs["OutlineMediaShuffle"] = "\uE937"
        iconGlyphs["OutlineMediaVolumeUp"] = "\uE93C"
        iconGlyphs["OutlineNavigationExplore"] = "\uE926"
        iconGlyphs["OutlineNavigationGlobe"] = "\uE927"
        iconGlyphs["OutlineNavigationLocation"] = "\uE92B"
        iconGlyphs["OutlineStatusAward"] = "\uE900"
        iconGlyphs["OutlineStatusBookOpen"] = "\uE901"
        iconGlyphs["OutlineStatusBookmark"] = "\uE902"
        iconGlyphs["OutlineStatusDiamond"] = "\uE904"
        iconGlyphs["OutlineStatusFire"] = "\uE907"
        iconGlyphs["OutlineStatusHeart"] = "\uE90A"
        iconGlyphs["OutlineStatusEye"] = "\uE906"
        iconGlyphs["OutlineStatusInfoCircle"] = "\uE90C"
        iconGlyphs["OutlineStatusKey"] = "\uE90F"

        return iconGlyphs
    }

    /**
     * A null code falls back to INR. Currency.getInstance throws IllegalArgumentException for a
     * code that is not ISO 4217. The symbol depends on the default locale, so the same code can
     * render differently on different devices.
     */
    fun getCurrencySymbol(currencyCode: String?): String? {
        val code = currencyCode ?: "INR"
        val currency = Currency.getInstance(code)
        return currency.symbol
    }

    fun delay(time: Long = 50L) {
    }

    /**
     * Gives the percentage taken off the original price. For example, 200.0 and 150.0 give 100 -
     * 75 = 25.0. A discounted price above the original gives a negative result.
     */
    fun calculateDiscountPercent(originalPrice: Double, discountedPrice: Double): Double {
        // Ensure both values are valid
        if (originalPrice.isNaN() || discountedPrice.isNaN()) return 0.0

        return 100 - (discountedPrice * 100 / originalPrice)
    }

    @JvmField
    var isEnabled: Boolean = false

    /**
     * Both sources are read on every call, but the value from ApplicationLevel wins whenever it is
     * non-null, even if it is empty. ApiUrlProvider's BASE_URL is used only when it is null.
     */
    fun getBaseUrl(): String {
        var appBaseUrl: String? = ApplicationLevel.getInstance().baseUrl
        val baseUrl = ApiUrlProvider.getServiceUrl("BASE_URL")


        if(appBaseUrl !=null){
            return appBaseUrl
        }else{
            return baseUrl
        }
    }

    /**
     * The scale helpers multiply by a fixed ratio and truncate toward zero with toInt. For
     * example, scaleWide(1920f) gives 1080 and scaleSmall(300f) gives 198.
     */
    fun scaleSmall(size: Float): Int = (size * 0.66).toInt()  // ~2:3

    fun scaleMedium(size: Float): Int = (size * 1.5).toInt()    // 3:2

    fun scaleLarge(size: Float): Int = (size * 1.5).toInt()     // 3:2

    fun scaleWide(size: Float): Int = (size * 0.5625).toInt()    // 16:9

    fun scaleNarrow(size: Int): Int = (size * 0.562).toInt()    // ~16:9

    fun scaleCompact(size: Float): Int = (size * 0.66).toInt()




    /**
     * Returns 0f when either count is null. For example, 3 of 4 gives 75f. A total of zero is not
     * special-cased, so float division yields Infinity, or NaN when completed is also zero.
     */
    fun calculatePercentage(completed: Long?, total: Long?): Float {
        if (completed == null || total == null) return 0f
        return (completed.toFloat() / total.toFloat()) * 100
    }


    /**
     * Fills a fresh DisplayMetrics from the activity's default display. The height follows the
     * current orientation, so it swaps with the width on rotation.
     */
    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun getScreenWidth(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Milliseconds are truncated to whole seconds. Minutes wrap at 60 so that whole hours carry
     * into the hour field. For example, 3,725,000 ms gives 1 h, 2 min, 5 s and formats as
     * "1:02:05", while 65,000 ms has no hours and gives "01:05".
     */
    fun formatDuration(durationMillis: Long): String? {
        val sb = StringBuilder()
        val formatter = Formatter(sb, Locale.getDefault())
        var seconds = durationMillis / 1000
        val secondsDisplay = (seconds % 60)
        var minutes = (seconds / 60) % 60
        val hours = seconds / 3600
        // The Formatter writes into sb, and its toString returns sb's contents, so the builder
        // must start empty.
        sb.setLength(0)
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, secondsDisplay).toString()
        } else {
            formatter.format("%02d:%02d", minutes, secondsDisplay).toString()
        }
    }

    fun getTag(): String {
        return TAG
    }



    // ############################ For Analytics ############################

    // utm params
    fun getUtmParams2(): HashMap<String, String> {
        // Copies only the four utm keys that are present in the stored JSON. Other keys are
        // ignored.
        val utmParamsMap = HashMap<String, String>()
        val sessionUtility = SessionUtility.getInstance(ApplicationLevel.getInstance())
        val utmJsonText = sessionUtility.utmParams
        // An empty stored string skips parsing. Non-empty but malformed text makes the JSONObject
        // constructor throw a JSONException, which is not caught here.
        if (utmJsonText.length > 0) {
            val utmJson = JSONObject(utmJsonText)
            if (utmJson.has("utm_source")) utmParamsMap["utm_source"] =
                utmJson.getString("utm_source")
            if (utmJson.has("utm_medium")) utmParamsMap["utm_medium"] =
                utmJson.getString("utm_medium")
            if (utmJson.has("utm_campaign")) utmParamsMap["utm_campaign"] =
                utmJson.getString("utm_campaign")
            if (utmJson.has("utm_content")) utmParamsMap["utm_content"] =
                utmJson.getString("utm_content")
        }
        // The install referrer's source (CustomInstallListener) goes with the learner's sign-up and login.
        if (!utmParamsMap.containsKey("utm_source") && sessionUtility.utmSource.isNotEmpty()) utmParamsMap["utm_source"] = sessionUtility.utmSource
        return utmParamsMap
    }

    // Merges the entries of all bundles into one JSON object
    fun bundlesToJson(bundles: Array<Bundle>? = null): String {
        // Every key from every bundle goes into one flat object. A later bundle's value replaces
        // an earlier one under the same key. JSONObject.wrap returns null for types it cannot
        // convert, and putting null removes the key. A JSONException from put skips only that
        // entry. A null array yields "{}".
        val json = JSONObject()
        if (bundles != null) {
            for (bundle in bundles) {
                for (key in bundle.keySet()) {
                    try {
                        json.put(key, JSONObject.wrap(bundle.get(key)))
                    } catch (_: JSONException) {
                    }
                }
            }
        }
        return json.toString()
    }

    // Each bundle becomes { <item_id>: { ...bundle entries } }
    @Throws(JSONException::class)
    fun bundleListToJsonArray(bundles: ArrayList<Bundle>? = null): String {
        // Example: a bundle with item_id "42" and price 9.5 becomes
        // {"42":{"item_id":"42","price":9.5}}, so the id appears both as the outer key and inside
        // the inner object.
        val array = JSONArray()
        if (bundles != null) {
            for (bundle in bundles) {
                val item = JSONObject()
                var itemId: String? = null
                for (key in bundle.keySet()) {
                    try {
                        if (key == "item_id") {
                            // The id is the string form of the wrapped value, so a numeric id 42
                            // also becomes the key "42".
                            itemId = JSONObject.wrap(bundle.get(key)).toString()
                        }
                        item.put(key, JSONObject.wrap(bundle.get(key)))
                    } catch (_: JSONException) {
                    }
                }
                // When a bundle has no item_id, itemId stays null. JSONObject.put rejects a null
                // name with a JSONException, which escapes the method, as declared by @Throws.
                array.put(JSONObject().put(itemId, item))
            }
        }
        return array.toString()
    }

    // Each bundle becomes { <item_id>: { ...bundle entries } }
    @Throws(JSONException::class)
    fun bundlesToJsonArray(bundles: Array<Bundle>? = null): String {
        // Same output shape as bundleListToJsonArray, but takes an array instead of an ArrayList.
        val array = JSONArray()
        if (bundles != null) {
            for (bundle in bundles) {
                val item = JSONObject()
                var itemId: String? = null
                for (key in bundle.keySet()) {
                    try {
                        if (key == "item_id") {
                            itemId = JSONObject.wrap(bundle.get(key)).toString()
                        }
                        item.put(key, JSONObject.wrap(bundle.get(key)))
                    } catch (_: JSONException) {
                    }
                }
                array.put(JSONObject().put(itemId, item))
            }
        }
        return array.toString()
    }

    // ############################ For Analytics ############################


    private fun openSiteFromLink(activity: Activity, sessionUtility: SessionUtility, url: String) {
        // Builds an https address from the session's domain name and hands it to openUrl, whose
        // scheme check leaves it unchanged.
        var link = "https://" + sessionUtility.getDomainName()
        openUrl(activity, link)
    }

    fun openUrl(activity: Activity, url: String) {
        var url = url
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://$url"
        }
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(i)
    }

    /**
     * Uses the context's density. For example, at density 2.0, 16dp gives 32px. pxToDp divides by
     * the same factor.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun pxToDp(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }


    /**
     * Null gives "0". The fraction is dropped by toLong before the magnitude is taken.
     */
    fun formatCompactNumber(number: Float?): String? {

        if(number == null) return "0"

        val suffixes = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
        var numValue = number.toLong()
        // The decimal exponent picks the suffix group. For example, 1530 has log10 ≈ 3.18, so
        // value is 3, base is 1, and the output is "1.5" plus 'k'. For 0, log10 is -Infinity,
        // which toInt turns into Int.MIN_VALUE, so the plain branch prints "0". Negative input
        // gives NaN, then 0, and is printed plainly.
        val value = Math.floor(Math.log10(numValue.toDouble())).toInt()
        val base = value / 3
        // The space at index 0 is never used, because value ≥ 3 means base ≥ 1. Magnitudes of
        // 10^21 and above run past the table and fall back to the grouped plain format.
        return if (value >= 3 && base < suffixes.size) {
            DecimalFormat("#0.0").format(
                numValue / Math.pow(
                    10.0,
                    (base * 3).toDouble()
                )
            ) + suffixes[base]
        } else {
            DecimalFormat("#,##0").format(numValue)
        }
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Flag 0 means the keyboard is hidden regardless of how it was opened.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboardFromActivity(activity: AppCompatActivity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    fun requireLogin(
        activity: Activity,
        fromTab: String, msg: String?, Source: String? = null,
        sourceId: String? = null, courseWebUrl: String? = null
    ): Boolean {

        // Only ever sets the shared AppUtils flag to true. Nothing here resets it to false.
        if (courseWebUrl?.isEmpty() == false) {
            AppUtils.hasCourseWebUrl = true
        }

        // Returns true when the user is not logged in and the dialog was shown, telling the caller
        // to stop. Returns false when the user is logged in.
        if (!SessionUtility.getInstance(activity)
                .isLoggedIn()
        ) {

            var message: String = msg ?: ""
            // message is already non-null here, so this branch runs exactly when the message is
            // empty, and the localized default alert is used instead.
            if (message?.isNotEmpty() == false) {


                message = ApplicationLevel.getInstance().getLocalizedString(
                    R.string.login_my_course_alert,
                    "login_my_course_alert"
                )
            }



            // The cast throws ClassCastException if the activity is not an AppCompatActivity.
            showMessageDialog(
                activity as AppCompatActivity,
                message,
                fromTab,
                Source,
                sourceId,
                courseWebUrl
            )

            return true
        }

        return false
    }

    private fun showMessageDialog(
        activity: AppCompatActivity,
        message: String?,
        fromTab: String?,
        source: String? = null,
        sourceId: String? = null,
        courseWebUrl: String? = null

    ) {
        // Hands every value to LoginRequiredDialog as fragment arguments under these keys. Null
        // values are stored as null.
        val bundle = Bundle()
            bundle.putString("GO_TO_TAB", fromTab)
            bundle.putString("MESSAGE", message)
            bundle.putString("source", source)
            bundle.putString("sourceId", sourceId)
            bundle.putString("COURSE_WEB_URL", courseWebUrl)

        val loginDialog = LoginRequiredDialog()
        loginDialog.arguments = bundle
        // The fragment has not been added yet, so its tag is null and it is shown without a tag.
        loginDialog.show(activity.supportFragmentManager, loginDialog.tag)

    }




    fun clearSystemUiFlags(activity: Activity) {
        try {
            val window = activity.window
            // Setting the value to 0 clears every system UI visibility flag at once, including
            // fullscreen, hidden navigation and light status bar. Any exception is swallowed.
            window.decorView.systemUiVisibility = 0
        } catch (e: Exception) {
        }
    }

    /**
     * Returns an empty string when the password passes, otherwise the first applicable localized
     * error. The checks run in this order: empty, then the policy check when required, then
     * minimum length. A short password under an active policy can therefore get the character
     * error first.
     */
    fun validatePassword(sessionUtility: SessionUtility, password: String): String {
        var errorMessage = ""

        if (password.isEmpty()) {
            return ApplicationLevel.getInstance().getLocalizedString(
                R.string.please_enter_your_password,
                "please_enter_your_password"
            )
        }


        if (sessionUtility.isPasswordPolicyRequired()) {
            if (!AppUtils.isValidPassword(password)) {
                return ApplicationLevel.getInstance().getLocalizedString(
                    R.string.error_password_character,
                    "error_password_character"
                )
            }
        }






        // Example with no policy: "abc" has length 3, which is less than 6, so the length error is
        // returned.
        if (password.length < 6) {
            errorMessage =
                ApplicationLevel.getInstance().getLocalizedString(
                    R.string.error_password_length,
                    "error_password_length"
                )
            return errorMessage
        }


        return ""
    }


    /**
     * A null subscription, or a getEnabled() value other than true, gives false.
     */
    fun isSubscriptionEnabled(sub: Subscription?) = sub?.getEnabled() == true


    /**
     * Declared as member extensions of GenUtil, so callers need GenUtil in scope, either through
     * an import of the member or inside with(GenUtil). Compact mode separates block elements with
     * a single line break.
     */
    fun AppCompatButton.setHtmlButtonText(html: String) {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun AppCompatTextView.setHtmlText(html: String) {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun formatMrp(mrp: String): String {
        val price = mrp.toDouble()
        return DecimalFormat("#,###").format(price)
    }


    /**
     * Splits on single spaces only, so repeated spaces survive as empty parts. Only the first
     * character of each part changes case: "hello wORLD" becomes "Hello WORLD".
     */
    fun String.capitalizeWords(): String =
        split(" ").map { it.replaceFirstChar { c -> c.uppercase() } }.joinToString(" ")


    /**
     * Null gives null. Non-numeric text such as "12a", and values outside Int range such as
     * "3000000000", throw inside toInt and are turned into null.
     */
    fun parseIntOrNull(value: String?): Int? {
        return try {
            value?.toInt()
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Mutates and returns the same user object, replacing any existing signupParams. A missing
     * source becomes "other". A null sourceId removes that key from params.
     */
    fun addSignupParams(user: JSONObject, intent: Intent): JSONObject {
        val params = JSONObject()
        val source = intent.getStringExtra("source") ?: "other"
        val sourceId = intent.getStringExtra("sourceId")
        params.put("source", source)
        params.put("sourceId", sourceId)
        user.put("signupParams", params)
        return user
    }



    /**
     * URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c". If encoding fails, the input
     * comes back unchanged.
     */
    fun String?.encodeUrl(): String? {
        var encoded = this
        try {
            if (encoded != null) encoded = URLEncoder.encode(encoded, "UTF-8")
        } catch (_: UnsupportedEncodingException) {
        }
        return encoded
    }

    /**
     * Form decoding turns '+' into a space. A malformed % escape throws IllegalArgumentException,
     * which is not caught here.
     */
    fun String?.decodeUrl(): String? {
        var decoded = this
        try {
            if (decoded != null) decoded = URLDecoder.decode(decoded, "UTF-8")
        } catch (_: UnsupportedEncodingException) {
        }
        return decoded
    }

    fun copyToClipboard(context: Context, textToCopy: String) {

        // Replaces the whole primary clip with a plain-text clip labelled "text", then confirms
        // with a fixed, non-localized toast.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_LONG)
            .show()
    }

    fun setupTermsText(prefs: SessionUtility, activity: Activity, txtTermsPrivacy: AppCompatTextView) {
        val appLevel = ApplicationLevel.getInstance()

        // Three segments are appended in order. The second and third each begin with a space so
        // the localized phrases do not run together. The middle segment carries the primary color
        // and the others the neutral color.
        val fullSpannable = SpannableStringBuilder()

        // Span 1
        val meantimeText = SpannableString(appLevel.getLocalizedString(R.string.in_the_meantime_msg, "in_the_meantime_msg"))
        meantimeText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorNeutral50)),
            0,
            meantimeText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        fullSpannable.append(meantimeText)

        // Span 2
        val websiteText = SpannableString(" " + appLevel.getLocalizedString(R.string.visit_our_website, "visit_our_website"))
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a segment's start take its color, but not
        // text inserted at its end.
        websiteText.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary40)), 0, websiteText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        fullSpannable.append(websiteText)

        // Span 3
        val productsText = SpannableString(" " + appLevel.getLocalizedString(R.string.check_our_products, "check_our_products"))
        productsText.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorNeutral50)), 0, productsText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        fullSpannable.append(productsText)

        // Set the full spannable text
        txtTermsPrivacy.setText(fullSpannable, TextView.BufferType.SPANNABLE)

        // Make the website text clickable
        PatternLinkBuilder()
            .addPattern(
                Pattern.compile(appLevel.getLocalizedString(R.string.visit_our_website, "visit_our_website")),
                ContextCompat.getColor(activity, R.color.colorPrimary40)
             ) { link ->
                openSiteFromLink(activity, prefs, link)
            }
            .into(txtTermsPrivacy)


    }

    /**
     * Builds a new top-level object holding the same keys. Values, including the JSONObject.NULL
     * sentinel, are copied by reference.
     */
    fun copyJson(original: JSONObject): JSONObject {
        val copy = JSONObject()
        val keys = original.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // opt returns the stored value itself, so nested objects in the result are
            // shared with the original.
            val value = original.opt(key)
            try {
                copy.put(key, value)
            } catch (_: JSONException) {

            }
        }
        return copy
    }

    fun getDefaultTimeZone(): TimeZone {
        // Calendar.getInstance uses the default time zone, so the result matches the default at
        // the moment of the call.
        val cal = Calendar.getInstance()
        val tz = cal.timeZone

        return tz
    }


    fun formatTwoDecimals(value: Double): String {
        // Uses the default locale, so the decimal separator may be a comma. For example, 3.14159
        // gives "3.14".
        return String.format("%.2f", value)
    }




    /**
     * Uses system display metrics rather than an app context. Null is treated as 0. The result is
     * truncated: at density 1.5, 5dp gives 7.5, which becomes 7. dpToPixelsValue keeps the
     * fraction.
     */
    fun dpToPixels(dp: Float?): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp ?: 0f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun dpToPixelsValue(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        )
    }

    private fun getOrdinalSuffix(day: Int): String {
        // The 11..13 check must come first, so that 11, 12 and 13 get "th" instead of "st", "nd"
        // or "rd". For example, 22 gives "nd" and 21 gives "st".
        return when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
    }



    fun applyLightGradient(textView: TextView) {
        val color = Color.parseColor("#F4F4F3")
        // The gradient runs diagonally from the origin to the text's measured width and its text
        // size. Both stops use the same color, so the text paints as one flat color. The bounds
        // are taken from the current text and are not recomputed when the text changes.
        val gradient = LinearGradient(
            0f, 0f,
            textView.paint.measureText(textView.text.toString()), textView.textSize,
            intArrayOf(color, color),
            floatArrayOf(2F, 2F),
            Shader.TileMode.CLAMP
        )
        // A paint shader overrides the paint's solid text color until it is removed.
        textView.paint.shader = gradient
    }

    fun applyGoldGradient(textView: TextView) {
        val darkGoldColor = Color.parseColor("#AA823D")
        val mediumGoldColor = Color.parseColor("#D1B85A")

        val lightYellowColor = Color.parseColor("#EFE288")
        // With null positions the three colors are spread evenly: medium at 0, light yellow at
        // 0.5, dark at 1. CLAMP repeats the end colors beyond the measured width.
        val gradient = LinearGradient(
            0f, 0f,
            textView.paint.measureText(textView.text.toString()), textView.textSize,
            intArrayOf(mediumGoldColor, lightYellowColor, darkGoldColor),
            null,
            Shader.TileMode.CLAMP
        )
        textView.paint.shader = gradient
    }




    @Throws(ParseException::class)
    fun formatDate(dateString: String?): String {
        // Null gives an empty string. Text that does not parse throws ParseException to the
        // caller.
        if (dateString == null) return ""

        // Parse input date (assumed in "yyyy-MM-dd" format)
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        // SimpleDateFormat is lenient by default and parses from the start of the string, so
        // trailing text after the date is ignored and out-of-range days roll into the next month.
        // Both the default locale and time zone apply.
        val date = inputFormat.parse(dateString)

        // Prepare output format: "dd MMM" (e.g., "26 Jun")
        val outputFormat = SimpleDateFormat("dd MMM")

        // Check if date is today
        if (android.text.format.DateUtils.isToday(date.time)) return "Today"

        // Format and log
        val formatted = outputFormat.format(date)
        Log.d("formattttt", "time- $formatted")
        return formatted
    }


    fun hideSoftInputAlways(activity: AppCompatActivity) {
        // Applies to the whole window: the keyboard stays hidden when the window gains focus.
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    fun setStatusBarColor2(activity: BaseActivity, color: Int) {
        // The status bar color only takes effect when the window is not translucent and draws
        // system bar backgrounds, hence these flag changes come before the color is set.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // color is a color resource id resolved through ContextCompat. A raw ARGB value passed
        // here would fail the resource lookup.
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    fun EditText.showKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    fun setLightStatusBar(activity: BaseActivity) {

            val window = activity.window
            val decorView = window.decorView

            // Make the status bar light (dark icons), replacing the other visibility flags
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    }

    /**
     * Uses 1-based numbering: 1 gives "A" and 6 gives "F". Zero, negative numbers and values above
     * 6 give an empty string.
     */
    fun indexToLetter(index: Long): String {
        return when {
            index == 1L -> "A"
            index == 2L -> "B"
            index == 3L -> "C"
            index == 4L -> "D"
            index == 5L -> "E"
            index == 6L -> "F"
            else -> {
                ""
            }
        }
    }

}
