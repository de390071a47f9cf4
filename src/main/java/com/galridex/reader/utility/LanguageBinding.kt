/*
 * Data-binding adapter for the langKey attribute: the key "def" shows "Default language", and any
 * other key is shown as it is.
 */
package com.galridex.reader.utility

import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("langKey")
fun setLanguageText(textView: TextView, langKey: String) {
    if (langKey.equals("def")) {
        textView.text = "Default language"
    } else {
        textView.text = langKey
    }
}
