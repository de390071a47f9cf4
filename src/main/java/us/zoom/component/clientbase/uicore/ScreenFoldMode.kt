package us.zoom.component.clientbase.uicore

/** The posture of a foldable screen; Flat for every screen that does not fold. */
enum class ScreenFoldMode {
    Flat,
    HalfOpened,
}
