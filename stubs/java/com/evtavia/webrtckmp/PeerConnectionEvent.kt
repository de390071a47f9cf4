// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central and it needs libwebrtc natives. The event envelope its flow collectors
// (com/evtavia/webrtckmp/*Collector.kt) unwrap: a peer-connection event and what it carries.
package com.evtavia.webrtckmp

class EventPayload(val name: String, val value: Any?)

class GroupPayload(val name: String, val values: Map<String, Any?>)

class ListItem(val value: Any?)

class MediaPayload(val track: MediaStreamTrack?, val streams: List<MediaStream>)

class RawPayload(val data: ByteArray)

sealed class PeerConnectionEvent {
    class PayloadEvent(val payload: EventPayload) : PeerConnectionEvent()

    class GroupEvent(val payload: GroupPayload) : PeerConnectionEvent()

    class ListEvent(val items: List<ListItem>) : PeerConnectionEvent()

    class MediaEvent(val payload: MediaPayload) : PeerConnectionEvent()

    class RawEvent(val payload: RawPayload) : PeerConnectionEvent()
}
