package com.mireto.realtimekit.ui.utils

import android.text.util.Linkify
import android.widget.TextView

object TextViewUtils {
    /** Turns the links of [mask] (Linkify.WEB_URLS, EMAIL_ADDRESSES, ...) in the text into clickable spans. */
    @JvmStatic
    fun linkify(mask: Int, textView: TextView): Boolean = Linkify.addLinks(textView, mask)
}
