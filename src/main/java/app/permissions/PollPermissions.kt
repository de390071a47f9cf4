/*
 * Poll permission flags copied one-to-one from a participant preset's polls section, which can
 * also be exported as a map.
 */
package app.permissions

import network.models.ParticipantPreset

data class PollPermissions(
  val canCreate: Boolean,
  val canVote: Boolean,
  val canView: Boolean,
) {

  /**
   * The map keys match the property names exactly.
   */
  fun toMap(): Map<String, Any> = mapOf(
    "canCreate" to canCreate,
    "canView" to canView,
    "canVote" to canVote,
  )

  companion object {
    fun create(participantPreset: ParticipantPreset): PollPermissions {
      return PollPermissions(
        canCreate = participantPreset.permissions.polls.canCreate,
        canVote = participantPreset.permissions.polls.canVote,
        canView = participantPreset.permissions.polls.canView
      )
    }
  }
}
