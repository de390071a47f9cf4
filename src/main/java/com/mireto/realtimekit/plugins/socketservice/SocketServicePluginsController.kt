/*
 * Bridges plugins to a socket-backed plugin service: outbound requests from a plugin go to
 * `updatePlugin`, and inbound socket events go to `dispatchEvent`. `updatePlugin` decodes a JSON
 * message `{type, uuid, payload}`. It either forwards the request to `pluginsSocketHandler` or
 * answers at once from local meeting and participant data. Inbound `PluginEvent`s either change
 * the inherited `activePluginsMap` (add or remove) or are turned into the same `{type, uuid,
 * payload}` envelope and delivered to the plugin. Both paths run on the controller's `scope`,
 * which keeps reads and writes of the shared plugin map on one coroutine context.
 */
package com.mireto.realtimekit.plugins.socketservice

import com.mireto.realtimekit.events.EventListenerRegistry
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginEventType
import com.mireto.realtimekit.plugins.PluginHost
import com.mireto.realtimekit.plugins.PluginMessage
import com.mireto.realtimekit.plugins.PluginMessageHandler
import com.mireto.realtimekit.plugins.PluginsController
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * The constructor passes `scope`, the host, the registry and the plugins on to
 * `PluginsController`; `meetingTitle`, `meetingId` and `organizationId` are only used to answer
 * plugin queries.
 */
