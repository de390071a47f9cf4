/*
 * A base header: a ConstraintLayout whose constructors all funnel into applyAttributes, which
 * reads the RtkHeaderView styleable set and falls back to the design-token background color.
 * Subclasses override bindMeeting to attach to a meeting and updateDesignTokens to restyle,
 * calling super so the background is repainted too.
 */
package com.mireto.realtimekit.ui.view.headers

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import designtokens.DesignTokens

open class RtkHeaderView : ConstraintLayout {

    /** Hook for subclasses to attach to the meeting; the base header does nothing with it. */
    open fun bindMeeting(meeting: RealtimeKitClient) {}

    /**
     * JvmOverloads generates the (Context) and (Context, AttributeSet) forms used by code and XML
     * inflation; both pass 0 for defStyle and defStyleRes.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        applyAttributes(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs, defStyle, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyle, defStyleRes) {
        applyAttributes(context, attrs, defStyle, defStyleRes)
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int,
    ) {
        // Values resolve from the XML attributes first, then the defStyle theme attribute, then
        // the defStyleRes style.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            UiResources.StyleableRes.RtkHeaderView,
            defStyle,
            defStyleRes,
        )
        try {
            // Use the design-token background unless the layout sets android:background.
            if (!ViewStyles.hasBooleanAttribute(typedArray, UiResources.StyleableRes.RtkHeaderView_android_background)) {
                applyBackground(DesignTokensStore.tokens)
            }
        } finally {
            // Recycling in finally returns the TypedArray even if the attribute check throws.
            typedArray.recycle()
        }
    }

    /**
     * Replaces whatever background is set, including one from the layout, with
     * tokens.colors.background.base.
     */
    fun applyBackground(tokens: DesignTokens) {
        setBackgroundColor(tokens.colors.background.base)
    }

    open fun updateDesignTokens(tokens: DesignTokens) {
        applyBackground(tokens)
    }
}
