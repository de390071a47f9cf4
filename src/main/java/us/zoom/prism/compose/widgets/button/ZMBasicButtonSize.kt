/*
 * Defines three fixed size presets for a basic button. Each preset is a singleton object that
 * supplies a minimum size, padding, corner shape, icon and text sizes and a font weight through
 * the abstract properties of one sealed parent. Every property is a getter, so each read builds
 * its value anew, including a new RoundedCornerShape.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed class ZMBasicButtonSize {
    /** The name the previews print for this entry. */
    val id: String
        get() = javaClass.simpleName
    abstract val minSize: DpSize
    abstract val contentPadding: PaddingValues
    abstract val shape: Shape
    /**
     * iconSize is given in sp like textSize, so it scales with the user's font size setting when
     * converted to pixels.
     */
    abstract val iconSize: TextUnit
    abstract val textSize: TextUnit
    abstract val fontWeight: FontWeight

    object Large : ZMBasicButtonSize() {
        override val minSize: DpSize
            get() = DpSize(48.dp, 48.dp)

        /**
         * Horizontal padding is 24dp per side, 48dp across, which equals the 48dp minimum width;
         * vertical padding is zero.
         */
        override val contentPadding: PaddingValues
            get() = PaddingValues(horizontal = 24.dp, vertical = 0.dp)

        override val shape: Shape
            get() = RoundedCornerShape(12.dp)

        override val iconSize: TextUnit
            get() = 24.sp
        override val textSize: TextUnit
            get() = 16.sp
        override val fontWeight: FontWeight
            get() = FontWeight.Bold
    }

    object Medium : ZMBasicButtonSize() {
        override val minSize: DpSize
            get() = DpSize(40.dp, 40.dp)

        override val contentPadding: PaddingValues
            get() = PaddingValues(horizontal = 16.dp, vertical = 0.dp)

        override val shape: Shape
            get() = RoundedCornerShape(10.dp)

        override val iconSize: TextUnit
            get() = 20.sp
        override val textSize: TextUnit
            get() = 14.sp
        override val fontWeight: FontWeight
            get() = FontWeight.Bold
    }

    /**
     * Small keeps Medium's icon size, text size and weight, and differs only in its 32dp minimum,
     * 12dp side padding and 8dp corners.
     */
    object Small : ZMBasicButtonSize() {
        override val minSize: DpSize
            get() = DpSize(32.dp, 32.dp)

        override val contentPadding: PaddingValues
            get() = PaddingValues(horizontal = 12.dp, vertical = 0.dp)

        override val shape: Shape
            get() = RoundedCornerShape(8.dp)

        override val iconSize: TextUnit
            get() = 20.sp
        override val textSize: TextUnit
            get() = 14.sp
        override val fontWeight: FontWeight
            get() = FontWeight.Bold
    }
}
