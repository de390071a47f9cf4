/*
 * Cuts text that runs past maxLines and ends the last kept line with "... " followed by the
 * link-colored zm_btn_view_more string. setText clears layoutDone. The next onMeasure saves the
 * full text and, when needed, shows a shortened copy through super.setText; that call bypasses the
 * override, so layoutDone stays set. While layoutDone is set, getText returns the saved full text,
 * not the shortened copy on screen.
 */
package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.text.DynamicLayout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import us.zoom.uicommon.widget.view.ZMCommonTextView
import us.zoom.videomeetings.R
import kotlin.math.min

class LimitLengthTextView : ZMCommonTextView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle)

    /**
     * Built once per view on first use; the color span covers the whole label.
     */
    private val ellipsisSpan: SpannableString by lazy {
        val s = SpannableString(context.getString(R.string.zm_btn_view_more)).apply {
            val linkColor = ContextCompat.getColor(context, R.color.zm_template_link)
            val ssLinkColor = ForegroundColorSpan(linkColor)
            setSpan(
                ssLinkColor,
                0,
                length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        s
    }

    private var layoutDone = false

    private var originalText: CharSequence = ""

    override fun getText(): CharSequence {
        return if (layoutDone) {
            originalText
        } else {
            super.getText()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (layoutDone) {
            return
        }

        layoutDone = true
        ellipsizeText()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        layoutDone = false
        super.setText(text, type)
    }

    private fun ellipsizeText() {
        val text = super.getText()
        // Saved before the early returns, so getText returns the current text even when nothing is
        // cut.
        originalText = text ?: ""

        if (text == null || text.isEmpty()) {
            return
        }

        val multilineLayout = DynamicLayout
            .Builder
            .obtain(text, paint, measuredWidth)
            .setAlignment(layout.alignment)
            .setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
            .setIncludePad(true)
            .build()

        if (multilineLayout.lineCount <= maxLines) {
            return
        }

        // lineCount exceeds maxLines here, so this is always maxLines - 1, the last line allowed.
        val lastVisibleLineIndex = min(maxLines, multilineLayout.lineCount) - 1
        val lastVisibleLineStart = multilineLayout.getLineStart(lastVisibleLineIndex)
        val lastVisibleLineEnd = multilineLayout.getLineVisibleEnd(lastVisibleLineIndex)

        val ellipsis = SpannableStringBuilder("$ELLIPSIS ")
        ellipsis.append(ellipsisSpan)
        // count the characters at the end of the last visible line that fit in the ellipsis width
        val endIndex = paint.breakText(
            text,
            lastVisibleLineStart,
            lastVisibleLineEnd,
            false,
            paint.measureText(ellipsis.toString()),
            null
        )
        // breakText measures backward from the last line's visible end, so endIndex is how many
        // trailing characters take about the ellipsis width. cutIndex is an index into the whole
        // text. Example: a last line from 40 to 70 where 12 characters fit gives cutIndex 57, and
        // indices 0 to 55 are kept before the ellipsis.
        val cutIndex = lastVisibleLineEnd - (endIndex + 1)
        // don't put ellipsis if there is nothing visible
        if (cutIndex >= 1) {
            ellipsis.insert(0, text.subSequence(0, cutIndex - 1))
            super.setText(
                ellipsis,
                TextView.BufferType.SPANNABLE
            )
        }
    }

    companion object {
        private const val ELLIPSIS = "..."
    }
}
