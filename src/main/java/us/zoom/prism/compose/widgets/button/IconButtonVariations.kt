package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.u3_2
import androidx.compose.material3.v3_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.d2_2
import us.zoom.proguard.PrismTheme

sealed class IconButtonVariations {

    @get:Composable
    abstract val colors: u3_2

    object IconButtonFilled : IconButtonVariations() {
        override val colors: u3_2
            @Composable
            get() = v3_2.a.i(
                PrismTheme.colors.iconButtonColor,
                PrismTheme.colors.buttonContentColor,
                PrismTheme.colors.disabledButtonColor,
                PrismTheme.colors.disabledContentColor
            )
    }

    /**
     * Unlike IconButtonFilled, the first and third arguments are d2_2.b.s(), and iconButtonColor
     * moves to the second position. The fourth argument is unchanged.
     */
    object IconButtonIcon : IconButtonVariations() {
        override val colors: u3_2
            @Composable
            get() = v3_2.a.i(
                d2_2.b.s(),
                PrismTheme.colors.iconButtonColor,
                d2_2.b.s(),
                PrismTheme.colors.disabledContentColor
            )
    }
}
