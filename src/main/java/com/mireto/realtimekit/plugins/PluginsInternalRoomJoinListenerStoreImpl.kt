/*
 * Forwards the websocket room-join callback, after its default handling, to at most one registered
 * plugin lifecycle listener.
 */
package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.events.RoomEventListener
import codec.model.WebSocketJoinRoomModel

class PluginsInternalRoomJoinListenerStoreImpl : PluginHost, RoomEventListener {

  private var roomJoinedListener: PluginLifecycleListener? = null

  override fun onWebSocketJoinRoom(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
    super.onWebSocketJoinRoom(webSocketJoinRoomModel)
    roomJoinedListener?.onRoomJoined()
  }

  override fun addListener(listener: PluginLifecycleListener) {
    // Replaces any earlier listener, because only one is held.
    roomJoinedListener = listener
  }

  override fun start() {
    // Clears the listener, so one added before start is not notified.
    roomJoinedListener = null
  }
}
