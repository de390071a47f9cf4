/*
 * Shared top-level helpers for a community feature. They cover key strings, date and time text,
 * link checks, keyboard, clipboard, toast and settings-screen helpers, media thumbnails and
 * durations, and display formatters. Process-wide state sits in three private variables (current
 * channel, current entity, secure-window flag); each is written by a setter and read at call time,
 * so setFlagSecure must run before applySecureFlagIfEnabled for the flag to reach a window. Date
 * helpers go through parseInstant, which turns an ISO-8601 instant string into an Instant or null.
 * Most formatters render in the device's default zone and share getOrdinalSuffix for day suffixes;
 * some return an empty string on bad input, while others use !! and throw.
 */
package com.community.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.format.DateUtils
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.community.R
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction
import com.vdurmont.emoji.EmojiParser

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.pow

/**
 * Each value is a literal key string: renaming the Kotlin name stays local, but changing the
 * string changes the key that every writer and reader of it must agree on.
 */
const val ASSETS = "ASSETS"
const val POSITION = "POSITION"
const val CHANNEL = "CHANNEL"
const val ENTITY = "ENTITY"
const val BLOCKED_USER_LIST = "BLOCKED_USER_LIST"
const val COURSE_DETAIL = "COURSE_DETAIL"
const val SHOULD_SHOW_HEADER = "SHOULD_SHOW_HEADER"
const val DEEP_LINK = "DEEP_LINK"
const val IS_NOTIFICATION = "IS_NOTIFICATION"
const val ENTITY_UUID = "entityUuid"
const val ENTITY_EXTERNAL_ID = "entityExternalId"
const val MESSAGE = "MESSAGE"
const val FRAGMENT_TYPE = "FRAGMENT_TYPE"
const val CHANNEL_UID = "CHANNEL_UID"
const val ENTITY_UID = "ENTITY_UID"
const val EXTRA_TITLE = "EXTRA_TITLE"
const val MESSAGE_SUGGESTIONS = "MESSAGE_SUGGESTIONS"
const val REACTIONS_LIST = "REACTIONS_LIST"
const val IS_FROM_PROFILE = "IS_FROM_PROFILE"
const val IS_FROM_COURSES = "IS_FROM_COURSES"
const val RESPONSE_PROMO_CODE = "RESPONSE_PROMO_CODE"
const val PROMO_CODE = "PROMO_CODE"
const val USER = "USER"
const val RESOURCE_LINK = "RESOURCE_LINK"
const val LIMIT = 10
/**
 * Null until setCurrentChannel is called; it then holds the last value passed for the life of the
 * process, and getCurrentChannel returns it as is.
 */
private var currentChannel: ChannelModel? = null
private var currentEntity: Entity? = null
const val MESSAGE_UUID = "messageUuid"
const val ROOT_MESSAGE_UUID = "rootMessageUuid"
const val IS_REPORT_MESSAGE = "IS_REPORT_MESSAGE"
const val IS_REPORT_USER = "IS_REPORT_USER"
const val CATEGORY = "category"
const val SOURCE = "SOURCE"
const val SOURCE_HOWLER = "SOURCE_HOWLER"
const val CHANNEL_NAME = "CHANNEL_NAME"

const val CHANNEL_UUID = "channelUuid"

const val NOTIFICATION_EXTRAS = "NOTIFICATION_EXTRAS"

/**
 * Read only by isSecureFlagSet; setting it to false later does not clear FLAG_SECURE from a window
 * already given it.
 */
private var flagSecure: Boolean = false

/**
 * Takes the first character of up to two non-blank space-separated words, so "alpha  beta gamma"
 * gives "ab" (the empty part between the double space is skipped). Empty or blank input gives "".
 */
fun getInitials(name: String): String {
    return try {
        var initials = ""
        for (part in name.split(" ")) {
            if (part.isNotBlank()) {
                initials += part[0]
                if (initials.length >= 2) {
                    return initials
                }
            }
        }
        initials
    } catch (e: Exception) {
        ""
    }
}

