/*
 * No-op click handler for the disabled pause button in PauseToolbarButtonsLayout.
 */
package us.zoom.meeting.inperson.ui

internal val loadingPauseButtonClick: Function0<Unit> = {}
