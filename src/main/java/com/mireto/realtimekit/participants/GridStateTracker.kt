/*
 * Keeps four sets of peer IDs (known, active, queued to activate, queued to deactivate) and works
 * out a grid transition from a requested active set. Callers queue peers, call computeTransition,
 * then confirm each change through onPeerActivated or onPeerRemoved, which update the active set
 * and clear the matching pending entry. The getters return copies.
 */
package com.mireto.realtimekit.participants

/**
 * Tracks grid state changes and computes batched transitions
 */
class GridStateTracker {
    /**
     * Only setKnownIds and reset write this set, and computeTransition never reads it.
     */
    private val knownIds = mutableSetOf<String>()
    private val activeIds = mutableSetOf<String>()
    private val pendingActivations = mutableSetOf<String>()
    private val pendingDeactivations = mutableSetOf<String>()

    fun queueActivation(peerId: String) {
        pendingActivations.add(peerId)
    }

    fun queueDeactivation(peerId: String) {
        pendingDeactivations.add(peerId)
    }

    /**
     * Reads state but changes none, so repeated calls without confirmations give the same result.
     */
    fun computeTransition(newActiveIds: Set<String>): GridTransition {
        // Active {a}, pending {b}, new {a,b,c} gives {c}, so already queued peers are not
        // activated twice.
        val toActivate = newActiveIds - activeIds - pendingActivations
        // Active {a,b}, new {b}, nothing pending gives {a}.
        val toDeactivate = activeIds - newActiveIds - pendingDeactivations

        return GridTransition(
            activations = toActivate,
            deactivations = toDeactivate
        )
    }

    fun reset() {
        knownIds.clear()
        activeIds.clear()
        pendingActivations.clear()
        pendingDeactivations.clear()
    }

    fun getActiveIds(): Set<String> = activeIds.toSet()
    fun getKnownIds(): Set<String> = knownIds.toSet()
    fun getPendingActivations(): Set<String> = pendingActivations.toSet()
    fun getPendingDeactivations(): Set<String> = pendingDeactivations.toSet()

    fun onPeerActivated(peerId: String) {
        activeIds.add(peerId)
        pendingActivations.remove(peerId)
    }

    fun onPeerRemoved(peerId: String) {
        activeIds.remove(peerId)
        pendingDeactivations.remove(peerId)
    }

    /**
     * Replaces the whole set rather than merging into it.
     */
    fun setKnownIds(ids: Set<String>) {
        knownIds.clear()
        knownIds.addAll(ids)
    }
}
