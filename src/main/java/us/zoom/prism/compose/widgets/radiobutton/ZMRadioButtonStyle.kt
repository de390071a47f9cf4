package us.zoom.prism.compose.widgets.radiobutton

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 * Predefined different UI design of the radio button.
 */
sealed class ZMRadioButtonVariations {

    /**
     * The getter is composable because it reads PrismTheme colors, so colors can only be read from
     * inside a composable.
     */
    @get:Composable
    abstract val colors: RadioButtonColors

    /**
     * Default design. The selected one is highlighted by primary color
     */
    object Default : ZMRadioButtonVariations() {

        /**
         * Both disabled states share fgDisabled.
         */
        @get:Composable
        override val colors: RadioButtonColors
            get() = RadioButtonDefaults.colors(
                selectedColor = PrismTheme.colors.fgPrimary,
                unselectedColor = PrismTheme.colors.fgSecondary,
                disabledSelectedColor = PrismTheme.colors.fgDisabled,
                disabledUnselectedColor = PrismTheme.colors.fgDisabled
            )

    }
}
