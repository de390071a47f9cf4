/*
 * Checks how GridStateTracker turns a wanted set of peer ids into activations and deactivations,
 * leaving out peers that are already active or already queued either way.
 */
package com.mireto.realtimekit.participants

import org.junit.Assert.assertEquals
import org.junit.Test

class GridStateTrackerTest {
    @Test
    fun transitionLeavesOutPeersAlreadyActiveOrQueued() {
        val tracker = GridStateTracker()
        tracker.onPeerActivated("a")
        tracker.onPeerActivated("b")
        tracker.queueActivation("c")

        // Active {a, b}, queued {c}, wanted {b, c, d}: only d is new, and only a is no longer
        // wanted.
        val transition = tracker.computeTransition(setOf("b", "c", "d"))

        assertEquals(setOf("d"), transition.activations)
        assertEquals(setOf("a"), transition.deactivations)
    }

    @Test
    fun queuedDeactivationIsNotReportedAgainUntilThePeerIsRemoved() {
        val tracker = GridStateTracker()
        tracker.onPeerActivated("a")
        tracker.queueDeactivation("a")
        assertEquals(emptySet<String>(), tracker.computeTransition(emptySet()).deactivations)

        tracker.onPeerRemoved("a")
        assertEquals(emptySet<String>(), tracker.getActiveIds())
        assertEquals(setOf("a"), tracker.computeTransition(setOf("a")).activations)
    }
}
