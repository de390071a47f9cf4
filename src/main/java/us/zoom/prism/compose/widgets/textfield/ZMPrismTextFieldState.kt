package us.zoom.prism.compose.widgets.textfield

/** Whether a Prism text field shows its normal or its error look. */
enum class ZMPrismTextFieldState {
    Normal,
    Error,
}
