package us.zoom.proguard

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources

/**
 * Resolves a Prism text view's text color through AppCompat, so color state lists that refer to
 * theme attributes resolve on every API level: from the view's attributes and style, and from a
 * text appearance when one is set.
 */
object ViewStyler {

    fun applyStyle(view: View, attrs: AttributeSet?, defStyleAttr: Int) {
        if (view !is TextView) return
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor), defStyleAttr, 0)
        try {
            applyTextColor(view, a.getResourceId(0, 0))
        } finally {
            a.recycle()
        }
    }

    fun applyTextAppearance(view: View, resId: Int) {
        if (view !is TextView || resId == 0) return
        val a = view.context.obtainStyledAttributes(resId, intArrayOf(android.R.attr.textColor))
        try {
            applyTextColor(view, a.getResourceId(0, 0))
        } finally {
            a.recycle()
        }
    }

    private fun applyTextColor(view: TextView, colorRes: Int) {
        if (colorRes == 0) return
        AppCompatResources.getColorStateList(view.context, colorRes)?.let { view.setTextColor(it) }
    }
}
