package states

import com.mireto.realtimekit.media.VideoDevice

/** What the settings screen shows for the camera: the selected device, or nothing when video is off or not allowed. */
sealed class VideoDeviceState {
    class Selected(val device: VideoDevice?) : VideoDeviceState()
    object Hidden : VideoDeviceState()
}
