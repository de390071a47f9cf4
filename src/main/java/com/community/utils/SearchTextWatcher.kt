/*
 * Debounces typing so the listener fires once, 1000 ms after the last edit. Each edit cancels the
 * pending callback in onTextChanged, and afterTextChanged posts a new one to the main thread.
 */
package com.community.utils

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log

class SearchTextWatcher(private val listener: SearchListener) : TextWatcher {
    interface SearchListener {
        fun onSearchTriggered()
    }

    private var pendingRunnable: Runnable? = null
    private val debounceMillis = 1000L
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var currentText: String = ""

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { //do nothing
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Removing the previous runnable here means only the one posted after the latest edit can
        // fire.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        Log.e("search_afterTextChanged", charSequence.toString())

    }

    override fun afterTextChanged(editable: Editable) {
        Log.e("search_afterTextChanged", editable.toString())

        // A new Runnable is made for each edit and kept in the field so the next change can cancel
        // it.
        pendingRunnable = Runnable {
            listener.onSearchTriggered()
        }
        handler.postDelayed(pendingRunnable!!, debounceMillis)
    }
}
