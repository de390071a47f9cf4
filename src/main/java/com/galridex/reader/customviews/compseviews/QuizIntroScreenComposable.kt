/*
 * Builds a quiz introduction screen in Jetpack Compose from a QuizIntroScreenModel plus texts and
 * callbacks from the caller. Content runs top to bottom: a header with a back action, a 200dp
 * image card, a lazily built list of icon-and-title rows, then a submit button. The screen keeps
 * no state of its own, and clicks go straight to the onBackPress and onSubmitClick lambdas.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

/**
 * Preview-only composable that draws an empty gray surface filling the available space.
 */
@Preview
@Composable
fun QuizIntroBackground(){
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(Color.Gray),
    ) {
    }
}


/**
 * titleText goes to the header and buttonText to the submit button, while quizIntroScreenItems
 * supplies the card image and the list rows.
 */
@Composable
fun QuizIntroScreen(
    modifier: Modifier,
    quizIntroScreenItems: QuizIntroScreenModel,
    buttonText: String,
    titleText: String,
    onBackPress: () -> Unit,
    onSubmitClick: () -> Unit
) {
    // The caller's modifier comes first and fillMaxSize is added after it, so callers can add
    // padding or a background while the screen still claims all available space.
    Column(modifier = modifier
        .fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {

        TitleHeaderWithBackArrow(
            Modifier
                .padding(vertical = 16.dp),
            headerName = titleText
        ) {
            // The trailing lambda given to the header only forwards to onBackPress.
            onBackPress()
        }


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Spacer(modifier = Modifier.size(24.dp))

            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(Color(0xFFF9ECFF), RoundedCornerShape(20.dp))
            ) {
                // imageUrl is passed to painterResource, so it must hold a drawable resource id,
                // not a web address; fillMaxSize stretches the image across the whole card.
                Image(
                    painter = painterResource(quizIntroScreenItems.imageUrl),
                    contentDescription = "Quiz Description Image",
                    modifier = Modifier.fillMaxSize()
                )
            }

            Spacer(modifier = Modifier.size(16.dp))
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 24.dp),
            ) {
                // Rows are created by count and looked up by index, so a model with three entries
                // yields rows for indices 0, 1 and 2, composed only as they come into view.
                items(quizIntroScreenItems.items.size) { index ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
                        val item = quizIntroScreenItems.items[index]

                        Image(
                            painter = painterResource(item.iconDrawable),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )

                        Spacer(modifier = Modifier.size(6.dp))

                        Text(
                            text = item.title,
                            style = TextStyle(
                                color = Color(0xFF393F41),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.manrope_regular))
                            )
                        )
                    }
                }
            }

            // The weighted spacer takes whatever height this column has left after the list,
            // placing the submit button after that gap.
            Spacer(modifier = Modifier.weight(1f))
            SubmitButton(modifier = Modifier, text = buttonText, onClick = onSubmitClick)
        }
    }
}
