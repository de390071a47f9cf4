/*
 * Wraps the preset's single livestream flag and exports it as a one-entry map keyed canLivestream.
 */
package app.permissions

import network.models.ParticipantPreset

data class LivestreamPermissions(val canLivestream: Boolean) {
  companion object {
    fun fromParticipantPreset(participantPreset: ParticipantPreset): LivestreamPermissions {
      return LivestreamPermissions(canLivestream = participantPreset.permissions.canLivestream)
    }
  }

  fun toMap(): Map<String, Any> = mapOf("canLivestream" to canLivestream)
}
