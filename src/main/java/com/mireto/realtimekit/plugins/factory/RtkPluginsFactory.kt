/*
 * Turns the meeting's plugin list into a `PluginsHolder`. `create` waits for the deferred plugin
 * response and builds a `PluginFactory` with the self participant's plugin permissions. It
 * converts the response entries that pass the id filter into `Plugin` objects and hands them to a
 * `SocketServicePluginsController`, along with a socket handler and a room-join listener store.
 * That store is then registered with the internal events emitter, and the returned holder pairs
 * the controller with the single-threaded scope it runs in.
 */
package com.mireto.realtimekit.plugins.factory

import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.EventListenerRegistry
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.network.ApiService
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginMessageHandler
import com.mireto.realtimekit.plugins.PluginsHolder
import com.mireto.realtimekit.plugins.PluginsInternalRoomJoinListenerStoreImpl
import com.mireto.realtimekit.plugins.socketservice.DefaultPluginsSocketHandler
import com.mireto.realtimekit.plugins.socketservice.SocketServicePluginsController
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import network.models.MultiplePluginResponse
import network.models.PluginDataResponse

class RtkPluginsFactory(
    private val meetingTitle: String,
    private val meetingId: String,
    private val organizationId: String,
    private val socketService: SocketRequestClient,
    private val pluginsApi: ApiService,
    private val rtkBaseUrl: String,
    private val webViewProvider: PlatformContext,
    private val internalEventsEmitter: EventEmitter<RoomEventListener>,
    private val pluginChatSender: PluginMessageHandler,
    private val rtkParticipants: RtkParticipants,
    private val rtkSelfParticipant: RtkSelfParticipant,
    private val eventRegistry: EventListenerRegistry,
    private val deferredPluginResponse: Deferred<MultiplePluginResponse>
) {

    /**
     * Keeps only entries whose id is in `ids`, in response order, before building plugins from
     * them.
     */
    private fun selectPlugins(
        plugins: List<PluginDataResponse>,
        ids: Set<String>,
        pluginFactory: PluginFactory,
        pluginSocketServer: String
    ): List<Plugin> {
        val filteredPlugins =
            plugins.filter { plugin -> ids.contains(plugin.id) }

        return buildPlugins(filteredPlugins, pluginFactory, pluginSocketServer)
    }

    /**
     * Complement of `selectPlugins`: with ids `{"a"}` over entries a, b, c, it builds plugins for
     * b and c only, keeping their order.
     */
    private fun rejectPlugins(
        plugins: List<PluginDataResponse>,
        ids: Set<String>,
        pluginFactory: PluginFactory,
        pluginSocketServer: String
    ): List<Plugin> {
        val filteredPlugins =
            plugins.filter { plugin -> !ids.contains(plugin.id) }

        return buildPlugins(filteredPlugins, pluginFactory, pluginSocketServer)
    }

    private fun buildPlugins(
        plugins: List<PluginDataResponse>,
        pluginFactory: PluginFactory,
        pluginSocketServer: String
    ): List<Plugin> {

        // One `Plugin` per entry, in the same order. Every plugin gets the same
        // `pluginSocketServer`, while `baseURL` and the other fields come from each entry.
        return plugins.map {
            pluginFactory.createPlugin(
                id = it.id,
                name = it.name,
                description = it.description,
                picture = it.picture,
                isPrivate = it.private,
                isStaggered = it.staggered,
                baseURL = it.baseURL,
                pluginSocketServer = pluginSocketServer,
            )
        }
    }

    /**
     * Suspends until `deferredPluginResponse` completes. If that deferred failed, `await` rethrows
     * its exception and nothing is built or registered.
     */
    suspend fun create(
        pluginSocketServer: String,
        pluginIds: String
    ): PluginsHolder {

        // Ignores unknown keys and parses leniently. This instance is only handed to the socket
        // handler.
        val pluginsJson = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

        // One scope for the controller, on `Dispatchers.IO` limited to one coroutine at a time. It
        // is returned in the holder next to the controller.
        val self = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

        // Splits without trimming or deduplicating input beyond the set: `"a,b,a"` gives
        // `{"a","b"}`, but `"a, b"` gives `{"a"," b"}`, so id `"b"` would not match.
        val pluginIdsSet = pluginIds.split(',').toSet()
        val pluginsResponse = deferredPluginResponse.await()
        val allPlugins = pluginsResponse.data.plugins

        // Permissions are read from the self participant once, at the moment `create` runs.
        val pluginFactory = PluginFactory(
            pluginsApi = pluginsApi,
            webViewProvider = webViewProvider,
            realtimeKitBaseUrl = rtkBaseUrl,
            pluginPermissions = rtkSelfParticipant.permissions.plugins
        )

        // The same store instance goes to the controller and is added as an emitter listener
        // below, linking room events to the controller.
        val roomJoinListenerStore = PluginsInternalRoomJoinListenerStoreImpl()
        val socketHandler = DefaultPluginsSocketHandler(socketService, pluginsJson)

        // Plugins whose ids are listed in pluginIds are left out
        val rejectedPlugins = rejectPlugins(
            plugins = allPlugins,
            ids = pluginIdsSet,
            pluginFactory = pluginFactory,
            pluginSocketServer = pluginSocketServer
        )

        val controller = SocketServicePluginsController(
            meetingTitle = meetingTitle,
            meetingId = meetingId,
            organizationId = organizationId,
            pluginsSocketHandler = socketHandler,
            pluginChatSender = pluginChatSender,
            rtkParticipants = rtkParticipants,
            selfParticipant = rtkSelfParticipant,
            scope = self,
            pluginsInternalRoomJoinListenerStore = roomJoinListenerStore,
            eventRegistry = eventRegistry,
            plugins = rejectedPlugins
        )
        // Registered only after the controller exists, so events delivered through the store reach
        // a fully built controller.
        internalEventsEmitter.addListener(roomJoinListenerStore)

        return PluginsHolder(
            controller = controller,
            pluginsScope = self
        )
    }
}
