/*
 * A Material checkbox that passes its attributes to background and text-appearance helpers and
 * then to a shared styler when it is built. Later background-resource and text-appearance changes
 * also go through those helpers. Before API 30 it rewrites its accessibility node so the checked
 * state is read out as part of the node text.
 */
package us.zoom.prism.checkbox

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.widget.TextViewCompat
import com.google.android.material.checkbox.MaterialCheckBox
import us.zoom.proguard.BackgroundHelper
import us.zoom.proguard.TextAppearanceHelper
import us.zoom.proguard.ViewStyler
import us.zoom.videomeetings.R

class ZMPrismCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismCheckBoxStyle
) : MaterialCheckBox(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so both helpers
     * exist before the init block below uses them.
     */
    private val backgroundHelper = BackgroundHelper(this)

    private val textHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)

        ViewStyler.applyStyle(this, attrs, defStyleAttr)
    }

    @SuppressLint("PrivateResource")
    private fun getButtonStateDescription(): String = when (checkedState) {
        STATE_UNCHECKED -> resources.getString(
            com.google.android.material.R.string.mtrl_checkbox_state_description_unchecked
        )

        STATE_CHECKED -> resources.getString(com.google.android.material.R.string.mtrl_checkbox_state_description_checked)
        else -> resources.getString(com.google.android.material.R.string.mtrl_checkbox_state_description_indeterminate)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (info == null) return
        // Before API 30 the checked state is announced as part of the node text
        if (Build.VERSION.SDK_INT < 30) {
            // With the node marked not checkable, the text appended below is the only place the
            // state appears.
            info.isCheckable = false
            val stateDescription = getButtonStateDescription()
            // For example, a checked box labelled "Mute" yields "Mute, " followed by the checked
            // description, while an empty or null label yields the description alone.
            info.text = if (text.isNullOrEmpty()) {
                stateDescription
            } else {
                "${getText()}, $stateDescription"
            }
        }
    }

    override fun setBackgroundResource(resId: Int) {
        // Does not call super, so the helper alone decides how the resource is applied.
        backgroundHelper.setBackgroundResource(resId)
    }

    override fun setLineHeight(lineHeight: Int) {
        lineHeight.let {
            TextViewCompat.setLineHeight(
                this,
                it
            )
        }
    }

    override fun setTextAppearance(resId: Int) {
        // The platform appearance is applied first, and the helper is then told the same resource
        // id.
        super.setTextAppearance(resId)
        textHelper.onSetTextAppearance(resId)
    }

    companion object {
        /**
         * These are the values that getButtonStateDescription tells apart.
         */
        const val STATE_UNCHECKED = 0
        const val STATE_CHECKED = 1
        const val STATE_INDETERMINATE = 2
    }
}
