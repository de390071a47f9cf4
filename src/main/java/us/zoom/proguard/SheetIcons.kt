package us.zoom.proguard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Circle
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the Prism sheet set, each with the vector it draws. */
enum class SheetIcons(val imageVector: ImageVector) {
    Default(Icons.Filled.Circle),
    BoltHeader(Icons.Filled.Bolt),
    Clear(Icons.Filled.Clear),
}

/** The vector of a sheet icon. */
fun iconImage(icon: SheetIcons): ImageVector = icon.imageVector

/** The icon a switch thumb shows when on: a check mark for the default set. */
object CheckedIconPainter {
    fun resolve(icons: SheetIcons): ImageVector =
        if (icons == SheetIcons.Default) Icons.Filled.Check else icons.imageVector
}

/** The icon a switch thumb shows when off: a cross for the default set. */
object CloseIconResolver {
    fun resolve(icons: SheetIcons): ImageVector =
        if (icons == SheetIcons.Default) Icons.Filled.Close else icons.imageVector
}
