/*
 * Reads the textAppearance given to the view in XML or its default style, then applies that
 * appearance's lineHeight through TextViewCompat. onSetTextAppearance can also be called on its
 * own when an appearance is set later.
 */
package us.zoom.proguard

import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Applies the parts of a text appearance that TextView itself ignores below API 28: the line
 * height (android:lineHeight), through TextViewCompat.
 */
open class TextAppearanceHelper(protected val view: TextView) {

    open fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textAppearance), defStyleAttr, 0)
        val appearance = try {
            a.getResourceId(0, 0)
        } finally {
            a.recycle()
        }
        if (appearance != 0) onSetTextAppearance(appearance)
    }

    open fun onSetTextAppearance(resId: Int) {
        val a = view.context.obtainStyledAttributes(resId, intArrayOf(android.R.attr.lineHeight))
        try {
            // The -1 default and the greater-than-zero test leave the view's line height unchanged
            // when the appearance sets none or sets zero.
            val lineHeight = a.getDimensionPixelSize(0, -1)
            if (lineHeight > 0) TextViewCompat.setLineHeight(view, lineHeight)
        } finally {
            a.recycle()
        }
    }
}
