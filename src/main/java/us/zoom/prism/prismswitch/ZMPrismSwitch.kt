/*
 * A MaterialSwitch that hands its XML attributes and default style to BackgroundHelper,
 * TextAppearanceHelper and ViewStyler during construction. Later background and text-appearance
 * changes go through the same helpers. The helper fields are created before the init block runs,
 * because Kotlin runs initializers in declaration order.
 */
package us.zoom.prism.prismswitch

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.TextViewCompat
import com.google.android.material.materialswitch.MaterialSwitch
import us.zoom.proguard.BackgroundHelper
import us.zoom.proguard.TextAppearanceHelper
import us.zoom.proguard.ViewStyler
import us.zoom.videomeetings.R

class ZMPrismSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismSwitchStyle
) : MaterialSwitch(context, attrs, defStyleAttr) {

    private val backgroundHelper = BackgroundHelper(this)
    private val textHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)
        ViewStyler.applyStyle(this, attrs, defStyleAttr)
        // Both labels are replaced with an empty string when unset, so anything reading textOn or
        // textOff after construction never sees null.
        if (textOn == null) {
            textOn = ""
        }

        if (textOff == null) {
            textOff = ""
        }
    }

    /**
     * Does not call super, so backgroundHelper alone decides what background the resource becomes.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.setBackgroundResource(resId)
    }

    /**
     * TextViewCompat provides line-height setting on API levels below the platform's own setter.
     */
    override fun setLineHeight(lineHeight: Int) {
        TextViewCompat.setLineHeight(this, lineHeight)
    }

    /**
     * The helper is told about resId only after super has applied it.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textHelper.onSetTextAppearance(resId)
    }
}
