package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.u3_2
import androidx.compose.material3.v3_2
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 * The three variants differ only in the first color passed; content, disabled and label colors are
 * the same theme entries in all of them.
 */
sealed class FeatureButtonVariations {

    /**
     * The getters are composable, so these values can only be read during composition, and each
     * read follows the current PrismTheme.
     */
    @get:Composable
    abstract val colors: u3_2

    @get:Composable
    abstract val labelColor: Long

    object FeatureButtonDanger : FeatureButtonVariations() {
        override val colors: u3_2
            /**
             * Keep the four colors in the same order as the other variants. Only the first
             * argument should vary between them.
             */
            @Composable
            get() = v3_2.a.i(
                                    PrismTheme.colors.dangerButtonColor,
                                    PrismTheme.colors.buttonContentColor,
                                    PrismTheme.colors.disabledButtonColor,
                                    PrismTheme.colors.disabledContentColor
                                )

        override val labelColor: Long
            @Composable
            get() = PrismTheme.colors.featureButtonLabelColor

    }

    object FeatureButtonPrimary : FeatureButtonVariations() {
        override val colors: u3_2
            @Composable
            get() = v3_2.a.i(
                                    PrismTheme.colors.primaryButtonColor,
                                    PrismTheme.colors.buttonContentColor,
                                    PrismTheme.colors.disabledButtonColor,
                                    PrismTheme.colors.disabledContentColor
                                )

        override val labelColor: Long
            @Composable
            get() = PrismTheme.colors.featureButtonLabelColor

    }

    object FeatureButtonHighlight : FeatureButtonVariations() {
        override val colors: u3_2
            @Composable
            get() = v3_2.a.i(
                                    PrismTheme.colors.highlightButtonColor,
                                    PrismTheme.colors.buttonContentColor,
                                    PrismTheme.colors.disabledButtonColor,
                                    PrismTheme.colors.disabledContentColor
                                )

        override val labelColor: Long
            @Composable
            get() = PrismTheme.colors.featureButtonLabelColor

    }

}
