/*
 * Draws a full-width, rounded, clickable button, optionally topped by a thin light-gray divider.
 * SubmitButton stacks the divider and the button box in a horizontally centred column sized by the
 * caller's modifier. TopDivider wraps a default SubmitButton in a gray Surface.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

/**
 * Passes only a bare Modifier, so showDivider stays false and the click handler is empty.
 */
@Composable
fun TopDivider() {
    // fillMaxSize then wrapContentSize takes all available space but measures and centres the
    // content at its own size. The later gray background therefore covers only that wrapped area.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize()
            .background(color = Color.Gray), content = { SubmitButton(modifier = Modifier) }
    )
}

/**
 * modifier has no default, so every caller must supply one; fillMaxWidth is appended to whatever
 * is given.
 */
@Composable
fun SubmitButton(
    modifier: Modifier,
    text: String = "Submit",
    containerColor: Color = Color(0xFF793AC9),
    cornerRadius: Dp = 8.dp,
    showDivider: Boolean = false,
    textColor: Color = Color.White,
    contentPadding: PaddingValues = PaddingValues(12.dp, 12.dp, 12.dp, 12.dp),
    onClick: () -> Unit = { }
) {
    // Inside the box, padding precedes background and clickable, so contentPadding lies outside
    // the coloured, tappable area. With the default 12dp on every side, the row is 40 + 24 = 64dp
    // tall, or 65dp when the divider shows.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Divider
        if (showDivider) {
            // Uses a fresh Modifier rather than the caller's, so it always spans the column width.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = Color.LightGray,
                thickness = 1.dp
            )
        }
        // Button Box
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth()
                .background(
                    color = containerColor,
                    shape = RoundedCornerShape(cornerRadius)
                )
                .height(40.dp)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The box's contentAlignment centres this text. FontWeight(500) is applied to a family
            // that holds only the one semibold font resource.
            Text(
                text = text,
                style = TextStyle(
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(R.font.manrope_semibold)),
                    lineHeight = 20.sp
                )
            )
        }
    }
}
