package us.zoom.zapp.data

/** Which process hosts the apps screen: the main app (PT) or the meeting (conference). */
enum class ZappAppInst {
    PT_INST,
    CONF_INST
}
