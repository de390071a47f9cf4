package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.shape.o_2
import androidx.compose.ui.graphics.c5_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.i_2

/**
 * These getters are not composable, so sizes can be read outside composition. Each size keeps the
 * container at twice the icon (16/32, 20/40, 24/48) and the shape value at half the icon.
 */
sealed class IconButtonSize {

    abstract val iconSize: Long

    abstract val shape: c5_2

    abstract val containerSize: Long

    object IconButtonSizeSmall : IconButtonSize() {
        override val iconSize: Long
            get() = i_2.b(16.dp, 16.dp)
        override val shape: c5_2
            get() = o_2.h(8.dp)
        override val containerSize: Long
            get() = i_2.b(32.dp, 32.dp)
    }

    object IconButtonSizeMedium : IconButtonSize() {
        override val iconSize: Long
            get() = i_2.b(20.dp, 20.dp)
        override val shape: c5_2
            get() = o_2.h(10.dp)
        override val containerSize: Long
            get() = i_2.b(40.dp, 40.dp)
    }

    object IconButtonSizeLarge : IconButtonSize() {
        override val iconSize: Long
            get() = i_2.b(24.dp, 24.dp)
        override val shape: c5_2
            get() = o_2.h(12.dp)
        override val containerSize: Long
            get() = i_2.b(48.dp, 48.dp)
    }
}
