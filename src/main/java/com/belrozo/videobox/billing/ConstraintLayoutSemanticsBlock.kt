/*
 * Wraps a Measurer in a function object used as a semantics block, handing each receiver and the
 * measurer to c1_2.l.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.c1_2

/**
 * Attaches the measurer to the layout's semantics.
 */
class ConstraintLayoutSemanticsBlock(private val measurer: Measurer) : SemanticsPropertyReceiver.() -> Unit {
    /**
     * The receiver of the function type arrives here as an ordinary argument.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        c1_2.l(
            semantics, measurer
        )
    }
}