fun parseInstant(utcString: String?): Instant? {
    if (utcString == null) {
        return null
    }
    return try {
        // ISO_INSTANT needs a UTC instant with a zone letter or offset; text without one throws,
        // and the catch turns that into null, as it does for any other parse failure.
        DateTimeFormatter.ISO_INSTANT.parse(utcString, Instant.FROM)
    } catch (e: Exception) {
        null
    }
}

fun setFlagSecure(flag: Boolean) {
    flagSecure = flag
}

fun isSecureFlagSet(): Boolean {
    return flagSecure
}

/**
 * Only the flag's value at the moment of this call counts, so call it after setFlagSecure and
 * before the window is shown.
 */
fun applySecureFlagIfEnabled(activity: AppCompatActivity) {
    if (isSecureFlagSet()) {
        run {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }
}

fun extractLinks(text: String?): ArrayList<String> {
    val links = ArrayList<String>()
    // The optional leading "(" lets a link wrapped in parentheses match. The final character class
    // leaves out '.', ',', ';', ':', '!' and '?', so sentence punctuation right after a link is
    // not taken into it.
    val pattern: Pattern = Pattern.compile(
        "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]")
    val matcher: Matcher = pattern.matcher(text)
    while (matcher.find()) {
        var url = matcher.group()
        // The parentheses are removed only when both ends have one; a match that starts with "("
        // but ends otherwise is kept whole.
        if (url.startsWith("(")) {
            // Remove parentheses from the matched URL
            if (url.endsWith(")")) {
                url = url.substring(1, url.length - 1)
            }
        }
        links.add(url)
    }
    return links
}

fun getMemberDisplayName(member: Member?): String {
    if (member == null) {
        return ""
    }
    // Joins both names with one space when both are present, falls back to whichever one is
    // non-empty, and gives "" for a null member or when both are null or empty.
    return if (!member.firstName.isNullOrEmpty() && !member.lastName.isNullOrEmpty()) {
        "${member.firstName} ${member.lastName}"
    } else if (!member.firstName.isNullOrEmpty()) {
        member.firstName ?: ""
    } else if (!member.lastName.isNullOrEmpty()) {
        member.lastName ?: ""
    } else {
        ""
    }
}

fun generateRandomId(): String {
    // 62 possible characters and a fixed length of 10, drawn with Kotlin's default Random.
    val charPool: List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    return (1..10)
        .map { charPool.random() }
        .joinToString("")
}

/**
 * Keeps input order within each group. A reaction whose type is null gets a fresh list that is
 * never stored, so it is left out of the result; null input gives an empty map.
 */
fun groupReactionsByType(reactions: ArrayList<Reaction>?): HashMap<String, ArrayList<Reaction>> {
    val groupedReactions = HashMap<String, ArrayList<Reaction>>()
    reactions?.forEach { reaction ->
        val reactionList = reaction.type?.let { groupedReactions[it] } ?: arrayListOf()
        reactionList.add(reaction)
        reaction.type?.let { groupedReactions.put(it, reactionList) }
    }
    return groupedReactions
}

/**
 * 1 gives "1 reply", 0 gives "0 replies", and any count of 100 or more collapses to the fixed
 * "99+" text.
 */
fun formatReplyCount(replyCount: Int): String {
    return when {
        replyCount == 1 -> "$replyCount reply"
        replyCount > 99 -> " 99+ replies"
        else -> "$replyCount replies"
    }
}

fun getCurrentChannel(): ChannelModel? {
    return currentChannel
}

fun getCurrentEntity(): Entity? {
    return currentEntity
}

/**
 * createdAt must parse as an ISO instant; otherwise the !! throws NullPointerException. The
 * SECOND_IN_MILLIS resolution lets spans under a minute show in seconds.
 */
fun getRelativeTime(createdAt: String): CharSequence? {
    return DateUtils.getRelativeTimeSpanString(
        parseInstant(createdAt)?.toEpochMilli()!!,
        Date().time,
        DateUtils.SECOND_IN_MILLIS
    )
}

fun getTimeAgo(utcString: String?): String {
    var timeAgo: String? = null
    if (utcString != null) {
        timeAgo = ""
        try {
            // TimeAgo works on epoch milliseconds. The !! throw when parsing fails is caught right
            // below, which leaves the "" set just above.
            timeAgo = TimeAgo.using(parseInstant(utcString)!!.toEpochMilli())
        } catch (e: Exception) {
        }
    }
    // Null input and unparseable input both return "".
    return timeAgo ?: ""
}

/**
 * On API 29 and later a null path throws on the !! and an unreadable file throws from
 * createVideoThumbnail; before that a null path gives null. The returned Bitmap is the thumbnail
 * itself, not the JPEG bytes written to the local stream.
 */
fun getVideoThumbnail(videoPath: String?): Bitmap? {
    val thumbnail: Bitmap? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ThumbnailUtils.createVideoThumbnail(File(videoPath!!), Size(512, 512), null)
        } else {
            @Suppress("DEPRECATION")
            videoPath?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MINI_KIND) }
        }
    val bytes = ByteArrayOutputStream()
    thumbnail?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
    return thumbnail

}

