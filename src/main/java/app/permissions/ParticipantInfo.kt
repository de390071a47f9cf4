/*
 * Holds one participant's identity together with the PresetInfo built from their preset, created
 * through the companion factory from a network user-data wrapper.
 */
package app.permissions

import network.models.UserDataWrapper

data class ParticipantInfo(
  val id: String,
  val name: String,
  val email: String?,
  val picture: String?,
  val loggedIn: Boolean,
  val customParticipantId: String,
  val organizationId: String,
  val scope: String?,
  val hiddenParticipant: Boolean,
  val isRecorder: Boolean,
  val presetInfo: PresetInfo,
) {
  companion object {
    /**
     * Throws IllegalArgumentException when data is null. A missing name becomes an empty string.
     * Email and scope are set to null, and loggedIn, hiddenParticipant and isRecorder are set to
     * false whatever the wrapper holds.
     */
    fun from(userData: UserDataWrapper): ParticipantInfo {
      if (userData.data == null) {
        throw IllegalArgumentException("Required value was null.")
      }

      val presetInfo = PresetInfo.create(userData.data!!.preset)
      val participant = userData.data!!.participant
      return ParticipantInfo(
        id = participant.id,
        name = participant.name ?: "",
        email = null,
        picture = participant.picture,
        loggedIn = false,
        customParticipantId = participant.customParticipantId,
        organizationId = participant.organizationId,
        scope = null,
        hiddenParticipant = false,
        isRecorder = false,
        presetInfo = presetInfo
      )
    }
  }
}
