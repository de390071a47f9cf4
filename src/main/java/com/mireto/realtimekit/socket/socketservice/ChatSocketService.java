/*
 * Fixes the MediaSocketEventIdProvider constructor argument to 16777216 and adds nothing else.
 */
package com.mireto.realtimekit.socket.socketservice;

public final class ChatSocketService extends MediaSocketEventIdProvider {
    public ChatSocketService() {
        super(16777216);
    }
}
