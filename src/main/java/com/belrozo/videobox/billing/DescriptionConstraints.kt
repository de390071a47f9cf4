/*
 * Supplies a constraint block for a ConstraintLayout child. invoke links three anchors of the
 * scope: two to anchors read from the scope's own x(), and one to colDesc.g(), each with
 * normalMargin. It then sets l0 from dimension.a() and X from a dimension built from itemHeight.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.k0_2
import kotlin.jvm.functions.Function1

internal class DescriptionConstraints(
    private val normalMargin: Float,
    private val colDesc: i_2,
    private val itemHeight: Float
) : Function1<h_2, Unit> {
    override fun invoke(constrainScope: h_2) {
        e1_2.a_2.a(constrainScope.F(), constrainScope.x().l(), normalMargin, 0.0f, 4, null)
        k0_2.a_2.a(constrainScope.H(), colDesc.g(), normalMargin, 0.0f, 4, null)
        e1_2.a_2.a(constrainScope.t(), constrainScope.x().i(), normalMargin, 0.0f, 4, null)
        val dimension = c0_2.a_5
        constrainScope.l0(dimension.a())
        // The TitleConstraints and SelectPlanConstraints blocks hand X dimension.d(), but here X
        // gets a value built from itemHeight.
        constrainScope.X(dimension.h(itemHeight))
    }
}
