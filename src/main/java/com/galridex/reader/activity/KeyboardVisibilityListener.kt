package com.galridex.reader.activity

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import app.video.CourseActionListener

/**
 * Layout listener that detects whether the soft keyboard is open by comparing
 * the window-visible frame's height against the root view height.
 * Fires [CourseActionListener.setBottomSectionHidden] on change only.
 */
internal class KeyboardVisibilityListener(
    private val view: View,
    private val listener: CourseActionListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var keyboardOpen = false
    private val visibleFrame = Rect()
    private val baseHeightDp = 100
    private val thresholdDp = baseHeightDp + 48

    /**
     * Runs on every layout pass but notifies only on a change of state.
     */
    override fun onGlobalLayout() {
        // 148dp is converted on each pass, so at density 2.0 it becomes 296px.
        val thresholdPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            thresholdDp.toFloat(),
            view.resources.displayMetrics
        ).toInt()
        view.getWindowVisibleDisplayFrame(visibleFrame)
        // For a root of 2000px and a visible frame of 1200px, the diff is 800px and counts as
        // open. Smaller covered areas stay under the threshold.
        val diff = view.rootView.height - (visibleFrame.bottom - visibleFrame.top)
        val open = diff >= thresholdPx
        if (open == keyboardOpen) return
        keyboardOpen = open
        listener.setBottomSectionHidden(open)
    }
}
