package designtokens

import android.graphics.Color

/**
 * The UI kit's design tokens: the colours its views paint with and the corner radius scale.
 * [DesignTokensDefaults.defaults] gives the kit's dark theme; a host passes its own through
 * UiKitInfo.
 */
class DesignTokens(
    val colors: ColorTokens = ColorTokens(),
    val radius: RadiusToken = RadiusToken(),
    /** Text size in sp of buttons and labels. */
    val fontSize: Float = 14f,
    /** Border (stroke) width in dp. */
    val borderWidth: Int = 1,
)

/**
 * A colour and its scale: shade100..shade400 are mixed towards white, shade600..shade1000
 * towards black, and shade500 is the colour itself.
 */
open class ColorScale(val base: Int) {
    val value: Int get() = base
    val shade100: Int get() = mix(Color.WHITE, 0.8f)
    val shade200: Int get() = mix(Color.WHITE, 0.6f)
    val shade300: Int get() = mix(Color.WHITE, 0.4f)
    val shade400: Int get() = mix(Color.WHITE, 0.2f)
    val shade500: Int get() = base
    val shade600: Int get() = mix(Color.BLACK, 0.2f)
    val shade700: Int get() = mix(Color.BLACK, 0.4f)
    val shade800: Int get() = mix(Color.BLACK, 0.6f)
    val shade900: Int get() = mix(Color.BLACK, 0.8f)
    val shade1000: Int get() = mix(Color.BLACK, 0.9f)

    /** This colour moved [amount] (0..1) of the way to [target], alpha kept. */
    fun mix(target: Int, amount: Float): Int {
        fun ch(a: Int, b: Int) = (a + (b - a) * amount).toInt().coerceIn(0, 255)
        return Color.argb(
            Color.alpha(base),
            ch(Color.red(base), Color.red(target)),
            ch(Color.green(base), Color.green(target)),
            ch(Color.blue(base), Color.blue(target)),
        )
    }
}

/** The brand colour: filled buttons, avatars, the loader. */
class BrandColors(base: Int) : ColorScale(base) {
    val primary: Int get() = base
    val variant: Int get() = shade700
}

/** Screen backgrounds, darkest at [base]; lighter steps for cards, fields and outlines. */
class BackgroundColors(base: Int) : ColorScale(base) {
    val surface: Int get() = mix(Color.WHITE, 0.08f)
    val secondary: Int get() = mix(Color.WHITE, 0.12f)
    val tertiary: Int get() = mix(Color.WHITE, 0.16f)
    val container: Int get() = mix(Color.WHITE, 0.1f)
    val outline: Int get() = mix(Color.WHITE, 0.24f)
}

/** Raised surfaces (sheets, dialogs, badges) over the background. */
class SurfaceColors(base: Int) : ColorScale(base) {
    val raised: Int get() = mix(Color.WHITE, 0.15f)
    val primary: Int get() = mix(Color.WHITE, 0.1f)
    val background: Int get() = mix(Color.WHITE, 0.05f)
}

/** One text colour and its weaker forms. */
class TextShades(base: Int) : ColorScale(base) {
    val primary: Int get() = base
    val secondary: Int get() = mix(Color.BLACK, 0.3f)
    val tertiary: Int get() = mix(Color.BLACK, 0.45f)
    val highlight: Int get() = mix(Color.rgb(0x8A, 0xB4, 0xFF), 0.6f)
    val hint: Int get() = mix(Color.BLACK, 0.5f)
    val placeholder: Int get() = mix(Color.BLACK, 0.5f)
}

class TextColors(
    val onBackground: TextShades,
    val onBrand: TextShades,
) {
    /** Text on the background, as most views read it. */
    val primary: TextShades get() = onBackground
    val main: TextShades get() = onBackground
}

/** An action colour (buttons, toggles): idle, pressed, and a soft tint behind it. */
class ActionColors(base: Int) : ColorScale(base) {
    val pressed: Int get() = shade700
    val tint: Int get() = mix(Color.BLACK, 0.6f)
    val background: Int get() = mix(Color.BLACK, 0.75f)
    val accent: Int get() = base
    val fill: Int get() = mix(Color.BLACK, 0.4f)
}

class LabelColors(val normal: ColorScale)

class StatusColors(
    val success: Int,
    val danger: Int,
    val warning: Int,
)

class ColorTokens(
    val brand: BrandColors = BrandColors(Color.rgb(0x21, 0x60, 0xFD)),
    val background: BackgroundColors = BackgroundColors(Color.rgb(0x08, 0x08, 0x08)),
    val surface: SurfaceColors = SurfaceColors(Color.rgb(0x1A, 0x1A, 0x1A)),
    val text: TextColors = TextColors(TextShades(Color.WHITE), TextShades(Color.WHITE)),
    val primary: ActionColors = ActionColors(brand.base),
    val secondary: ActionColors = ActionColors(Color.rgb(0x3A, 0x3A, 0x3A)),
    val tertiary: ActionColors = ActionColors(Color.rgb(0x6D, 0x28, 0xD9)),
    val outline: ActionColors = ActionColors(Color.rgb(0x4B, 0x4B, 0x4B)),
    val ghost: ActionColors = ActionColors(Color.TRANSPARENT),
    val label: LabelColors = LabelColors(ColorScale(Color.WHITE)),
    val status: StatusColors = StatusColors(
        success = Color.rgb(0x62, 0xA5, 0x04),
        danger = Color.rgb(0xFF, 0x2D, 0x2D),
        warning = Color.rgb(0xFF, 0xCD, 0x07),
    ),
)