/**
 * Returns false at the first permission that is not granted. A null context skips every check and
 * returns true, and so does an empty permission list.
 */
fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
    context?.let {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
    }
    return true
}

fun EditText.hideKeyboardFromView() {
    val imm =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun hideKeyboardFromActivity(activity: AppCompatActivity) {
    val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, a new unattached View is used as the source of the window token.
    imm.hideSoftInputFromWindow((activity.currentFocus
        ?: View(activity)).windowToken, 0)
}

fun hideKeyboardFromEditText(context: Context, editText: EditText) {
    val inputMethodManager: InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)

}

fun isValidUrl(text: String?): Boolean {
    if (text.isNullOrEmpty()) return false
    val pattern = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$")
    return pattern.matcher(text).find()
}

/**
 * Decides by transport type only: Wi-Fi, cellular, Ethernet or Bluetooth count as connected, and
 * any other transport gives false. isOnline below checks the internet capability instead.
 */
fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: Network = cm.activeNetwork ?: return false
    val networkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
    return when {
        networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI) -> true
        networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
        else -> false
    }
}

fun isToday(date: Date): Boolean {
    return DateUtils.isToday(date.time)
}

fun isYesterday(date: Date): Boolean {
    // Moving the time one day forward and asking isToday means a time from yesterday lands on
    // today's date; both use the device's zone and clock.
    return DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS)
}

fun openUrl(context: Context, url: String) {
    // Failures such as no app handling the URI are caught and only printed, so callers get no
    // signal that nothing opened.
    try {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(browserIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun openNotificationSettings(mActivity: Activity) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.packageName)
    mActivity.startActivity(intent)
}

fun openAppSettings(mActivity: Activity) {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri: Uri = Uri.fromParts("package", mActivity.packageName, null)
    intent.data = uri
    mActivity.startActivity(intent)
}

/**
 * compoundDrawables has four slots (start/left, top, end/right, bottom); empty slots are null and
 * skipped. SRC_IN keeps each drawable's shape and replaces its colours.
 */
fun TextView.tintCompoundDrawables(@ColorRes colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    for (drawable in compoundDrawables) {
        drawable?.colorFilter = colorFilter
    }
}

fun setCurrentChannel(channel: ChannelModel?) {
    currentChannel = channel
}

fun setCurrentEntity(entity: Entity?) {
    currentEntity = entity
}


fun LottieAnimationView.tintLottieAnimation(@ColorRes colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    val porterDuffColorFilter = SimpleColorFilter(color)
    // "**" matches every layer in the composition, so the colour filter applies to the whole
    // animation.
    val keyPath = KeyPath("**")
    val valueCallback = LottieValueCallback<ColorFilter>(porterDuffColorFilter)
    addValueCallback(keyPath, LottieProperty.COLOR_FILTER, valueCallback)
}

fun setupToolbar(
    activity: AppCompatActivity,
    toolbar: Toolbar,
    iconBackRes: Int = R.drawable.ic_back_new,
) {
    // setSupportActionBar must run first; until then supportActionBar may be null and the
    // following calls would do nothing. The title is cleared so only the back icon shows.
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    activity.supportActionBar?.setDisplayShowHomeEnabled(true)
    activity.supportActionBar?.setHomeAsUpIndicator(iconBackRes)
    activity.supportActionBar?.setTitle("")
}

fun copyToClipboard(context: Context, textToCopy: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label "text" is metadata for the clip; only textToCopy is pasted.
    val clip = ClipData.newPlainText("text", textToCopy)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_LONG).show()
}

