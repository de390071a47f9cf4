/*
 * Sets constraints on the scope it is handed. Two links to the scope's x() use normalMargin and
 * two more use zero margins. l0 and X both get c0_2.a_5.a(), so no size depends on a constructor
 * value, with the same steps as SelectPlansSecondConstraints.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.k0_2

class SelectPlansFourthConstraints(private val normalMargin: Float) :
    Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        // Mask 4 keeps the default gone margin; mask 6 keeps both margins at their defaults.
        e1_2.a_2.a(constrainAs.F(), constrainAs.x().l(), normalMargin, 0.0f, 4, null)
        e1_2.a_2.a(constrainAs.t(), constrainAs.x().i(), normalMargin, 0.0f, 4, null)
        k0_2.a_2.a(constrainAs.H(), constrainAs.x().n(), 0.0f, 0.0f, 6, null)
        k0_2.a_2.a(constrainAs.s(), constrainAs.x().g(), 0.0f, 0.0f, 6, null)
        constrainAs.l0(c0_2.a_5.a())
        constrainAs.X(c0_2.a_5.a())
    }
}
