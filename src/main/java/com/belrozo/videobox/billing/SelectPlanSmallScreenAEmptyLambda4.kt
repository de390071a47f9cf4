/*
 * Singleton no-argument callback that performs no action when called.
 */
package com.belrozo.videobox.billing

internal object SelectPlanSmallScreenAEmptyLambda4 : () -> Unit {
    override fun invoke() {
    }
}
