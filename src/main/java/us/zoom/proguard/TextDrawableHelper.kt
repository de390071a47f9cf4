/*
 * Extends the line-height helper. After the text appearance is applied, it reads the four relative
 * compound drawables from XML as resource ids and loads them with AppCompatResources, so a side
 * with no id stays null.
 */
package us.zoom.proguard

import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources

/**
 * A text helper that also loads compound drawables given by resource id through AppCompat (so
 * vector drawables work), then hands the drawables to the TextView.
 */
class TextDrawableHelper(view: TextView) : TextAppearanceHelper(view) {

    override fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        super.loadFromAttributes(attrs, defStyleAttr)
        val a = view.context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.drawableStart, android.R.attr.drawableTop, android.R.attr.drawableEnd, android.R.attr.drawableBottom),
            defStyleAttr,
            0
        )
        try {
            val ids = IntArray(4) { a.getResourceId(it, 0) }
            // If no side names a drawable, the view's own drawables are left alone. Otherwise all
            // four sides are set, and an id of 0 clears its side.
            if (ids.any { it != 0 }) setCompoundDrawablesRelativeWithIntrinsicBounds(ids[0], ids[1], ids[2], ids[3])
        } finally {
            a.recycle()
        }
    }

    fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Int, top: Int, end: Int, bottom: Int) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(load(start), load(top), load(end), load(bottom))
    }

    fun setCompoundDrawablesWithIntrinsicBounds(left: Int, top: Int, right: Int, bottom: Int) {
        view.setCompoundDrawablesWithIntrinsicBounds(load(left), load(top), load(right), load(bottom))
    }

    /**
     * Id 0 means no drawable and becomes null, which leaves that side of the TextView empty.
     */
    private fun load(resId: Int) = if (resId == 0) null else AppCompatResources.getDrawable(view.context, resId)
}
