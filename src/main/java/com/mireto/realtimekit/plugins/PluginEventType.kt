package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.socket.socketservice.SocketIdEncoder

/**
 * Requests a plugin page sends to its host (not socket commands). Ids follow the plugin socket
 * commands' numbering in the same family, after STORE_DELETE.
 */
enum class PluginEventType(index: Int) {
    GET_PLUGIN_INITIATOR(13),
    GET_DISPLAY_TITLE(14),
    GET_ROOM_NAME(15),
    CHAT_MESSAGE(16),
    GET_PEER(17),
    GET_PEERS(18),
    CUSTOM_PLUGIN_EVENT_TO_PARENT(19);

    val id: Int = SocketIdEncoder.INSTANCE.packIds(2, index)
}
