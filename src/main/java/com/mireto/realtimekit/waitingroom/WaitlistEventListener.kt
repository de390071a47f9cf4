package com.mireto.realtimekit.waitingroom

import com.mireto.realtimekit.events.RegistrableListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant

/**
 * This interface defines callbacks triggered by various waitlist-related events within a session,
 * such as participants being added or accepted into the session, or having left the waitlist.
 *
 * @see RegistrableListener
 */
interface WaitlistEventListener : RegistrableListener {
  /**
   * Called when a participant is added to the waitlist.
   *
   * This provides information about the participant who has been added, such as their name.
   *
   * @param participant The participant who has been added to the waitlist.
   */
  fun onParticipantAdded(participant: RtkRemoteParticipant) = Unit

  /**
   * Called when a participant is accepted into the main meeting session.
   *
   * This indicates that the participant has been successfully moved from the waitlist to the main session.
   *
   * @param participant The participant who has been accepted.
   */
  fun onParticipantAccepted(participant: RtkRemoteParticipant) = Unit

  /**
   * Called when a participant has left the waitlist.
   *
   * This could happen either because the participant voluntarily left or was removed from the waitlist.
   *
   * @param participant The participant who has left the waitlist.
   */
  fun onParticipantLeft(participant: RtkRemoteParticipant) = Unit

  /**
   * Called when a participant has been rejected from the waitlist.
   *
   * This indicates that the participant was denied access to the main session from the waitlist.
   *
   * @param participant The participant who has been rejected.
   */
  fun onParticipantRejected(participant: RtkRemoteParticipant) = Unit
}
