package us.zoom.zapp.common.jni

import us.zoom.proguard.Logger2

/** Receives the zapp core's answers for an owner (an app or a page): the url to open for a launcher or an app. */
open class ZappCommonCallback(val owner: Any?) {
    var lastOpenedUrl: String? = null
        private set

    open fun onOpenUrl(serviceId: String, url: String) {
        lastOpenedUrl = url
        Logger2.i("ZappCommonCallback", "open %s for %s", url, serviceId)
        (owner as? us.zoom.zapp.common.IsolatedApp)?.navigate(url, emptyMap())
    }
}
