// Stand-in for the progress-button library (com.github.razir.progressbutton, JitPack only): while
// "progress" is shown the button is disabled and shows the progress text (or "…"); hideProgress puts
// the given text back and enables it again.
package com.github.razir.progressbutton

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

class ProgressParams {
    var progressColor: Int? = null
    var buttonText: String? = null
    var buttonTextRes: Int? = null
    var progressRadiusRes: Int? = null
    var progressStrokeRes: Int? = null
    var gravity: Int = 0
}

fun LifecycleOwner.bindProgressButton(button: TextView) {
    // The library ties the button's animated drawable to the owner's lifecycle; there is none here.
}

fun TextView.showProgress(params: ProgressParams.() -> Unit) {
    val p = ProgressParams().apply(params)
    isEnabled = false
    text = p.buttonText ?: p.buttonTextRes?.let { context.getString(it) } ?: "…"
}

fun TextView.hideProgress(newText: String? = null) {
    isEnabled = true
    if (newText != null) text = newText
}
