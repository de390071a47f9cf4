package us.zoom.bridge.core.interfaces.service

import us.zoom.proguard.PathReplaceInterceptor

/** A router service that adds path-replace interceptors (keyed by exported page) to the router's map. */
interface PathReplaceInterceptorRegisterService {
    fun registerPathReplaceInterceptor(map: MutableMap<String, PathReplaceInterceptor>)
}
