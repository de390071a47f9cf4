/*
 * A constraint block that places a child between two referenced elements. H links to
 * vwSelectPlan.g() and s links to colDesc.n() with a 0.0f margin, while F and t link to the
 * scope's x() anchors with normalMargin. The size is set from dimension.a() and dimension.d().
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.k0_2
import kotlin.jvm.functions.Function1

internal class SelectPlanConstraints(
    private val vwSelectPlan: i_2,
    private val colDesc: i_2,
    private val normalMargin: Float
) : Function1<h_2, Unit> {
    override fun invoke(constrainScope: h_2) {
        k0_2.a_2.a(constrainScope.H(), vwSelectPlan.g(), 0.0f, 0.0f, 6, null)
        k0_2.a_2.a(constrainScope.s(), colDesc.n(), 0.0f, 0.0f, 6, null)
        e1_2.a_2.a(constrainScope.F(), constrainScope.x().l(), normalMargin, 0.0f, 4, null)
        e1_2.a_2.a(constrainScope.t(), constrainScope.x().i(), normalMargin, 0.0f, 4, null)
        val dimension = c0_2.a_5
        constrainScope.l0(dimension.a())
        constrainScope.X(dimension.d())
    }
}
