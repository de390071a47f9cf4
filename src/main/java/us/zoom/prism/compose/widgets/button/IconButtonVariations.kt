package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

sealed class IconButtonVariations {
    companion object {
        fun values(): List<IconButtonVariations> = listOf(IconButtonFilled, IconButtonIcon)
    }

    /** The name the previews print for this entry. */
    val id: String
        get() = javaClass.simpleName

    @get:Composable
    abstract val colors: IconButtonColors

    object IconButtonFilled : IconButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                PrismTheme.colors.iconButtonColor,
                PrismTheme.colors.buttonContentColor,
                PrismTheme.colors.disabledButtonColor,
                PrismTheme.colors.disabledContentColor
            )
    }

    /**
     * Unlike IconButtonFilled, the first and third arguments are Color.Transparent, and iconButtonColor
     * moves to the second position. The fourth argument is unchanged.
     */
    object IconButtonIcon : IconButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                Color.Transparent,
                PrismTheme.colors.iconButtonColor,
                Color.Transparent,
                PrismTheme.colors.disabledContentColor
            )
    }
}
