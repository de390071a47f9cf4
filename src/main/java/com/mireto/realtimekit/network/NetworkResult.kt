/*
 * Models a call outcome as a typed success value or one of three failure kinds that each carry a
 * message.
 */
package com.mireto.realtimekit.network

sealed interface NetworkResult<out T> {
    class Success<T>(val value: T) : NetworkResult<T>

    sealed interface Failure : NetworkResult<Nothing> {
        val message: String

        class HttpError(val code: Int, override val message: String) : Failure
        class ExceptionError(val cause: Exception) : Failure {
            /**
             * Falls back to a fixed text when the exception has none.
             */
            override val message: String
                get() = cause.message ?: "Network error"
        }
        class MessageError(override val message: String) : Failure
    }
}
