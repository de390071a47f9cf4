/*
 * Lists the reasons a connect attempt opened no session; each keeps the URL tried, and only Failed
 * also keeps the exception.
 */
package com.mireto.realtimekit.internal.sockrates

/** Why [WebSocketClient.connect] did not open a session. */
sealed class ConnectError(val url: String) {
    class AlreadyOpen(url: String) : ConnectError(url)

    class InProgress(url: String) : ConnectError(url)

    class Closing(url: String) : ConnectError(url)

    class InvalidUrl(url: String) : ConnectError(url)

    class Failed(url: String, val cause: Exception) : ConnectError(url)

    /**
     * The text holds only the class name and URL, so Failed's cause does not appear.
     */
    override fun toString(): String = "${this::class.simpleName}($url)"
}
