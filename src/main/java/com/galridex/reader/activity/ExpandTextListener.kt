/*
 * Shortens a TextView after its first layout and appends a "more" label. The result is parsed as
 * HTML, passed through the activity's linkifyText and shown as spannable text with a link movement
 * method. A maxLines of 0 keeps the first line. A positive maxLines keeps that many lines when the
 * text reaches it. Otherwise the whole text is kept.
 */
package com.galridex.reader.activity

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.widget.TextView

class ExpandTextListener(
    private val view: TextView,
    private val maxLines: Int,
    private val moreText: String,
    private val activity: CourseLandingPageActivity,
    private val linkify: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the listener runs once, since the setText calls below trigger new
        // layout passes.
        view.viewTreeObserver.removeGlobalOnLayoutListener(this)

        when {
            maxLines == 0 -> {
                // Only the first line is kept, followed by moreText
                val lineEndIndex = view.layout.getLineEnd(0)
                // Cuts moreText.length - 1 characters off the line end to make room: a line end of
                // 40 and a 5-character label keep 36 characters, then a space and the label.
                view.text = "${view.text.subSequence(0, lineEndIndex - moreText.length + 1)} $moreText"
                view.movementMethod = LinkMovementMethod.getInstance()
                view.setText(
                        activity.linkifyText(Html.fromHtml(view.text.toString()), view, maxLines, moreText, linkify),
                        TextView.BufferType.SPANNABLE
                )
            }
            
            maxLines > 0 && view.lineCount >= maxLines -> {
                // Case when we have more lines than maxLines
                val lineEndIndex = view.layout.getLineEnd(maxLines - 1)
                view.text = "${view.text.subSequence(0, lineEndIndex - moreText.length + 1)} $moreText"
                view.movementMethod = LinkMovementMethod.getInstance()
                view.setText(
                        activity.linkifyText(Html.fromHtml(view.text.toString()), view, maxLines, moreText, linkify),
                        TextView.BufferType.SPANNABLE
                )
            }
            
            else -> {
                // Case when text is smaller than maxLines
                val lineEndIndex = view.layout.getLineEnd(view.layout.lineCount - 1)
                // Nothing is cut here, and lineEndIndex goes to linkifyText in the place where the
                // other branches pass maxLines.
                view.text = "${view.text.subSequence(0, lineEndIndex)} $moreText"
                view.movementMethod = LinkMovementMethod.getInstance()
                view.setText(
                        activity.linkifyText(Html.fromHtml(view.text.toString()), view, lineEndIndex, moreText, linkify),
                        TextView.BufferType.SPANNABLE
                )
            }
        }
    }
}
