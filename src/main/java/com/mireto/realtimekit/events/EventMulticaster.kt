/*
 * Keeps a set of listeners per event key and runs a block on each listener registered for a key.
 * Every map change holds one lock, while dispatch copies the key's set under the lock and calls
 * listeners after releasing it, so listeners may add or remove others meanwhile.
 */
package com.mireto.realtimekit.events

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class EventMulticaster<EventKeyType, EventListenerType> {
    private val listenersByKey: MutableMap<EventKeyType, MutableSet<EventListenerType>> = HashMap()
    private val lock: ReentrantLock = ReentrantLock()

    open fun addListener(
        key: EventKeyType,
        listener: EventListenerType
    ) {
        lock.withLock {
            val set = listenersByKey[key] ?: run {
                val s = mutableSetOf<EventListenerType>()
                listenersByKey[key] = s
                s
            }
            set += listener
        }
    }

    open fun clear() {
        lock.withLock {
            listenersByKey.clear()
        }
    }

    open fun removeKey(key: EventKeyType) {
        lock.withLock {
            listenersByKey.remove(key)
        }
    }

    open fun copyListeners(
        key: EventKeyType,
        newKey: EventKeyType,
    ) {
        lock.withLock {
            val set = listenersByKey[key]
            // A missing or empty source leaves newKey untouched; otherwise newKey gets its own
            // copy, replacing any set it had.
            if (set.isNullOrEmpty()) return
            listenersByKey[newKey] = set.toMutableSet()
        }
    }

    open fun dispatch(
        key: EventKeyType,
        eventBlock: EventListenerType.() -> Unit
    ) {
        val listenersByKey = lock.withLock {
            listenersByKey[key]?.toList()
        } ?: return
        for (listener: EventListenerType in listenersByKey) {
            // A listener's exception is swallowed so the remaining listeners still run.
            try {
                eventBlock(listener)
            } catch (e: Exception) {
            }
        }
    }

    open fun removeListener(
        key: EventKeyType,
        listener: EventListenerType
    ) {
        lock.withLock {
            listenersByKey[key]?.remove(listener)
        }
    }
}
