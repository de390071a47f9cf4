/*
 * A shared lambda that takes no arguments and does nothing.
 */
package us.zoom.meeting.inperson.ui

val emptyBottomBarSecondaryAction: Function0<Unit> = {

}
