/*
 * Draws one chat message in Compose: a grey placeholder when the message is deleted, otherwise a
 * header with avatar or time, the sender name and an admin badge, followed by the message body.
 * ChatMessageItem builds this header and hands the body to MessageBody. MessageBody picks one of
 * three body layouts: plain text when extractUrls finds no link, link previews when the message
 * carries usable ones, and otherwise text with tappable links. Avatar draws a circle with either
 * initials or a default drawable, and formatTime turns the message timestamp into a clock string
 * for the header.
 */
package com.galridex.reader.customviews.compseviews

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat

import com.google.firebase.Timestamp
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.compose.ChatMessage

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The showDate flag switches between two header styles: when false the avatar is drawn and no time
 * is shown, and when true the avatar is left out and the formatted time follows the name. The
 * avatarUrl value is only passed on to Avatar.
 */
@Composable
fun ChatMessageItem(message: ChatMessage, showDate: Boolean = false, avatarUrl: String? = "") {
    val isAdmin = message.isAdmin
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier.padding(8.dp)
        ) {
            // A deleted message shows just the icon and the placeholder text, so its name, avatar
            // and body are never drawn.
            if (message.deleted) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_deleted_message),
                        contentDescription = "Delete Avatar",
                        modifier = Modifier
                            .size(22.dp)
                            .clip(CircleShape)
                            .background(Color.Gray),
                        contentScale = ContentScale.Crop
                    )

                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        "This message was deleted.",

                        style = TextStyle(
                            color = Color.Gray,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_regular)),
                            fontWeight = FontWeight(400),
                        )
                    )
                }
            } else {

                // The avatar and the time never appear together, because this check and the
                // showDate check further down test the same flag in opposite ways.
                if (!showDate) {
                    Avatar(message.uname, message.uid, 24.dp, false, false, avatarUrl)
                }
                Spacer(modifier = Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {

                    Text(
                        text = message.uname,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                    // The badge and its leading 4dp gap are drawn only for admin messages, so
                    // other names sit directly before the time.
                    if (isAdmin) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chat_verified_user),
                            contentDescription = "Verified Admin",
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFF818AE8)
                        )
                    }
                    if (showDate) {
                        Spacer(modifier = Modifier.width(4.dp))
                        // formatTime returns an empty string for a null date, so the Text is still
                        // composed but shows nothing.
                        Text(
                            text = formatTime(message.date),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color.LightGray
                        )
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                MessageBody(message)

            }
        }
    }
}

/**
 * Draws initials only when name has text and customLink is false; every other case falls through
 * to the default avatar drawable. The circle clip and grey background are set on both the outer
 * and the inner Box, so initials sit on a grey disc of size avatarSize.
 */
@Composable
fun Avatar(
    name: String?,
    uid: String?,
    avatarSize: Dp,
    showAdmin: Boolean = false,
    customLink: Boolean = false,
    avatarUrl: String? = ""
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .size(avatarSize)
            .clip(CircleShape)
            .background(Color.Gray)
    ) {
        // When customLink is true this branch is skipped even if a name is present, and the
        // default image is drawn instead.
        if (!name.isNullOrEmpty() && !customLink) {
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .background(Color.Gray),
                contentAlignment = Alignment.Center
            ) {
                // Each space-separated word gives one upper-cased first letter, and at most two
                // are kept: "  mary ann smith" becomes "MAS" and then "MA". A name made only of
                // spaces passes the emptiness check but yields "", which leaves a blank grey
                // circle.
                if (!name.isNullOrEmpty()) {
                    // First letters of up to two words, upper-cased
                    val initials = name
                        .split(" ")
                        .filter { it.isNotEmpty() }
                        .map { it.firstOrNull()?.uppercaseChar() ?: "" }
                        .joinToString("")
                        .take(2)
                    Material3Text(
                        text = initials,
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.avatar),
                        contentDescription = "Default Avatar",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                }

            }
        } else if (!customLink) {
            // Reached when name is null or empty and no custom link is requested.
            Image(
                painter = painterResource(R.drawable.avatar),
                contentDescription = "Default Avatar",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            Image(
                painter = painterResource(R.drawable.avatar),
                contentDescription = "Default Avatar",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }

    }
}

