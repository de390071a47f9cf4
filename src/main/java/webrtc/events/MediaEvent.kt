/*
 * The sealed root of media events, extended directly by SignalAction and WebRtcAction.
 */
package webrtc.events

sealed class MediaEvent {

}