fun EditText.showKeyboard() {
    // Focus is requested before showSoftInput, which only acts on a view that has focus.
    requestFocus()
    val imm =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Uses the system display metrics rather than an activity's. With density 2.0, 8 dp gives 16.0.
 */
fun dpToPxFloat(float: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        float,
        Resources.getSystem().displayMetrics)
}

/**
 * toInt truncates: at density 1.5, 10.5 dp is 15.75 px and becomes 15.
 */
fun dpToPx(float: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        float,
        Resources.getSystem().displayMetrics).toInt()
}

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/** True when the active network can reach the internet. */
fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    // A null active network makes getNetworkCapabilities return null, which leads to false.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun urlEncode(value: String?): String? {
    var encodedValue: String? = value
    try {
        // URLEncoder applies form encoding, so a space becomes '+' rather than "%20". Null stays
        // null, and on the caught exception the raw value is returned.
        encodedValue = if (value != null) URLEncoder.encode(value, "UTF-8") else null
    } catch (e: UnsupportedEncodingException) {
    }
    return encodedValue
}

fun formatDuration(durationInSeconds: Int): String? {
    // Minutes are not capped at 60 and not padded: 3725 s gives "62:05".
    val remainingMinutes = durationInSeconds % 3600
    val minutes = durationInSeconds / 60
    // Taking the remainder of 3600 and then of 60 leaves the seconds of the last minute; 65 gives
    // minutes 1 and seconds 5, shown as "1:05".
    val seconds = remainingMinutes % 60

    var formattedTime = ""

    formattedTime += if (minutes < 10) "$minutes:" else "$minutes:"
    formattedTime += if (seconds < 10) "0$seconds" else "$seconds"

    return formattedTime
}

/**
 * Each map entry becomes a key/value pair for bundleOf, which throws IllegalArgumentException for
 * a value type a Bundle cannot hold.
 */
fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*this.toList().toTypedArray())