/**
 * The preview layout strips URLs from the visible text, while the fallback layout keeps them
 * inline as blue, tappable spans.
 */
@Composable
fun MessageBody(message: ChatMessage) {
    val context = LocalContext.current

    Column(modifier = Modifier.padding(8.dp)) {

        // With no URL in the text, the message is shown as ordinary grey text and linkPreviews is
        // ignored.
        if (extractUrls(message.txt).isEmpty()) {
            Text(
                message.txt, style = TextStyle(
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_regular)),
                    fontWeight = FontWeight(400),
                )
            )
        } else {
            // Only the first preview is checked for a title or image; once it passes, every
            // preview in the list is rendered, even ones with neither field set.
            if (!message.linkPreviews.isNullOrEmpty() &&
                message.linkPreviews?.firstOrNull()?.let { preview ->
                    !preview.title.isNullOrEmpty() || !preview.imageUrl.isNullOrEmpty()
                } != false
            ) {
                // Show preview if available
                val messageWithoutUrl = stripUrls(message.txt)
                // A message that is only a URL strips down to blank, so just the preview cards
                // appear, without an empty text line above them.
                if (messageWithoutUrl.isNotBlank()) {
                    Text(
                        messageWithoutUrl,
                        style = TextStyle(
                            color = Color.Gray,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_regular)),
                            fontWeight = FontWeight(400),
                        )
                    )
                }

                // The 8dp spacer comes before each card, so there is also a gap between the text
                // and the first preview.
                for (text in message.linkPreviews ?: listOf()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    LinkPreview(text)
                }

            } else {
                // Otherwise, show clickable link (fallback)
                val annotatedText = buildAnnotatedString {
                    val txt = message.txt
                    // lastIndex marks the end of the previous match, so the plain text between
                    // links is copied without styling. For "see a.com now", "see " is plain,
                    // "a.com" is blue and annotated, and " now" is added after the loop.
                    var lastIndex = 0
                    val matcher = Patterns.WEB_URL.matcher(txt)
                    while (matcher.find()) {
                        val start = matcher.start()
                        val end = matcher.end()
                        val url = matcher.group()

                        append(txt.substring(lastIndex, start))
                        // The "URL" tag and the raw matched text are what onClick searches for at
                        // the tapped offset, so both sides must use the same tag.
                        pushStringAnnotation(tag = "URL", annotation = url)
                        withStyle(
                            style = SpanStyle(color = Color.Blue)
                        ) {
                            append(url)
                        }
                        // This pop closes the string annotation pushed above; withStyle already
                        // pops its own style, so each push has exactly one matching pop.
                        pop()
                        lastIndex = end
                    }
                    // Adds any text after the last link, or the whole text if the matcher finds
                    // nothing.
                    if (lastIndex < txt.length) {
                        append(txt.substring(lastIndex))
                    }
                }

                // A tap outside every annotated range finds no annotation, and nothing happens.
                ClickableText(
                    text = annotatedText,
                    style = TextStyle(
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        fontWeight = FontWeight(400),
                    ),
                    onClick = { offset ->
                        annotatedText.getStringAnnotations("URL", offset, offset)
                            .firstOrNull()?.let { annotation ->
                                val uri = Uri.parse(annotation.item)
                                // Links matched without a scheme would find no app to open them
                                val target = if (uri.scheme == null) Uri.parse("http://${annotation.item}") else uri
                                ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, target), null)
                            }
                    }
                )
            }
        }

    }
}

/**
 * Formats the time in 12-hour style with an AM/PM marker in the device locale, so 14:05 becomes
 * "02:05 PM" in an English locale. A null timestamp returns an empty string.
 */
fun formatTime(timestamp: Timestamp?): String {
    return timestamp?.toDate()?.let { date ->
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
    } ?: ""
}
