package us.zoom.proguard

/** Marker of the listeners the phone listener UIs keep and notify. */
interface ModuleListener
