package com.mireto.realtimekit.events

import app.permissions.RtkDesignToken
import app.permissions.SelfPermissions
import com.mireto.realtimekit.livestream.RtkLivestreamData
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.plugins.Plugin

/**
 * Base listener for real time events
 */
interface RealtimeKitEventListener {

    /**
     * Called when any users start livestream
     *
     * @param livestream [RtkLivestreamData] livestream data.
     */
    fun onLivestreamStarted(livestream: RtkLivestreamData) = Unit

    /**
     * Called when the client receives the meeting info.
     *
     * @param meetingId id of the meeting.
     */
    fun onMeetingInfo(meetingId: String, meetingTitle: String, meetingStartedTimestamp: String, roomType: String, designToken: RtkDesignToken) = Unit

    /**
     * Called when the self permissions are updated.
     *
     * @param permission [app.permissions.SelfPermissions] self permission data.
     */
    fun onPermissionUpdated(permission: SelfPermissions) = Unit
    /**
     * Like the callbacks above, these default to a no-op. Implementers should handle an empty
     * list, since nothing here rules it out.
     */
    fun onScreenSharesUpdated(screenShares: List<RtkRemoteParticipant>) = Unit
    fun onPluginsUpdated(plugins: List<Plugin>) = Unit
}
