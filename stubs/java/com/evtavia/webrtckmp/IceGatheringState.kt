// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central. The ICE gathering states a peer connection reports.
package com.evtavia.webrtckmp

enum class IceGatheringState { New, Gathering, Complete }
