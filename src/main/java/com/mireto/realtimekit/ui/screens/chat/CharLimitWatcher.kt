/*
 * Watches the chat input and, once the measured length comes within ten characters of the limit,
 * shows a counter label on the fragment. The label is warning-colored below the limit; at the
 * limit it turns danger-colored and a toast appears.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.mireto.realtimekit.ui.DesignTokensStore.tokens as designTokens
import com.mireto.realtimekit.ui.utils.TextLengthFilter
import com.mireto.realtimekit.ui.utils.ViewStyles

// Shows the character counter of the chat input as it nears the limit
internal class CharLimitWatcher(private val maxLength: Int, private val fragment: RtkChatFragment) :
    TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Not needed for this implementation
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Not needed for this implementation
    }

    override fun afterTextChanged(editable: Editable?) {
        // Empty text returns without touching the label. The fragment's own watcher hides the
        // label when the text becomes empty.
        if (editable == null || editable.isEmpty()) return


        val currentLength = TextLengthFilter.measureLength(editable.toString())
        // With maxLength 200 the threshold is 190. At 189 the label is hidden, at 195 it shows
        // "195 / 200" in warning color, and at 200 the toast appears with the danger color.
        val threshold = maxLength - 10 // Show the counter within 10 characters of the limit

        if (currentLength >= threshold) {
            ViewStyles.show(fragment.labelCharLimit)
            fragment.labelCharLimit.text = "$currentLength / $maxLength"

            if (currentLength >= maxLength) {
                // The toast is raised on every edit that leaves the length at or above the limit.
                Toast.makeText(
                    fragment.requireContext(),
                    "You have reached the max character limit.",
                    Toast.LENGTH_LONG
                ).show()
                fragment.labelCharLimit.setBackgroundColor(
                    designTokens.colors.status.danger
                )
            } else {
                fragment.labelCharLimit.setBackgroundColor(
                    designTokens.colors.status.warning)
            }
        } else {
            ViewStyles.hide(fragment.labelCharLimit)
        }
    }
}
