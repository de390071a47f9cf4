/*
 * No-op click handler for the centered, enabled pause button in PauseToolbarButtonsLayout.
 */
package us.zoom.meeting.inperson.ui

internal val pauseButtonClick: Function0<Unit> = {}
