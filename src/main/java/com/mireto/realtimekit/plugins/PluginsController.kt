/*
 * Keeps every supplied plugin by id along with the subset currently active, and turns activation
 * changes, file requests and custom plugin payloads into callbacks for subscribed dispatchers. The
 * public suspend entry points switch to the scope's context and hand off to subclass hooks. Those
 * hooks are expected to call the protected enable and disable helpers, which update the active
 * map, notify listeners and publish the current active list to the event registry. A room join
 * starts a background load of active plugins.
 */
package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.EventListenerRegistry
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.utils.JsonUtils
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

abstract class PluginsController(
  protected val scope: CoroutineScope,
  protected val pluginsInternalRoomJoinListenerStore: PluginHost,
  private val eventRegistry: EventListenerRegistry,
  plugins: List<Plugin>
) : EventEmitter<PluginEventDispatcher2>(), PluginService,
  PluginEventDispatcher, PluginLifecycleListener {

  /**
   * Keyed by plugin id. A later plugin with a duplicate id replaces the earlier one here, but both
   * were already bound to this controller.
   */
  private val allPlugins = mutableMapOf<String, Plugin>()
  /**
   * Filled only from allPlugins, so an id must be registered before it can become active.
   */
  private val activePlugins = mutableMapOf<String, Plugin>()

  /**
   * These hand out the live mutable maps rather than copies, so subclass writes change controller
   * state directly.
   */
  protected val activePluginsMap get() = activePlugins 
  protected val allPluginsMap get() = allPlugins 

  init {
    plugins.forEach {
      allPlugins[it.id] = it
      it.bindController(this)
      it.bindDispatcher(this)
    }
  }

  override suspend fun activatePlugin(
    pluginId: String,
    enabled: Boolean
  ): Result<Unit, Exception> = withContext(scope.coroutineContext) {
    activatePluginInternal(pluginId, enabled)
  }

  override suspend fun deactivatePlugin(
    pluginId: String
  ): Result<Unit, Exception> = withContext(scope.coroutineContext) {
    deactivatePluginInternal(pluginId)
  }

  open suspend fun onCleared() = withContext(scope.coroutineContext) {
    allPlugins.values.forEach {
      it.onCleared()
    }
  }

  override suspend fun onFileRequest(plugin: Plugin): Unit = withContext(scope.coroutineContext) {
    // Requests from plugins that are not active are dropped without any event.
    if (activePlugins.containsKey(plugin.id)) {
      emitEvent {
        it.onPluginEvent(plugin)
      }
    }
  }

  override fun onRoomJoined() {
    // Runs without waiting, so load failures are logged here instead of reaching the room-join
    // caller.
    scope.launch {
      try {
        loadActivePlugins()
      } catch (e: Exception) {
        RtkLogger.errorWithException("RealtimeKitPlugin::loadActivePlugins::failure", e)
      }
    }
  }

  protected abstract suspend fun activatePluginInternal(pluginId: String, enabled: Boolean): Result<Unit, Exception> 

  protected suspend fun disablePluginLocallyAndNotify(pluginId: String) {
    // An unknown or already inactive id does nothing. If deactivate fails, the plugin stays active
    // and nothing is emitted or published.
    val plugin = activePlugins[pluginId] ?: return
    val result = plugin.deactivate()
    if (result is Result.Success) {
      activePlugins.remove(plugin.id)
      emitEvent {
        it.onPluginDeactivated(plugin)
      }
      // The snapshot is taken after removal, so the published list no longer includes this plugin.
      eventRegistry.publishEvent(RtkEvent.PluginsActive(getActivePlugins()))
    }
  }

  protected suspend fun enablePluginLocallyAndNotify(pluginId: String, argument: String) {
    // Calling this for a plugin that is already active runs activate again and repeats both
    // notifications.
    val plugin = allPlugins[pluginId] ?: return
    val result = plugin.activate(argument)
    if (result is Result.Success) {
      activePlugins[plugin.id] = plugin
      emitEvent {
        it.onPluginActivated(plugin)
      }
      eventRegistry.publishEvent(RtkEvent.PluginsActive(getActivePlugins()))
    }
  }

  /**
   * Returns a copy, so later map changes don't affect the caller's list.
   */
  fun getActivePlugins(): List<Plugin> {
    return activePlugins.values.toList()
  }

  fun getAllPlugins(): List<Plugin> {
    return allPlugins.values.toList()
  }

  protected abstract suspend fun loadActivePlugins() 

  protected abstract suspend fun deactivatePluginInternal(pluginId: String): Result<Unit, Exception> 

  protected fun sendCustomPluginEventToParent(plugin: Plugin, eventPayload: JsonObject) {
    val eventName = eventPayload["eventName"]?.jsonPrimitive?.content
    if (eventName == null) {
      RtkLogger.w("RealtimeKitPlugin::sendCustomPluginEventToParent::error Event name is null")
      return
    }
    val data = eventPayload["data"]
    // For example, {"eventName":"x"} with no data still emits "x" with a null value. If data fails
    // conversion, the event is dropped with only a warning.
    if (data == null) {
      emitEvent {
        it.onCustomEvent(plugin, eventName, null)
      }
      return
    }
    val value = try {
      JsonUtils.toPlainValue(data)
    } catch (e: Exception) {
      RtkLogger.w("RealtimeKitPlugin::sendCustomPluginEventToParent::error ${e.message}")
      return
    }
    emitEvent {
      it.onCustomEvent(plugin, eventName, value)
    }
  }

  protected fun deliverPayloadToPlugin(pluginId: String, payload: JsonObject) {
    // Payloads for inactive or unknown ids are silently discarded.
    activePlugins[pluginId]?.deliverMessage(PluginMessage(payload))
  }
}
