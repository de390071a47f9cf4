/*
 * Builds a rounded, state-aware background for a button from a set of design tokens and applies it
 * with the text styling. The constructors read an integer variant from XML attributes once. A
 * later call to applyDesignTokens, or to applyUiTokens, which forwards to it, uses that stored
 * variant to pick one of three StateListDrawable builders. It then sets the text color and size
 * and clears the text transformation. Nothing token-based is shown until that call is made, and
 * changing variant afterwards only takes effect on the next call.
 */
package com.mireto.realtimekit.ui.view.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.ColorUtils
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.utils.getDensity
import com.mireto.realtimekit.ui.utils.multiply
import designtokens.DesignTokens
import designtokens.RadiusToken

open class RtkButton : AppCompatButton {

    /**
     * 1 selects ghost and 3 selects outline; 0, 2 or any other value falls through to primary.
     */
    var variant: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readVariantAttribute(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        readVariantAttribute(context, attrs, defStyleAttr)
    }

    /**
     * The whole background is replaced, so any drawable set earlier, including one from XML, is
     * discarded.
     */
    private fun applyBackground(t: DesignTokens, variant: Int) {
        background = when (variant) {
            1 -> createGhostStateDrawable(t)
            3 -> createOutlineStateDrawable(t)
            else -> createPrimaryStateDrawable(t)
        }
    }

    private fun applyTextColor(t: DesignTokens) {
        setTextColor(t.colors.label.normal.value)
    }

    /**
     * Outline has no pressed or focused entry, so an enabled button in those states matches the
     * wildcard and shows the idle color.
     */
    private fun createOutlineStateDrawable(t: DesignTokens): Drawable = StateListDrawable().apply {
        val radius = t.radius.resolve(RadiusToken.RadiusSize.ONE, this@RtkButton.getDensity())
        // disabled
        addState(
            intArrayOf(-android.R.attr.state_enabled),
            GradientDrawable().apply {
                // Alpha 128 of 255 is about 50% opacity; setAlphaComponent keeps the RGB and
                // overrides whatever alpha the token carried.
                setColor(ColorUtils.setAlphaComponent(t.colors.outline.base, 128))
                cornerRadius = radius
            },
        )
        // default/idle
        addState(
            StateSet.WILD_CARD,
            GradientDrawable().apply {
                setColor(t.colors.outline.base)
                cornerRadius = radius
            },
        )
    }

    /**
     * StateListDrawable uses the first entry whose spec matches, so the order matters. A button
     * that is pressed and also focused shows the pressed color. The wildcard must come last, or it
     * would hide every entry after it.
     */
    private fun createPrimaryStateDrawable(t: DesignTokens): StateListDrawable = StateListDrawable().apply {
        val radius = t.radius.resolve(RadiusToken.RadiusSize.ONE, this@RtkButton.getDensity())
        // pressed
        addState(
            intArrayOf(android.R.attr.state_pressed),
            GradientDrawable().apply {
                setColor(t.colors.primary.pressed)
                cornerRadius = radius
            },
        )
        // disabled
        addState(
            intArrayOf(-android.R.attr.state_enabled),
            GradientDrawable().apply {
                setColor(ColorUtils.setAlphaComponent(t.colors.primary.base, 128))
                cornerRadius = radius
            },
        )
        // focused
        addState(
            intArrayOf(android.R.attr.state_focused),
            GradientDrawable().apply {
                setColor(t.colors.primary.base)
                // The stroke is 4 scaled by the view density and truncated to pixels, e.g. 4 ×
                // 2.75 = 11.0 → 11 px. Its alpha of 122 is slightly below the disabled fill's 128.
                setStroke(
                    multiply(4.0f, this@RtkButton.getDensity()).toInt(),
                    ColorUtils.setAlphaComponent(t.colors.primary.base, 122),
                )
                cornerRadius = radius
            },
        )
        // default/idle
        addState(
            StateSet.WILD_CARD,
            GradientDrawable().apply {
                setColor(t.colors.primary.base)
                cornerRadius = radius
            },
        )
    }

    /**
     * Ghost has pressed, disabled and idle entries but no focused one, so focus alone shows the
     * idle color.
     */
    private fun createGhostStateDrawable(t: DesignTokens): Drawable = StateListDrawable().apply {
        val radius = t.radius.resolve(RadiusToken.RadiusSize.ONE, this@RtkButton.getDensity())
        // pressed
        addState(
            intArrayOf(android.R.attr.state_pressed),
            GradientDrawable().apply {
                setColor(t.colors.ghost.pressed)
                cornerRadius = radius
            },
        )
        // disabled
        addState(
            intArrayOf(-android.R.attr.state_enabled),
            GradientDrawable().apply {
                setColor(
                    ColorUtils.setAlphaComponent(
                        t.colors.ghost.base,
                        128,
                    ),
                )
                cornerRadius = radius
            },
        )
        // default/idle
        addState(
            StateSet.WILD_CARD,
            GradientDrawable().apply {
                setColor(t.colors.ghost.base)
                cornerRadius = radius
            },
        )
    }

    private fun readVariantAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Passing defStyleAttr lets a theme style supply the variant; defStyleRes 0 adds no
        // fallback style resource.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RtkButton, defStyleAttr, 0)
        try {
            variant = ta.getInt(R.styleable.RtkButton_rtk_btn_variant, 0)
        } finally {
            // Recycling in finally releases the TypedArray even if getInt throws.
            ta.recycle()
        }
    }

    /**
     * This must be called after construction, because the constructors only read variant and apply
     * no colors.
     */
    fun applyDesignTokens(designTokens: DesignTokens) {
        applyBackground(designTokens, variant)
        applyTextColor(designTokens)
        val v: Float = designTokens.fontSize
        // The textSize setter treats the value as sp, so the token's fontSize is scaled by the
        // user's font scale.
        textSize = v
        // A null transformation method shows the label text exactly as set, removing for example
        // an all-caps transformation coming from the theme.
        transformationMethod = null
    }

    fun applyUiTokens(uiTokens: DesignTokens) {
        // Delegates to applyDesignTokens.
        applyDesignTokens(uiTokens)
    }

    companion object {
        private const val STROKE_WIDTH_DP = 4.0f
    }
}
