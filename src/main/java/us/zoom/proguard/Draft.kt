package us.zoom.proguard

/** A saved message draft of a chat session. */
data class Draft(val content: String?, val timestamp: Long, val isActive: Boolean)
