/*
 * Draws a tappable, rounded, bordered box with centered hint text and runs onClick when it is
 * tapped. Every color and size can be overridden, and the sizes arrive as plain Float or Int
 * values that are converted to dp here.
 */
package com.community.composeScreenComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.community.R

@Composable
fun UserSearchTextField(
    text: String = "Try 'from:@User' to find messages sent by them.",
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    cornerRadius: Float = 24f,
    textColor: Color = Color(0xFF393F41),
    borderColor: Color = Color.LightGray,
    borderWidth: Float = 1f,
    innerPadding: Int = 16,
    onClick: () -> Unit,
) {
    // Modifiers apply from the outside in. clip comes first, so the border and background below
    // are drawn inside the rounded shape. clickable comes after padding, so only the area inside
    // the innerPadding band responds to taps; with the default of 16 that band is 16dp wide.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))           // rounded corners
            .border(
                width = borderWidth.dp,
                color = borderColor,
                shape = RoundedCornerShape(cornerRadius.dp)
            )
            .background(backgroundColor, RoundedCornerShape(cornerRadius.dp))                      // background color
            .padding(innerPadding.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The font size is fixed at 14sp and the font comes from a resource, so callers can only
        // change the color. fillMaxWidth together with TextAlign.Center centers each wrapped line
        // across the box's width.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.copy(
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.inter_medium_500))
            )
        )

    }
}
