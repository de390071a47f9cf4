package us.zoom.proguard

/** The target page changed the call-out label text (type 4, other). */
data class CallOutLabelChangedEvent(val label: String, val type: Int)

/** The call-out label the picker closed with: the label text and its type (0 none .. 4 other). */
data class CallOutLabelResultEvent(val label: String, val labelType: Int)
