/*
 * An image view that, from either constructor and again on each applyUiTokens call, centers its
 * image, shrinking it only when it is larger than the view, and tints it in the primary text
 * color.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.mireto.realtimekit.ui.DesignTokensStore
import designtokens.DesignTokens

class RtkImageView : AppCompatImageView {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        applyUiTokens(DesignTokensStore.tokens)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        applyUiTokens(DesignTokensStore.tokens)
    }

    /**
     * Can be called again with other tokens; it overwrites both settings rather than adding to
     * them.
     */
    fun applyUiTokens(uiTokens: DesignTokens) {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageTintList = ColorStateList.valueOf(uiTokens.colors.text.primary.value)
    }
}
