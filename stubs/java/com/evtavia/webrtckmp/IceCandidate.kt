// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central. A plain value holder; no ICE agent behind it.
package com.evtavia.webrtckmp

data class IceCandidate(val sdpMid: String, val sdpMLineIndex: Int, val candidate: String) {
    override fun toString(): String = "IceCandidate(sdpMid=$sdpMid, sdpMLineIndex=$sdpMLineIndex, candidate=$candidate)"
}
