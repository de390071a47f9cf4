package us.zoom.prism.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The Prism color set the widgets read through PrismTheme.colors / LocalZMPrismColors. The defaults
 * are the light palette; DarkColors overrides what differs on a dark background.
 */
@Immutable
data class PrismColors(
    val background: Color = Color(0xFFFFFFFF),
    val backgroundColor: Color = Color(0xFFFFFFFF),
    val surface: Color = Color(0xFFFFFFFF),
    val onSurface: Color = Color(0xFF131619),
    val onSurfaceVariant: Color = Color(0xFF6E7680),
    val container: Color = Color(0xFFF7F9FA),
    val containerColor: Color = Color(0xFFF7F9FA),
    val outlinedContainerColor: Color = Color(0xFFFFFFFF),
    val BG100: Color = Color(0xFFF7F9FA),
    val Blur200: Color = Color(0xCCFFFFFF),
    val N1: Color = Color(0xFF131619),
    val bgPrimary: Color = Color(0xFFFFFFFF),
    val bgColorPrimary: Color = Color(0xFF0E72ED),
    val bgColorSecondary: Color = Color(0xFFE8EBED),
    val bgColorError: Color = Color(0xFFDE2828),
    val bgColorDisabled: Color = Color(0xFFEDEFF0),
    val fgPrimary: Color = Color(0xFF131619),
    val fgSecondary: Color = Color(0xFF6E7680),
    val fgDisabled: Color = Color(0xFFB0B6BD),
    val text: Color = Color(0xFF131619),
    val textColor: Color = Color(0xFF131619),
    val textPrimary: Color = Color(0xFF131619),
    val textNeutralPrimary: Color = Color(0xFF131619),
    val primaryTextColor: Color = Color(0xFF131619),
    val secondaryTextColor: Color = Color(0xFF6E7680),
    val focusedTextColor: Color = Color(0xFF131619),
    val textColorPrimary: Color = Color(0xFF0E72ED),
    val textColorInverted: Color = Color(0xFFFFFFFF),
    val textColorDestructive: Color = Color(0xFFDE2828),
    val textColorDisabled: Color = Color(0xFFB0B6BD),
    val textDisabled: Color = Color(0xFFB0B6BD),
    val toolbarText: Color = Color(0xFF131619),
    val buttonText: Color = Color(0xFFFFFFFF),
    val buttonContentColor: Color = Color(0xFFFFFFFF),
    val primaryButtonColor: Color = Color(0xFF0E72ED),
    val dangerButtonColor: Color = Color(0xFFDE2828),
    val highlightButtonColor: Color = Color(0xFF00A35C),
    val iconButtonColor: Color = Color(0xFF0E72ED),
    val disabledButtonColor: Color = Color(0xFFEDEFF0),
    val disabledContentColor: Color = Color(0xFFB0B6BD),
    val featureButtonLabelColor: Color = Color(0xFF131619),
    val iconColor: Color = Color(0xFF39414A),
    val iconTint: Color = Color(0xFF39414A),
    val fillColor: Color = Color(0xFF0E72ED),
    val disabledFillColor: Color = Color(0xFFDFE3E8),
    val cursorColor: Color = Color(0xFF0E72ED),
    val checkedThumbColor: Color = Color(0xFFFFFFFF),
    val checkedTrackColor: Color = Color(0xFF0E72ED),
    val uncheckedThumbColor: Color = Color(0xFFFFFFFF),
    val indicatorColor: Color = Color(0xFF0E72ED),
    val tabIndicatorColor: Color = Color(0xFF0E72ED),
    val plainIndicatorColor: Color = Color(0xFF131619),
    val hoveredIndicatorColor: Color = Color(0xFF5E9CF2),
    val disabledIndicatorColor: Color = Color(0xFFDFE3E8),
    val dividerColor: Color = Color(0xFFE8EBED),
    val divider: Color = Color(0xFFE8EBED),
    val dragHandle: Color = Color(0xFFB0B6BD),
    val loadingIndicatorColor: Color = Color(0xFF0E72ED),
    val tipText: Color = Color(0xFFFFFFFF),
    val tipBackground: Color = Color(0xE6131619),
)

/** Semantic tokens read through PrismTheme.semantics. */
@Immutable
data class PrismSemantics(
    val backgroundDefault: Color = Color(0xFFFFFFFF),
    val toggleOn: Color = Color(0xFF0E72ED),
    val toggleOff: Color = Color(0xFFB0B6BD),
    val toggleDisable: Color = Color(0xFFEDEFF0),
    val white100: Color = Color(0xFFFFFFFF),
)

object LightColors {
    val colors: PrismColors = PrismColors()
    val semantics: PrismSemantics = PrismSemantics()
}

object DarkColors {
    val colors: PrismColors = PrismColors(
        background = Color(0xFF1F1F1F),
        backgroundColor = Color(0xFF1F1F1F),
        surface = Color(0xFF242424),
        onSurface = Color(0xFFF7F9FA),
        onSurfaceVariant = Color(0xFFB0B6BD),
        container = Color(0xFF2E2E2E),
        containerColor = Color(0xFF2E2E2E),
        outlinedContainerColor = Color(0xFF1F1F1F),
        BG100 = Color(0xFF2E2E2E),
        Blur200 = Color(0xCC1F1F1F),
        N1 = Color(0xFFF7F9FA),
        bgPrimary = Color(0xFF1F1F1F),
        bgColorSecondary = Color(0xFF39414A),
        bgColorDisabled = Color(0xFF39414A),
        fgPrimary = Color(0xFFF7F9FA),
        fgSecondary = Color(0xFFB0B6BD),
        fgDisabled = Color(0xFF6E7680),
        text = Color(0xFFF7F9FA),
        textColor = Color(0xFFF7F9FA),
        textPrimary = Color(0xFFF7F9FA),
        textNeutralPrimary = Color(0xFFF7F9FA),
        primaryTextColor = Color(0xFFF7F9FA),
        secondaryTextColor = Color(0xFFB0B6BD),
        focusedTextColor = Color(0xFFF7F9FA),
        textColorPrimary = Color(0xFF5E9CF2),
        textColorDisabled = Color(0xFF6E7680),
        textDisabled = Color(0xFF6E7680),
        toolbarText = Color(0xFFF7F9FA),
        disabledButtonColor = Color(0xFF39414A),
        disabledContentColor = Color(0xFF6E7680),
        featureButtonLabelColor = Color(0xFFF7F9FA),
        iconColor = Color(0xFFDFE3E8),
        iconTint = Color(0xFFDFE3E8),
        disabledFillColor = Color(0xFF39414A),
        plainIndicatorColor = Color(0xFFF7F9FA),
        disabledIndicatorColor = Color(0xFF39414A),
        dividerColor = Color(0xFF39414A),
        divider = Color(0xFF39414A),
        dragHandle = Color(0xFF6E7680),
        tipText = Color(0xFF131619),
        tipBackground = Color(0xE6F7F9FA),
    )
    val semantics: PrismSemantics = PrismSemantics(
        backgroundDefault = Color(0xFF1F1F1F),
        toggleOff = Color(0xFF6E7680),
        toggleDisable = Color(0xFF39414A),
    )
}
