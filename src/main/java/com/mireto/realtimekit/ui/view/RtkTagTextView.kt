/*
 * A rounded pill label with a leading plugin icon, styled from design tokens and switchable
 * between a selected and an unselected background. applyTokens sets the icon, colors and typeface
 * and ends with the unselected look. setSelected and setUnSelected later swap only the background.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

open class RtkTagTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTokens(DesignTokensStore.tokens)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTokens(DesignTokensStore.tokens)
    }

    /**
     * Open so that subclasses can restyle the tag. It is called from the constructors, so an
     * override runs before the subclass's own constructor body. Throws IllegalArgumentException if
     * the plugin drawable cannot be loaded.
     */
    open fun applyTokens(uiTokens: DesignTokens) {
        val drawable = GradientDrawable().apply {
            setColor(uiTokens.colors.secondary.fill)
            cornerRadius = 15f
        }
        // Padding, corner radius and drawable padding are raw pixel values, not scaled for screen
        // density.
        setPadding(20, 10, 20, 10)
        background = drawable
        val pluginDrawable = ContextCompat.getDrawable(
            context,
            UiResources.DrawableRes.ic_plugin_24,
        ) ?: throw IllegalArgumentException("Required value was null.")
        DrawableCompat.setTint(pluginDrawable, uiTokens.colors.text.main.value)
        setCompoundDrawablesWithIntrinsicBounds(pluginDrawable, null, null, null)
        compoundDrawablePadding = 10
        setTextColor(uiTokens.colors.text.main.value)
        typeface = Typeface.DEFAULT
        setUnSelected()
    }

    /**
     * Reads its color from DesignTokensStore rather than from the tokens last passed to
     * applyTokens. The tertiary color marks the selected state.
     */
    fun setSelected() {
        val hoverDrawable = GradientDrawable().apply {
            setColor(DesignTokensStore.tokens.colors.tertiary.value)
            cornerRadius = 15f
        }
        setPadding(20, 10, 20, 10)
        background = hoverDrawable
    }

    fun setUnSelected() {
        val unselectedDrawable = GradientDrawable().apply {
            setColor(DesignTokensStore.tokens.colors.secondary.fill)
            cornerRadius = 15f
        }
        setPadding(20, 10, 20, 10)
        background = unselectedDrawable
    }
}
