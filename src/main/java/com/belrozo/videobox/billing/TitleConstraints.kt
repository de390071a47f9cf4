/*
 * A constraint block for a child placed relative to colTitle. H links to colTitle.g() with
 * bigMargin24dp, and F and t link to the scope's x() anchors with normalMargin. The size is set
 * from dimension.a() and dimension.d(), the same pair SelectPlanConstraints uses.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.k0_2
import kotlin.jvm.functions.Function1

internal class TitleConstraints(
    private val colTitle: i_2,
    private val bigMargin24dp: Float,
    private val normalMargin: Float
) : Function1<h_2, Unit> {
    override fun invoke(constrainScope: h_2) {
        k0_2.a_2.a(constrainScope.H(), colTitle.g(), bigMargin24dp, 0.0f, 4, null)
        e1_2.a_2.a(constrainScope.F(), constrainScope.x().l(), normalMargin, 0.0f, 4, null)
        e1_2.a_2.a(constrainScope.t(), constrainScope.x().i(), normalMargin, 0.0f, 4, null)
        val dimension = c0_2.a_5
        constrainScope.l0(dimension.a())
        constrainScope.X(dimension.d())
    }
}
