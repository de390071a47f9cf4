package us.zoom.module.api

/** The main app's service: how a screen was launched. */
interface IMainService {
    /** True when the current screen was opened from the settings entry named [key]. */
    fun queryIsLaunchFromSettingsByKey(key: String): Boolean
}
