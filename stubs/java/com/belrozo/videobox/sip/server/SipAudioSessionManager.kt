// Stand-in for the meeting SDK native core (JNI): the audio session shared by phone calls and meetings.
package com.belrozo.videobox.sip.server

class SipAudioSessionManager private constructor() {
    var isMeetingAudioSessionOpened = false
        private set

    fun onMeetingAudioSessionStatus(opened: Boolean) {
        isMeetingAudioSessionOpened = opened
    }

    companion object {
        private val instance = SipAudioSessionManager()

        @JvmStatic
        fun getInstance(): SipAudioSessionManager = instance
    }
}
