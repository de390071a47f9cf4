/*
 * Checks RtkButton's state backgrounds against the default design tokens, and checks the
 * per-corner rounding of ViewStyles.applyCornerRadii, reading colours and radii straight from the
 * resulting drawables.
 */
package com.mireto.realtimekit.ui

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.button.RtkButton
import designtokens.DesignTokensDefaults
import designtokens.RadiusToken
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The UI kit's styling rules: a button's variant picks its colours, pressed and disabled states
 * differ from idle, and rounded backgrounds round only the corners asked for.
 */
@RunWith(RobolectricTestRunner::class)
class RtkKitViewsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val tokens = DesignTokensDefaults.defaults()

    /**
     * Sets the drawable state so the StateListDrawable selects its matching entry, then reads that
     * entry's default colour. It assumes every entry is a GradientDrawable with a colour set. A
     * negative attribute leaves that state unset, which selects the disabled entry.
     */
    private fun colorIn(button: View, vararg state: Int): Int {
        val states = button.background as StateListDrawable
        states.state = state
        return (states.current as GradientDrawable).color!!.defaultColor
    }

    @Test
    fun buttonVariantPicksPrimaryGhostOrOutlineColours() {
        val primary = RtkButton(context).apply { applyDesignTokens(tokens) }
        assertEquals(tokens.colors.primary.base, colorIn(primary, android.R.attr.state_enabled))
        assertEquals(tokens.colors.primary.pressed, colorIn(primary, android.R.attr.state_enabled, android.R.attr.state_pressed))
        // Disabled keeps the colour at half alpha.
        assertEquals(128, android.graphics.Color.alpha(colorIn(primary, -android.R.attr.state_enabled)))

        // The test expects variant 1 to use the ghost colours and variant 3 the outline ones, with
        // the variant set before the tokens are applied.
        val ghost = RtkButton(context).apply { variant = 1; applyDesignTokens(tokens) }
        assertEquals(tokens.colors.ghost.base, colorIn(ghost, android.R.attr.state_enabled))

        val outline = RtkButton(context).apply { variant = 3; applyDesignTokens(tokens) }
        assertEquals(tokens.colors.outline.base, colorIn(outline, android.R.attr.state_enabled))
        assertEquals(tokens.colors.label.normal.value, outline.currentTextColor)
    }

    @Test
    fun cornerRadiiRoundOnlyTheChosenCorners() {
        val view = View(context)
        val density = context.resources.displayMetrics.density
        // The radius the helper should produce for this size at this screen's density.
        val r = tokens.radius.resolve(RadiusToken.RadiusSize.ONE, density)
        ViewStyles.applyCornerRadii(view, 0xFF112233.toInt(), tokens.radius, RadiusToken.RadiusSize.ONE, booleanArrayOf(true, true, false, false))
        // Flags run top-left, top-right, bottom-right, bottom-left, and each corner takes two
        // floats, so two true flags give r four times and then zeros.
        assertArrayEquals(floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f), (view.background as GradientDrawable).cornerRadii, 0.001f)

        ViewStyles.applyCornerRadii(view, 0xFF112233.toInt(), RadiusToken.Rounded, RadiusToken.RadiusSize.ONE)
        // Index 6 is the bottom-left corner's x radius, left square by the first call; with no
        // flags passed, the Rounded token rounds it as well.
        assertEquals(9999f, (view.background as GradientDrawable).cornerRadii!![6], 0.001f)
    }
}
