package us.zoom.proguard

/** Rewrites a router path it watches to another route. */
interface PathReplaceInterceptor {
    fun replace(path: String): String

    fun watch(path: String): Boolean
}
