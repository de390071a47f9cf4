/*
 * Defines the color roles of a bottom sheet as composable getters. Default reads each role from
 * PrismTheme's current colors, so the values follow whichever theme is active where they are read.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

// Explicit JVM names keep the getters unmangled despite the inline Color type
@Suppress("INAPPLICABLE_JVM_NAME")
sealed class ZMBottomSheetVariations {

    /**
     * Because these getters are composable, the colors can only be read during composition.
     */
    @get:Composable
    @get:JvmName("getContainerColor")
    abstract val containerColor: Color

    @get:Composable
    @get:JvmName("getSheetContainerColor")
    abstract val sheetContainerColor: Color

    @get:Composable
    @get:JvmName("getDragHandleColor")
    abstract val dragHandleColor: Color

    @get:Composable
    @get:JvmName("getTopBarContentColor")
    abstract val topBarContentColor: Color

    object Default : ZMBottomSheetVariations() {
        override val containerColor: Color
            /**
             * The outer container takes the container role, while the sheet itself uses surface.
             */
            @Composable @JvmName("getContainerColor") get() = PrismTheme.colors.container

        override val sheetContainerColor: Color
            @Composable @JvmName("getSheetContainerColor") get() = PrismTheme.colors.surface

        override val dragHandleColor: Color
            @Composable @JvmName("getDragHandleColor") get() = PrismTheme.colors.dragHandle

        override val topBarContentColor: Color
            /**
             * Top bar content uses onSurface, which pairs with the surface behind the sheet.
             */
            @Composable @JvmName("getTopBarContentColor") get() = PrismTheme.colors.onSurface
    }
}
