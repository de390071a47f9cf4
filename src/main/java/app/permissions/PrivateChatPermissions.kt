/*
 * Private chat permission flags, built either from optional remote permissions or from a private
 * chat preset, and exportable as a map.
 */
package app.permissions

import network.models.ChatPrivatePermissions
import network.models.ParticipantPreset
import network.models.PrivateChatPreset

data class PrivateChatPermissions(
  val canSend: Boolean,
  val canSendText: Boolean,
  val canSendFiles: Boolean,
  val canReceiveMessages: Boolean,
) {

  /**
   * Each missing value, or a null argument, becomes false, so passing null yields a fully denied
   * set.
   */
  constructor(
    remoteChatPermissions: ChatPrivatePermissions?
  ) : this(
    canSend = remoteChatPermissions?.canSend ?: false,
    canSendText = remoteChatPermissions?.text ?: false,
    canSendFiles = remoteChatPermissions?.files ?: false,
    canReceiveMessages = remoteChatPermissions?.canReceive ?: false
  )

  /**
   * Copies the preset's flags directly, mapping text to canSendText and files to canSendFiles.
   */
  constructor(
    preset: PrivateChatPreset
  ) : this(
    canSend = preset.canSend,
    canSendText = preset.text,
    canSendFiles = preset.files,
    canReceiveMessages = preset.canReceive
  )

  fun toMap(): Map<String, Any> = mapOf(
    "canSend" to canSend,
    "canSendText" to canSendText,
    "canSendFiles" to canSendFiles,
    "canReceiveMessages" to canReceiveMessages,
  )

  companion object {
    // Passes the preset's private chat permissions to the secondary constructor that matches their
    // type.
    fun create(participantPreset: ParticipantPreset): PrivateChatPermissions {
      return PrivateChatPermissions(participantPreset.permissions.chat.private)
    }
  }
}
