/*
 * Holds the public chat flags read from a ParticipantPreset and exports some of them as a map.
 */
package app.permissions

import network.models.ParticipantPreset

data class ChatPermissions(
  val canSend: Boolean,
  val canSendText: Boolean,
  val canSendFiles: Boolean
) {
  companion object {
    fun fromParticipantPreset(participantPreset: ParticipantPreset): ChatPermissions {
      return ChatPermissions(
        canSend = participantPreset.permissions.chat.public.canSend,
        canSendText = participantPreset.permissions.chat.public.text,
        canSendFiles = participantPreset.permissions.chat.public.files
      )
    }
  }

  /**
   * canSend is not included here, so the map holds only the text and files flags.
   */
  fun toMap(): Map<String, Any> = mapOf(
    "canSendText" to canSendText,
    "canSendFiles" to canSendFiles
  )
}
