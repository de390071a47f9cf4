/*
 * Supplies the chat screen's Compose pieces: helpers that find or remove web links with Android's
 * Patterns.WEB_URL, a link preview card, the message list with day headers, the pinned bar, pill
 * buttons and the disabled notice. Apart from the default list state MessageList remembers, these
 * pieces keep no state; expansion, scrolling and click actions are owned by the caller.
 */
package com.galridex.reader.customviews.compseviews

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galridex.reader.fragments.compose.ChatMessage
import java.text.SimpleDateFormat
import java.util.Locale

/** The web links in [text], in order (Android's WEB_URL pattern). */
fun extractUrls(text: String?): List<String> {
    // Null or empty text gives an empty list without running the matcher.
    if (text.isNullOrEmpty()) return emptyList()
    val urls = ArrayList<String>()
    val matcher = Patterns.WEB_URL.matcher(text)
    // find() resumes after the previous match, so links come in text order and a repeated link
    // appears once per occurrence.
    while (matcher.find()) {
        urls.add(matcher.group())
    }
    return urls
}

/** [text] without its web links, trimmed. */
fun stripUrls(text: String?): String {
    if (text.isNullOrEmpty()) return ""
    // Removing links can leave double spaces, so any run of two or more whitespace characters,
    // line breaks included, becomes one space before trimming; "see <link> now" becomes "see now".
    return Patterns.WEB_URL.matcher(text).replaceAll("").replace(Regex("\\s{2,}"), " ").trim()
}

/** A link's preview card (image, title, description); a tap opens the link in the browser. */
@Composable
fun LinkPreview(preview: LinkPreviewData) {
    // Captured for the click handler below, since startActivity needs a Context.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF2A2A2E))
            .clickable {
                // FLAG_ACTIVITY_NEW_TASK lets the start work even when this context is not an
                // Activity.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(preview.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
    ) {
        // The image row is left out entirely when there is no image, so the card shrinks to its
        // text.
        if (!preview.imageUrl.isNullOrEmpty()) {
            AsyncImage(
                model = preview.imageUrl,
                contentDescription = preview.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(120.dp)
            )
        }
        Column(modifier = Modifier.padding(8.dp)) {
            Text(
                preview.title, maxLines = 2, overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            )
            // The title always shows; the description row appears only when non-empty.
            if (preview.description.isNotEmpty()) {
                Text(
                    preview.description, maxLines = 2, overflow = TextOverflow.Ellipsis,
                    style = TextStyle(color = Color.LightGray, fontSize = 11.sp)
                )
            }
        }
    }
}

/**
 * The chat's messages, oldest first, with the date shown above the first message of each day.
 * [reverseLayout] anchors the list to the bottom, as chats are read.
 */
@Composable
fun MessageList(
    messages: List<ChatMessage>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    reverseLayout: Boolean = false
) {
    // yyyyMMdd gives one key per calendar day in the device's default time zone, so comparing keys
    // compares days, not times.
    val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    // reverseLayout here only packs a short list against the bottom through Arrangement.Bottom;
    // item order stays as given.
    LazyColumn(
        modifier = modifier,
        state = listState,
        verticalArrangement = if (reverseLayout) Arrangement.Bottom else Arrangement.Top,
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp)
    ) {
        // Keys must be unique: the message id when present, else the row index, which shifts when
        // earlier rows are added or removed.
        itemsIndexed(messages, key = { index, message -> message.id.ifEmpty { index.toString() } }) { index, message ->
            val day = message.date?.toDate()?.let { dayFormat.format(it) }
            // A header shows on the first row and wherever a row's day differs from the one above;
            // two rows both lacking a date count as the same day.
            val previousDay = messages.getOrNull(index - 1)?.date?.toDate()?.let { dayFormat.format(it) }
            ChatMessageItem(message = message, showDate = index == 0 || day != previousDay)
        }
    }
}

/** The pinned messages: a bar with their count that opens and closes the pinned list. */
@Composable
fun PinnedMessages(messages: List<ChatMessage>, onToggle: () -> Unit, expanded: Boolean) {
    // The whole bar is the tap target, so a tap anywhere calls onToggle; the caller flips expanded
    // and passes it back.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF232326))
            .clickable { onToggle() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) takes the leftover width so the Show/Hide label sits at the far end.
        Text(
            text = "Pinned messages (${messages.size})",
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        )
        Text(
            text = if (expanded) "Hide" else "Show",
            style = TextStyle(color = Color(0xFF8AB4F8), fontSize = 12.sp)
        )
    }
}

/**
 * clip comes before background so the fill is rounded, and clickable before padding so the padding
 * is part of the tap area.
 */
@Composable
private fun ChatPillButton(text: String, onClick: () -> Unit, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF3D5AFE))
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    )
}

/** Shown when messages arrived while the list was scrolled up; a tap goes to the newest. */
@Composable
fun NewMessagesButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    ChatPillButton("New messages", onClick, modifier)
}

/** Shown while the list is scrolled up; a tap goes to the newest message. */
@Composable
fun ScrollToBottomButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Same pill as NewMessagesButton; only the label differs.
    ChatPillButton("\u2193", onClick, modifier)
}

/** Takes the input bar's place when the host has turned the chat off. */
@Composable
fun ChatDisabledView() {
    // Fills the width and centers the text so it spans the space the input bar used.
    Text(
        text = "Chat has been disabled by the host",
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(color = Color.Gray, fontSize = 12.sp)
    )
}
