/*
 * An abstract base holding exactly one MediaEvent, extended by SignalEvent and WebRtcActionEvent.
 */
package webrtc.events

abstract class EventWrapper(val event : MediaEvent) {

}
