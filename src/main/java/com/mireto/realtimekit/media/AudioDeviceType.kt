package com.mireto.realtimekit.media

/**
 * @param deviceType Represents the type of audio [AudioDevice] i.e.
 *                   [ bluetooth, speaker, headset]
 * @param displayName Any human readable audio device name i.e.
 *                    [Bluetooth, Speaker, Headset]
 */
enum class AudioDeviceType(val deviceType: String, val displayName:String) {
    /**
     * deviceType is the value carried in maps; displayName is only for showing to users.
     */
    WIRED("WIRED_HEADSET", "Headset"),
    SPEAKER("SPEAKER_PHONE","Speaker"),
    BLUETOOTH("BLUETOOTH","Bluetooth"),
    EAR_PIECE("EARPIECE","Earpiece"),
    UNKNOWN("NONE","Unknown")
    ;

    fun toMap(): Map<String, Any?> {
        return hashMapOf(
            "deviceType" to this.deviceType,
            "displayName" to this.displayName,
        )
    }

    companion object {
        fun fromMap(map: Map<String, Any?>): AudioDeviceType {
            // Matched on deviceType alone; displayName in the map is ignored.
            return when(map["deviceType"]){
                WIRED.deviceType -> WIRED
                SPEAKER.deviceType -> SPEAKER
                BLUETOOTH.deviceType -> BLUETOOTH
                EAR_PIECE.deviceType -> EAR_PIECE
                else -> UNKNOWN
            }
        }
    }

}
