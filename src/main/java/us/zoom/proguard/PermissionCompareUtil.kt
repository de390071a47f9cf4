package us.zoom.proguard

/** Compares permission levels: below 0 when the first is lower than the second, 0 when equal, above 0 when higher. */
object PermissionCompareUtil {
    @JvmStatic
    fun compare(level: Int, limit: Int): Int = level.compareTo(limit)

    @JvmStatic
    fun compare(instance: MessengerInstance, limit: Int): Int = compare(instance.permissionLevel, limit)
}
