/*
 * Sets constraints on the scope it is handed. The two links to the scope's x() use normalMargin,
 * and the link to monthlyPlan uses bigMargin. itemHeight feeds the X call, so the caller supplies
 * every spacing and size this block applies.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.k0_2

class SelectPlansMonthlyConstraints(
    private val normalMargin: Float,
    private val monthlyPlan: i_2,
    private val bigMargin: Float,
    private val itemHeight: Float
) :
    Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        // Mask 4 keeps the default gone margin.
        e1_2.a_2.a(constrainAs.F(), constrainAs.x().l(), normalMargin, 0.0f, 4, null)
        k0_2.a_2.a(constrainAs.H(), monthlyPlan.g(), bigMargin, 0.0f, 4, null)
        e1_2.a_2.a(constrainAs.t(), constrainAs.x().i(), normalMargin, 0.0f, 4, null)
        constrainAs.l0(c0_2.a_5.a())
        constrainAs.X(c0_2.a_5.h(itemHeight))
    }
}
