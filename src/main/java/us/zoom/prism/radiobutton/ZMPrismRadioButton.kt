/*
 * A MaterialRadioButton that feeds its XML attributes and default style to BackgroundHelper,
 * TextAppearanceHelper and ViewStyler at construction. It keeps routing later background-resource
 * and text-appearance calls through those same helpers. The line-height calls go through
 * TextViewCompat.
 */
package us.zoom.prism.radiobutton

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.TextViewCompat
import com.google.android.material.radiobutton.MaterialRadioButton
import us.zoom.proguard.BackgroundHelper
import us.zoom.proguard.TextAppearanceHelper
import us.zoom.proguard.ViewStyler
import us.zoom.videomeetings.R

class ZMPrismRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismRadioButtonStyle
) : MaterialRadioButton(context, attrs, defStyleAttr) {

    private val backgroundHelper = BackgroundHelper(this)
    private val textHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)
        ViewStyler.applyStyle(this, attrs, defStyleAttr)
    }

    /**
     * Replaces the inherited behaviour entirely, because super is never called and
     * backgroundHelper handles the resource.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.setBackgroundResource(resId)
    }

    override fun setLineHeight(lineHeight: Int) {
        TextViewCompat.setLineHeight(this, lineHeight)
    }

    /**
     * Super applies the appearance first, then textHelper receives the same resId.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textHelper.onSetTextAppearance(resId)
    }
}
