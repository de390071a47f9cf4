/*
 * Returns onOpenVerifiedZappPage as a function value bound to this component, so callers can pass
 * it on as a ZappVerifyUrlResult handler.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappVerifyUrlResult

internal fun ZappAppComponent.onOpenVerifiedZappPageFunction(): (ZappVerifyUrlResult) -> Unit {
    return ::onOpenVerifiedZappPage
}
