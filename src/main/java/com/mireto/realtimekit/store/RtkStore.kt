/*
 * Keeps a named key-value map for one meeting, guarded by a single ReentrantLock, and mirrors
 * writes to a socket handler by launching coroutines on the given scope. Each write changes the
 * local map under the lock first, then may send an insert or delete request tagged with the store
 * name and the meeting id. Per-key listeners and wildcard listeners run under the same lock, but
 * only when a write asks for them. merge folds same-class collections into the stored value and
 * then hands off to set.
 */
package com.mireto.realtimekit.store

import com.mireto.realtimekit.plugins.socketservice.PluginsSocketHandler
import com.mireto.realtimekit.utils.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * meetingId is sent as the plugin id on every sync request.
 */
class RtkStore constructor(
    private val name: String,
    private val socketHandler: PluginsSocketHandler,
    private val meetingId: String,
    private val coroutineScope: CoroutineScope
) {
    private val data: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Each key's list is replaced rather than mutated, so a forEach already running over the old
     * list is not affected by observe or removeListener.
     */
    private val listeners = mutableMapOf<String, List<(key: String, value: Any?) -> Unit>>()
    /**
     * Being reentrant lets merge call set while already holding the lock, and lets listeners call
     * back into the store on the same thread.
     */
    private val lock = ReentrantLock()

    companion object {
        // Listeners registered under this key are notified of changes to every key
        const val WILDCARD_KEY = "*"
    }

    /**
     * The whole read-combine-store runs under the lock. triggerListeners is left false, so merge
     * never notifies listeners. Example: stored Int 5 merged with String "a" stores "a", because
     * the classes differ.
     */
    fun merge(key: String, value: Any, sync: Boolean = true) {
        lock.withLock {
        val currentValue = this.data[key]
        if (currentValue == null) {
            set(key, value, sync = sync)
        } else {
            // Classes are compared exactly, so two List objects of different implementation
            // classes replace rather than concatenate.
            if (currentValue.javaClass != value.javaClass) {
                set(key, value, sync = sync)
            } else {
                when {
                    // If either list holds a null, nothing is stored or synced and the call is
                    // dropped. Example: [1,2] merged with [3] stores [1,2,3].
                    currentValue is List<*> && value is List<*> -> {
                        // Since list is generic we'll check for null items one by one
                        if (listsHaveNoNulls(currentValue, value)) {
                            set(key, currentValue + value, sync = sync)
                        }
                    }
                    currentValue is Array<*> && value is Array<*> -> {
                        if (arraysHaveNoNulls(currentValue, value)) {
                            set(key, arrayOf(*currentValue, *value), sync = sync)
                        }
                    }
                    // Later entries win on shared keys. Example: {a=1,b=2} merged with {b=3}
                    // stores {a=1,b=3}.
                    currentValue is Map<*, *> && value is Map<*, *> -> {
                        if (mapsHaveNoNulls(currentValue, value)) {
                            set(key, currentValue + value, sync = sync)
                        }
                    }
                    // Example: {1,2} merged with {2,3} stores {1,2,3}.
                    currentValue is Set<*> && value is Set<*> -> {
                        if (setsHaveNoNulls(currentValue, value)) {
                            set(key, currentValue + value, sync = sync)
                        }
                    }
                    else -> set(key, value, sync = sync)
                }
            }
        }
        }
    }

    fun get(key: String): Any? = lock.withLock { this.data[key] }

    fun delete(
        key: String,
        sync: Boolean = true,
        triggerListeners: Boolean = false
    ) {
        lock.withLock {
            if (this.data.containsKey(key)) {
                this.data.remove(key)
            }
        }
        // The delete request is sent even when the key was not present locally.
        if (sync) {
            this.coroutineScope.launch {
                this@RtkStore.socketHandler.deleteStoreKeys(
                    pluginId = this@RtkStore.meetingId,
                    storeName = this@RtkStore.getStoreName(),
                    keys = listOf(key),
                    null
                )
            }
        }
        // Listeners are passed null as the value. The key's own listeners are dropped after being
        // told, while wildcard listeners stay registered.
        if (triggerListeners) {
            lock.withLock {
                if (listeners.containsKey(key)) {
                    (listeners[key] ?: emptyList()).forEach { it(key, null) }
                    listeners.remove(key)
                }
                if (listeners.containsKey(WILDCARD_KEY)) {
                    (listeners[WILDCARD_KEY] ?: emptyList()).forEach { it(key, null) }
                }
            }
        }
    }

    fun set(key: String, value: Any, sync: Boolean = true, triggerListeners: Boolean = false) {
        lock.withLock {
            this.data[key] = value
        }
        if (sync) {
            // JSON conversion of value happens inside the coroutine rather than on the caller's
            // path.
            this.coroutineScope.launch {
                socketHandler.insertStoreKeys(
                    pluginId = this@RtkStore.meetingId,
                    storeName = this@RtkStore.getStoreName(),
                    keys = listOf(
                        PluginsSocketHandler.StoreEntry(
                            key,
                            with(JsonUtils) { (value).toJsonElement() }
                        )
                    ),
                    null
                )
            }
        }
        // Key-specific listeners run before wildcard listeners, and both receive the new value.
        if (triggerListeners) {
            lock.withLock {
                listeners[key]?.forEach { it(key, value) }
                listeners[WILDCARD_KEY]?.forEach { it(key, value) }
            }
        }
    }

    /**
     * The same lambda can be added twice, and it is then called twice per change.
     */
    fun observe(key: String, onChange: (key: String, value: Any?) -> Unit) {
        lock.withLock {
            val listenersOnKey: List<(key: String, value: Any?) -> Unit> =
                if (this.listeners.containsKey(key)) {
                    listeners[key] ?: emptyList()
                } else {
                    emptyList()
                }
            listeners[key] = listenersOnKey + onChange
        }
    }

    /**
     * A null onChange clears every listener for the key. Otherwise only listeners equal to
     * onChange are removed, and an emptied list drops the key.
     */
    fun removeListener(key: String, onChange: ((key: String, value: Any?) -> Unit)?) {
        lock.withLock {
            val existingListenersForKey = listeners[key]
            if (existingListenersForKey != null) {
                if (onChange != null) {
                    val newListenerListForKey = existingListenersForKey.filter { it != onChange }
                    if (newListenerListForKey.isEmpty()) {
                        listeners.remove(key)
                    } else {
                        listeners[key] = newListenerListForKey
                    }
                } else {
                    listeners.remove(key)
                }
            }
        }
    }

    /**
     * Returns the live backing map itself. Changes made through it skip both sync and listeners.
     */
    fun getData(): MutableMap<String, Any?> = this.data

    /**
     * Existing keys are overwritten, and nothing is synced or notified.
     */
    fun importData(storeData: Map<String, Any?>) {
        lock.withLock { this.data.putAll(storeData) }
    }

    fun getStoreName(): String = this.name

    /**
     * All items are synced in one insert request, and nulls are allowed here, unlike set.
     * Listeners are never called.
     */
    fun bulkSet(items: Map<String, Any?>) {
        lock.withLock {
            items.forEach { (key, value) -> this.data[key] = value }
        }
        this.coroutineScope.launch {
            socketHandler.insertStoreKeys(
                pluginId = this@RtkStore.meetingId,
                storeName = this@RtkStore.getStoreName(),
                keys = items.map {
                    PluginsSocketHandler.StoreEntry(
                        it.key,
                        with(JsonUtils) { (it.value).toJsonElement() }
                    )
                },
                null
            )
        }
    }

    /**
     * All keys go out in one delete request whether or not they existed. No listeners run.
     */
    fun bulkDelete(keys: List<String>) {
        lock.withLock {
            keys.forEach { this.data.remove(it) }
        }
        this.coroutineScope.launch {
            socketHandler.deleteStoreKeys(
                pluginId = this@RtkStore.meetingId,
                storeName = this@RtkStore.getStoreName(),
                keys = keys,
                null
            )
        }
    }

    /**
     * Empty collections count as having no nulls, so they still merge.
     */
    private fun listsHaveNoNulls(array1: List<*>, array2: List<*>) =
        !(array1.any { it == null } || array2.any { it == null })

    private fun arraysHaveNoNulls(array1: Array<*>, array2: Array<*>) =
        !(array1.any { it == null } || array2.any { it == null })

    /**
     * Checks both the keys and the values of both maps.
     */
    private fun mapsHaveNoNulls(map1: Map<*, *>, map2: Map<*, *>) =
        !(map1.keys.any { it == null } ||
                map1.values.any { it == null } ||
                map2.keys.any { it == null } ||
                map2.values.any { it == null })

    private fun setsHaveNoNulls(set1: Set<*>, set2: Set<*>) =
        !(set1.any { it == null } || set2.any { it == null })
}
