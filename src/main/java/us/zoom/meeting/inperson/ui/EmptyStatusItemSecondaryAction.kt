/*
 * A shared lambda that takes no arguments and does nothing.
 */
package us.zoom.meeting.inperson.ui

val emptyStatusItemSecondaryAction: Function0<Unit> = {

}
