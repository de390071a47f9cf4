/*
 * Wraps a ConstraintLayout Measurer in a semantics lambda that publishes it as the design info
 * provider of whatever node applies it.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SubscriptionBillingPeriodSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /* Sets the measurer as the design info provider */
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
