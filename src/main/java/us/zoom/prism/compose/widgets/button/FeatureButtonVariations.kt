/*
 * Defines a closed set of feature button styles. Each style maps the Prism theme palette to
 * Material 3 filled icon button colors and a label color. Callers pick a variant object and read
 * colors and labelColor inside a composition. values() lets previews walk through every variant
 * and show each one by its id.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

sealed class FeatureButtonVariations {
    companion object {
        /**
         * Returns a new list on each call, always in the order Danger, Primary, Highlight. A new
         * subclass is left out unless it is added here.
         */
        fun values(): List<FeatureButtonVariations> =
            listOf(FeatureButtonDanger, FeatureButtonPrimary, FeatureButtonHighlight)
    }

    /** The name the previews print for this entry. */
    val id: String
        get() = javaClass.simpleName

    /**
     * The getter is composable, so it can only be read during composition. Each read builds the
     * colors again from the current PrismTheme.
     */
    @get:Composable
    abstract val colors: IconButtonColors

    /**
     * All three variants return the same featureButtonLabelColor, so the label color does not
     * change between them.
     */
    @get:Composable
    abstract val labelColor: Color

    object FeatureButtonDanger : FeatureButtonVariations() {
        /**
         * The arguments are positional: container, content, disabled container and disabled
         * content. The three variants differ only in the first one, which here is
         * dangerButtonColor.
         */
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                                    PrismTheme.colors.dangerButtonColor,
                                    PrismTheme.colors.buttonContentColor,
                                    PrismTheme.colors.disabledButtonColor,
                                    PrismTheme.colors.disabledContentColor
                                )

        override val labelColor: Color
            @Composable
            get() = PrismTheme.colors.featureButtonLabelColor

    }

    object FeatureButtonPrimary : FeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                                    PrismTheme.colors.primaryButtonColor,
                                    PrismTheme.colors.buttonContentColor,
                                    PrismTheme.colors.disabledButtonColor,
                                    PrismTheme.colors.disabledContentColor
                                )

        override val labelColor: Color
            @Composable
            get() = PrismTheme.colors.featureButtonLabelColor

    }

    object FeatureButtonHighlight : FeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                                    PrismTheme.colors.highlightButtonColor,
                                    PrismTheme.colors.buttonContentColor,
                                    PrismTheme.colors.disabledButtonColor,
                                    PrismTheme.colors.disabledContentColor
                                )

        override val labelColor: Color
            @Composable
            get() = PrismTheme.colors.featureButtonLabelColor

    }

}
