package us.zoom.proguard

import android.content.Context

/** Where the app keeps its cache. */
object CacheDirUtils {
    /**
     * The internal cache folder, or the external one when [internal] is false (null if there is
     * none); with [create] the folder is made when missing.
     */
    @JvmStatic
    fun getCacheDirPath(context: Context, internal: Boolean, create: Boolean): String? {
        val dir = (if (internal) context.cacheDir else context.externalCacheDir) ?: return null
        if (create && !dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
