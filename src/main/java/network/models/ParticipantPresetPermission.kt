/*
 * Holds a participant preset's permission flags, decoded from snake_case JSON keys and nesting the
 * plugin, poll, media and chat presets.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property without a default must appear in the input under the default Json settings. Only
 * isRecorder, stageEnabled and stageAccess fall back to null when their keys are absent.
 * canSpotlight is nullable but has no default, so its key is still expected, though its value may
 * be null. Nested preset fields decode through their own serializers.
 */
@Serializable
data class ParticipantPresetPermission(
    @SerialName("accept_waiting_requests") val acceptWaitingRequests: Boolean,
    @SerialName("disable_participant_audio") val disableParticipantAudio: Boolean,
    @SerialName("disable_participant_screensharing") val disableParticipantScreenSharing: Boolean,
    @SerialName("disable_participant_video") val disableParticipantVideo: Boolean,
    @SerialName("kick_participant") val kickParticipant: Boolean,
    @SerialName("pin_participant") val pinParticipant: Boolean,
    @SerialName("can_record") val canRecord: Boolean,
    @SerialName("waiting_room_type") val waitingRoomType: String,
    val plugins: ParticipantPluginPreset,
    val polls: ParticipantPollPreset,
    val media: ParticipantMediaPreset,
    val chat: ParticipantChatPreset,
    @SerialName("hidden_participant") val hiddenParticipant: Boolean,
    @SerialName("show_participant_list") val showParticipantList: Boolean,
    @SerialName("can_edit_display_name") val canEditDisplayName: Boolean,
    @SerialName("can_accept_production_requests") val canAcceptProductionRequests: Boolean,
    @SerialName("can_livestream") val canLivestream: Boolean,
    @SerialName("is_recorder") val isRecorder: Boolean? = null,
    @SerialName("recorder_type") val recorderType: String,
    @SerialName("can_spotlight") val canSpotlight: Boolean?,
    @SerialName("stage_enabled") val stageEnabled: Boolean? = null,
    @SerialName("stage_access") val stageAccess: String? = null
)
