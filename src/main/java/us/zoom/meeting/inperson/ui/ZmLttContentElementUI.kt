/*
 * Shows live transcript messages as a scrollable Compose list, with one row style for each
 * ZmLttMessage subtype: a default speaker label, a named speaker label, or a text line.
 * ContentList dispatches each message to one of the private fill functions, then scrolls to the
 * end whenever the length of the final text message changes. The caller owns both the
 * LazyListState and the CoroutineScope, so the scroll position outlives recomposition and the
 * scroll animation runs in the caller's scope. The Preview functions feed fixed sample messages
 * through the same fill functions.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.proguard.ZmLttMessage
import us.zoom.proguard.PrismTheme

@Composable
@Preview(locale = "en", name = "PreviewContentItem", showBackground = true, showSystemUi = false)
fun PreviewContentItem() {
    fillContentItem(
        item = ZmLttMessage.TextMessage(
            text = "Now all you need is your Android phone or watch to securely lock, unlock and start your car.",
            time = "11:11:11"
        )
    )
}

@Composable
fun ContentList(
    modifier: Modifier, messages: List<ZmLttMessage>,
    listState: LazyListState, coroutineScope: CoroutineScope, onClick: () -> Unit
) {
    // The remembered interaction source, together with indication = null, lets a tap anywhere on
    // the box reach onClick without drawing a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            )
    ) {
        messages.isEmpty()
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp),
            state = listState
        ) {
            // Each item is routed by its runtime subtype, so the row layout depends only on the
            // message class and not on its position in the list.
            itemsIndexed(messages) { index, item ->
                when (item) {
                    is ZmLttMessage.DefaultSpeakerMessage -> {
                        fillDefaultSpeakerItem(item, index)
                    }
                    is ZmLttMessage.SpeakerMessage -> {
                        fillSpeakerItem(item, index)
                    }
                    is ZmLttMessage.TextMessage -> {
                        fillContentItem(item)
                    }
                }
            }
        }
        // This is keyed on messages, so a new list instance rebuilds the derived value. It yields
        // the text length of the last message only when that message is a TextMessage, and 0
        // otherwise. For example, a last text that grows from 12 to 20 characters changes the
        // value from 12 to 20, while a trailing SpeakerMessage gives 0.
        val lastMessageLength by remember(messages) {
            derivedStateOf { (messages.lastOrNull() as? ZmLttMessage.TextMessage)?.text?.length ?: 0 }
        }
        // Scroll again whenever the text of the last message changes length.
        LaunchedEffect(lastMessageLength) {
            // The animation is launched in the caller's scope rather than in the effect's own
            // scope, so a restart of the effect does not cancel a scroll that is already running.
            coroutineScope.launch {
                // The target index is messages.size, one past the last item's index: with 5
                // messages the target is 5, while the items sit at indices 0 to 4.
                listState.animateScrollToItem(messages.size)
            }
        }
    }
}

@Preview(locale = "en", name = "PreviewContentList", showBackground = true, showSystemUi = false)
@Composable
fun PreviewContentList() {
    // Speaker headers and text messages are interleaved, including two long texts, so the preview
    // shows wrapping and the mix of row styles in order.
    val msgList = arrayListOf<ZmLttMessage>()
    msgList.add(
        ZmLttMessage.DefaultSpeakerMessage(time = "10:10:10"){ }
    )
    msgList.add(
        ZmLttMessage.TextMessage(
            text = "Now all you need is your Android phone or watch to securely lock, unlock and start your car.",
            time = "11:11:11"
        )
    )
    msgList.add(
        ZmLttMessage.DefaultSpeakerMessage(time = "10:10:10"){ }
    )
    msgList.add(
        ZmLttMessage.TextMessage(
            text = "1 Now all you need is your Android phone or watch to securely lock, unlock and start your car. Now all you need is your Android phone or watch to securely lock, unlock and start your car.",
            time = "11:11:11"
        )
    )
    msgList.add(
        ZmLttMessage.TextMessage(
            text = "2 Now all you need is your Android phone or watch to securely lock, unlock and start your car. Now all you need is your Android phone or watch to securely lock, unlock and start your car.",
            time = "11:11:11"
        )
    )
    // The state and scope are created here because ContentList expects its caller to supply them.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    ContentList(modifier = Modifier, msgList, listState, scope, onClick = {  })
}

@Composable
@Preview(locale = "en", name = "PreviewDefaultSpkearItem", showBackground = true, showSystemUi = false)
fun PreviewDefaultSpkearItem() {
    fillDefaultSpeakerItem(
        item = ZmLttMessage.DefaultSpeakerMessage(
            time = "10:10:10")
        {
        },
        0
    )
}

@Composable
@Preview(locale = "en", name = "PreviewSpkearItem", showBackground = true, showSystemUi = false)
fun PreviewSpkearItem() {
    fillSpeakerItem(
        item = ZmLttMessage.SpeakerMessage(name = "10:10:10"),
        0
    )
}

@Composable
private fun fillDefaultSpeakerItem(item: ZmLttMessage.DefaultSpeakerMessage, index: Int) {
    Row(
        modifier = Modifier.height(48.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label sits on a rounded surface-colored chip. The empty clearAndSetSemantics block
        // removes the label from the accessibility tree.
        Text(
            text = item.text,
            modifier = Modifier
                .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 4.dp)
                .background(
                    color = PrismTheme.colors.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(4.dp)
                .clearAndSetSemantics {
                },
            color = PrismTheme.colors.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
private fun fillSpeakerItem(item: ZmLttMessage.SpeakerMessage, index: Int) {
    // Same chip styling as the default speaker row, but the text comes from item.name. Its
    // semantics are cleared in the same way.
    Text(
        text = item.name,
        modifier = Modifier
            .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 4.dp)
            .background(
                color = PrismTheme.colors.surface,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp)
            .clearAndSetSemantics {
            },
        color = PrismTheme.colors.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    )
}

// Falls back to a fixed background color when no dependency is available.
private fun lookupBgColor(name: String): Color {
    val dependency = ZmPersonalMeetingMgr.getDependency()
    if (dependency != null) {
        // The value returned for the name is wrapped as a Compose Color, so the dependency decides
        // the color for each name.
        return Color(dependency.getColorBgByName(name))
    }
    return Color(0xFFFDF4C7)
}

@Composable
private fun fillContentItem(item: ZmLttMessage.TextMessage) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center
    ) {
        // The alignment and the text direction both come from the message, so each TextMessage
        // controls its own layout direction.
        Text(
            text = item.text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 3.dp)
                .align(item.alignment)
                .clearAndSetSemantics {
                    // The spoken description joins text and time with no separator. For example,
                    // "Hello" and "11:11:11" become "Hello11:11:11".
                    contentDescription = item.text + item.time
                },
            color = PrismTheme.colors.textPrimary,
            fontSize = 16.sp,
            fontWeight =
                FontWeight.Normal,
            style = TextStyle(
                textDirection = item.textDirection,
                lineHeight = 26.sp
            )
        )
    }
}
