package webrtc.events

/**
 * The state of a media transport's connection, as signalled to the SFU client.
 */
enum class ConnectionState {
    New,
    Connecting,
    Connected,
    Disconnected,
    Failed,
    Closed
}
