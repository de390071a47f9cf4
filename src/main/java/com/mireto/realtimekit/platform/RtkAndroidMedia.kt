/*
 * Lists and switches the local camera and audio output devices for a meeting on Android.
 * setCallback must run first: it builds the AudioSwitch and CameraManager, takes a snapshot of the
 * cameras and starts listening for audio device changes, which it reports to the SelfController as
 * events. Audio reads and writes go straight to AudioSwitch, translating its device classes into
 * the SDK's AudioDevice types. Camera changes are passed to the SFU through the platform
 * controller. release stops and deactivates the audio switch.
 */
package com.mireto.realtimekit.platform

import android.app.Application
import camera.CameraManager
import com.mireto.realtimekit.media.AudioDevice
import com.mireto.realtimekit.media.AudioDeviceType
import com.mireto.realtimekit.media.CommonMediaUtilsImpl
import com.mireto.realtimekit.media.VideoDevice
import com.mireto.realtimekit.media.VideoDeviceType
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.self.SelfController
import com.twilio.audioswitch.AudioDevice as SwitchAudioDevice
import com.twilio.audioswitch.AudioSwitch
import logging.LogSettings

internal class RtkAndroidMedia(private val utilsProvider: PlatformContext) : CommonMediaUtilsImpl(
    utilsProvider.eglBase,
    utilsProvider.videoProcessor
),
    MediaController2 {
    /**
     * Filled in setCallback from CameraManager; getVideoDevices hands out this same list instead
     * of a copy.
     */
    private val videoDevices = ArrayList<VideoDevice>()
    private var currentVideoDevice: VideoDevice? = null
    /**
     * Both are set only in setCallback. getSelectedAudioDevice, setAudioDevice, getAudioDevices and release throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var audioSwitch: AudioSwitch
    private lateinit var cameraManager: CameraManager

    override fun getSelectedVideoDevice(): VideoDevice? {
        // Returns null only when no cameras were found.
        return currentVideoDevice ?: videoDevices.firstOrNull()
    }

    override fun getVideoDevices(): List<VideoDevice> = videoDevices

    override fun getSelectedAudioDevice(): AudioDevice? {
        return audioSwitch.selectedAudioDevice?.toMediaAudioDevice()
    }

    override fun setVideoDevice(device: VideoDevice) {
        RtkLogger.debug("LocalMediaHandler::setVideoDevice::${device.type}")
        // Selecting the device already in use skips the SFU camera switch, although the call is
        // still logged.
        if (currentVideoDevice != device) {
            utilsProvider.controller.sfu.switchCamera(device.id)
            currentVideoDevice = device
        }
    }

    override fun setAudioDevice(device: AudioDevice) {
        RtkLogger.debug("LocalMediaHandler::setAudioDevice::${device.type}")
        // Matches on device type only, so the first available device of that type is chosen. If no
        // available device has the requested type, the call changes nothing; for example, asking
        // for BLUETOOTH when only the earpiece and speaker are present.
        val selectedDevice = audioSwitch.availableAudioDevices.find {
            it.toMediaAudioDevice().type == device.type
        }
        if (selectedDevice != null) {
            audioSwitch.selectDevice(selectedDevice)
        }
    }

    /**
     * Reads the current list from AudioSwitch on every call rather than caching it.
     */
    override fun getAudioDevices(): List<AudioDevice> {
        return audioSwitch.availableAudioDevices.map {
            it.toMediaAudioDevice()
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun setCallback(controller: SelfController) {
        // The preferred list ranks Bluetooth, then wired headset, then speakerphone, then
        // earpiece; AudioSwitch uses this order to pick the default output as devices come and go.
        audioSwitch = AudioSwitch(
            utilsProvider.platformInfo.nativeContext as Application,
            loggingEnabled = LogSettings.isEnabled(),
            preferredDeviceList = listOf(
                SwitchAudioDevice.BluetoothHeadset::class.java,
                SwitchAudioDevice.WiredHeadset::class.java,
                SwitchAudioDevice.Speakerphone::class.java,
                SwitchAudioDevice.Earpiece::class.java
            )
        )
        cameraManager = CameraManager(utilsProvider.platformInfo.nativeContext as Application)
        // Clearing before adding keeps a repeated setCallback call from listing each camera twice.
        videoDevices.clear()
        videoDevices.addAll(cameraManager.getDevices())
        RtkLogger.info("LocalMediaHandler::video_devices::${videoDevices.map { it.type }}")
        // Defaults to the front camera. If there is none, this is null and getSelectedVideoDevice falls
        // back to the first device.
        currentVideoDevice = videoDevices.find { it.type == VideoDeviceType.FRONT }

        // Each change in the available audio devices is pushed to the controller's listeners as
        // the full list of mapped devices.
        audioSwitch.start { audioDevices, selectedAudioDevice ->
            controller.emitEvent {
                it.onAudioDevicesUpdated(
                    audioDevices.map { it.toMediaAudioDevice() }
                )
            }
        }
        // AudioSwitch routes audio to the selected device only after activate, which has to follow
        // start.
        audioSwitch.activate()
    }

    override fun release() {
        // Stops listening for device changes, then gives up the audio routing taken by activate.
        audioSwitch.stop()
        audioSwitch.deactivate()
    }

    /**
     * The when covers all four AudioSwitch device classes and keeps each device's name, changing
     * only its type.
     */
    private fun SwitchAudioDevice.toMediaAudioDevice(): com.mireto.realtimekit.media.AudioDevice {
        return when (this) {
            is SwitchAudioDevice.BluetoothHeadset -> com.mireto.realtimekit.media.AudioDevice(
                name,
                AudioDeviceType.BLUETOOTH
            )

            is SwitchAudioDevice.Earpiece -> com.mireto.realtimekit.media.AudioDevice(
                name,
                AudioDeviceType.EAR_PIECE
            )

            is SwitchAudioDevice.Speakerphone -> com.mireto.realtimekit.media.AudioDevice(
                name,
                AudioDeviceType.SPEAKER
            )

            is SwitchAudioDevice.WiredHeadset -> com.mireto.realtimekit.media.AudioDevice(
                name,
                AudioDeviceType.WIRED
            )
        }
    }

}
