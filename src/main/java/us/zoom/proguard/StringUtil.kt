/*
 * Treats null as the empty string throughout, so isSameString(null, "") is true and trimmed(null)
 * gives "". isEmpty and isEmptyOrNull answer alike, and isSame and isEqual both delegate to
 * isSameString.
 */
package us.zoom.proguard

/** Null-safe string helpers. */
object StringUtil {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
    @JvmStatic fun isEmptyOrNull(s: CharSequence?): Boolean = s == null || s.isEmpty()
    @JvmStatic fun safeString(s: String?): String = s ?: ""
    @JvmStatic fun isSameString(a: String?, b: String?): Boolean = safeString(a) == safeString(b)
    @JvmStatic fun isSame(a: String?, b: String?): Boolean = isSameString(a, b)
    @JvmStatic fun isEqual(a: String?, b: String?): Boolean = isSameString(a, b)
    @JvmStatic fun trimmed(s: String?): String = safeString(s).trim()
}
