/*
 * Singleton no-argument callback object; calling invoke performs no action.
 */
package us.zoom.meeting.inperson.ui

object RecordingControlAction4 : () -> Unit {
  override fun invoke() {

  }
}
