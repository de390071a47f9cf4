/*
 * Runtime exception for socket service failures, always with a non-null message.
 */
package com.mireto.realtimekit.socket.socketservice

class SocketServiceException(override val message: String) : RuntimeException(message)
