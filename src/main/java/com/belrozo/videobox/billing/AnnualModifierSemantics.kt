/*
 * Applies two calls to the semantics receiver it is invoked with, picking the state text from the
 * annual flag.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.b0_2
import androidx.compose.ui.semantics.i_2
import androidx.compose.ui.semantics.y_2

class AnnualModifierSemantics(
    private val isAnnualSelected: Boolean,
    private val stateSelected: String,
    private val stateNotSelected: String
) : Function1<b0_2, Unit> {
    override fun invoke(semantics: b0_2) {
        y_2.G1(semantics, i_2.b.f())
        // With isAnnualSelected true this passes stateSelected, and with false it passes
        // stateNotSelected.
        y_2.L1(
            semantics, if (isAnnualSelected) {
                stateSelected
            } else {
                stateNotSelected
            }
        )
    }
}
