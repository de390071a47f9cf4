/*
 * Turns plugin operations into protobuf-encoded socket messages, and turns incoming plugin socket
 * messages back into typed PluginEvent values. Each outgoing method builds a request, encodes it
 * with that type's ADAPTER and hands it to socketService.send under the matching command id,
 * passing the room id as peerId where the method takes one. Only getActivePlugins waits for a
 * reply, through socketService.request. JSON payloads are written with the injected Json as UTF-8
 * ByteStrings and parsed back the same way. listenToPluginSocketMessages registers one listener on
 * twelve command ids, decodes each message in handleEvent and emits the result into a channelFlow,
 * and removes the listener when collection ends.
 */
package com.mireto.realtimekit.plugins.socketservice

import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import socket.plugin.AddPluginRequest
import socket.plugin.DisablePluginForPeersRequest
import socket.plugin.DisablePluginForRoomRequest
import socket.plugin.DisablePluginResponse
import socket.plugin.EnablePluginForPeersRequest
import socket.plugin.EnablePluginForRoomRequest
import socket.plugin.EnablePluginResponse
import socket.plugin.EnablePluginsResponse
import socket.plugin.PluginEventResponse
import socket.plugin.PluginEventToPeersRequest
import socket.plugin.PluginEventToRoomRequest
import socket.plugin.PluginStoreDeleteKeysRequest
import socket.plugin.PluginStoreDeleteRequest
import socket.plugin.PluginStoreGetKeysRequest
import socket.plugin.PluginStoreInsertKeysRequest
import socket.plugin.PluginStoreResponse
import socket.plugin.RemovePluginRequest
import socket.plugin.StoreKeys

/**
 * The single Json instance is used both to encode outgoing plugin payloads and to parse incoming
 * ones, so both directions use the same configuration.
 */
