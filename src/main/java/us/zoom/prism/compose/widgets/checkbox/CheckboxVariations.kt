/*
 * Defines named color sets for the checkbox; each variation maps the theme's semantic colors onto
 * Material 3 checkbox colors.
 */
package us.zoom.prism.compose.widgets.checkbox

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 * Color variations available for [ZMCheckbox].
 */
sealed class CheckboxVariations {

    /**
     * The getter is composable so it can read PrismTheme at composition time, so callers must read
     * it inside a composable.
     */
    abstract val colors: CheckboxColors
        @Composable get

    object Default : CheckboxVariations() {
        override val colors: CheckboxColors
            /**
             * The disabled checked, unchecked and indeterminate states all share the one
             * toggleDisable color.
             */
            @Composable
            get() = CheckboxDefaults.colors(
                checkedColor = PrismTheme.semantics.toggleOn,
                checkmarkColor = PrismTheme.semantics.white100,
                uncheckedColor = PrismTheme.semantics.toggleOff,
                disabledCheckedColor = PrismTheme.semantics.toggleDisable,
                disabledUncheckedColor = PrismTheme.semantics.toggleDisable,
                disabledIndeterminateColor = PrismTheme.semantics.toggleDisable,
            )
    }

}
