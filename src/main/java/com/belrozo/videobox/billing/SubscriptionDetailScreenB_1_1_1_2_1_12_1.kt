/*
 * Configures a given TextView from privacyHtml: parses the HTML into a Spanned, sets it as the
 * text, installs LinkMovementMethod, and applies a color resource.
 */
package com.belrozo.videobox.billing

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import kotlin.jvm.functions.Function1
import us.zoom.videomeetings.R

/** Shows the privacy HTML with clickable links and the primary text color. */

internal class SubscriptionDetailScreenB_1_1_1_2_1_12_1(private val privacyHtml: String) :
  Function1<TextView, Unit> {
  override fun invoke(textView: TextView) {
    val spanned: Spanned = HtmlCompat.fromHtml(privacyHtml, 63)
    textView.setText(spanned)
    // Without this movement method, URL spans from the parsed HTML are shown but do not respond to
    // taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance())
    textView.setTextColor(textView.getResources().getColor(R.color.zm_v2_txt_primary))
  }
}
