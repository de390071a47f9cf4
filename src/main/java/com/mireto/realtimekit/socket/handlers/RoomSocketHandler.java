package com.mireto.realtimekit.socket.handlers;

import com.mireto.realtimekit.socket.socketservice.SocketDataListener;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.h0_2;

import media.edge.MediaSection;

import pe.l_2;
import pe.m_2;

public interface RoomSocketHandler {
    /**
     * All ten listeners share one type, so swapping two arguments still compiles; keep the order
     * the implementation expects.
     */
    void configure(@l_2 SocketDataListener listener1, @l_2 SocketDataListener listener2, @l_2 SocketDataListener listener3, @l_2 SocketDataListener listener4, @l_2 SocketDataListener listener5, @l_2 SocketDataListener listener6, @l_2 SocketDataListener listener7, @l_2 SocketDataListener listener8, @l_2 SocketDataListener listener9, @l_2 SocketDataListener listener10);

    @m_2
    Object getRoomInfo(@l_2 Continuation<? super MediaSection> continuation);

    @m_2
    Object sendEvent(@l_2 String eventName, @l_2 h0_2 payload, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object broadcast(@l_2 String eventName, @l_2 List<String> peerIds, @l_2 h0_2 payload, @l_2 Continuation<? super Unit> continuation);

    @m_2
    Object joinRoom(@l_2 String roomId, @l_2 String displayName, boolean videoEnabled, @l_2 Continuation<? super Unit> continuation);

    public static final class RoomHandlerDefaults {

        /**
         * Serves Kotlin default arguments: bit 1 defaults roomId and bit 4 sets videoEnabled to
         * false. displayName (bit 2) has no default and is always passed through.
         */
        public static Object joinRoom$default(RoomSocketHandler receiver, String roomId, String displayName, boolean videoEnabled, Continuation continuation, int mask, Object superCall) {
            // A non-null superCall means a super call, which this helper cannot serve.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: joinRoom");
            }
            if ((mask & 1) != 0) {
                roomId = "";
            }
            if ((mask & 4) != 0) {
                videoEnabled = false;
            }
            return receiver.joinRoom(roomId, displayName, videoEnabled, continuation);
        }
    }
}
