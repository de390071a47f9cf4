package com.mireto.realtimekit.store

import com.mireto.realtimekit.plugins.socketservice.PluginsSocketHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Holds the meeting's named RtkStore instances (RealtimeKitClient.store). Stores sync over the
 * plugins socket handler bound by the controller once the room is set up.
 */
class RtkStoreManager {
    private val stores = LinkedHashMap<String, RtkStore>()
    private var scope: CoroutineScope? = null
    private var socketHandler: PluginsSocketHandler? = null
    private var meetingId: String = ""

    fun initialize() {
        if (scope == null) scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    }

    internal fun bind(socketHandler: PluginsSocketHandler, meetingId: String) {
        this.socketHandler = socketHandler
        this.meetingId = meetingId
    }

    /**
     * Returns the store of that name, creating it on first use. Throws before the room is set up.
     */
    fun create(name: String): RtkStore = synchronized(stores) {
        stores.getOrPut(name) {
            initialize()
            RtkStore(name, checkNotNull(socketHandler) { "store is not ready before joining" }, meetingId, scope!!)
        }
    }

    fun getStore(name: String): RtkStore? = synchronized(stores) { stores[name] }

    val allStores: List<RtkStore>
        get() = synchronized(stores) { stores.values.toList() }
}
