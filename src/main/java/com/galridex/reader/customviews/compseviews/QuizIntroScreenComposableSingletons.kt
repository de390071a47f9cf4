/*
 * Holds one composable lambda that draws QuizIntroScreen from a fixed model: the empty_image
 * drawable, four title-and-icon items, fixed button and title text, and back and submit handlers
 * that do nothing.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galridex.learn.reader.R

object QuizIntroScreenComposableSingletons {
  val introLambda: @Composable () -> Unit = {
    QuizIntroScreen(
      modifier = Modifier,
      quizIntroScreenItems = QuizIntroScreenModel(
        imageUrl = R.drawable.empty_image,
        items = listOf(
          QuizIntroScreenItem(title = "66 questions", iconDrawable = R.drawable.ic_quiz_question),
          QuizIntroScreenItem(title = "120 minutes", iconDrawable = R.drawable.ic_quiz_time),
          QuizIntroScreenItem(title = "600 max marks", iconDrawable = R.drawable.ic_quiz_marks),
          QuizIntroScreenItem(title = "Unlimited attempts", iconDrawable = R.drawable.ic_quiz_attempts)
        )
      ),
      buttonText = "Start",
      titleText = "CAT Mock test 1",
      onSubmitClick = {},
      onBackPress = {}
    )
  }
}
