package media

/**
 * The setup screen's camera: Active when the participant may show video (isEditable: the toggle
 * may be used), Off when the preset does not allow video, Unknown without the camera permission.
 */
sealed class CameraState {
    class Active(val isEditable: Boolean) : CameraState()
    object Off : CameraState()
    object Unknown : CameraState()
}
