/*
 * Holds three composable lambdas that lay out fixed sample arrangements of the reaction menu's
 * buttons and rows, each on a black background. Every click handler is an empty lambda, so tapping
 * anything changes no state. The lambdas share no state and can be invoked in any order from a
 * composition. Each variant sits beside the default one with a fixed spacer between them, so the
 * enabled, selected and disabled looks can be compared side by side.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import us.zoom.videomeetings.R

/* Shared composable content of ReactionElementUI.kt */
object ComposableSingletonsReactionElementUIKt {

    /**
     * Places a default button next to one with isEnabled set to false. Both use the same icon,
     * text and reactionButtonShape, so only the enabled flag differs.
     */
    val previewReactionButtons: @Composable () -> Unit = {
        Row(modifier = Modifier.background(Color.Black)) {
            ReactionButton(
                iconRes = R.drawable.reaction_2764,
                textRes = R.string.zm_btn_unmute,
                onClick = {},
                shape = reactionButtonShape
            )
            Spacer(modifier = Modifier.width(8.dp))
            ReactionButton(
                iconRes = R.drawable.reaction_2764,
                textRes = R.string.zm_btn_unmute,
                onClick = {},
                isEnabled = false,
                shape = reactionButtonShape
            )
        }
    }

    /**
     * Shows three feedback buttons in a row: default, selected and disabled. The disabled one also
     * uses a different icon, so it differs from the others in two ways.
     */
    val previewFeedbackButtons: @Composable () -> Unit = {
        Row(modifier = Modifier.background(Color.Black)) {
            FeedbackButton(
                iconRes = R.drawable.reaction_yes,
                textRes = R.string.zm_btn_unmute,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(8.dp))
            FeedbackButton(
                iconRes = R.drawable.reaction_yes,
                textRes = R.string.zm_btn_unmute,
                onClick = {},
                isSelected = true
            )
            Spacer(modifier = Modifier.width(8.dp))
            FeedbackButton(
                iconRes = R.drawable.reaction_no,
                textRes = R.string.zm_btn_unmute,
                onClick = {},
                isEnabled = false
            )
        }
    }

    /**
     * Stacks the row composables vertically with 10.dp gaps. Both emoji rows get skin tone 1, and
     * the selectable row is shown selected.
     */
    val previewReactionRows: @Composable () -> Unit = {
        Column(modifier = Modifier.background(Color.Black)) {
            EmojiReactionRow(
                skinTone = 1,
                onClapClick = {},
                onThumbsUpClick = {},
                onHeartClick = {},
                onJoyClick = {},
                onOpenMouthClick = {},
                onTadaClick = {}
            )
            Spacer(modifier = Modifier.height(10.dp))
            SelectableEmojiReactionRow(
                isSelected = true,
                skinTone = 1,
                onClapClick = {},
                onThumbsUpClick = {},
                onHeartClick = {},
                onJoyClick = {},
                onOpenMouthClick = {},
                onTadaClick = {}
            )
            Spacer(modifier = Modifier.height(10.dp))
            FeedbackReactionRow(
                onYesClick = {},
                onNoClick = {},
                onSlowerClick = {},
                onFasterClick = {},
                onMoreClick = {}
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The first argument is passed by position, and isHandRaised set to true shows the
            // raised-hand state.
            RaiseHandRow(
                1,
                isHandRaised = true,
                onRaiseHandClick = {}
            )
        }
    }
}
