/*
 * Shows a bubble-shaped row of five tappable emojis and floats reaction emojis upward while fading
 * them out. EmojiPicker gives pixel sizes to bubbleShape for its background and border. It reports
 * its measured size through onSizeChanged and passes the tapped emoji string to onEmojiSelected.
 * EmojiReactions draws one AnimatedEmoji for each list entry, keyed by that entry. Each emoji
 * rises and fades for two seconds, then passes its reaction to onAnimationEnd.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

@Composable
fun AnimatedEmoji(
    emojiReaction: EmojiReaction,
    onAnimationEnd: (EmojiReaction) -> Unit
) {
    // remember keeps both Animatables across recompositions, so each frame continues the animation
    // instead of resetting it to 0 and 1.
    val offsetYAnim = remember { Animatable(0f) }
    val alphaAnim = remember { Animatable(1f) }

    // Keyed on Unit, the effect runs once for each composed emoji, and key(emoji) in
    // EmojiReactions gives every reaction its own instance.
    LaunchedEffect(Unit) {
        // The two launches run side by side, so the rise and the fade move together over the same
        // 2000 ms.
        val offsetJob =
            launch {
                offsetYAnim.animateTo(
                    targetValue = -300f,
                    animationSpec =
                    tween(
                        durationMillis = 2000,
                        delayMillis = 0,
                        easing = LinearEasing
                    )
                )
            }

        val alphaJob =
            launch {
                alphaAnim.animateTo(
                    targetValue = 0f,
                    animationSpec =
                    tween(
                        durationMillis = 2000,
                        delayMillis = 0,
                        easing = LinearEasing
                    )
                )
            }

        // Joining both jobs makes onAnimationEnd fire only once the emoji is fully transparent at
        // -300; if the effect is cancelled first, join throws and the callback is skipped.
        offsetJob.join()
        alphaJob.join()

        onAnimationEnd(emojiReaction)
    }

    // startX is read as pixels and turned into dp, while the animated value is used directly as
    // dp; halfway through, y is -150 dp.
    Text(
        text = emojiReaction.emoji,
        modifier =
        Modifier
            .offset(
                x = with(LocalDensity.current) { emojiReaction.startX.toDp() },
                y = offsetYAnim.value.dp
            ).alpha(alphaAnim.value),
        fontSize = 30.sp
    )
}

// Rounded bubble with a downward arrow; arrowPosition is the arrow's horizontal position as a fraction of the width.
fun bubbleShape(
    arrowWidth: Float,
    arrowHeight: Float,
    cornerRadius: Float,
    arrowPosition: Float
): Shape =
    GenericShape { size, _ ->
        val w = size.width
        // h is the bottom of the rounded body, and the arrow fills the last arrowHeight pixels
        // below it.
        val h = size.height - arrowHeight
        // For example, a width of 200 and arrowPosition 0.5 give ax = 100, so a 10-pixel arrow
        // base runs from 95 to 105.
        val ax = w * arrowPosition

        // The path runs clockwise from the top-left corner: top edge, right side, bottom edge with
        // the arrow, left side.
        moveTo(0f, cornerRadius)
        arcTo(Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2), 180f, 90f, false)
        lineTo(w - cornerRadius, 0f)
        arcTo(Rect(w - 2 * cornerRadius, 0f, w, 2 * cornerRadius), -90f, 90f, false)
        lineTo(w, h - cornerRadius)
        arcTo(Rect(w - 2 * cornerRadius, h - 2 * cornerRadius, w, h), 0f, 90f, false)
        // The arrow is a detour in the bottom edge: from the right end of its base, down to the
        // tip at full height, then back to the left end of its base.
        lineTo(ax + arrowWidth / 2, h)
        lineTo(ax, h + arrowHeight)
        lineTo(ax - arrowWidth / 2, h)
        lineTo(cornerRadius, h)
        arcTo(Rect(0f, h - 2 * cornerRadius, cornerRadius * 2, h), 90f, 90f, false)
        lineTo(0f, cornerRadius)
        close()
    }

@Composable
fun EmojiPicker(
    onEmojiSelected: (String) -> Unit,
    onSizeChanged: (IntSize) -> Unit,
    arrowPosition: Float
) {
    val emojis = listOf("👍", "💯", "🎉", "👏", "❤️")
    val density = LocalDensity.current

    // Convert all dimensions to pixels
    val arrowWidthPx = with(density) { 10.dp.toPx() }
    val arrowHeighthPx = with(density) { 6.dp.toPx() }
    val cornerRadiusPx = with(density) { 12.dp.toPx() }
    // The sizes are in pixels because GenericShape draws in the layout's pixel space.
    val shape = bubbleShape(arrowWidthPx, arrowHeighthPx, cornerRadiusPx, arrowPosition)

    // The 48 dp row plus 6 dp, which equals the arrow height, makes the outer box tall enough for
    // the body and the arrow.
    Box(
        modifier = Modifier
            .onSizeChanged { size -> onSizeChanged(size) }
            .wrapContentSize()
            .height(48.dp + 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize sizes the background to the box without taking part in measuring, so the
        // Row alone sets the width.
        Box(
            modifier =
            Modifier
                .matchParentSize()
                .background(
                    color = Color(0xFF292929),
                    shape = shape
                ).border(
                    width = 1.dp,
                    color = Color(0x1FFFFFFF),
                    shape = shape
                )
        )
        // Aligning the row to TopStart keeps it inside the 48 dp body, above the arrow strip.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(48.dp)
                .padding(
                    start = 12.dp,
                    top = 0.dp,
                    end = 12.dp,
                    bottom = 0.dp
                ).align(Alignment.TopStart),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            emojis.forEach { emoji ->
                Text(
                    text = emoji,
                    modifier = Modifier.clickable { onEmojiSelected(emoji) },
                    color = Color.White,
                    fontSize = 24.sp
                )
            }
        }
    }
}

@Composable
fun EmojiReactions(
    emojis: List<EmojiReaction>,
    onAnimationEnd: (EmojiReaction) -> Unit,
    modifier: Modifier = Modifier
) {
    // BottomStart places each emoji at the bottom-left corner, so startX shifts it right and the
    // negative y moves it up from there.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomStart
    ) {
        emojis.forEach { emoji ->
            key(emoji) {
                AnimatedEmoji(emoji, onAnimationEnd)
            }
        }
    }
}
