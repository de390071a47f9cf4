/*
 * Gathers event entries into one open batch until takeBatch hands that batch out and starts an
 * empty one.
 */
package com.mireto.realtimekit.internal.callstats.events

internal class EventBatcher {
    private var currentBatch = EventBatch(mutableListOf())
    private val completedBatches = mutableListOf<EventBatch>()

    fun add(entry: EventEntry) {
        currentBatch.events.add(entry)
    }

    fun takeBatch(): EventBatch {
        val bat = currentBatch
        currentBatch = EventBatch(mutableListOf())
        // Only the most recently taken batch is kept here.
        completedBatches.clear()
        completedBatches.add(bat)
        return bat
    }
}
