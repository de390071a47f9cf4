/*
 * Sets constraints on the scope it is handed. Four linking calls each pass normalMargin: two link
 * against annualPlan and btnSubscribe, and two against the scope's own x(). Two closing calls then
 * take values from c0_2.a_5, and the steps match SelectPlansAnnualAltConstraints call for call.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.k0_2

class SelectPlansAnnualConstraints(
    private val annualPlan: i_2,
    private val normalMargin: Float,
    private val btnSubscribe: i_2
) :
    Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        // Mask 4 keeps the default gone margin.
        k0_2.a_2.a(constrainAs.H(), annualPlan.g(), normalMargin, 0.0f, 4, null)
        k0_2.a_2.a(constrainAs.s(), btnSubscribe.n(), normalMargin, 0.0f, 4, null)
        e1_2.a_2.a(constrainAs.F(), constrainAs.x().l(), normalMargin, 0.0f, 4, null)
        e1_2.a_2.a(constrainAs.t(), constrainAs.x().i(), normalMargin, 0.0f, 4, null)
        constrainAs.l0(c0_2.a_5.a())
        constrainAs.X(c0_2.a_5.d())
    }
}
