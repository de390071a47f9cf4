/*
 * Declares what one meeting session exposes: identity values such as user, org, meeting and
 * session ids, auth token and preset name; meeting metadata such as type, link and webinar flag;
 * and connection and media state objects. The values that change after creation are read-only vals
 * with separate setter functions.
 */
package com.mireto.realtimekit.meta

import app.permissions.ParticipantInfo
import app.permissions.RtkDesignToken
import com.mireto.realtimekit.spotlight.SpotlightSource
import meeting.MeetingState
import meeting.MeetingType

/**
 * Per-meeting identity and state; meeting title, room uuid, start timestamp, design token, spotlight and participant
 * info are the parts settable through it.
 */
interface MeetingSession {

    val currentDesignToken: RtkDesignToken
    val participantState: MediaConnectionState
    val mediaSettings: SocketConnectionState
    fun clear()
    val meetingConfig: MeetingConfig
    val presetName: String
    val userId: String
    val orgId: String
    fun setMeetingTitle(title: String)
    val authToken: String
    val isJoined: Boolean
    val currentMeetingState: MeetingState

    val meetingId: String
    fun setRoomUuid(roomUuid: String)
    val displayName: String
    /**
     * The start time is passed in and read back through startedTimestamp as a String, not as a
     * number.
     */
    fun setStartedTimestamp(timestamp: String)
    val meetingTitle: String
    val meetingType: MeetingType
    val isWebinar: Boolean
    fun getSessionId(): String
    val startedTimestamp: String
    val meetingLink: String
    fun setDesignToken(designToken: RtkDesignToken)

    fun setSpotlight(id: String, tabType: SpotlightSource)

    fun setParticipantInfo(participantInfo: ParticipantInfo)
}
