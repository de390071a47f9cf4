package us.zoom.uicommon.model

/** Where the meeting's multitasking container is. */
enum class ZmMultitaskingContainerStateEnum {
    HIDDEN,
    HALF_EXPANDED,
    EXPANDED,
}
