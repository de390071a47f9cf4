/*
 * Passes the semantics receiver it is invoked with, together with the stored measurer, to a single
 * library call.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.b0_2
import androidx.constraintlayout.compose.c1_2
import androidx.constraintlayout.compose.s0_2

class SelectPlansMeasurerSemantics(private val measurer: s0_2) :
    Function1<b0_2, Unit> {
    override fun invoke(semantics: b0_2) {
        c1_2.l(semantics, measurer)
    }
}
