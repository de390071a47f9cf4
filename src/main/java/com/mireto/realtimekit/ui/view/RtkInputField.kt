/*
 * A Material text input that styles itself from the shared design tokens when built, and again
 * whenever applyUiTokens gets other tokens. Each call sets a rounded surface background, primary
 * text and placeholder hint colors, and fixed padding.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.utils.Utils
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.google.android.material.textfield.TextInputEditText
import designtokens.DesignTokens

class RtkInputField : TextInputEditText {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        applyUiTokens(DesignTokensStore.tokens)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        applyUiTokens(DesignTokensStore.tokens)
    }

    fun applyUiTokens(
        uiTokens: DesignTokens,
    ) {
        ViewStyles.applyRoundedBackground(
            view = this,
            radiusToken = uiTokens.radius,
            color = uiTokens.colors.background.surface,
        )
        setTextColor(uiTokens.colors.text.primary.value)
        setHintTextColor(uiTokens.colors.text.primary.placeholder)
        // Uses 16 dp on the left and right and 8 dp on the top and bottom, converted to pixels;
        // this replaces any padding set earlier, such as from XML attributes.
        setPadding(
            Utils.dpToPx(16),
            Utils.dpToPx(8),
            Utils.dpToPx(16),
            Utils.dpToPx(8),
        )
    }
}
