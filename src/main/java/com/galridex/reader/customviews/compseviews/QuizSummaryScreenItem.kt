/*
 * Draws one quiz-summary cell as a bordered column with a label on a tinted header, a thin divider
 * and a value on a white area below it. The two halves share the same height bounds, text color
 * and 12 sp size, and differ in font weight, typeface and padding. The preview function shows only
 * a gray surface.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.tooling.preview.Preview

import com.galridex.learn.reader.R

@Preview
@Composable
fun QuizSummaryPreview() {
    Surface(
        modifier = Modifier.wrapContentWidth().wrapContentHeight().background(color = Color.Gray)
    ) {

    }
}

/**
 * The caller's modifier comes first in the chain, so any size or weight it sets is applied before
 * the content-wrapping size and the 1 dp border are added.
 */
@Composable
fun QuizSummaryScreenItem(modifier: Modifier, sectionName: String, sectionValue: String){
    Column(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .border(1.dp, Color(0xFFCAC5C9)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The height stays between 68 and 80 dp whatever the label length, so a short label still
        // gets a 68 dp header and a long one is capped at 80 dp.
        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(68.dp, 80.dp)
            .background(color = Color(0xFFF5EFF3)), contentAlignment = Alignment.Center) {
            Text(
                sectionName, modifier = Modifier.padding(10.dp, 10.dp),
                style = TextStyle(
                    color = Color(0xFF1D1B1E),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.manrope_bold)
                    ),
                ),
            )
        }

        // The line uses the same color as the outer border, so it reads as part of one frame
        // around both halves.
        Divider(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFCAC5C9)))

        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(68.dp, 80.dp)
            .background(color = Color.White), contentAlignment = Alignment.Center) {
            // The vertical padding here is 20 dp against 10 dp in the header, giving the value
            // more space inside the same 68 to 80 dp bounds.
            Text(
                sectionValue, modifier = Modifier.padding(10.dp, 20.dp),
                style = TextStyle(
                    color = Color(0xFF1D1B1E),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(
                        Font(R.font.manrope_regular)
                    ),
                ),
            )
        }

    }
}
