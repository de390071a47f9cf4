/*
 * Semantics callback for a constraint layout that passes each receiver, together with the stored
 * measurer, to c1_2.l.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.c1_2

internal class SelectPlansAConstraintLayoutSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        c1_2.l(it, measurer)
    }
}
