package com.mireto.realtimekit.socket.socketservice;

import java.io.IOException;

public interface SocketDataListener {
    /**
     * May throw IOException, so whoever delivers data must handle it.
     */
    void onData(int rawId, @pe.m_2 String requestId, @pe.m_2 byte[] data) throws IOException;
}
