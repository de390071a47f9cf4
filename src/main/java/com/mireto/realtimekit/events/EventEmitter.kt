package com.mireto.realtimekit.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

open class EventEmitter<T: EventListener> {
    /**
     * Both sets keep insertion order, so listeners are called in the order added, and adding a
     * listener already present has no effect.
     */
    private val listeners: LinkedHashSet<T> = LinkedHashSet()
    private val mainThreadListeners: LinkedHashSet<T> = LinkedHashSet()
    // One-task-at-a-time scope so that listener sets are only touched by one task at a time
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    // Set while a thread runs this emitter's plain listeners
    private val onQueue = ThreadLocal<Boolean>()

    fun addListener(listener: T) {
        // Queued on the emitter's queue in call order, so the add takes effect before any emitEvent
        // called after it.
        scope.launch { listeners.add(listener) }
    }

    fun addMainThreadListener(listener: T) {
        scope.launch { mainThreadListeners.add(listener) }
    }

    public fun removeListener(listener: T) {
        scope.launch { listeners.remove(listener) }
    }

    fun removeMainThreadListener(listener: T) {
        scope.launch { mainThreadListeners.remove(listener) }
    }

    private fun doNothing() {
    }

    fun copy(e: EventEmitter<T>) {
        scope.launch {
            // Merges into the existing sets rather than replacing them.
            listeners.addAll(e.listeners)
            mainThreadListeners.addAll(e.mainThreadListeners)
        }
    }

    /**
     * Waits until every plain listener has run on the emitter's queue. Main-thread listeners are
     * only posted here and may run after this returns. An emit from a plain listener runs in place,
     * on that listener's thread.
     */
    public open fun emitEvent(block: (T) -> Unit) = runBlocking(
        (if (onQueue.get() == true) EmptyCoroutineContext else scope.coroutineContext) + onQueue.asContextElement(true)
    ) {
        listeners.forEach {
            block(it)
        }

        val mainScope = CoroutineScope(Dispatchers.Main)
        mainThreadListeners.forEach { listener: T ->
            mainScope.launch { block(listener) }
        }
    }

    fun clearListeners() {
        scope.launch {
            listeners.clear()
            mainThreadListeners.clear()
        }
    }
}
