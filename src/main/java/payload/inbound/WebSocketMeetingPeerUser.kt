/*
 * Holds a peer user record decoded with kotlinx.serialization and turns it into a remote
 * participant. The companion's converter builds the participant from the decoded fields, then
 * applies its audio, video and stage state.
 */
package payload.inbound

import com.mireto.realtimekit.ParticipantFlags
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.stage.StageStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonNames

/**
 * Optional keys fall back to the defaults declared here. Input may name the display name either
 * "name" or "displayName", and the keys "clientSpecificId", "metadata" and "preset" fill
 * differently named properties.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser")
data class WebSocketMeetingPeerUser(
    val id: String,
    val userId: String,
    @JsonNames("name", "displayName")
    val name: String? = null,
    val device: Device? = null,
    val picture: String? = null,
    val isHost: Boolean? = null,
    val webinarHiddenParticipant: Boolean = false,
    val flags: MeetingPeerFlags = MeetingPeerFlags(),
    @SerialName("clientSpecificId")
    val customParticipantId: String? = null,
    var audioMuted: Boolean = false,
    val hiddenParticipant: Boolean = false,
    @SerialName("metadata")
    val participantMetadata: MeetingPeerMetadata = MeetingPeerMetadata(),
    val stageStatus: WebSocketStageStatus = WebSocketStageStatus.OFF_STAGE,
    val requestToJoinType: RequestToJoinType? = null,
    @SerialName("preset")
    val presetType: String? = null,
    var videoEnabled: Boolean? = null,
    val recorderType: RecorderType = RecorderType.NONE
) {
    companion object {
        fun toRemoteParticipant(
            meetingPeerUser: WebSocketMeetingPeerUser,
            self: RtkSelfParticipant,
            participantController: ParticipantController,
            hostMediaControls: MediaControls
        ): RtkRemoteParticipant? {
            // The local user's own record yields null rather than a participant, so callers must
            // handle a null result.
            if (meetingPeerUser.id == self.id) return null
            // Flags are read from the nested flags object, not from the top-level hidden fields
            // (recorder, hiddenParticipant, webinarHiddenParticipant).
            val flags = ParticipantFlags(
                meetingPeerUser.flags.recorder,
                meetingPeerUser.flags.hiddenParticipant,
                meetingPeerUser.flags.webinarHiddenParticipant
            )
            // Missing name, custom id and preset name become empty strings, and a missing host
            // flag becomes false. The preset name comes from the metadata object, not from
            // presetType. Host permissions are taken from the local user.
            val participant = RtkRemoteParticipant(
                id = meetingPeerUser.id,
                userId = meetingPeerUser.userId,
                name = meetingPeerUser.name ?: "",
                picture = meetingPeerUser.picture,
                isHost = meetingPeerUser.isHost ?: false,
                customParticipantId = meetingPeerUser.customParticipantId ?: "",
                flags = flags,
                presetName = meetingPeerUser.participantMetadata.presetName ?: "",
                selfHostPermissions = self.permissions.host,
                participantController = participantController,
                hostController = hostMediaControls
            )
            // The flag is inverted, so a record with no audioMuted key (default false) ends up
            // with audio enabled.
            participant.setAudioEnabled(!meetingPeerUser.audioMuted)
            // Video is set only when the record carries a value; null leaves the participant's own
            // default.
            meetingPeerUser.videoEnabled?.let { participant.setVideoEnabled(it) }

            // A record without stageStatus maps from OFF_STAGE.
            participant.stage = StageStatus.fromStatus(meetingPeerUser.stageStatus)
            return participant
        }
    }
}
