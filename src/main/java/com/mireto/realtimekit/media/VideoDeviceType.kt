/*
 * Lists the kinds of video device and converts each to and from a map keyed by displayName.
 */
package com.mireto.realtimekit.media

/**
 * @param displayName Any human readable video device name i.e. [Front Camera, Rear Camera, External]
 */
enum class VideoDeviceType(
    @Deprecated("Call toString on the enclosing VideoDevice instead")
    val displayName:String
) {
    FRONT("Front camera"),
    REAR("Rear camera"),
    EXTERNAL("External"),
    UNKNOWN("Unknown");

    fun toMap(): Map<String, Any?> {
        return hashMapOf(
            "displayName" to this.displayName
        )
    }

    companion object {
        fun fromMap(map: Map<String, Any?>): VideoDeviceType {
            // Only the front and rear names map back to themselves. Any other value, including
            // "Unknown" or a missing key, yields EXTERNAL.
            return when(map["displayName"]){
                FRONT.displayName -> FRONT
                REAR.displayName -> REAR
                else -> EXTERNAL
            }
        }
    }
}
