package com.mireto.realtimekit.media

/**
 *
 * Common type to encapsulate all the available video devices.
 *
 * @param id internal identifier for this video device
 * @param type Video device type [VideoDeviceType]
 * @param cameraType Video camera is front, back etc. [CameraLens]
 */
class VideoDevice internal constructor(internal val id: String, internal val type: VideoDeviceType, internal val cameraType: CameraLens) {
    fun toMap(): Map<String, Any?> {
        return hashMapOf(
            "id" to id,
            "type" to type.toMap(),
            "cameraType" to cameraType.toMap()
        )
    }

    /**
     * Produces the type's display name, with the lens text in parentheses only when that text is
     * non-empty.
     */
    override fun toString(): String {
        val displayType = type.displayName
        val cameraType = cameraType.toString()
        return buildString {
            append("$displayType")
            if (cameraType.isNotEmpty()) append(" ($cameraType)")
        }
    }

    /**
     * Equal only when id, type and cameraType all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoDevice) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (cameraType != other.cameraType) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three compared fields with factor 31, matching equals.
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + cameraType.hashCode()
        return result
    }

    companion object {
        /**
         * The cameraType entry is not read; the lens always comes back as CameraLens.UNKNOWN, so
         * the result equals the source only if its lens was UNKNOWN.
         */
        fun fromMap(map: Map<String, Any?>): VideoDevice {
            return VideoDevice(
                id = map["id"] as String,
                type = VideoDeviceType.fromMap(map["type"] as Map<String, Any?>),
                cameraType = CameraLens.UNKNOWN
            )
        }
    }

}
