/*
 * Shows a description text above two equal-width outlined buttons, secondary on the left and
 * primary on the right, and passes each tap to the matching callback. The isCompact flag switches
 * between centred text with a short gap and start-aligned text followed by a full-width divider
 * with spacing around it. The composable keeps no state, so the caller decides what each tap does.
 * A preview renders it with sample text in the default, non-compact layout.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

/**
 * The modifier has no default and is applied to the outer column before its own width, height and
 * padding settings. The labels default to "Yes" and "No".
 */
@Composable
fun DecisionButtonWithDescription(
    modifier: Modifier,
    description: String,
    primaryCtaLabel: String = "Yes",
    secondaryCtaLabel: String = "No",
    isCompact: Boolean = false,
    onPrimaryCtaClick: () -> Unit,
    onSecondaryCtaClick: () -> Unit
) {
    // The column has no horizontal padding, so each child sets its own side inset: 12dp for the
    // text, 16dp for the button row, none for the divider.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The text is centred only in compact mode and start-aligned otherwise. An empty
        // description still keeps the spacing below it.
        Text(
            text = description,
            modifier = Modifier.padding(horizontal = 12.dp),
            style = TextStyle(
                color = Color(0xFF1D1B1E),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.manrope_medium)),
                textAlign = if (isCompact) TextAlign.Center else TextAlign.Start,
            ),
        )
        // The gap between the text and the buttons is 12dp in compact mode, and 16 + 1 + 16 = 33dp
        // otherwise.
        if (isCompact) {
            Spacer(modifier = Modifier.size(12.dp))
        } else {
            Spacer(modifier = Modifier.size(16.dp))
            // With no inset from the column, the divider spans the full width, past the padded
            // text and buttons.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = Color(0xFFF9ECFF)),
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
        // Both buttons have weight 1, so they share the width left after the 16dp side padding and
        // the 12dp spacer. For example, a 360dp row leaves 360 - 32 - 12 = 316dp, or 158dp per
        // button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The secondary button has a white fill and black label. It shares its shape, border
            // and height with the primary button.
            OutlinedButton(
                onClick = { onSecondaryCtaClick() },
                modifier = Modifier
                    .weight(1F)
                    .height(40.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, Color(0xFFF5EFF3)),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.White),
            ) {
                // The label is aligned vertically within the button content's row scope.
                Text(
                    text = secondaryCtaLabel,
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                    ),
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
            // The primary button differs from the secondary one only in its purple fill and white
            // label.
            OutlinedButton(
                onClick = { onPrimaryCtaClick() },
                modifier = Modifier
                    .weight(1F)
                    .height(40.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, Color(0xFFF5EFF3)),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color(0xFF793AC9)),
            ) {
                Text(
                    text = primaryCtaLabel,
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                    ),
                )
            }
        }
    }
}

@Preview
@Composable
fun DecisionButtonPreview() {
    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(Color.Gray),
    ) {
        // isCompact is left at false here, so the preview shows the divider layout, and the empty
        // callbacks make the taps do nothing.
        DecisionButtonWithDescription(
            modifier = Modifier,
            description = "Are you sure you want to submit? Dear candidate, once you\u2019ve submitted, you cannot revisit and edit your responses.",
            primaryCtaLabel = "Yes",
            secondaryCtaLabel = "No",
            onPrimaryCtaClick = { },
            onSecondaryCtaClick = { },
        )
    }
}
