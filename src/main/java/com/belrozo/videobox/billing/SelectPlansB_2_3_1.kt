/*
 * Constraint block whose calls match SelectPlansB_2_1_1 exactly: H, F and t are linked to x().n(),
 * x().l() and x().i() with bigMargin, then l0 gets Dimension.a_5.a() and X gets Dimension.a_5.d().
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import kotlin.jvm.functions.Function1

/** ConstraintLayout constrainAs. */

internal class SelectPlansB_2_3_1(private val bigMargin: Float) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    // Because the two blocks are identical, a spacing change meant for both must be made in both
    // files.
    HorizontalAnchorable.DefaultImpls.a(
      constrainAs.H(),
      constrainAs.x().n(),
      bigMargin,
      0f,
      4,
      null
    )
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
    constrainAs.l0(Dimension.a_5.a())
    constrainAs.X(Dimension.a_5.d())
  }
}
