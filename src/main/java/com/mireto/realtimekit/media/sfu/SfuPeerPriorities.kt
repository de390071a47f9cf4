package com.mireto.realtimekit.media.sfu

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The SFU's peer priorities as ParticipantController receives them: selected peers 1, 2, … in the
 * server's order and compulsory peers -1, -2, …. The lowest value comes first; the selected peer
 * ranked 1 is the active speaker.
 */
internal class SfuPeerPriorities {
    private val priorities = LinkedHashMap<String, Int>()
    private val speaker = MutableStateFlow<String?>(null)

    val activeSpeaker: StateFlow<String?> get() = speaker

    /** Peer ids by ascending priority; peers with equal priority keep the order they were set in. */
    val prioritizedPeerIds: List<String>
        get() = synchronized(priorities) { priorities.entries.sortedBy { it.value }.map { it.key } }

    fun setPriority(peerId: String, priority: Int) {
        synchronized(priorities) {
            // A rank given to a new peer is taken from the peer that held it.
            if (priority > 0) priorities.entries.removeAll { it.value == priority && it.key != peerId }
            priorities[peerId] = priority
        }
        if (priority == 1) speaker.value = peerId
    }
}
