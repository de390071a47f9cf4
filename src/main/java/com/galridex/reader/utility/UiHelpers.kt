/*
 * Top-level UI helpers for alerts, toasts, keyboard control, dp/px conversion, number and duration
 * formatting, and avatar loading. Most of them take their context or resources from the
 * ApplicationLevel singleton, so they work without an Activity. currentSubscription is a mutable
 * global that any caller can read or replace.
 */
package com.galridex.reader.utility

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R2
import com.galridex.reader.entities.Subscription
import androidx.appcompat.app.AlertDialog
import java.util.Locale

/**
 * Holds null until some caller assigns it, and is shared by all code in the process.
 */
var currentSubscription: Subscription? = null

/**
 * A null context makes this a silent no-op; the title may be null, and the dialog has a single
 * localized OK button.
 */
fun showAlertDialog(context: Context?, title: String? = null, message: String?) {

    context ?: return

    val boltHeader = AlertDialog.Builder(context)
    boltHeader.setTitle(title)
        .setMessage(message)
        .setPositiveButton(
            ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.ok, "ok"),
            ::onDialogOkClicked
        )
        .show()

}

/**
 * The OK handler does nothing, and the dialog closes through AlertDialog's default dismiss on
 * button press.
 */
private fun onDialogOkClicked(dialog: DialogInterface?, i: Int) {
    return
}

/**
 * Truncates toward zero using the application's display metrics, so 10 dp at density 2.75 gives
 * 27.5, which becomes 27.
 */
fun dipToPx(dipValue: Int): Int {
    val res: Resources = ApplicationLevel.getInstance().resources
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dipValue.toFloat(),
        res.displayMetrics
    ).toInt()
}

/**
 * Drops a trailing ".0": 12.0 gives "12", while 12.5 stays "12.5"; null gives "".
 */
fun formatDoubleTrimmed(value: Double?): String {
    return if (value == null) {
        ""
    } else if (value.toString().endsWith(".0")) {
        value.toString().replace(".0", "")
    } else {
        value.toString()
    }
}

/**
 * The listed zero spellings become "0", "5.0" and "5.00" become "5", and "5.50" is returned
 * unchanged.
 */
fun trimZeroDecimals(amount: String?): String {
    return when {
        amount.isNullOrEmpty() -> ""
        amount == "0.0" || amount == "0.00" || amount == "00.00" || amount == "00.0" -> "0"
        amount.endsWith(".0") -> amount.replace(".0", "")
        amount.endsWith(".00") -> amount.replace(".00", "")
        else -> amount
    }
}

/**
 * Hours appear only when non-zero and are not padded, while minutes and seconds are always two
 * digits. For example, 3725 gives "1:02:05" and 65 gives "01:05".
 */
fun formatDuration(durationInSeconds: Int): String? {
    val hours = durationInSeconds / 3600
    val remainder = durationInSeconds - hours * 3600

    val minutes = remainder / 60
    val seconds = remainder - minutes * 60

    var duration = ""

    if (hours > 0)
        duration += "$hours:"

    if (minutes < 10)
        duration += "0"

    duration += minutes

    duration += ":"

    if (seconds < 10)
        duration += "0"

    duration += seconds;

    return duration;
}

/**
 * Does nothing unless the activity currently has a focused view whose window token can be used.
 */
fun hideKeyboard(activity: Activity?) {
    if (null != activity && null != activity.currentFocus) {
        val imm =
            (activity.getSystemService(Activity.INPUT_METHOD_SERVICE)) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
    }
}

/**
 * Uses the given view's token instead of the current focus; a null activity leaves imm null, so
 * nothing happens.
 */
fun hideKeyboardFromView(activity: Activity?, view: View) {
    val imm =
        (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE)) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.applicationWindowToken, 0)
}

/**
 * Opens the system details screen for this app's own package.
 */
fun openAppSettings(mActivity: Activity) {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", mActivity.packageName, null)
        mActivity.startActivity(this)
    }
}

/**
 * Loads a centre-cropped bitmap, showing the avatar drawable as a placeholder. The request is
 * bound to the application context rather than to the view's screen.
 */
fun loadAvatar(imageView: ImageView, url: String) {
    Glide.with(ApplicationLevel.getInstance())
        ?.asBitmap()
        ?.load(url)
        ?.apply(RequestOptions.centerCropTransform())
        ?.placeholder(R2.DrawableRes.avatar)
        ?.into(imageView)
}

/**
 * Empty messages and connection failures are replaced by the generic localized error. Text longer
 * than 30 characters goes into an alert dialog, and shorter text goes into a toast.
 */
fun showErrorMessage(context: Context?, message: String?) {

    context ?: return

    val message = when {
        message.isNullOrEmpty() || message.contains("failed to connect to", ignoreCase = true) -> {
            ApplicationLevel.getInstance()
                .getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong")
        }
        else -> message
    }

    if (message.length > 30)
        showAlertDialog(
            context,
            ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.error, "error"),
            message
        )
    else
        showToast(message)
}

/**
 * A null text shows nothing; the toast uses the long duration.
 */
fun showToast(text: String?) {
    if (text != null)
        Toast.makeText(ApplicationLevel.getInstance(), text, Toast.LENGTH_LONG).show()
}

fun showShortToast(text: String?) {
    Toast.makeText(ApplicationLevel.getInstance(), text, Toast.LENGTH_SHORT).show()
}

/**
 * Requests the soft keyboard for this field with the SHOW_FORCED flag.
 */
fun EditText.showKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

/**
 * Uses system display metrics and truncates, so 27 px at density 2.75 gives 9.
 */
fun pxToDip(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * For example, 3.14159 is formatted as "3.14" and parsed back to 3.14.
 */
fun roundToTwoDecimals(value: Double): Double {
    // Fixed locale so the formatted text always parses back with a dot separator
    return String.format(Locale.US, "%.2f", value).toDouble()
}
