package us.zoom.module.api.navigation

/** Pages other modules may open through the UI router, by their router value. */
enum class ExportablePageEnum(val uiVal: String) {
    WHITEBOARD("whiteboard"),
    DOCS("docs"),
    TRANSCRIPTS("transcripts"),
    AVAYA_PHONE_CALL("avayaPhoneCall"),
}
