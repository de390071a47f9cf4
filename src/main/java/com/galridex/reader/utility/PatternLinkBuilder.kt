/*
 * Collects pattern rules in call order through the chained addPattern. into then copies the view's
 * text into a SpannableString and puts a click span on every match of each rule. It sets that text
 * back with a LinkMovementMethod. Rules must be added before into is called, because later
 * additions do not touch text already set.
 */
package com.galridex.reader.utility

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern

/**
 * Makes the parts of a TextView's text that match the added patterns clickable, in the given
 * colour; a click hands the matched text to the pattern's callback.
 */
class PatternLinkBuilder {

    private class Rule(val pattern: Pattern, val color: Int, val onClick: (String) -> Unit)

    private val rules = ArrayList<Rule>()

    fun addPattern(pattern: Pattern, color: Int, onClick: (String) -> Unit): PatternLinkBuilder {
        rules.add(Rule(pattern, color, onClick))
        return this
    }

    fun into(textView: TextView) {
        val text = SpannableString(textView.text)
        // Rules run in the order added. Overlapping matches from different rules each get their
        // own span.
        for (rule in rules) {
            val matcher = rule.pattern.matcher(text)
            while (matcher.find()) {
                // Captured per match, so each span passes its own text, e.g. #\w+ over "see #a and
                // #b" gives clicks passing "#a" and "#b".
                val link = matcher.group()
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = rule.onClick(link)

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = rule.color
                        ds.isUnderlineText = false
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // The SPANNABLE buffer type keeps the spans, and the movement method turns taps into
        // ClickableSpan clicks.
        textView.setText(text, TextView.BufferType.SPANNABLE)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
