/*
 * Defines the three row types of the chat participant selector list: a header, an everyone row and
 * one row per participant.
 */
package com.mireto.realtimekit.ui.screens.chat.participantselector

import com.mireto.realtimekit.participants.RtkRemoteParticipant

/**
 * kind tags each row type with an integer: 0 for everyone, 1 for header, 2 for participant.
 */
sealed class ParticipantSelectorMode(val kind: Int) {
  class EveryoneMode(val selected: Boolean, val enabled: Boolean = false) :
    ParticipantSelectorMode(0)

  object HeaderMode : ParticipantSelectorMode(1)

  class ParticipantMode(
    val participant: RtkRemoteParticipant,
    val selected: Boolean,
    val enabled: Boolean = false
  ) : ParticipantSelectorMode(2)
}
