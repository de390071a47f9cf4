/*
 * Holds the fixed dimensions for the two text field sizes: padding, text metrics, icon size,
 * minimum height and corner shape. zmTextFieldTextStyle reads textSize, fontWeight and lineHeight
 * from here. Small and Large share text size, weight, line height, icon size and horizontal
 * padding. They differ only in vertical padding, minimum height and corner radius.
 */
package us.zoom.prism.compose.widgets.textfield

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

public sealed class ZMTextFieldSize {
    public abstract val contentPadding: PaddingValues
    public abstract val textSize: TextUnit
    public abstract val fontWeight: FontWeight
    public abstract val iconSize: Dp
    public abstract val lineHeight: TextUnit
    public abstract val minHeight: Dp
    public abstract val shape: Shape

    /**
     * At a font scale of 1, the 24.sp line plus 8.dp of padding above and below adds up to the
     * 40.dp minimum height.
     */
    public object Small : ZMTextFieldSize() {
        /**
         * Each property is a getter, so every read builds a new PaddingValues or
         * RoundedCornerShape.
         */
        override val contentPadding: PaddingValues
            get() = PaddingValues(
                horizontal = 16.dp,
                vertical = 8.dp
            )
        override val iconSize: Dp
            get() = 20.dp
        override val lineHeight: TextUnit
            get() = 24.sp
        override val textSize: TextUnit
            get() = 16.sp
        override val minHeight: Dp
            get() = 40.dp
        override val fontWeight: FontWeight
            get() = FontWeight.Normal
        override val shape: Shape
            get() = RoundedCornerShape(8.dp)
    }

    /**
     * With 12.dp of vertical padding, 24 + 12 + 12 gives the 48.dp minimum height at a font scale
     * of 1.
     */
    public object Large : ZMTextFieldSize() {
        override val contentPadding: PaddingValues
            get() = PaddingValues(
                horizontal = 16.dp,
                vertical = 12.dp
            )
        override val iconSize: Dp
            get() = 20.dp
        override val minHeight: Dp
            get() = 48.dp
        override val shape: Shape
            get() = RoundedCornerShape(10.dp)
        override val textSize: TextUnit
            get() = 16.sp
        override val lineHeight: TextUnit
            get() = 24.sp
        override val fontWeight: FontWeight
            get() = FontWeight.Normal
    }
}
