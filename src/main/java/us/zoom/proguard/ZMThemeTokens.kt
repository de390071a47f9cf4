package us.zoom.proguard

import androidx.compose.ui.graphics.Color

/** Prism design tokens that are read outside the theme's provided colors. */
object ZMThemeTokens {
    val color: ColorTokens = ColorTokens

    object ColorTokens {
        val neutralHigh: Color = Color(0xFF131619)
        val neutralDisable: Color = Color(0xFFB0B6BD)
        val neutral7: Color = Color(0xFF6E7680)
        val supportingDisabled: Color = Color(0xFFB0B6BD)
        val supportingHovered: Color = Color(0xFF0E72ED)
    }
}
