/*
 * Runtime exception that carries an integer socket code alongside an optional message.
 */
package com.mireto.realtimekit.socket.socketservice

class SocketCodeException(val code: Int, override val message: String? = null) : RuntimeException(message)
