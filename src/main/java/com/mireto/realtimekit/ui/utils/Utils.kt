/*
 * Formatting and UI helpers: elapsed-time and duration strings, name initials, dp conversion, UTC
 * timestamps, dialog sizing and a styled snackbar. The two time formatters use the same minute and
 * second arithmetic and output rules. formatDuration parses the same timestamp pattern that
 * currentUtcTimestamp writes. The size helpers read the system display metrics, not a view's own
 * context.
 */
package com.mireto.realtimekit.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.mireto.realtimekit.ui.R
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import designtokens.RadiusToken

object Utils {

  /**
   * Gives mm:ss below an hour, 0h:mm:ss from one to nine hours, and only the hour count from ten
   * hours on; the sign of the difference is dropped, so future times format too.
   */
  fun formatElapsedSince(elapsedSince: Long): String {
    val diffInMillis = abs(System.currentTimeMillis() - elapsedSince).toInt()

    var secondsStr = ""
    var minutesStr = ""
    var hourStr = ""

    val seconds = diffInMillis / 1000 % 60
    secondsStr = seconds.toString()
    if (seconds < 10) {
      secondsStr = "0$seconds"
    }

    // Example: 3,725,000 ms gives seconds 5 and minutes 62, so the hour is 01, the minutes 02 and
    // the result 01:02:05.
    val minutes = (diffInMillis - seconds).toInt() / 1000 / 60
    minutesStr = minutes.toString()
    if (minutes < 10) {
      minutesStr = "0$minutes"
    } else if (minutes >= 60) {
      val hours = minutes / 60
      if (hours >= 10) return hours.toString()

      hourStr = "0$hours"
      val remainMinutes = minutes - hours * 60
      minutesStr = if (remainMinutes < 10) "0$remainMinutes" else remainMinutes.toString()
    }

    return "$minutesStr:$secondsStr".let { resultStr ->
      if (hourStr.isNotEmpty()) {
        return@let "$hourStr:$resultStr"
      } else {
        resultStr
      }
    }
  }

  /**
   * SimpleDateFormat reads S as a millisecond count, so the fraction is cut to its first three
   * digits: .123456 becomes .123.
   */
  private fun toMillisPrecision(timestamp: String): String =
    timestamp.replace(Regex("(\\.\\d{3})\\d+"), "\$1")

  @SuppressLint("SimpleDateFormat")
  fun formatDuration(startTime: String, endTime: String): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")

    // parse throws ParseException on text that does not match the pattern, and requireNotNull
    // guards a null result.
    val startDate = requireNotNull(sdf.parse(toMillisPrecision(startTime)))
    val endDate = requireNotNull(sdf.parse(toMillisPrecision(endTime)))

    val diffInMillis = abs(startDate.time - endDate.time).toInt()
    var secondsStr = ""
    var minutesStr = ""
    var hourStr = ""

    val seconds = diffInMillis / 1000 % 60
    secondsStr = seconds.toString()
    if (seconds < 10) {
      secondsStr = "0$seconds"
    }

    val minutes = (diffInMillis - seconds).toInt() / 1000 / 60
    minutesStr = minutes.toString()
    if (minutes < 10) {
      minutesStr = "0$minutes"
    } else if (minutes >= 60) {
      val hours = minutes / 60
      if (hours >= 10) return hours.toString()

      hourStr = "0$hours"
      val remainMinutes = minutes - hours * 60
      minutesStr = if (remainMinutes < 10) "0$remainMinutes" else remainMinutes.toString()
    }

    return "$minutesStr:$secondsStr".let { resultStr ->
      if (hourStr.isNotEmpty()) {
        return@let "$hourStr:$resultStr"
      } else {
        resultStr
      }
    }
  }

  fun getInitials(name: String): String {
    val cleanedName = name.trim()
    if (cleanedName.isBlank()) {
      return "NN"
    }
    if (cleanedName.length < 2) {
      return cleanedName.first().toString().uppercase(Locale.getDefault())
    }

    // Trimming keeps the first and last pieces non-empty even when words are separated by several
    // spaces. For example, "ada  lovelace" gives AL and the single word "ada" gives AD.
    val splitNames = cleanedName.split(" ")
    if (splitNames.size >= 2) {
      return "${splitNames.first().first()}${splitNames.last().first()}".uppercase(Locale.getDefault())
    }

    return splitNames.first().substring(0, 2).uppercase(Locale.getDefault())
  }

  fun dpToPx(dp: Int): Int {
    // Truncates: 10 dp at density 2.625 gives 26 px.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
  }

  @SuppressLint("SimpleDateFormat")
  fun currentUtcTimestamp(): String {
    // SSSSSS pads the millisecond value to six digits, so 45 ms prints as 000045.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    val dateTimeStamp = dateFormat.format(Date())
    return dateTimeStamp
  }

  fun DialogFragment.setDialogWidthPercent(percentage: Int) {
    val percent = percentage.toFloat() / 100

    val dm = Resources.getSystem().displayMetrics
    val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
    val percentWidth = rect.width() * percent

    // Does nothing until the dialog and its window exist; 80 on a 1080 px wide screen gives 864
    // px.
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  fun Context.showSnackbar(view: View, message: String) {
    val snackBar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)

    // Margins and centring apply only when the snackbar uses FrameLayout params; the margins of 50
    // are in pixels.
    if (snackBar.view.layoutParams is FrameLayout.LayoutParams) {
      val params = snackBar.view.layoutParams as FrameLayout.LayoutParams
      params.setMargins(50, 0, 50, 0) // left,top,right,bottom
      params.gravity = Gravity.CENTER
      snackBar.view.layoutParams = params // set SnackBar's parameters
    }

    // Replaces the default snackbar background with a rounded one in colorPrimary50, resolved
    // through this Context.
    ViewStyles.run {
      applyRoundedBackground(
        snackBar.view,
        RadiusToken.Rounded,
        ContextCompat.getColor(this@showSnackbar, R.color.colorPrimary50),
      )
    }

    snackBar.view
      .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
      .setTextColor(Color.WHITE)

    snackBar.show()
  }
}
