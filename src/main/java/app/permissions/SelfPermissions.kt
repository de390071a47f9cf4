/*
 * Builds a participant's permission set from a preset by handing each category to its own factory,
 * then answers feature checks by reading single flags or combining them. The media and audio
 * checks also accept a stage status, and toMap flattens the categories into nested maps.
 */
package app.permissions

import com.mireto.realtimekit.media.PermissionStatus
import com.mireto.realtimekit.stage.StageStatus
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import network.models.ParticipantPreset
import network.models.ParticipantPresetConfig

data class SelfPermissions(
    val miscellaneous: MiscellaneousPermissions,
    val host: HostPermissions,
    val plugins: PluginPermissions,
    val polls: PollPermissions,
    val media: MediaPermissions,
    val chat: ChatPermissions,
    val privateChat: PrivateChatPermissions,
    val livestream: LivestreamPermissions,
    val userConfig: ParticipantPresetConfig? = null
) {
    companion object {
        /**
         * Every category is built from the same preset, and the preset's config is kept as it is,
         * possibly null.
         */
        fun fromPreset(participantPreset: ParticipantPreset): SelfPermissions {
            return SelfPermissions(
                miscellaneous = MiscellaneousPermissions.fromPreset(participantPreset),
                host = HostPermissions.fromParticipantPreset(participantPreset),
                plugins = PluginPermissions.create(participantPreset),
                polls = PollPermissions.create(participantPreset),
                media = MediaPermissions.fromParticipantPreset(participantPreset),
                chat = ChatPermissions.fromParticipantPreset(participantPreset),
                privateChat = PrivateChatPermissions.create(participantPreset),
                livestream = LivestreamPermissions.fromParticipantPreset(participantPreset),
                userConfig = participantPreset.config
            )
        }
    }

    /**
     * Only the recording flag decides this; the mute, kick and pin flags play no part here.
     */
    fun isHostEnabled(): Boolean = host.canTriggerRecording

    /**
     * True if any one of the four host actions is allowed.
     */
    fun isHostControlEnabled(): Boolean = host.canMuteAudio || host.canMuteVideo ||
            host.canKickParticipant || host.canPinParticipant

    fun isPluginEnabled(): Boolean = plugins.canLaunch

    fun isPollsEnabled(): Boolean = polls.canCreate

    /**
     * Returns whether video is allowed by the media permissions, or the user is on stage
     * or has been accepted to join it.
     */
    fun canUseMedia(stageStatus: StageStatus): Boolean = media.video.permission == PermissionStatus.ALLOWED ||
            stageStatus == StageStatus.ON_STAGE ||
            stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE

    /**
     * Returns whether audio is allowed by the media permissions, or the user is on stage
     * or has been accepted to join it.
     */
    fun canUseAudio(stageStatus: StageStatus): Boolean = media.audioPermission == PermissionStatus.ALLOWED ||
            stageStatus == StageStatus.ON_STAGE ||
            stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE

    fun canSendChat(): Boolean = chat.canSendText
    /**
     * Viewing is granted if either group or private chat allows sending; canSendChat, by contrast,
     * reads canSendText.
     */
    fun canViewChat(): Boolean = chat.canSend || privateChat.canSend


    fun canVotePolls(): Boolean = polls.canVote
    /**
     * Editing uses the same canCreate flag as isPollsEnabled, so the two always agree.
     */
    fun canEditPolls(): Boolean = polls.canCreate

    /**
     * The close flag, not the launch flag, decides plugin management.
     */
    fun canManagePlugins(): Boolean = plugins.canClose


    /**
     * Converts the permissions to a map, with the user config encoded as JSON
     */
    fun toMap(): Map<String, Any?> {
        // The map has seven entries and no privateChat key; a null userConfig is encoded as the
        // JSON text null rather than left out.
        return mapOf(
            "miscellaneous" to miscellaneous.toMap(),
            "media" to media.toMap(),
            "plugins" to plugins.toMap(),
            "polls" to polls.toMap(),
            "chat" to chat.toMap(),
            "host" to host.toMap(),
            "livestream" to livestream.toMap(),
            "config" to Json.encodeToString(userConfig)
        )
    }
}
