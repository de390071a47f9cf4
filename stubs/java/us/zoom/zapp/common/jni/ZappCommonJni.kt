/*
 * Stand-in for the zapp native core (JNI): the core answers an open-launcher/open-app request with
 * the url the web view loads. This stand-in answers at once with a local page address.
 */
package us.zoom.zapp.common.jni

import us.zoom.proguard.AppParams
import us.zoom.proguard.LauncherParams

class ZappCommonJni(private val isConf: Boolean) {
    fun openLauncher(serviceId: String, params: LauncherParams, callback: ZappCommonCallback) {
        callback.onOpenUrl(serviceId, "about:blank#launcher/${if (isConf) "conf" else "pt"}/${params.launchType}")
    }

    fun openApp(serviceId: String, params: AppParams, callback: ZappCommonCallback) {
        callback.onOpenUrl(serviceId, params.homeUrl)
    }
}
