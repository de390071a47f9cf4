package us.zoom.zimmsg.model

/** The IM pages, as page tracking names them. */
enum class IMPage {
    BOOKMARK
}
