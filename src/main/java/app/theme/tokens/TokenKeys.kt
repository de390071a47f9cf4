package app.theme.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Colour roles of the Material 3 colour scheme that the component tokens name. */
enum class h_2 {
  OnSecondaryContainer,
  OnSurface,
  SecondaryContainer,
}

/** Material 3 elevation levels: a() = level 0, b() = level 1. */
object o_2 {
  fun a(): Dp = 0.0.dp

  fun b(): Dp = 1.0.dp
}

/** Shape roles of the Material 3 shape scale. */
enum class a1_2 {
  CornerFull,
}

/** Type roles of the Material 3 type scale. */
enum class r1_2 {
  LabelLarge,
}
