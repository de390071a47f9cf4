/*
 * Constraint block that links four anchors, all with zero margin: H, F and t to the n, l and i
 * anchors of x(), and s to colTitle.n(). It then passes Dimension.a_5.a() to l0 and a
 * Dimension.a_5.h value built from 96 dp to X.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import kotlin.jvm.functions.Function1

/** ConstraintLayout constrainAs. */

internal class SubscriptionDetailScreenB_1_1_1_2_1_1_1(private val colTitle: ConstrainedLayoutReference) :
  Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    HorizontalAnchorable.DefaultImpls.a(
      constrainAs.H(),
      constrainAs.x().n(),
      0f,
      0f,
      6,
      null
    )
    // This is the only link to colTitle, so moving colTitle shifts this item's s anchor.
    HorizontalAnchorable.DefaultImpls.a(
      constrainAs.s(),
      colTitle.n(),
      0f,
      0f,
      6,
      null
    )
    VerticalAnchorable.DefaultImpls.a(
      constrainAs.F(),
      constrainAs.x().l(),
      0f,
      0f,
      6,
      null
    )
    VerticalAnchorable.DefaultImpls.a(
      constrainAs.t(),
      constrainAs.x().i(),
      0f,
      0f,
      6,
      null
    )
    constrainAs.l0(Dimension.a_5.a())
    // The 96 dp figure is fixed here, so X receives the same value whatever the surrounding
    // layout.
    constrainAs.X(Dimension.a_5.h(Dp.m(96f)))
  }
}
