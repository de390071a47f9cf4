package com.mireto.media

import com.evtavia.webrtckmp.SessionDescription

/** The new sender's mid and offer; callback applies the server's answer and returns the local id. */
class ProduceResult(
    val mid: String,
    val offer: SessionDescription,
    val callback: suspend (SessionDescription) -> Any?,
)
