package com.mireto.realtimekit.socket.socketservice

/**
 * The signalling socket as the SDK's controllers use it: event listeners, connection-state
 * listeners, fire-and-forget sends and request/response calls.
 */
interface SocketRequestClient {
    /**
     * Listeners are keyed by event id; removeDataListener needs the same id to detach one.
     */
    fun addDataListener(eventId: Int, dataListener: SocketDataListener)

    fun removeDataListener(eventId: Int, dataListener: SocketDataListener)

    fun addRateListener(listener: SocketRateListener)

    fun removeRateListener(listener: SocketRateListener)

    suspend fun connect()

    suspend fun disconnect()

    fun clear()

    /** Points the socket at the room again under a new peer id; connect() must run afterwards. */
    fun refreshUrl(peerId: String)

    suspend fun send(eventId: Int, payload: ByteArray? = null, peerId: String? = null)

    suspend fun request(
        eventId: Int,
        payload: ByteArray? = null,
        peerId: String? = null,
        responseEventId: Int? = null,
        timeoutMillis: Long? = null,
        expectedEvent: Int? = null,
    ): ByteArray?

    companion object {
        /**
         * 65535 is also the largest minor packIds takes without carrying into the major part.
         */
        const val MAX_UNSIGNED_SHORT: Int = 65535
    }
}
