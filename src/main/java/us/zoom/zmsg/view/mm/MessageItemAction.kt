package us.zoom.zmsg.view.mm

/** What was clicked on a message row. */
enum class MessageItemAction {
    MessageItemClickStar,
    MessageItemClickMoreOptions
}
