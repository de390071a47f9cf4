package com.mireto.realtimekit.ui.screens.setup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.ui.UiKitManager
import media.CameraState
import media.MicState

/**
 * State of the pre-join setup screen, read from the local participant's preset permissions and
 * device permissions when start() runs.
 */
class SetupViewModel : ViewModel() {

    val selfParticipant: RtkSelfParticipant by lazy { UiKitManager.getRealtimeKitClient().self }

    val micState = MutableLiveData<MicState>()
    val cameraState = MutableLiveData<CameraState>()
    val settingsState = MutableLiveData<SettingsState>()
    val nameState = MutableLiveData<NameState>()

    fun start() {
        val media = selfParticipant.permissions.media
        val mic = when {
            !media.canProduceAudio -> MicState.Muted
            !selfParticipant.isMicrophonePermissionGranted -> MicState.Unavailable
            else -> MicState.Active(isEditable = true)
        }
        val camera = when {
            !media.canProduceVideo -> CameraState.Off
            !selfParticipant.isCameraPermissionGranted -> CameraState.Unknown
            else -> CameraState.Active(isEditable = true)
        }
        micState.value = mic
        cameraState.value = camera
        // Device settings only make sense when there is a microphone or camera to pick.
        settingsState.value =
            if (mic is MicState.Active || camera is CameraState.Active) SettingsState.Shown else SettingsState.Hidden
        nameState.value = NameState.Editable(selfParticipant.permissions.miscellaneous.canEditDisplayName)
    }

    /** The name typed on the setup screen becomes the participant's display name when joining. */
    fun updateSelfName(name: String) {
        selfParticipant.setDisplayName(name)
    }

    enum class SettingsState { Shown, Hidden }

    sealed class NameState {
        class Editable(private val editable: Boolean) : NameState() {
            fun isEditable(): Boolean = editable
        }
    }
}
