/*
 * Wraps onOpenZappLauncherPage by delegation as a function value that takes a ZappContext.
 */
package us.zoom.zapp.fragment

import us.zoom.zapp.protos.ZappProtos

internal class OpenZappLauncherPageFunction(private val receiver: ZappLauncherComponent) :
    (ZappProtos.ZappContext) -> Unit by receiver::onOpenZappLauncherPage
