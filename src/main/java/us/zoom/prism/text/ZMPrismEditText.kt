/*
 * Edit text whose context is wrapped by MaterialThemeOverlay, using defStyleAttr and the
 * ZMPrismEditText style as defaults, before the AppCompat base reads any attributes. After
 * construction a background helper, a text drawable helper and ViewStyler load the same attrs and
 * style. Background resources, compound drawables given as resource ids, and text appearance
 * changes are then routed through these helpers instead of the base implementation alone. The
 * class is open, so subclasses inherit this routing.
 */
package us.zoom.prism.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.TextViewCompat
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import us.zoom.proguard.BackgroundHelper
import us.zoom.proguard.TextDrawableHelper
import us.zoom.proguard.ViewStyler
import us.zoom.videomeetings.R

open class ZMPrismEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismEditTextStyle
) : AppCompatEditText(
    MaterialThemeOverlay.wrap(
        context,
        attrs,
        defStyleAttr,
        R.style.ZMPrismEditText
    ),
    attrs,
    defStyleAttr
) {

    /**
     * Declared above the init block so both helpers already exist when it runs.
     */
    private val backgroundHelper = BackgroundHelper(this)
    private val textHelper = TextDrawableHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)
        ViewStyler.applyStyle(this, attrs, defStyleAttr)
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundHelper.setBackgroundResource(resid)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ) {
        textHelper.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        textHelper.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    override fun setLineHeight(lineHeight: Int) {
        TextViewCompat.setLineHeight(this, lineHeight)
    }

    override fun setTextAppearance(resid: Int) {
        super.setTextAppearance(resid)

        ViewStyler.applyTextAppearance(this, resid)
        textHelper.onSetTextAppearance(resid)
    }
}
