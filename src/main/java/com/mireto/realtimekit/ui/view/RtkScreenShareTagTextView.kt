/*
 * A tag label that uses the screen-share drawable as its leading icon and tints that icon and its
 * text with the main text color.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

class RtkScreenShareTagTextView : RtkTagTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Overrides the base applyTokens without calling it, so no rounded background, padding or
     * typeface is set here. It runs from the RtkTagTextView constructors and throws
     * IllegalArgumentException if the drawable cannot be loaded.
     */
    override fun applyTokens(uiTokens: DesignTokens) {
        val shareScreenDrawable = ContextCompat.getDrawable(
            context,
            UiResources.DrawableRes.ic_screen_share,
        ) ?: throw IllegalArgumentException("Required value was null.")
        DrawableCompat.setTint(
            shareScreenDrawable,
            uiTokens.colors.text.main.value,
        )
        setCompoundDrawablesWithIntrinsicBounds(shareScreenDrawable, null, null, null)
        compoundDrawablePadding = 10
        setTextColor(uiTokens.colors.text.main.value)
    }
}