class SocketServicePluginsController(
    private val meetingTitle: String,
    private val meetingId: String,
    private val organizationId: String,
    val pluginsSocketHandler: PluginsSocketHandler,
    private val pluginChatSender: PluginMessageHandler,
    private val rtkParticipants: RtkParticipants,
    private val selfParticipant: RtkSelfParticipant,
    scope: CoroutineScope,
    pluginsInternalRoomJoinListenerStore: PluginHost,
    eventRegistry: EventListenerRegistry,
    plugins: List<Plugin>,
) : PluginsController(scope, pluginsInternalRoomJoinListenerStore, eventRegistry, plugins) {


    init {
        RtkLogger.info("RtkPlugins::using socket-service-plugins::")
        // Collection of socket events starts as soon as the controller is built and lives as long
        // as `scope`, so events can arrive before any plugin has been loaded.
        pluginsSocketHandler.listenToPluginSocketMessages().onEach {
            dispatchEvent(it)
        }.launchIn(scope)
        // Registers this controller with the host, which then holds a reference to it.
        pluginsInternalRoomJoinListenerStore.addListener(this)
    }

    /**
     * Asks the socket service to add the plugin and turns any thrown exception into
     * `Result.Failure`, so callers never see the exception itself.
     */
    override suspend fun activatePluginInternal(
        pluginId: String,
        enabled: Boolean
    ): Result<Unit, Exception> {
        RtkLogger.debug("RtkPlugin::addPlugin::")
        return try {
            pluginsSocketHandler.addPlugin(pluginId, enabled)
            RtkLogger.debug("RtkPlugin::addPlugin::success")
            Result.Success(Unit)
        } catch (e: Exception) {
            RtkLogger.errorWithException("RtkPlugin::addPlugin::failure", e)
            Result.Failure(e)
        }
    }

    /**
     * Syncs local state to the room's list. Local plugins missing from the room are disabled
     * first, then every room plugin is enabled, whether or not it was already on. Example: local
     * {a, b} and room [b, c] disable a, then enable b and c.
     */
    override suspend fun loadActivePlugins() {
        val roomActivePlugins = pluginsSocketHandler.getActivePlugins()
        val roomActivePluginIds = roomActivePlugins.map { it.pluginId }.toSet()

        activePluginsMap.keys.forEach { pluginId ->
            if (!roomActivePluginIds.contains(pluginId)) {
                disablePluginLocallyAndNotify(pluginId)
            }
        }
        // `enabledBy` from the room record is passed on, so the initiator stored locally comes
        // from the server.
        roomActivePlugins.forEach { plugin ->
            enablePluginLocallyAndNotify(plugin.pluginId, plugin.enabledBy)
        }
    }

    override suspend fun onCleared() {
        // The host's `start()` runs before the base class clears its own state.
        pluginsInternalRoomJoinListenerStore.start()
        super.onCleared()
    }

    override suspend fun updatePlugin(pluginId: String, pluginMessage: PluginMessage) {
        // Switches to the scope's context, which is also where socket events are dispatched, so
        // plugin requests and inbound events touch `activePluginsMap` on the same context.
        withContext(scope.coroutineContext) {
            val message = pluginMessage.message
            // A message without `type` is dropped without a reply, and so is any `type` that
            // matches no branch below.
            val type = message["type"]?.jsonPrimitive?.int
            val uuid = message["uuid"]?.jsonPrimitive?.content
            val payload = message["payload"]
            if (type == null) return@withContext

            // The branches mix `PluginSocketCommand` and `PluginEventType` ids and are tested in
            // order, so an id shared by both enums goes to the earlier branch.
            when (type) {
                PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_ROOM.id -> {
                    // For a room-wide custom event, any non-null JSON element is forwarded as the
                    // payload, not only an object.
                    if (payload == null) return@withContext
                    pluginsSocketHandler.sendCustomEventToRoom(pluginId, payload, uuid)
                }

                PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_PEERS.id -> {
                    // The peer-targeted variants need an object payload with a `peerIds` array;
                    // without it nothing is sent and no reply is made.
                    if (payload !is JsonObject) return@withContext
                    val peerIds = parsePeerIds(payload) ?: return@withContext
                    pluginsSocketHandler.sendCustomEventToPeers(pluginId, peerIds, payload, uuid)
                }

                PluginSocketCommand.ENABLE_PLUGIN_FOR_ROOM.id ->
                    pluginsSocketHandler.enablePluginForRoom(pluginId, uuid)

                PluginSocketCommand.ENABLE_PLUGIN_FOR_PEERS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val peerIds = parsePeerIds(payload) ?: return@withContext
                    pluginsSocketHandler.enablePluginForPeers(pluginId, peerIds, uuid)
                }

                PluginSocketCommand.DISABLE_PLUGIN_FOR_ROOM.id ->
                    pluginsSocketHandler.disablePluginForRoom(pluginId, uuid)

                PluginSocketCommand.DISABLE_PLUGIN_FOR_PEERS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val peerIds = parsePeerIds(payload) ?: return@withContext
                    pluginsSocketHandler.disablePluginForPeers(pluginId, peerIds, uuid)
                }

                // Entries without a `key` are skipped and the rest are still sent. A missing
                // `payload` is passed as null. Example: `[{key:"a",payload:1},{payload:2}]` sends
                // one entry, `a`.
                PluginSocketCommand.STORE_INSERT_KEYS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val store = payload["store"]?.jsonPrimitive?.content ?: return@withContext
                    val insertKeys = payload["insertKeys"]?.jsonArray ?: return@withContext
                    val entries = insertKeys.mapNotNull { element ->
                        val key = element.jsonObject["key"]?.jsonPrimitive?.content
                            ?: return@mapNotNull null
                        val entryPayload = element.jsonObject["payload"]
                        PluginsSocketHandler.StoreEntry(key, entryPayload)
                    }
                    pluginsSocketHandler.insertStoreKeys(pluginId, store, entries, uuid)
                }

                PluginSocketCommand.STORE_GET_KEYS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val store = payload["store"]?.jsonPrimitive?.content ?: return@withContext
                    val getKeys = payload["getKeys"]?.jsonArray ?: return@withContext
                    // Elements without a `key` are dropped, so an array whose elements all lack
                    // one sends an empty key list.
                    val keys = getKeys.mapNotNull { it.jsonObject["key"]?.jsonPrimitive?.content }
                    pluginsSocketHandler.getStoreKeys(pluginId, store, keys, uuid)
                }

                PluginSocketCommand.STORE_DELETE_KEYS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val store = payload["store"]?.jsonPrimitive?.content ?: return@withContext
                    val deleteKeys = payload["deleteKeys"]?.jsonArray ?: return@withContext
                    val keys = deleteKeys.mapNotNull { it.jsonObject["key"]?.jsonPrimitive?.content }
                    pluginsSocketHandler.deleteStoreKeys(pluginId, store, keys, uuid)
                }

                // Deletes the whole named store; only `store` is read from the payload.
                PluginSocketCommand.STORE_DELETE.id -> {
                    if (payload !is JsonObject) return@withContext
                    val store = payload["store"]?.jsonPrimitive?.content ?: return@withContext
                    pluginsSocketHandler.deleteStoreKey(pluginId, store, uuid)
                }

                // No reply is sent when the plugin is not in `activePluginsMap` or has no recorded
                // `enabledBy`.
                PluginEventType.GET_PLUGIN_INITIATOR.id -> {
                    val plugin = activePluginsMap[pluginId] ?: return@withContext
                    val enabledBy = plugin.enabledBy ?: return@withContext
                    sendEnvelope(pluginId, type, uuid, buildJsonObject { put("enabledBy", enabledBy) })
                }

                PluginEventType.GET_DISPLAY_TITLE.id ->
                    sendEnvelope(pluginId, type, uuid, buildJsonObject { put("displayTitle", meetingTitle) })

                PluginEventType.GET_ROOM_NAME.id ->
                    sendEnvelope(pluginId, type, uuid, buildJsonObject { put("roomName", meetingId) })

                // Only room-wide text chat is handled. A `peerIds` value that is not an array, or
                // is a non-empty array, ends the request without a reply, and so does any message
                // type other than `"text"`.
                PluginEventType.CHAT_MESSAGE.id -> {
                    if (payload !is JsonObject) return@withContext
                    val messagePayload = payload["messagePayload"]?.jsonObject
                    val peerIds = try {
                        payload["peerIds"]?.jsonArray
                    } catch (e: Exception) {
                        return@withContext
                    }
                    if (peerIds != null && peerIds.isNotEmpty()) return@withContext
                    val messageType = messagePayload?.get("type")?.jsonPrimitive?.content
                    if (messageType == "text" && messagePayload != null) {
                        try {
                            val messageText = messagePayload["message"]?.jsonPrimitive?.content
                                ?: return@withContext
                            pluginChatSender.handleMessage(messageText)
                            // The success reply is sent only after `handleMessage` returns. If it
                            // throws, the reply carries the exception message under `error`
                            // instead.
                            sendEnvelope(pluginId, type, uuid, buildJsonObject { put("success", true) })
                        } catch (e: Exception) {
                            sendEnvelope(pluginId, type, uuid, buildJsonObject { put("error", e.message) })
                        }
                    }
                }

                PluginEventType.GET_PEER.id -> {
                    // With no `peerId` the caller gets the local user. With a `peerId`, only the
                    // joined list is searched. An id that is not in that list becomes JSON null,
                    // even when it equals the self id.
                    val peerId = payload?.jsonObject?.get("peerId")?.jsonPrimitive?.contentOrNull
                    val peerJson = if (peerId != null) {
                        val remote = rtkParticipants.joined.firstOrNull { it.id == peerId }
                        when {
                            remote == null -> JsonNull
                            // A joined entry whose id equals the self id is shaped with the richer
                            // self snapshot rather than the remote one.
                            remote.id == selfParticipant.id -> buildSelfParticipantJson(selfParticipant, organizationId)
                            else -> buildParticipantJson(remote)
                        }
                    } else {
                        buildSelfParticipantJson(selfParticipant, organizationId)
                    }
                    sendEnvelope(
                        pluginId, type, uuid,
                        buildJsonObject { put("peer", peerJson) }
                    )
                }

                PluginEventType.GET_PEERS.id -> {
                    // Every joined participant uses the remote shape, including any entry for the
                    // local user; an empty list gives `peers: []`.
                    val peers = rtkParticipants.joined.map { participant ->
                        buildParticipantJson(participant)
                    }
                    sendEnvelope(
                        pluginId, type, uuid,
                        buildJsonObject { put("peers", JsonArray(peers)) }
                    )
                }

                PluginEventType.CUSTOM_PLUGIN_EVENT_TO_PARENT.id -> {
                    // The event is ignored when the plugin is not active. A null payload and a
                    // non-object payload are logged at different levels before returning.
                    val plugin = activePluginsMap[pluginId] ?: return@withContext
                    if (payload == null) {
                        RtkLogger.debug("PluginsController::onPluginMessage CUSTOM_PLUGIN_EVENT_TO_PARENT::payload is null")
                        return@withContext
                    }
                    val payjson = payload as? JsonObject
                    if (payjson == null) {
                        RtkLogger.error("PluginsController::onPluginMessage CUSTOM_PLUGIN_EVENT_TO_PARENT::error Malformed payload json object")
                        return@withContext
                    }
                    sendCustomPluginEventToParent(plugin, payjson)
                }
            }
        }
    }

    /**
     * Mirrors `activatePluginInternal`: asks the socket service to remove the plugin and wraps any
     * exception in `Result.Failure`.
     */
    override suspend fun deactivatePluginInternal(pluginId: String): Result<Unit, Exception> {
        RtkLogger.debug("RtkPlugin::removePlugin::")
        return try {
            pluginsSocketHandler.removePlugin(pluginId)
            RtkLogger.debug("RtkPlugin::removePlugin::success")
            Result.Success(Unit)
        } catch (e: Exception) {
            RtkLogger.errorWithException("RtkPlugin::removePlugin::failure", e)
            Result.Failure(e)
        }
    }

    /**
     * Returns null only when `peerIds` is absent, so callers skip the request. An empty array
     * gives an empty list, which callers still send. Each element becomes its primitive content,
     * so `"p1"` gives p1 and `5` gives 5.
     */
    private fun parsePeerIds(payload: JsonObject): List<String>? {
        val array = payload["peerIds"]?.jsonArray ?: return null
        return array.map { it.jsonPrimitive.content }
    }

    /** Re-enable a plugin only if it's not already live in local state. */
    private suspend fun enableIfInactive(event: PluginEvent.AddPlugin) {
        // An entry that exists but is disabled is treated like a missing one, so a repeated add
        // event for a plugin that is already enabled causes no second local notification.
        val plugin = activePluginsMap[event.pluginId]
        if (plugin == null || !plugin.isEnabled) {
            enablePluginLocallyAndNotify(event.pluginId, event.enabledBy)
        }
    }

    // ==================== Event dispatch ====================

    private suspend fun dispatchEvent(event: PluginEvent) {
        // Add and remove events change local plugin state. Every other event is relayed to the
        // plugin, with the event's `code` as the envelope `type` and its `id` as the `uuid`. Store
        // events take the plugin id from `pluginStore` rather than from the event itself.
        when (event) {
            is PluginEvent.AddPlugin -> enableIfInactive(event)
            is PluginEvent.RemovePlugin -> disablePluginEvent(event)
            is PluginEvent.EnablePluginForPeers -> sendEnvelope(
                event.pluginId,
                event.code,
                event.id,
                buildJsonObject { put("enabledBy", event.enabledBy) }
            )

            is PluginEvent.EnablePluginForRoom -> sendEnvelope(
                event.pluginId,
                event.code,
                event.id,
                buildJsonObject { put("enabledBy", event.enabledBy) }
            )

            is PluginEvent.DisablePluginForPeers -> sendEnvelope(
                event.pluginId,
                event.code,
                event.id,
                buildJsonObject { put("disabledBy", event.disabledBy) }
            )

            is PluginEvent.DisablePluginForRoom -> sendEnvelope(
                event.pluginId,
                event.code,
                event.id,
                buildJsonObject { put("disabledBy", event.disabledBy) }
            )

            is PluginEvent.CustomPluginEventToPeers -> sendEnvelope(
                event.pluginId,
                event.code,
                event.id,
                buildJsonObject { put("data", event.pluginData) }
            )

            is PluginEvent.CustomPluginEventToRoom -> sendEnvelope(
                event.pluginId,
                event.code,
                event.id,
                buildJsonObject { put("data", event.pluginData) }
            )

            is PluginEvent.StoreInsertKeys -> sendEnvelope(
                event.pluginStore.pluginId,
                event.code,
                event.id,
                buildJsonObject {
                    // Insert, get and delete-keys events share one reply shape: the store name
                    // plus the affected items, as built by `buildEventsArray`.
                    put("storeName", event.pluginStore.storeName)
                    put("storeItems", buildEventsArray(event.pluginStore))
                }
            )

            is PluginEvent.StoreGetKeys -> sendEnvelope(
                event.pluginStore.pluginId,
                event.code,
                event.id,
                buildJsonObject {
                    put("storeName", event.pluginStore.storeName)
                    put("storeItems", buildEventsArray(event.pluginStore))
                }
            )

            is PluginEvent.StoreDeleteKeys -> sendEnvelope(
                event.pluginStore.pluginId,
                event.code,
                event.id,
                buildJsonObject {
                    put("storeName", event.pluginStore.storeName)
                    put("storeItems", buildEventsArray(event.pluginStore))
                }
            )

            is PluginEvent.StoreDelete -> sendEnvelope(
                event.pluginId,
                event.code,
                event.id,
                buildJsonObject { put("storeName", event.storeName) }
            )
        }
    }

    private suspend fun disablePluginEvent(event: PluginEvent.RemovePlugin) {
        // Removal goes straight to local disable-and-notify, without checking whether the plugin
        // is currently active.
        disablePluginLocallyAndNotify(event.pluginId)
    }

    // ==================== Envelope plumbing ====================

    private fun sendEnvelope(
        pluginId: String,
        type: Int,
        uuid: String?,
        payload: JsonObject
    ) {
        // Every reply and relayed event uses this `{type, uuid, payload}` shape, carrying the
        // request's `uuid` back unchanged. A null `uuid` is written as JSON null rather than being
        // left out.
        val envelope = buildJsonObject {
            put("type", type)
            put("uuid", uuid)
            put("payload", payload)
        }
        // Delivery is left to the base class, keyed by plugin id.
        deliverPayloadToPlugin(pluginId, envelope)
    }

    /**
     * Outbound-event payload shapers; pure projections over SDK shape types.
     */
    companion object {
        /**
         * Keeps the store's item order; a store with no items gives `[]`.
         */
        private fun buildEventsArray(store: PluginStore): JsonArray =
            buildJsonArray {
                for (item in store.storeItems) add(buildJsonObject { putEventFields(item) })
            }

        private fun JsonObjectBuilder.putEventFields(item: PluginStore.PluginStoreItem) {
            // All four fields are always written, so a null value appears as an explicit key.
            put("timestamp", item.timestamp)
            put("peerId", item.peerId)
            put("payload", item.payload)
            put("key", item.key)
        }

        /**
         * Shape a [RtkRemoteParticipant] into the participant snapshot plugins
         * get back from `getPeer`/`getPeers`, including flags and video/audio state.
         */
        private fun buildParticipantJson(participant: RtkRemoteParticipant): JsonObject = buildJsonObject {
            // The remote participant's `flags` object is nested; video and audio state sit at the
            // top level.
            put("id", participant.id)
            put("userId", participant.userId)
            put("name", participant.name)
            put("picture", participant.picture)
            put("isHost", participant.isHost)
            put("customParticipantId", participant.customParticipantId)
            putJsonObject("flags") { putParticipantFlags(participant) }
            put("videoEnabled", participant.isVideoEnabled)
            put("audioEnabled", participant.isAudioEnabled)
        }

        /**
         * Self-participant variant including the `waitlistStatus`,
         * `organizationId`, `isRecorder`, `isHidden` extras.
         */
        private fun buildSelfParticipantJson(
            participant: RtkSelfParticipant,
            organizationId: String
        ): JsonObject = buildJsonObject {
            // The first eight fields match `buildParticipantJson`, so plugins can read either
            // shape with the same keys.
            put("id", participant.id)
            put("userId", participant.userId)
            put("name", participant.name)
            put("picture", participant.picture)
            put("isHost", participant.isHost)
            put("customParticipantId", participant.customParticipantId)
            putJsonObject("flags") { putSelfFlags(participant) }
            put("videoEnabled", participant.isVideoEnabled)
            put("audioEnabled", participant.isAudioEnabled)
            // Uses the waiting-room enum constant's name in lower case; a constant named `FOO_BAR`
            // would be sent as `"foo_bar"`.
            put("waitlistStatus", participant.waitingRoomStatus.name.lowercase())
            put("organizationId", organizationId)
            // `isRecorder` and `isHidden` come from the permissions object, while the same ideas
            // inside `flags` come from the participant's own flags, so the two values can differ.
            put("isRecorder", participant.permissions.miscellaneous.isRecorder)
            put("isHidden", participant.permissions.miscellaneous.isHiddenParticipant)
        }

        private fun JsonObjectBuilder.putParticipantFlags(participant: RtkRemoteParticipant) {
            // The hidden flag is written under both a snake_case key and a camelCase key with the
            // same value, so readers expecting either key find it.
            put("recorder", participant.flags.recorder)
            put("hidden_participant", participant.flags.hiddenParticipant)
            put("hiddenParticipant", participant.flags.hiddenParticipant)
        }

        private fun JsonObjectBuilder.putSelfFlags(participant: RtkSelfParticipant) {
            // Same key layout as the remote flags, so `flags` looks the same in both participant
            // shapes.
            put("recorder", participant.flags.recorder)
            put("hidden_participant", participant.flags.hiddenParticipant)
            put("hiddenParticipant", participant.flags.hiddenParticipant)
        }
    }
}
