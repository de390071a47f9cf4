/*
 * Draws a tappable question-number badge, with a drawable image sized to `size` and the number
 * centred on top. Taps go through invokeIndexAction, which passes the number to onIndexClick only
 * while enabled. By default that callback is noOpIndexAction, which ignores it. The enabled flag
 * also picks the font size and font file, and highlighted switches the text from black to white.
 * Each of the six preview functions renders an empty light-grey Surface.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

@Preview
@Composable
fun DefaultBackgroundPreview() {
    Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.LightGray)) {

    }
}

@Preview
@Composable
fun SelectedBackgroundPreview() {
    Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.LightGray)) {

    }
}

@Preview
@Composable
fun CorrectBackgroundPreview() {
    Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.LightGray)) {

    }
}

@Preview
@Composable
fun WrongBackgroundPreview() {
    Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.LightGray)) {

    }
}

@Preview
@Composable
fun UnansweredBackgroundPreview() {
    Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.LightGray)) {

    }
}

@Preview
@Composable
fun FlaggedBackgroundPreview() {
    Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.LightGray)) {

    }
}

/**
 * backgroundImage is a drawable resource id handed straight to painterResource, and questionNumber
 * is both the shown text and the value passed to onIndexClick.
 */
@Composable
fun QuestionNumberWithBackgroundColor(
    modifier: Modifier,
    backgroundImage: Int = R.drawable.ic_answered,
    questionNumber: Int,
    size: Dp = 48.dp,
    enabled: Boolean = true,
    highlighted : Boolean = false,
    onIndexClick: (Int) -> Unit = { noOpIndexAction(it) }
) {
    // The caller's modifier is applied first, so its size or padding comes before wrapContentSize,
    // and clickable then covers the whole Box, image and text together.
    Box(modifier = modifier
        .wrapContentSize()
        .clickable {
            invokeIndexAction(enabled, onIndexClick, questionNumber)
        }, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(backgroundImage),
            contentDescription = "background image of question",
            modifier = Modifier.size(size)
        )
        // Placed after the Image inside the Box, so the number draws on top of it. For example,
        // enabled=false gives 12.sp text in the medium font file, while the weight stays 700.
        Text(
            text = "$questionNumber",
            style = TextStyle(
                color = if(highlighted) Color.White else Color.Black,
                fontSize = if (enabled) 16.sp else 12.sp,
                fontWeight = FontWeight(700),
                fontFamily = if (enabled) FontFamily(Font(R.font.manrope_bold)) else FontFamily(Font(
                    R.font.manrope_medium)),
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * With this default, a badge given no callback does nothing when tapped, even while enabled.
 */
private fun noOpIndexAction(index: Int) {

}

// Clicks are forwarded only while the question number is enabled.
private fun invokeIndexAction(
    enabled: Boolean,
    onIndexClick: (Int) -> Unit,
    index: Int
) {
    if (enabled) onIndexClick(index)
}
