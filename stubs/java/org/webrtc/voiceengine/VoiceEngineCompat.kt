// Stand-in for the WebRTC native voice engine: keeps the in-meeting flag; no native audio runs here.
package org.webrtc.voiceengine

object VoiceEngineCompat {
    @JvmStatic
    var isInMeeting: Boolean = false
        private set

    @JvmStatic
    fun setIsInMeeting(inMeeting: Boolean) {
        isInMeeting = inMeeting
    }

    /** Bluetooth SCO needs the native engine's audio device module, which does not run here. */
    @JvmStatic
    fun isBluetoothScoSupported(): Boolean = false
}
