/*
 * Wraps a WebRtcAction and also exposes it, still typed, as action.
 */
package webrtc.events

class WebRtcActionEvent(val action: WebRtcAction) : EventWrapper(action)
