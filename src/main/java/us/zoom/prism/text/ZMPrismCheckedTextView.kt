/*
 * Checked text view that on creation hands its attributes and default style to a background
 * helper, a text appearance helper and ViewStyler, in that order. Later background and text
 * appearance changes go through the same helpers, so styling from XML and styling set in code take
 * the same route.
 */
package us.zoom.prism.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.widget.TextViewCompat
import us.zoom.proguard.BackgroundHelper
import us.zoom.proguard.TextAppearanceHelper
import us.zoom.proguard.ViewStyler
import us.zoom.videomeetings.R

class ZMPrismCheckedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismCheckedTextStyle
) : AppCompatCheckedTextView(context, attrs, defStyleAttr) {

    private val backgroundHelper = BackgroundHelper(this)

    private val textHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)
        ViewStyler.applyStyle(this, attrs, defStyleAttr)
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundHelper.setBackgroundResource(resid)
    }

    override fun setLineHeight(lineHeight: Int) {
        TextViewCompat.setLineHeight(this, lineHeight)
    }

    /**
     * super runs first, so the styler and helper act only after the platform has applied the
     * appearance.
     */
    override fun setTextAppearance(resid: Int) {
        super.setTextAppearance(resid)

        ViewStyler.applyTextAppearance(this, resid)
        textHelper.onSetTextAppearance(resid)
    }
}
