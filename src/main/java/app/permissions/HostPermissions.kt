/*
 * Copies a participant's host-control flags for kicking, muting, pinning, recording and accepting
 * requests from a ParticipantPreset into a data class, and exports them as a map.
 */
package app.permissions

import network.models.ParticipantPreset

data class HostPermissions(
  val canKickParticipant: Boolean,
  val canMuteAudio: Boolean,
  val canMuteVideo: Boolean,
  val canPinParticipant: Boolean,
  val canTriggerRecording: Boolean,
  val canAcceptRequests: Boolean,
  val canAcceptStageRequests: Boolean,
) {
  companion object {
    /**
     * Several names differ from the preset's: canMuteAudio comes from disableParticipantAudio,
     * canTriggerRecording from canRecord, canAcceptRequests from acceptWaitingRequests and
     * canAcceptStageRequests from canAcceptProductionRequests.
     */
    fun fromParticipantPreset(participantPreset: ParticipantPreset): HostPermissions {
      return HostPermissions(
        canKickParticipant = participantPreset.permissions.kickParticipant,
        canMuteAudio = participantPreset.permissions.disableParticipantAudio,
        canMuteVideo = participantPreset.permissions.disableParticipantVideo,
        canPinParticipant = participantPreset.permissions.pinParticipant,
        canTriggerRecording = participantPreset.permissions.canRecord,
        canAcceptRequests = participantPreset.permissions.acceptWaitingRequests,
        canAcceptStageRequests = participantPreset.permissions.canAcceptProductionRequests
      )
    }
  }

  /**
   * Map keys follow this class's property names, not the preset's names.
   */
  fun toMap(): Map<String, Any> = mapOf(
    "canMuteAudio" to canMuteAudio,
    "canMuteVideo" to canMuteVideo,
    "canKickParticipant" to canKickParticipant,
    "canPinParticipant" to canPinParticipant,
    "canTriggerRecording" to canTriggerRecording,
    "canAcceptRequests" to canAcceptRequests,
    "canAcceptStageRequests" to canAcceptStageRequests
  )
}
