/*
 * Constraint block that links F to x().l() and t to x().i() with bigMargin, and links H to
 * btnSubscribe.g() with the same margin. It then passes Dimension.a_5.a() to l0 and
 * Dimension.a_5.d() to X.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import kotlin.jvm.functions.Function1

/** ConstraintLayout constrainAs. */

internal class SubscriptionDetailScreenB_1_1_1_2_1_10_1(
  private val bigMargin: Float,
  private val btnSubscribe: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    VerticalAnchorable.DefaultImpls.a(
      constrainAs.F(),
      constrainAs.x().l(),
      bigMargin,
      0f,
      4,
      null
    )
    VerticalAnchorable.DefaultImpls.a(
      constrainAs.t(),
      constrainAs.x().i(),
      bigMargin,
      0f,
      4,
      null
    )
    // H is linked to btnSubscribe rather than to the x() reference, so this item's placement
    // depends on where btnSubscribe is laid out.
    HorizontalAnchorable.DefaultImpls.a(
      constrainAs.H(),
      btnSubscribe.g(),
      bigMargin,
      0f,
      4,
      null
    )
    constrainAs.l0(Dimension.a_5.a())
    constrainAs.X(Dimension.a_5.d())
  }
}
