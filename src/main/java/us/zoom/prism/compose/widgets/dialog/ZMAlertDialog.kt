package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Prism alert dialog: a message, optional content below it (for example text fields), a confirm
 * button that can be disabled, and an optional cancel button. Dismissing from outside runs
 * onDismiss, the same as cancel.
 */
@Composable
fun ZMAlertDialog(
    modifier: Modifier = Modifier,
    variation: ZMAlertDialogVariations = ZMAlertDialogVariations.Default,
    title: String? = null,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    cancelText: String? = null,
    onDismiss: () -> Unit,
    confirmEnabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    val colors = variation.colors
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = confirmEnabled) { Text(confirmText) }
        },
        dismissButton = cancelText?.let { { TextButton(onClick = onDismiss) { Text(it) } } },
        title = title?.let { { Text(it) } },
        text = {
            Column {
                Text(message)
                content?.invoke()
            }
        },
        containerColor = colors.containerColor,
        titleContentColor = colors.titleColor,
        textContentColor = colors.textContentColor,
    )
}
