/*
 * Adapts onOpenAuthPage into a plain function value taking auth info.
 */
package us.zoom.zapp.fragment

import us.zoom.zapp.protos.ZappProtos

internal class OpenAuthPageFunction(private val receiver: ZappLauncherComponent) :
    (ZappProtos.ZappAuthInfo) -> Unit by receiver::onOpenAuthPage
