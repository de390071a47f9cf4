package us.zoom.proguard

import java.util.Locale

/** Names and sort keys of content paths. */
object ContentUtil {
    /** The last segment of a path: its file name. */
    @JvmStatic
    fun getName(path: String): String = path.substringAfterLast('/')

    /** A case-insensitive key to sort names by. */
    @JvmStatic
    fun getSortKey(name: String?): String? = name?.lowercase(Locale.ROOT)
}
