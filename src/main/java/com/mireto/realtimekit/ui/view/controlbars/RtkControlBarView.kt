/*
 * A LinearLayout base for control bars that colours itself from design tokens and limits what it
 * holds. At construction it reads its styleable attributes, and if no background was given there,
 * it takes the base background colour from the shared token store. Later calls to
 * applyDesignTokens recolour the bar and pass the tokens on to each button child. Three addView
 * overloads let in only control bar buttons and Space spacers.
 */
package com.mireto.realtimekit.ui.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkControlBarButton
import designtokens.DesignTokens

open class RtkControlBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        applyStyleAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    // Only control bar buttons and spacers are accepted as children.
    override fun addView(child: View?) {
        // A null child still reaches super. Any other view that is neither a button nor a Space is
        // dropped silently, with no exception, so a caller gets no sign that it was not added.
        if (child != null && child !is RtkControlBarButton && child !is Space) return
        super.addView(child)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (child != null && child !is RtkControlBarButton && child !is Space) return
        super.addView(child, width, height)
    }

    override fun addView(child: View?, index: Int) {
        if (child != null && child !is RtkControlBarButton && child !is Space) return
        super.addView(child, index)
    }

    private fun setBackgroundFromTokens(tokens: DesignTokens) {
        setBackgroundColor(tokens.colors.background.base)
    }

    private fun applyStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The attributes are resolved from XML first, then defStyleAttr, then defStyleRes. The
        // array must be recycled in the finally block even if the check below throws.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            UiResources.StyleableRes.RtkControlBarView,
            defStyleAttr,
            defStyleRes,
        )
        try {
            // Without a background set in XML, the design tokens decide it.
            if (!ViewStyles.hasBooleanAttribute(typedArray, UiResources.StyleableRes.RtkControlBarView_android_background)) {
                setBackgroundFromTokens(DesignTokensStore.tokens)
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Unlike init, this sets the background unconditionally, so a background given in XML is
     * replaced once tokens are applied. It is open so subclasses can add their own token handling.
     */
    open fun applyDesignTokens(tokens: DesignTokens) {
        setBackgroundFromTokens(tokens)
        applyTokensToButtons(tokens)
    }

    /**
     * Forwards [tokens] to every [RtkControlBarButton] child.
     */
    fun applyTokensToButtons(tokens: DesignTokens) {
        // Only direct children are checked. Space children and anything else fail the safe cast
        // and are skipped.
        for (index in 0 until childCount) {
            (getChildAt(index) as? RtkControlBarButton)?.applyDesignTokens(tokens)
        }
    }
}
