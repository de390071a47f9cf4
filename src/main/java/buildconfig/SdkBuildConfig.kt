package buildconfig

/**
 * Build facts of the realtime meeting SDK: its version string (sent to the backend and in logs) and
 * whether this is a debug build (then logs are also printed).
 */
object SdkBuildConfig {
    private const val SDK_VERSION = "1.0.0"
    private const val DEBUG = false

    fun sdkVersion(): String = SDK_VERSION

    fun isDebug(): Boolean = DEBUG
}
