/*
 * Shows a date and time as "date, time" on one line, and puts the time on its own line when that
 * line does not fit the view's width. setDateTime stores both parts and clears layoutDone. The
 * next onMeasure sets layoutDone and runs the wrap check once, so later measures keep whichever
 * text was chosen.
 */
package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.text.DynamicLayout
import android.text.Layout
import android.util.AttributeSet
import us.zoom.uicommon.widget.view.ZMCommonTextView

class DateTimeTextView : ZMCommonTextView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle)

    private var dateText: CharSequence = ""
    private var timeText: CharSequence = ""
    private var pendingText: CharSequence = ""

    private var layoutDone = false

    /**
     * Add a line broken in the middle between date and time when the width is not sufficient.
     */
    private fun wrapDateTime() {
        val text = text
        if (text.isNullOrEmpty()) {
            return
        }

        if (dateText.isEmpty() || timeText.isEmpty()) {
            return
        }

        // Text set other than through setDateTime no longer matches the stored parts. Clearing
        // them makes every later check return early at the empty test.
        if (!text.startsWith(dateText) || !text.endsWith(timeText)) {
            // unexpected string
            dateText = ""
            timeText = ""
            return
        }

        // The copy is laid out at the current layout's width, so a first line that ends before the
        // text's end means the text wraps.
        val singleLine = buildLayout(text, layout)
        if (singleLine.getLineVisibleEnd(0) < text.length) {
            // The text is not displayed on the single line
            setText("$dateText\n$timeText")
        }
    }

    fun setDateTime(date: CharSequence, time: CharSequence) {
        layoutDone = false
        this.dateText = date
        this.timeText = time
        setText("$date, $time")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (layoutDone) {
            return
        }

        layoutDone = true
        wrapDateTime()
    }

    companion object {
        private fun buildLayout(text: CharSequence, layout: Layout): Layout {
            return DynamicLayout.Builder
                .obtain(text, layout.paint, layout.width)
                .setAlignment(layout.alignment)
                .setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
                .setIncludePad(true)
                .build()
        }
    }
}
