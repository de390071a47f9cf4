/*
 * Maps six button colour schemes to Material 3 ButtonColors, one singleton object each, built from
 * the PrismTheme palette. getColors is composable because ButtonDefaults.buttonColors must run
 * inside a composition. Callers can therefore only fetch colours while composing, and the result
 * follows the theme current at that point. values() lists the schemes for callers that iterate
 * over them.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

sealed class ZMBasicButtonVariations {
    companion object {
        /**
         * The list is written by hand in a fixed order, so a newly added variation stays missing
         * from it until it is added here as well.
         */
        fun values(): List<ZMBasicButtonVariations> =
            listOf(Primary, DestructivePrimary, Secondary, DestructiveSecondary, Tertiary, DestructiveTertiary)
    }

    /** The name the previews print for this entry. */
    val id: String
        get() = javaClass.simpleName
    /**
     * Every variation disables to the same bgColorDisabled and textColorDisabled, except that the
     * two tertiary ones keep a transparent container when disabled.
     */
    @Composable
    abstract fun getColors(): ButtonColors

    object Primary : ZMBasicButtonVariations() {
        @Composable
        override fun getColors() = ButtonDefaults.buttonColors(
            containerColor = PrismTheme.colors.bgColorPrimary,
            contentColor = PrismTheme.colors.textColorInverted,
            disabledContainerColor = PrismTheme.colors.bgColorDisabled,
            disabledContentColor = PrismTheme.colors.textColorDisabled,
        )
    }

    object DestructivePrimary : ZMBasicButtonVariations() {
        @Composable
        override fun getColors() = ButtonDefaults.buttonColors(
            containerColor = PrismTheme.colors.bgColorError,
            contentColor = PrismTheme.colors.textColorInverted,
            disabledContainerColor = PrismTheme.colors.bgColorDisabled,
            disabledContentColor = PrismTheme.colors.textColorDisabled,
        )
    }

    object Secondary : ZMBasicButtonVariations() {
        @Composable
        override fun getColors() = ButtonDefaults.buttonColors(
            containerColor = PrismTheme.colors.bgColorSecondary,
            contentColor = PrismTheme.colors.textColorPrimary,
            disabledContainerColor = PrismTheme.colors.bgColorDisabled,
            disabledContentColor = PrismTheme.colors.textColorDisabled,
        )
    }

    /**
     * Shares Secondary's container and disabled colours and swaps only the content colour to
     * textColorDestructive, so the two differ only in label and icon colour when enabled.
     */
    object DestructiveSecondary : ZMBasicButtonVariations() {
        @Composable
        override fun getColors() = ButtonDefaults.buttonColors(
            containerColor = PrismTheme.colors.bgColorSecondary,
            contentColor = PrismTheme.colors.textColorDestructive,
            disabledContainerColor = PrismTheme.colors.bgColorDisabled,
            disabledContentColor = PrismTheme.colors.textColorDisabled,
        )
    }

    /**
     * A transparent container in both states leaves only the content colour visible, so the button
     * shows as plain text over whatever lies behind it.
     */
    object Tertiary : ZMBasicButtonVariations() {
        @Composable
        override fun getColors() = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = PrismTheme.colors.textColorPrimary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = PrismTheme.colors.textColorDisabled,
        )
    }

    object DestructiveTertiary : ZMBasicButtonVariations() {
        @Composable
        override fun getColors() = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = PrismTheme.colors.textColorDestructive,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = PrismTheme.colors.textColorDisabled,
        )
    }
}
