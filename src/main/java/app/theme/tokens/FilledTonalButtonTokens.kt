/*
 * Groups fixed values for a filled tonal button in one object: Float constants, two dp sizes and
 * typed values, several of which just alias earlier fields.
 */
package app.theme.tokens

import androidx.compose.ui.unit.dp

object FilledTonalButtonTokens {
  const val h = 0.12f
  const val j = 0.38f
  const val t = 0.38f
  val b: h_2 = h_2.SecondaryContainer

  val c = o_2.a()
  val d = 40.0.dp
  val e: a1_2 = a1_2.CornerFull
  val f: h_2 = h_2.OnSurface

  val g = o_2.a()
  val i: h_2 = f

  val k = o_2.a()
  val l: h_2 = h_2.OnSecondaryContainer
  val m = o_2.b()

  val n: h_2 = l

  val o: h_2 = n
  val p: r1_2 = r1_2.LabelLarge

  val q = o_2.a()
  val r: h_2 = o

  val s: h_2 = i
  val u: h_2 = r

  val v: h_2 = u
  val w: h_2 = v
  val x = 18.0.dp

  /**
   * Resolves through w, v, u, r, o and n back to l.
   */
  val y: h_2 = w
}
