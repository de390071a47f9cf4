package us.zoom.proguard

import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/**
 * Sets a Prism view's background from its attributes or a resource id through AppCompat, so
 * vector and theme-dependent drawables resolve on every API level. Id 0 clears the background.
 */
class BackgroundHelper(private val view: View) {

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background), defStyleAttr, 0)
        try {
            val resId = a.getResourceId(0, 0)
            if (resId != 0) setBackgroundResource(resId)
        } finally {
            a.recycle()
        }
    }

    fun setBackgroundResource(resId: Int) {
        view.background = if (resId == 0) null else AppCompatResources.getDrawable(view.context, resId)
    }
}
