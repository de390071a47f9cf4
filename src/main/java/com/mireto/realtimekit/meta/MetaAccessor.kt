/*
 * Gives callers a read-only view of meeting metadata by passing every property and call through to
 * a MetaController, including spotlight sync requests.
 */
package com.mireto.realtimekit.meta

import com.mireto.realtimekit.spotlight.ActiveTab
import com.mireto.realtimekit.spotlight.SpotlightSource
import meeting.MeetingState
import meeting.MeetingType

class MetaAccessor internal constructor(private val metaController: MetaController) {
    val authToken: String
        get() = metaController.authToken

    /**
     * Reads MetaController.participantState, so it yields a fresh default state when no media
     * provider is bound.
     */
    val mediaConnectionState: MediaConnectionState
        get() = metaController.participantState

    val config: MeetingConfig
        get() = metaController.meetingConfig

    fun getMeetingId(): String = metaController.meetingId

    fun getMeetingStartedTimestamp(): String = metaController.startedTimestamp

    val meetingState: MeetingState
        get() = metaController.currentMeetingState

    val meetingTitle: String
        get() = metaController.meetingTitle

    val meetingType: MeetingType
        get() = metaController.meetingType

    /**
     * returns active spotlight
     */
    fun getActiveSpotlight(): ActiveTab? = metaController.getActiveSpotlight()

    /**
     * Reads MetaController.mediaSettings, which falls back to DISCONNECTED with zero attempts when
     * no socket provider is bound.
     */
    val socketConnectionState: SocketConnectionState
        get() = metaController.mediaSettings

    /**
     * Returns at once, because MetaController launches the spotlight change in a coroutine.
     */
    fun syncTab(id: String, tabType: SpotlightSource) {
        metaController.setSpotlight(id, tabType)
    }

    /**
     * Builds a new map on each call, so callers can keep it. An unset title or timestamp comes
     * back as an empty string. meetingType reads participant info, so setParticipantInfo must run
     * first.
     */
    fun getMeetingInfoMap(): Map<String, Any> {
        val meetingInfo = HashMap<String, Any>()
        meetingInfo["meetingId"] = getMeetingId()
        meetingInfo["meetingTitle"] = meetingTitle
        meetingInfo["meetingStartedTimestamp"] = getMeetingStartedTimestamp()
        meetingInfo["meetingType"] = meetingType.name
        return meetingInfo
    }
}
