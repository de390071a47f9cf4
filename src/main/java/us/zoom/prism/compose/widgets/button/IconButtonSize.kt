/*
 * Gives three fixed size presets for icon buttons. Each preset pairs an icon size, a container
 * size and a rounded corner shape, and callers pick a preset object and read its values together.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

sealed class IconButtonSize {
    /** The name the previews print for this entry. */
    val id: String
        get() = javaClass.simpleName

    abstract val iconSize: DpSize

    abstract val shape: Shape

    abstract val containerSize: DpSize

    /**
     * In every preset the icon is half the container side and the corner radius is a quarter of
     * it. For example, a 32 dp container gives a 16 dp icon and 8 dp corners.
     */
    object IconButtonSizeSmall : IconButtonSize() {
        override val iconSize: DpSize
            get() = DpSize(16.dp, 16.dp)
        /**
         * This is a getter, so every read builds a new RoundedCornerShape rather than returning a
         * stored one.
         */
        override val shape: Shape
            get() = RoundedCornerShape(8.dp)
        override val containerSize: DpSize
            get() = DpSize(32.dp, 32.dp)
    }

    object IconButtonSizeMedium : IconButtonSize() {
        override val iconSize: DpSize
            get() = DpSize(20.dp, 20.dp)
        override val shape: Shape
            get() = RoundedCornerShape(10.dp)
        override val containerSize: DpSize
            get() = DpSize(40.dp, 40.dp)
    }

    object IconButtonSizeLarge : IconButtonSize() {
        override val iconSize: DpSize
            get() = DpSize(24.dp, 24.dp)
        override val shape: Shape
            get() = RoundedCornerShape(12.dp)
        override val containerSize: DpSize
            get() = DpSize(48.dp, 48.dp)
    }
}