class DefaultPluginsSocketHandler(
    private val socketService: SocketRequestClient,
    private val json: Json,
) :
    PluginsSocketHandler {
    /**
     * Sends without a peerId argument, unlike the room-scoped methods below; the enabled flag
     * travels as peer_enables in the request.
     */
    override suspend fun addPlugin(pluginId: String, enabled: Boolean) {
        socketService.send(
            PluginSocketCommand.ADD_PLUGIN.id,
            AddPluginRequest.ADAPTER.encode(
                AddPluginRequest(
                    plugin_id = pluginId,
                    peer_enables = enabled,
                ),
            ),
        )
    }

    /**
     * Unlike the other outgoing calls, this one waits for a reply, which it decodes as
     * EnablePluginsResponse and maps to (plugin id, enabled_by) pairs.
     */
    override suspend fun getActivePlugins(): List<PluginsSocketHandler.ActivePlugin> {
        try {
            // The GET_PLUGINS request has no body, so the payload passed is null.
            val data = socketService.request(PluginSocketCommand.GET_PLUGINS.id, null)
            // The return inside let exits the whole method, so the emptyList below is reached only
            // when the reply is null.
            data?.let {
                val response = EnablePluginsResponse.ADAPTER.decode(data)
                return response.plugins.map { PluginsSocketHandler.ActivePlugin(it.plugin_id, it.enabled_by) }
            }
            return emptyList()
        } catch (e: Exception) {
            // Any failure, whether from the request or from decoding, is replaced by an exception
            // with this fixed message, so callers cannot tell the causes apart.
            throw Exception("Failed to get active plugins from server")
        }
    }

    /**
     * The request body carries only the plugin id; the target room goes through peerId.
     */
    override suspend fun enablePluginForRoom(pluginId: String, roomId: String?) {
        socketService.send(
            PluginSocketCommand.ENABLE_PLUGIN_FOR_ROOM.id,
            EnablePluginForRoomRequest.ADAPTER.encode(EnablePluginForRoomRequest(plugin_id = pluginId)),
            peerId = roomId,
        )
    }

    /**
     * The peer list is sent as given, so an empty list still produces a request with no peer ids.
     */
    override suspend fun disablePluginForPeers(
        pluginId: String,
        peerIds: List<String>,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.DISABLE_PLUGIN_FOR_PEERS.id,
            DisablePluginForPeersRequest.ADAPTER.encode(
                DisablePluginForPeersRequest(
                    plugin_id = pluginId,
                    peer_ids = peerIds,
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * The store entries are written and nothing is returned here; the server's store response
     * arrives later as a StoreInsertKeys event from listenToPluginSocketMessages.
     */
    override suspend fun insertStoreKeys(
        pluginId: String,
        storeName: String,
        keys: List<PluginsSocketHandler.StoreEntry>,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.STORE_INSERT_KEYS.id,
            PluginStoreInsertKeysRequest.ADAPTER.encode(
                PluginStoreInsertKeysRequest(
                    plugin_id = pluginId,
                    store_name = storeName,
                    insert_keys = keys.map {
                        // A null payload stays null in StoreKeys. Otherwise it is serialized to
                        // text, so a payload of {"a":1} is sent as the UTF-8 bytes of that text.
                        StoreKeys(store_key = it.key, payload = it.payload?.let { p -> toByteString(json, p) })
                    },
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * This mirrors enablePluginForRoom with the disable command, and the body again holds only the
     * plugin id.
     */
    override suspend fun disablePluginForRoom(pluginId: String, roomId: String?) {
        socketService.send(
            PluginSocketCommand.DISABLE_PLUGIN_FOR_ROOM.id,
            DisablePluginForRoomRequest.ADAPTER.encode(
                DisablePluginForRoomRequest(
                    plugin_id = pluginId,
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * Only key names are sent, with no payloads, because StoreKeys is built from store_key alone.
     */
    override suspend fun deleteStoreKeys(
        pluginId: String,
        storeName: String,
        keys: List<String>,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.STORE_DELETE_KEYS.id,
            PluginStoreDeleteKeysRequest.ADAPTER.encode(
                PluginStoreDeleteKeysRequest(
                    plugin_id = pluginId,
                    store_name = storeName,
                    delete_keys = keys.map { StoreKeys(store_key = it) },
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * This matches disablePluginForPeers in shape and differs only in command id and request type.
     */
    override suspend fun enablePluginForPeers(
        pluginId: String,
        peerIds: List<String>,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.ENABLE_PLUGIN_FOR_PEERS.id,
            EnablePluginForPeersRequest.ADAPTER.encode(
                EnablePluginForPeersRequest(
                    plugin_id = pluginId,
                    peer_ids = peerIds,
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * The JSON payload is converted to UTF-8 bytes through toByteString before it is placed in the
     * protobuf field.
     */
    override suspend fun sendCustomEventToRoom(
        pluginId: String,
        pluginData: JsonElement,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_ROOM.id,
            PluginEventToRoomRequest.ADAPTER.encode(
                PluginEventToRoomRequest(
                    plugin_id = pluginId,
                    plugin_data = toByteString(json, pluginData),
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * Like addPlugin, this sends without a room id and carries only the plugin id.
     */
    override suspend fun removePlugin(pluginId: String) {
        socketService.send(
            PluginSocketCommand.REMOVE_PLUGIN.id,
            RemovePluginRequest.ADAPTER.encode(RemovePluginRequest(plugin_id = pluginId)),
        )
    }

    /**
     * Deletes a whole store by name, because the request names no keys; the reply arrives as a
     * StoreDelete event that holds only the plugin id and store name.
     */
    override suspend fun deleteStoreKey(
        pluginId: String,
        storeName: String,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.STORE_DELETE.id,
            PluginStoreDeleteRequest.ADAPTER.encode(
                PluginStoreDeleteRequest(
                    plugin_id = pluginId,
                    store_name = storeName,
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * This combines the peer targeting of enablePluginForPeers with the JSON payload encoding of
     * sendCustomEventToRoom.
     */
    override suspend fun sendCustomEventToPeers(
        pluginId: String,
        peerIds: List<String>,
        pluginData: JsonElement,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_PEERS.id,
            PluginEventToPeersRequest.ADAPTER.encode(
                PluginEventToPeersRequest(
                    plugin_id = pluginId,
                    peer_ids = peerIds,
                    plugin_data = toByteString(json, pluginData),
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * Only sends the lookup; the values are not returned here but arrive as a StoreGetKeys event
     * through listenToPluginSocketMessages.
     */
    override suspend fun getStoreKeys(
        pluginId: String,
        storeName: String,
        keys: List<String>,
        roomId: String?,
    ) {
        socketService.send(
            PluginSocketCommand.STORE_GET_KEYS.id,
            PluginStoreGetKeysRequest.ADAPTER.encode(
                PluginStoreGetKeysRequest(
                    plugin_id = pluginId,
                    store_name = storeName,
                    get_keys = keys.map { StoreKeys(store_key = it) },
                ),
            ),
            peerId = roomId,
        )
    }

    /**
     * The flow is cold, so each collector gets its own listener, registered when collection
     * starts. flowOn moves the producer block onto the IO dispatcher.
     */
    override fun listenToPluginSocketMessages(): Flow<PluginEvent> =
        channelFlow<PluginEvent> {
            // A single listener object serves all twelve command ids, and handleEvent tells the
            // messages apart by eventType.
            val socketListener = object : SocketDataListener {
                override fun onData(
                    eventType: Int,
                    messageId: String?,
                    data: ByteArray?,
                ) {
                    // A null message id becomes an empty string, so every event that carries an id
                    // gets a non-null value.
                    handleEvent(eventType, messageId.orEmpty(), data, this@channelFlow)
                }
            }
            // The listener must be registered before awaitClose suspends, or no messages would
            // reach this flow.
            registerForEvents(socketListener)
            // awaitClose keeps the producer alive until the collector cancels. Without it the
            // block would finish at once and leave the listener registered, so unregistering
            // happens here.
            awaitClose { unregisterFromEvents(socketListener) }
        }.flowOn(Dispatchers.IO)

    /**
     * Event types not listed here are ignored, as are messages with null data. A decode failure in
     * one branch is caught there, so one malformed message drops only that event and the flow
     * keeps running. trySend does not suspend, which lets it run from the non-suspending onData,
     * and its result is not checked.
     */
    private fun handleEvent(
        eventType: Int,
        messageId: String,
        data: ByteArray?,
        sendChannel: ProducerScope<PluginEvent>,
    ) {
        when (eventType) {
            // Add and remove events are built without the message id, unlike the enable, disable,
            // custom and store events.
            PluginSocketCommand.ADD_PLUGIN.id -> {
                try {
                    data?.let {
                        val enabledPlugin = EnablePluginResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.AddPlugin(
                                pluginId = enabledPlugin.plugin_id,
                                enabledBy = enabledPlugin.enabled_by,
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // Peer-level and room-level enable replies share EnablePluginResponse, and only the
            // event type they become differs.
            PluginSocketCommand.ENABLE_PLUGIN_FOR_PEERS.id -> {
                try {
                    data?.let {
                        val enabledPlugin = EnablePluginResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.EnablePluginForPeers(
                                id = messageId,
                                pluginId = enabledPlugin.plugin_id,
                                enabledBy = enabledPlugin.enabled_by,
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            PluginSocketCommand.ENABLE_PLUGIN_FOR_ROOM.id -> {
                try {
                    data?.let {
                        val enabledPlugin = EnablePluginResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.EnablePluginForRoom(
                                id = messageId,
                                pluginId = enabledPlugin.plugin_id,
                                enabledBy = enabledPlugin.enabled_by,
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // Removal replies are decoded as DisablePluginResponse, the same type that the disable
            // branches use.
            PluginSocketCommand.REMOVE_PLUGIN.id -> {
                try {
                    data?.let {
                        val disabledPlugin =
                            DisablePluginResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.RemovePlugin(
                                pluginId = disabledPlugin.plugin_id,
                                disabledBy = disabledPlugin.disabled_by,
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // Carries the message id through, so a collector can match this event to the message
            // that produced it.
            PluginSocketCommand.DISABLE_PLUGIN_FOR_PEERS.id -> {
                try {
                    data?.let {
                        val disabledPlugin =
                            DisablePluginResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.DisablePluginForPeers(
                                id = messageId,
                                pluginId = disabledPlugin.plugin_id,
                                disabledBy = disabledPlugin.disabled_by,
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            PluginSocketCommand.DISABLE_PLUGIN_FOR_ROOM.id -> {
                try {
                    data?.let {
                        val disabledPlugin =
                            DisablePluginResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.DisablePluginForRoom(
                                id = messageId,
                                pluginId = disabledPlugin.plugin_id,
                                disabledBy = disabledPlugin.disabled_by,
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // plugin_data must be valid JSON. If parsing fails, the exception is caught below and
            // the whole event is dropped, unlike store items, which fall back to an empty object.
            PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_PEERS.id -> {
                try {
                    data?.let {
                        val customPlugin =
                            PluginEventResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.CustomPluginEventToPeers(
                                id = messageId,
                                pluginId = customPlugin.plugin_id,
                                pluginData = toJsonElement(json, customPlugin.plugin_data),
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // This is the same decode path as the peer variant, built into a room event instead.
            PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_ROOM.id -> {
                try {
                    data?.let {
                        val customPlugin =
                            PluginEventResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.CustomPluginEventToRoom(
                                id = messageId,
                                pluginId = customPlugin.plugin_id,
                                pluginData = toJsonElement(json, customPlugin.plugin_data),
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // Store replies go through toPluginStore, so the JSON payload of each item is already
            // parsed when the event is emitted.
            PluginSocketCommand.STORE_INSERT_KEYS.id -> {
                try {
                    data?.let {
                        val storeResponse =
                            PluginStoreResponse.ADAPTER.decode(data)
                        sendChannel.trySend(PluginEvent.StoreInsertKeys(messageId, storeResponse.toPluginStore(json)))
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // This is the reply to a getStoreKeys call, decoded with the same PluginStoreResponse
            // type as inserts.
            PluginSocketCommand.STORE_GET_KEYS.id -> {
                try {
                    data?.let {
                        val storeResponse =
                            PluginStoreResponse.ADAPTER.decode(data)
                        sendChannel.trySend(PluginEvent.StoreGetKeys(messageId, storeResponse.toPluginStore(json)))
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // This branch matches the insert and get branches and differs only in the event type
            // it emits.
            PluginSocketCommand.STORE_DELETE_KEYS.id -> {
                try {
                    data?.let {
                        val storeResponse =
                            PluginStoreResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.StoreDeleteKeys(messageId, storeResponse.toPluginStore(json)),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
            // Unlike the other store branches, this one reads only plugin_id and store_name and
            // ignores any store items in the reply.
            PluginSocketCommand.STORE_DELETE.id -> {
                try {
                    data?.let {
                        val storeResponse =
                            PluginStoreResponse.ADAPTER.decode(data)
                        sendChannel.trySend(
                            PluginEvent.StoreDelete(
                                messageId,
                                pluginId = storeResponse.plugin_id,
                                storeName = storeResponse.store_name,
                            ),
                        )
                    }
                } catch (ignore: Exception) {
                    // do nothing
                }
            }
        }
    }

    /**
     * The id list must match unregisterFromEvents and the branches of handleEvent. A command added
     * in one place but not the others is either never delivered or left registered after the flow
     * closes.
     */
    private fun registerForEvents(listener: SocketDataListener) {
        socketService.addDataListener(PluginSocketCommand.ADD_PLUGIN.id, listener)
        socketService.addDataListener(PluginSocketCommand.ENABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.addDataListener(PluginSocketCommand.ENABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.addDataListener(PluginSocketCommand.REMOVE_PLUGIN.id, listener)
        socketService.addDataListener(PluginSocketCommand.DISABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.addDataListener(PluginSocketCommand.DISABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.addDataListener(PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_PEERS.id, listener)
        socketService.addDataListener(PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_ROOM.id, listener)
        socketService.addDataListener(PluginSocketCommand.STORE_INSERT_KEYS.id, listener)
        socketService.addDataListener(PluginSocketCommand.STORE_GET_KEYS.id, listener)
        socketService.addDataListener(PluginSocketCommand.STORE_DELETE_KEYS.id, listener)
        socketService.addDataListener(PluginSocketCommand.STORE_DELETE.id, listener)
    }

    /**
     * This removes the same listener instance from every id it was added to, which ends delivery
     * once awaitClose runs.
     */
    private fun unregisterFromEvents(listener: SocketDataListener) {
        socketService.removeDataListener(PluginSocketCommand.ADD_PLUGIN.id, listener)
        socketService.removeDataListener(PluginSocketCommand.ENABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.removeDataListener(PluginSocketCommand.ENABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.removeDataListener(PluginSocketCommand.REMOVE_PLUGIN.id, listener)
        socketService.removeDataListener(PluginSocketCommand.DISABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.removeDataListener(PluginSocketCommand.DISABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.removeDataListener(PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_PEERS.id, listener)
        socketService.removeDataListener(PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_ROOM.id, listener)
        socketService.removeDataListener(PluginSocketCommand.STORE_INSERT_KEYS.id, listener)
        socketService.removeDataListener(PluginSocketCommand.STORE_GET_KEYS.id, listener)
        socketService.removeDataListener(PluginSocketCommand.STORE_DELETE_KEYS.id, listener)
        socketService.removeDataListener(PluginSocketCommand.STORE_DELETE.id, listener)
    }

    companion object {
        /**
         * Decodes the bytes as UTF-8 and parses them. It throws on text that is not valid JSON,
         * and callers either catch this or let the event be dropped.
         */
        private fun toJsonElement(json: Json, byteString: ByteString): JsonElement =
            json.parseToJsonElement(byteString.utf8())

        /**
         * This is the inverse of toJsonElement: the element is encoded to its JSON text, and that
         * text becomes UTF-8 bytes.
         */
        private fun toByteString(json: Json, jsonElement: JsonElement): ByteString =
            json.encodeToString(jsonElement).encodeUtf8()

        /**
         * Copies the plugin id, store name and each item's timestamp, peer id and key unchanged,
         * so only the payload is transformed.
         */
        private fun PluginStoreResponse.toPluginStore(json: Json): PluginStore =
            PluginStore(
                pluginId = this.plugin_id,
                storeName = this.store_name,
                storeItems = this.store_items.map {
                    // A payload that is not valid JSON becomes an empty object
                    val payload = try {
                        toJsonElement(json, it.payload)
                    } catch (e: Exception) {
                        // For example, an item whose payload bytes read as plain text rather than
                        // JSON is still kept, with {} as its payload.
                        JsonObject(emptyMap())
                    }
                    PluginStore.PluginStoreItem(it.timestamp, it.peer_id, it.store_key, payload)
                },
            )
    }
}
