package states

import com.mireto.realtimekit.media.AudioDevice

/** What the settings screen shows for the audio output: the selected device. */
sealed class AudioDeviceState {
    class Selected(val device: AudioDevice?) : AudioDeviceState()
}
