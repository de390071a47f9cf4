/*
 * Holds fixed composable lambdas for a simple dialog: a bold 17sp title, a text field labelled by
 * the name lambda, and CANCEL and OK text buttons. The button content lambdas take a RowScope
 * receiver because that is the receiver TextButton's content slot expects, and every click handler
 * does nothing.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ZmComposeableAlertDialogKt {

    val titleContent: @Composable () -> Unit = {
        Text(
            text = "This is Title",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
    val defaultNameContent: @Composable () -> Unit = {
        Text("Default Name")
    }

    /**
     * The value is a constant and onValueChange discards input, so typing never changes the shown
     * text.
     */
    val defaultTextContent: @Composable () -> Unit = {
        TextField(
            value = "default",
            onValueChange = {},
            label = defaultNameContent
        )
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val dialogBodyContent: @Composable () -> Unit = {
        TextButton(
            onClick = {},
            content = cancelButtonContent
        )
    }

    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    val dialogActionContent: @Composable () -> Unit = {
        TextButton(
            onClick = {},
            content = okButtonContent
        )
    }

}