private fun getOrdinalSuffix(day: Int): String {
    // 11, 12 and 13 end in 1 to 3 but take "th"; 21 gives "st", 22 "nd", 23 "rd", and every other
    // day "th".
    if (day in 11..13) {
        return "th"
    }

    return when (day % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}

fun formatDateWithOrdinal(isoDate: String?): String {
    if (isoDate.isNullOrEmpty()) {
        return ""
    }

    val instant = parseInstant(isoDate) ?: return ""

    // The suffix comes from the day in the default zone, and the formatter below uses the same
    // zone, so suffix and printed day agree.
    val calendar = Calendar.getInstance()
    calendar.time = Date(instant.toEpochMilli())

    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    val suffix = getOrdinalSuffix(dayOfMonth)

    return try {
        // The suffix goes into the pattern as a quoted literal. "dd" pads, so day 3 prints as
        // "03rd" followed by the short month and year.
        val formatter = DateTimeFormatter.ofPattern("dd'$suffix' MMM yyyy", Locale.UK)
            .withZone(ZoneId.systemDefault())

        formatter.format(instant)
    } catch (e: Exception) {
        Log.d("CommunityUtils", "date-- $e")
        ""
    }
}

fun formatTimeWithOrdinal(isoDate: String?): String {
    if (isoDate.isNullOrEmpty()) {
        return ""
    }

    val instant = parseInstant(isoDate) ?: return ""

    val calendar = Calendar.getInstance()
    calendar.time = Date(instant.toEpochMilli())

    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    val suffix = getOrdinalSuffix(dayOfMonth)

    return try {
        // Gives the clock time, the literal "on", then the padded ordinal date. The replace calls
        // below uppercase the am/pm marker.
        val formatter = DateTimeFormatter
            .ofPattern("h:mma 'on' dd'$suffix' MMM yyyy", Locale.UK)
            .withZone(ZoneId.systemDefault())

        formatter.format(instant)
            .replace("am", "AM")
            .replace("pm", "PM")

    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getAudioDurationSeconds(mActivity: AppCompatActivity, url: String?): Long {
    // MediaPlayer.create returns null when the source cannot be prepared; 0 is returned then.
    // The call prepares synchronously.
    val mediaPlayer = MediaPlayer.create(mActivity, Uri.parse(url)) ?: return 0
    val durationMillis = mediaPlayer.duration
    mediaPlayer.release()
    // Truncates toward zero: 2999 ms gives 2 seconds.
    return TimeUnit.MILLISECONDS.toSeconds(durationMillis.toLong())
}

/**
 * Gives the short month, the unpadded day with its suffix, a comma and the year; day 2 shows as
 * "2nd". Null input gives "".
 */
fun formatShortDate(utcString: String?): String {

    if (utcString != null) {
        val calendar = parseUtcCalendar(utcString)

        val monthDay = SimpleDateFormat("MMM d", Locale.getDefault())
            .format(calendar.time)

        val year = SimpleDateFormat("yyyy", Locale.getDefault())
            .format(calendar.time)

        val suffix = getOrdinalSuffix(calendar.get(Calendar.DAY_OF_MONTH))

        return "$monthDay$suffix, $year"
    }

    return ""
}

private fun parseUtcCalendar(utcDate: String): Calendar {

    // A value with exactly one '.' has everything from the dot on dropped and 'Z' added back, so a
    // fractional-second instant fits the seconds-only pattern below.
    val cleanedDate = if (utcDate.split(".").size == 2) {
        val dateWithoutExtraZ = utcDate.split(".")[0] + "Z"
        dateWithoutExtraZ
    } else {
        utcDate
    }

    val format =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    val calendar: Calendar = Calendar.getInstance().apply {
        time = format.parse(cleanedDate) ?: time
    }
    return calendar
}

fun saveBitmapToFile(mActivity: AppCompatActivity, bitmap: Bitmap?): String {
    val wrapper = ContextWrapper(mActivity.applicationContext)
    // getDir creates or opens an app-private directory, so the image is not visible to other apps.
    // The file name is the current time in milliseconds.
    var file = wrapper.getDir("imageDir", Context.MODE_PRIVATE)
    file = File(file, System.currentTimeMillis().toString() + ".jpg")
    if (!file.exists()) {
        Log.d("path", file.toString())
        try {
            val stream: OutputStream = FileOutputStream(file)
            // With a null bitmap nothing is written, but the empty file is still created and its
            // path returned. The empty string means the file already existed or writing failed.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return ""
}

fun getChannelAccess(channel: ChannelModel?): String {
    // A null channel or a null isWritable counts as writable and gives "read_write".
    return if (channel?.isWritable ?: true) {
        "read_write"
    } else {
        "read_only"
    }
}

fun formatMessageDate(message: MessageModel): String {
    var dateString = ""

    if (message.createdAt.isNullOrEmpty()) {
        return dateString
    }

    // A non-empty createdAt that does not parse throws on the !!; only null or empty gives "".
    val epochMillis = parseInstant(message.createdAt)!!.toEpochMilli()
    val date = Date(epochMillis)

    val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    sdf.timeZone = TimeZone.getDefault()
    dateString = sdf.format(date)

    return dateString
}

fun getDayOfMonth(date: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar.get(Calendar.DAY_OF_MONTH)
}

/**
 * Picks "Today", then "Yesterday", then a dated label, all decided in the device's zone. createdAt
 * must parse, or the !! throws.
 */
fun getFormattedDateHeader(createdAt: String): String {
    Log.d("TAG", "getFormattedDateHeader: " + createdAt)
    val epochMillis = parseInstant(createdAt)!!.toEpochMilli()
    val date = Date(epochMillis)
    return when {
        isToday(date) -> "Today"
        isYesterday(date) -> "Yesterday"
        else -> formatDateForDisplay(date)
    }
}

fun formatDateForDisplay(date: Date): String {
    val calendar = Calendar.getInstance()
    val currentYear = calendar.get(Calendar.YEAR)

    calendar.time = date
    val messageYear = calendar.get(Calendar.YEAR)

    val sdf: SimpleDateFormat
    // Dates in the current year get the weekday and an unpadded day plus suffix; other years get a
    // padded day and the year with no suffix. The year is compared in the default zone.
    if (currentYear == messageYear) {
        sdf = SimpleDateFormat("EEEE, MMM d", Locale.getDefault())
        val dayOfMonth = getDayOfMonth(date)
        val suffix = getOrdinalSuffix(dayOfMonth)
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(date) + suffix
    } else {
        sdf = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(date)
    }
}

// Picks the colour pair of the largest divisor from 7 down to 1
fun getDefaultProfileColors(remainder: Int): Array<Int> {
    // mod never returns a negative value for a positive divisor. 12 falls through 7 (remainder 5)
    // to 6, 14 and 0 give the 7 pair, and -6 gives the 6 pair.
    return when {
        remainder.mod(7) == 0 -> {
            arrayOf(R.color.default_profile_text_7,
                R.color.default_profile_bg_7)
        }

        remainder.mod(6) == 0 -> {
            arrayOf(R.color.default_profile_text_6,
                R.color.default_profile_bg_6)
        }

        remainder.mod(5) == 0 -> {
            arrayOf(R.color.default_profile_text_5,
                R.color.default_profile_bg_5)
        }

        remainder.mod(4) == 0 -> {
            arrayOf(R.color.default_profile_text_4,
                R.color.default_profile_bg_4)
        }

        remainder.mod(3) == 0 -> {
            arrayOf(R.color.default_profile_text_3,
                R.color.default_profile_bg_3)
        }

        remainder.mod(2) == 0 -> {
            arrayOf(R.color.default_profile_text_2,
                R.color.default_profile_bg_2)
        }

        remainder.mod(1) == 0 -> {
            arrayOf(R.color.default_profile_text_1,
                R.color.default_profile_bg_1)
        }

        else -> {
            arrayOf(R.color.default_profile_text_7,
                R.color.default_profile_bg_7)
        }
    }
}

fun getAndroidId(context: Context): String? {
    // Reads the platform's ANDROID_ID setting as a string; the result may be null.
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

}

/**
 * Parses the input as a hexadecimal code point; Character.toChars gives two chars (a surrogate
 * pair) for code points above 0xFFFF. Null input, non-hex text or an invalid code point all fall
 * back to the same fixed code point.
 */
fun hexToEmoji(hexCode: String?): String? {
    return if (hexCode == null) {
        val emoji = String(Character.toChars("1F30E".toInt(16)))
        return emoji
    } else {

        try {
            val emoji = String(Character.toChars(hexCode.toInt(16)))
            return emoji
        } catch (e: Exception) {
            val emoji = String(Character.toChars("1F30E".toInt(16)))
            return emoji
        }
    }
}

fun parseEmoji(text: String?): String? {
    return try {
        if (text != null) {
            // EmojiParser.parseToUnicode replaces alias and HTML emoji forms in the text with
            // Unicode characters and leaves other text unchanged. Null input comes back as null.
            return EmojiParser.parseToUnicode(text)
        } else {
            return text
        }
    } catch (e: Exception) {
        e.printStackTrace()
        text
    }
}

fun getCourseAccessType(accessType: String?): String {
    // Null or empty gives "". Otherwise the value is compared with the two values read from
    // Community, and anything else gives "course".
    if (!accessType.isNullOrEmpty()) {
        return when (accessType) {
            Community.appId -> "open"
            Community.userId -> "membership"
            else -> "course"
        }
    }
    return ""
}

fun formatFileSize(bytes: Long): String {
    if (bytes <= 0) return "0"

    val units = arrayOf("B", "KB", "MB", "GB", "TB")

    // digitGroups is the whole number of 1024 steps: 1536 bytes gives 1, so size 1.5 and "1.5 KB";
    // 1023 bytes gives 0 and "1,023 B". Zero or negative input returns "0" with no unit.
    val digitGroups = (Math.log10(bytes.toDouble()) / Math.log10(1024.0)).toInt()

    val size = bytes / 1024.0.pow(digitGroups.toDouble())

    val decimalFormat = DecimalFormat("#,##0.#")

    return "${decimalFormat.format(size)} ${units[digitGroups]}"
}
