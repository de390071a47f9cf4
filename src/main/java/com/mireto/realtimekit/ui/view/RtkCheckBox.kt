/*
 * A check box that keeps the platform check box style until applyDesignTokens recolours its box
 * and its label from the given tokens.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import designtokens.DesignTokens

/** A check box tinted with the brand colour. */
class RtkCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle,
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    fun applyDesignTokens(tokens: DesignTokens) {
        // A single-colour tint list paints the box the same in every state, whether checked,
        // unchecked, pressed or disabled.
        buttonTintList = ColorStateList.valueOf(tokens.colors.brand.primary)
        setTextColor(tokens.colors.text.onBackground.primary)
    }
}
