/*
 * Fixes the MediaSocketEventIdProvider constructor argument to 50331648 and adds nothing else.
 */
package com.mireto.realtimekit.socket.socketservice;

public final class MediaSocketService extends MediaSocketEventIdProvider {
    public MediaSocketService() {
        super(50331648);
    }
}
