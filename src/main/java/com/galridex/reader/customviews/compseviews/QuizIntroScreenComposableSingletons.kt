package com.galridex.reader.customviews.compseviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galridex.learn.reader.R

object QuizIntroScreenComposableSingletons {
  /**
   * Fixed sample intro screen: the item texts are literal strings rather than counts drawn from
   * quiz data, and both click handlers do nothing.
   */
  val introLambda: @Composable () -> Unit = {
    QuizIntroScreen(
      modifier = Modifier,
      screenModel = QuizIntroScreenModel(
        imageUrl = R.drawable.empty_image,
        items = listOf(
          QuizIntroScreenItem(text = "66 questions", icon = R.drawable.ic_quiz_question),
          QuizIntroScreenItem(text = "120 minutes", icon = R.drawable.ic_quiz_time),
          QuizIntroScreenItem(text = "600 max marks", icon = R.drawable.ic_quiz_marks),
          QuizIntroScreenItem(text = "Unlimited attempts", icon = R.drawable.ic_quiz_attempts)
        )
      ),
      title = "Start",
      subtitle = "CAT Mock test 1",
      onStartClick = {},
      onHelpClick = {}
    )
  }
}
