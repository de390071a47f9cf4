package us.zoom.component.businessline.meeting

/** Which meeting layout the device gets: phone (scene pager) or tablet (root page with a right side panel). */
enum class ZmMeetingUIMode {
    PHONE,
    TABLET,
}
