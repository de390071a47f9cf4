/*
 * Callbacks for poll creation, poll updates and the initial poll load. Every method has an empty
 * default, so implementers override only the ones they need.
 */
package com.mireto.realtimekit.polls

import com.mireto.realtimekit.events.RegistrableListener

interface PollsEventListener : RegistrableListener {
    fun onPollCreated(poll: Poll) { }
    fun onPollUpdated(poll: Poll) { }
    fun onPollsLoaded(pollItems: List<Poll>) {}
}
