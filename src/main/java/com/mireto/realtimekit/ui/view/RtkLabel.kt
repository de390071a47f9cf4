/*
 * Text view that takes its text colour and size from the shared design tokens as soon as it is
 * built; applyTheme can be called again with other tokens to restyle it.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import com.mireto.realtimekit.ui.DesignTokensStore
import com.google.android.material.textview.MaterialTextView
import designtokens.DesignTokens

class RtkLabel : MaterialTextView {

    @JvmOverloads
    constructor(
        context: Context,
        attr: AttributeSet? = null,
    ) : super(context, attr) {
        applyTheme(DesignTokensStore.tokens)
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attr, defStyleAttr) {
        applyTheme(DesignTokensStore.tokens)
    }

    fun applyTheme(tokens: DesignTokens = DesignTokensStore.tokens) {
        setTextColor(tokens.colors.text.onBackground.primary)
        // The textSize setter treats the token value as sp.
        textSize = tokens.fontSize
    }
}
