package com.mireto.media

import com.evtavia.webrtckmp.SessionDescription

/** A local description to send to the server, and what to run with the server's answer. */
class ConnectResult(
    val config: SessionDescription,
    val callback: suspend (SessionDescription) -> Unit,
)
