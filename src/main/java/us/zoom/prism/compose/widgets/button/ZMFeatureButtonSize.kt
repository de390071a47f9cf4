/*
 * Defines two size presets for a feature button. Each is a singleton that gives an outer minimum
 * size, a box for the icon, the icon glyph size, a spacing, a corner shape and the label's type
 * settings. All of them are getters evaluated on every read.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed class ZMFeatureButtonSize {
    /** The name the previews print for this entry. */
    val id: String
        get() = javaClass.simpleName
    abstract val minSize: DpSize
    /**
     * Default's 26dp icon box is half of its 52dp minSize, while Small's box is 24dp against 44dp.
     */
    abstract val iconBoxSize: DpSize
    abstract val iconSize: TextUnit
    abstract val spacing: Dp
    abstract val shape: Shape
    abstract val textSize: TextUnit
    abstract val fontWeight: FontWeight

    object Default : ZMFeatureButtonSize() {
        override val minSize: DpSize
            get() = DpSize(52.dp, 52.dp)

        override val iconBoxSize: DpSize
            get() = DpSize(26.dp, 26.dp)

        override val iconSize: TextUnit
            get() = 16.sp

        override val spacing: Dp
            get() = 8.dp

        override val shape: Shape
            get() = RoundedCornerShape(16.dp)

        override val textSize: TextUnit
            get() = 12.sp

        override val fontWeight: FontWeight
            get() = FontWeight.Medium
    }

    /**
     * Small shares Default's icon size, spacing, text size and weight; only minSize, iconBoxSize
     * and the 11dp corner radius differ.
     */
    object Small : ZMFeatureButtonSize() {
        override val minSize: DpSize
            get() = DpSize(44.dp, 44.dp)

        override val iconBoxSize: DpSize
            get() = DpSize(24.dp, 24.dp)

        override val iconSize: TextUnit
            get() = 16.sp

        override val spacing: Dp
            get() = 8.dp

        override val shape: Shape
            get() = RoundedCornerShape(11.dp)

        override val textSize: TextUnit
            get() = 12.sp

        override val fontWeight: FontWeight
            get() = FontWeight.Medium
    }
}
