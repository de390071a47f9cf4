/*
 * Keeps ready-made composable slot content for a message input in one object, so every caller
 * reuses the same lambda instances.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEmotions

object MessageInputSingletons {

    // Placeholder text shown in the message input field
    val placeholder: @Composable () -> Unit =
        {
            Text(
                "Type here...",
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
                color = Color.Gray
            )
        }

    /**
     * The white tint is fixed here, and accessibility services read the label Emoji.
     */
    val emojiIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.EmojiEmotions,
            contentDescription = "Emoji",
            tint = Color.White
        )
    }
}
