// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central. The states a peer connection reports.
package com.evtavia.webrtckmp

enum class PeerConnectionState { New, Connecting, Connected, Disconnected, Failed, Closed }
