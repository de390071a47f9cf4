/*
 * supportsFeature returns true for every meeting type, so audio is always supported; video is
 * supported for every type except AUDIO_ROOM.
 */
package com.mireto.realtimekit.utils

import meeting.MeetingType

internal object RoomTypeChecks {
    fun MeetingType.supportsFeature(): Boolean {
        return true
    }

    fun supportsVideo(meetingType: MeetingType) =
            when (meetingType) {
                MeetingType.AUDIO_ROOM -> false
                else -> true
            }

    /**
     * Every meeting type carries audio.
     */
    fun supportsAudio(meetingType: MeetingType) = meetingType.supportsFeature()
}
