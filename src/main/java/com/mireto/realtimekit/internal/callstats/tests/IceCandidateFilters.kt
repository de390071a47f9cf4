/*
 * Predicates that accept or reject ICE candidates by type; each one except allowAll parses the
 * candidate's SDP text with parseIceCandidate on every call and compares the type field to a fixed
 * string.
 */
package com.mireto.realtimekit.internal.callstats.tests

import com.evtavia.webrtckmp.IceCandidate
import callstats.models.ParsedIceCandidate

val allowAll: (IceCandidate) -> Boolean = { acceptAll(it) }
val hostFilter: (IceCandidate) -> Boolean = { isHostCandidate(it) }
val nonHostFilter: (IceCandidate) -> Boolean = { isNotHostCandidate(it) }
val relayFilter: (IceCandidate) -> Boolean = { isRelayCandidate(it) }
val srflxFilter: (IceCandidate) -> Boolean = { isSrflxCandidate(it) }

private fun acceptAll(iceCandidate: IceCandidate): Boolean {
    return true
}

private fun isHostCandidate(iceCandidate: IceCandidate): Boolean {
    val parsedCandidate = parseIceCandidate(iceCandidate)
    return parsedCandidate.type == "host"
}

/**
 * Accepts every type other than host, such as srflx or relay.
 */
private fun isNotHostCandidate(iceCandidate: IceCandidate): Boolean {
    val parsedCandidate = parseIceCandidate(iceCandidate)
    return parsedCandidate.type != "host"
}

private fun isSrflxCandidate(iceCandidate: IceCandidate): Boolean {
    val parsedCandidate = parseIceCandidate(iceCandidate)
    return parsedCandidate.type == "srflx"
}

private fun isRelayCandidate(iceCandidate: IceCandidate): Boolean {
    val parsedCandidate = parseIceCandidate(iceCandidate)
    return parsedCandidate.type == "relay"
}

// Splits the SDP candidate line after "candidate:" and picks the type, protocol and address fields.
fun parseIceCandidate(iceCandidate: IceCandidate): ParsedIceCandidate {
    val candidateStr = iceCandidate.candidate
    val indexOfCandidate = candidateStr.indexOf("candidate:")
    // Skipping 10 characters drops the "candidate:" prefix itself, so the split list starts at the
    // foundation field.
    val candidateSub = candidateStr.substring(indexOfCandidate + 10)
    val candidateList = candidateSub.split(" ")
    return ParsedIceCandidate(
        candidateList[7],
        candidateList[2],
        candidateList[4]
    )
}
