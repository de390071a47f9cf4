package com.mireto.realtimekit.socket.socketservice;

public final class SocketIdEncoder {

    @annotations.NonNull
    public static final SocketIdEncoder INSTANCE = new SocketIdEncoder();

    private SocketIdEncoder() {
    }

    // The major id goes into the upper 16 bits, the minor id is added below it.
    public final int packIds(int major, int minor) {
        // Example: packIds(2, 1) = 131073. A minor above 65535 carries into the major part.
        return (major << 16) + minor;
    }
}
