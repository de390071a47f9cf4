package logging

/** Whether the SDK's helper libraries (audio switch, WebRTC) log; off unless the host turns it on. */
object LogSettings {
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
