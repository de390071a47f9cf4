/*
 * Has an empty body, so invoking it adds nothing to its receiver.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.b0_2

object SelectPlansClearSemantics : Function1<b0_2, Unit> {
    override fun invoke(clearAndSetSemantics: b0_2) {
    }
}
