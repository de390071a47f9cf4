/*
 * A chat message input: a character counter sits above a text field whose trailing slot is either
 * an emoji button or a send button. The emoji button shows only while the text is blank and emoji
 * are allowed. The caller owns the text, and this composable only forwards edits that fit within
 * maxLength. The emoji button records its window position and size, a PopupPositionProvider uses
 * them to centre an EmojiPicker popup above it, and the picker reports its own width back so the
 * arrow fraction can be recomputed on the next composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import com.galridex.learn.reader.R
import com.galridex.reader.customviews.compseviews.EmojiPicker

import kotlin.math.roundToInt

@Composable
fun MessageInput(
    messageText: String,
    onMessageTextChanged: (String) -> Unit,
    onSendClicked: () -> Unit,
    onEmojiSelected: (String) -> Unit,
    maxLength: Int = 240,
    isEnabled: Boolean,
    isEmojiDisabled: Boolean = false
) {
    // Flipped by the emoji button and set to false when the popup is dismissed or text appears.
    var isEmojiPickerVisible by remember { mutableStateOf(false) }
    // Window coordinates of the emoji button's top-left corner, refreshed on every layout pass
    // through onGloballyPositioned.
    var anchorOffset by remember { mutableStateOf(Offset.Zero) }
    var anchorSize by remember { mutableStateOf(IntSize.Zero) }
    // Picker width in pixels as reported by EmojiPicker. It stays 0 until the first measurement,
    // so the first placement centres the popup's left edge on the button.
    var popupWidth by remember { mutableStateOf(0f) }
    // Fraction of the popup width where the picker's arrow sits; 0.5 means the middle.
    var arrowOffset by remember { mutableStateOf(0.5f) }

    Box(modifier = Modifier
        .fillMaxWidth()
        , contentAlignment = Alignment.Center
        ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Shows the count such as "12/240"; String.length counts UTF-16 units, so many emoji
            // add 2.
            Text(
                text = "${messageText.length}/$maxLength",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(4.dp),
                color = Color.Gray,
                style = MaterialTheme.typography.body2
            )
            // An edit longer than maxLength is dropped whole, not trimmed. For example, pasting 20
            // characters into 230 with a limit of 240 leaves the text unchanged.
            TextField(
                value = messageText,
                onValueChange = { if (it.length <= maxLength) onMessageTextChanged(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .background(
                        color = Color(0x081A280D),
                        shape = RoundedCornerShape(8.dp)
                    ),

                textStyle = TextStyle(
                    color = Color.White, fontFamily = FontFamily(Font(R.font.manrope_medium)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                ),
                trailingIcon = {
                    if (messageText.isBlank() && !isEmojiDisabled) {
                        Box(contentAlignment = Alignment.Center) {
                            // The measured coordinates feed both the popup position and the arrow
                            // fraction below.
                            IconButton(
                                onClick = { isEmojiPickerVisible = !isEmojiPickerVisible },
                                modifier = Modifier.onGloballyPositioned { coordinates ->
                                    anchorOffset = coordinates.positionInWindow()
                                    anchorSize = coordinates.size
                                }
                            )
                            {
                                Icon(
                                    painter = painterResource(id = R.drawable.emoji_add_icon),
                                    tint = Color.Unspecified,
                                    contentDescription = "emjoi icon"
                                )
                            }
                        }
                        if (isEmojiPickerVisible) {
                            // Holds the x chosen by the provider during popup layout, so
                            // composition can derive the arrow position from it.
                            var popupX by remember { mutableStateOf(0f) }
                            // Keyed on anchorOffset and popupWidth, so a moved button or a newly
                            // measured picker yields a new provider and the popup is placed again.
                            // anchorSize is read live inside calculatePosition.
                            val popupPositionProvider = remember(anchorOffset, popupWidth) {
                                object : PopupPositionProvider {
                                    // Centers the popup horizontally over the anchor and places it above it
                                    override fun calculatePosition(
                                        anchorBounds: IntRect,
                                        windowSize: IntSize,
                                        layoutDirection: LayoutDirection,
                                        popupContentSize: IntSize
                                    ): IntOffset {
                                        // The Int width is halved with integer division before the
                                        // Float math. Example: anchor x 300, width 48, popupWidth
                                        // 200 gives 300 + 24 - 100 = 224. The anchorBounds
                                        // argument is not used; the stored window offset is used
                                        // instead.
                                        val x =
                                            (anchorOffset.x + anchorSize.width / 2 - popupWidth / 2)
                                        // Puts the popup's bottom edge on the button's top edge:
                                        // anchor y 900 with content height 400 gives y 500.
                                        val y = (anchorOffset.y - popupContentSize.height)
                                        popupX = x
                                        return IntOffset(x.roundToInt(), y.roundToInt())
                                    }
                                }
                            }

                            // The guard skips the division while the width is still 0. Continuing
                            // the example, (324 - 224) / 200 = 0.5. A popupX shifted to 274 would
                            // give 0.25. The value uses popupX from the latest layout pass.
                            if (popupWidth > 0f) {
                                arrowOffset = ((anchorOffset.x + anchorSize.width / 2) - popupX) / popupWidth
                            }

                            // The popup is focusable and closes on back press or an outside tap,
                            // both through onDismissRequest. The emoji callback is remembered per
                            // onEmojiSelected so EmojiPicker receives the same lambda until the
                            // caller's changes. The size lambda writes the picker's width into
                            // popupWidth.
                            Popup(
                                popupPositionProvider = popupPositionProvider,
                                onDismissRequest = { isEmojiPickerVisible = false },
                                properties = PopupProperties(
                                    focusable = true,
                                    dismissOnBackPress = true,
                                    dismissOnClickOutside = true
                                ),
                                content = {
                                    val emojiPickerCallback: ((String) -> Unit) = remember(onEmojiSelected) {
                                        { emoji -> onEmojiSelected(emoji) }
                                    }
                                    EmojiPicker(
                                        onEmojiSelected = emojiPickerCallback,
                                        { size ->
                                            popupWidth = size.width.toFloat()
                                        },
                                        arrowPosition = arrowOffset
                                    )
                                }
                            )
                        }

                    } else {
                        // The picker closes once text is present, so it does not reopen by itself.
                        SideEffect { isEmojiPickerVisible = false }
                        // Remembered per onSendClicked so the button keeps one lambda instance
                        // across recompositions.
                        val sendCallback: (() -> Unit) = remember(onSendClicked) {
                            { onSendClicked() }
                        }
                        // isEnabled blocks clicks, but the send button still shows whenever there
                        // is non-blank text or emoji are disabled.
                        IconButton(onClick = sendCallback, enabled = isEnabled,
                            modifier = Modifier) {
                            // The tint repeats the enabled state visually: white when sending is
                            // allowed, gray otherwise.
                            Icon(
                                imageVector = Icons.Default.Send,
                                contentDescription = "Send",
                                modifier = Modifier,
                                tint = if (isEnabled) Color.White else Color.Gray
                            )
                        }
                    }
                },
                placeholder = { Text(text = "Type a message") },
                maxLines = 4,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Color.White,
                    cursorColor = Color.White,
                    focusedBorderColor = Color.DarkGray,
                    unfocusedBorderColor = Color.DarkGray,
                    placeholderColor = Color.Gray,
                )
            )

        }
    }
}
