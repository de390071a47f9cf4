/*
 * Defines fixed composable lambdas for previewing the menu widget: small icon slots, a sample menu
 * body built from them, and a preview that pairs a button with a menu. The preview reads the menu
 * body, which in turn reads the icon lambdas, so each lambda is built once and passed by
 * reference. The only state is the expanded flag held inside the preview.
 */
package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check

import us.zoom.prism.compose.widgets.button.ZMBasicButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton
import us.zoom.prism.compose.widgets.divider.ZMDivider

/**
 * The lambdas are stored as vals on an object, so each one is created once and the same instance
 * is passed on every composition.
 */
object ComposableSingletonsZMPrismMenuKt {

    /**
     * Every icon in this object is drawn at 16.dp, so all items have icons of the same size.
     */
    val trailingIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "", Modifier.size(16.dp))
    }

    val leadingIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "", Modifier.size(16.dp))
    }

    /**
     * It draws the same icon as leadingIcon but is kept as its own lambda so the "Title Both" item
     * can be changed alone.
     */
    val bothLeadingIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "", Modifier.size(16.dp))
    }

    val bothTrailingIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "", Modifier.size(16.dp))
    }

    val disabledLeadingIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "", Modifier.size(16.dp))
    }

    /**
     * This trailing icon is a check mark, while the other trailing icons are arrows.
     */
    val disabledTrailingIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Check, "", Modifier.size(16.dp))
    }

    // Sample menu entries: plain items, items with icons and a disabled item.
    val menuContent: @Composable ColumnScope.() -> Unit = {
        for (i in 0 until 3) {
            // The range 0 until 3 excludes 3, so this emits three items titled "Title 0", "Title
            // 1" and "Title 2", each with a click handler that does nothing.
            ZMMenuItem(text = "Title $i", onClick = {})
        }
        ZMDivider(Modifier.fillMaxWidth())
        ZMMenuItem(text = "Title Trailing", onClick = {}, trailingIcon = trailingIcon)
        ZMMenuItem(text = "Title Leading", onClick = {}, leadingIcon = leadingIcon)
        ZMMenuItem(
            text = "Title Both",
            onClick = {},
            leadingIcon = bothLeadingIcon,
            trailingIcon = bothTrailingIcon
        )
        ZMDivider(Modifier.fillMaxWidth())
        ZMMenuItem(
            text = "Title Disable",
            onClick = {},
            leadingIcon = disabledLeadingIcon,
            trailingIcon = disabledTrailingIcon,
            enabled = false
        )
    }

    // A button that opens the sample menu; the menu starts expanded.
    val menuPreview: @Composable () -> Unit = {
        var expanded by remember { mutableStateOf(true) }
        Box {
            // The click only sets expanded back to true, so it has a visible effect only after the
            // menu has been dismissed.
            ZmBasicButton(
                size = ZMBasicButtonSize.Medium,
                variation = ZMBasicButtonVariations.Primary,
                text = "Open Menu",
                onClick = { expanded = true }
            )
            // Dismissing sets expanded to false, and the menu reads that new value when it
            // recomposes.
            ZMMenu(expanded = expanded, onDismissRequest = { expanded = false }, content = menuContent)
        }
    }
}
