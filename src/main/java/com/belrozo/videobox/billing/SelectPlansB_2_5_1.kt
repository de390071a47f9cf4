/*
 * Constraint block that mixes two margins and two outside references: H is linked to x().n() with
 * normalMargin, F to colPlans.l() with bigMargin, and t to centerVerGuideline with bigMargin. Both
 * l0 and X then receive Dimension.a_5.d().
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import kotlin.jvm.functions.Function1

/** ConstraintLayout constrainAs. */

internal class SelectPlansB_2_5_1(
  private val normalMargin: Float,
  private val colPlans: ConstrainedLayoutReference,
  private val bigMargin: Float,
  private val centerVerGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    HorizontalAnchorable.DefaultImpls.a(
      constrainAs.H(),
      constrainAs.x().n(),
      normalMargin,
      0f,
      4,
      null
    )
    // F takes its anchor from colPlans and t from centerVerGuideline, so this item's placement
    // follows where those two are placed.
    VerticalAnchorable.DefaultImpls.a(
      constrainAs.F(),
      colPlans.l(),
      bigMargin,
      0f,
      4,
      null
    )
    VerticalAnchorable.DefaultImpls.a(
      constrainAs.t(),
      centerVerGuideline,
      bigMargin,
      0f,
      4,
      null
    )
    // Both calls get d() here, whereas SelectPlansB_2_1_1 passes a() to l0.
    constrainAs.l0(Dimension.a_5.d())
    constrainAs.X(Dimension.a_5.d())
  }
}
