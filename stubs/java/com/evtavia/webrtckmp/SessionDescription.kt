// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central. A plain value holder; no media engine behind it.
package com.evtavia.webrtckmp

data class SessionDescription(val type: SessionDescriptionType, val sdp: String)

enum class SessionDescriptionType { Offer, Pranswer, Answer, Rollback }
