/*
 * Represents one selectable audio device by id and type, converts it to and from a map, and gives
 * it value equality on both fields. fromMap expects the type nested as the map that
 * AudioDeviceType.toMap writes.
 */
package com.mireto.realtimekit.media

/**
 *
 * Audio devices that can be selected.
 *
 * @param id internal identifier for this audio device
 * @param type Audio device type [AudioDeviceType]
 */
class AudioDevice internal constructor(val id: String, val type: AudioDeviceType) {
    fun toMap(): Map<String, Any?> {
        return hashMapOf(
            "id" to id,
            "type" to type.toMap()
        )
    }

    /**
     * Two devices are equal only when both id and type match, which are the same fields hashCode
     * combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioDevice) return false

        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioDevice(id=$id, type=$type)"
    }

    companion object {
        fun fromMap(map: Map<String, Any?>): AudioDevice {
            return AudioDevice(
                id = map["id"] as String,
                type = AudioDeviceType.fromMap(map["type"] as Map<String, Any?>)
            )
        }
    }
}
