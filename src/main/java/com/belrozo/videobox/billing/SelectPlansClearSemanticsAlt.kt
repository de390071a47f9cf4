/*
 * Like SelectPlansClearSemantics, its empty body changes nothing when invoked.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.b0_2

object SelectPlansClearSemanticsAlt : Function1<b0_2, Unit> {
    override fun invoke(clearAndSetSemantics: b0_2) {
    }
}
