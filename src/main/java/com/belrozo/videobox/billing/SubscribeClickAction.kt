/*
 * A click handler that runs onSubscribeClicked first and then reports the click with isFreeTrial.
 * If the callback throws, no report is sent.
 */
package com.belrozo.videobox.billing

import us.zoom.proguard.SubscriptionEventReporter

internal class SubscribeClickAction(
    private val onSubscribeClicked: () -> Unit,
    private val isFreeTrial: Boolean
) : Function0<Unit> {
    override fun invoke() {
        onSubscribeClicked()
        SubscriptionEventReporter.reportSubscribeClicked(isFreeTrial)
    }
}
