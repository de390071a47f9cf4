/*
 * A device selector whose spinner lists the local participant's video devices and switches the
 * camera when the user picks one. setMeeting fills the spinner, preselects the entry matching the
 * current device and registers a participant listener. That listener enables or disables the whole
 * selector when local video is turned on or off. Detaching removes the listener. The label and
 * spinner are inherited from RtkDeviceSelector.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.media.VideoDevice
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.ui.UiResources

class RtkVideoDeviceSelector : RtkDeviceSelector {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Fills in the default label only when none is set yet, so an existing label is kept.
        if (labelTv.text.isNullOrEmpty()) {
            labelTv.text = getContext().getString(
                UiResources.StringRes.rtk_video_device_selector_label,
            )
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        if (labelTv.text.isNullOrEmpty()) {
            labelTv.text = getContext().getString(
                UiResources.StringRes.rtk_video_device_selector_label,
            )
        }
    }

    private val participantStateListener = ParticipantStateListener()
    /**
     * Kept so that onDetachedFromWindow can unregister the listener from the same participant it
     * was added to.
     */
    private var selfPeer: RtkSelfParticipant? = null

    override fun setMeeting(meeting: RealtimeKitClient) {
        val peer = meeting.self
        selfPeer = meeting.self
        peer.addParticipantUpdateListener(participantStateListener)
        val devices = peer.getVideoDevices()
        // Items are the devices' toString text in the same order as devices, so a spinner position
        // indexes directly into that list.
        val adapter = ArrayAdapter(
            context,
            UiResources.LayoutRes.rtk_spinner_item,
            devices.map { it.toString() },
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val currentDevice = peer.getCurrentVideoDevice()
        // Matches by device type, so the first device sharing the current device's type is chosen.
        // For example, devices of types A, B, B with a current device of type B give index 1.
        val selectedDeviceIndex = devices.indexOfFirst { device ->
            device.type == currentDevice?.type
        }
        spinner.adapter = adapter
        // Passing false selects the entry without animation.
        spinner.setSelection(selectedDeviceIndex, false)
        spinner.onItemSelectedListener = SpinnerSelectionListener(devices, peer)
    }

    /**
     * Only onVideoChanged adds behavior; the other overrides just call the interface defaults.
     */
    private inner class ParticipantStateListener : ParticipantListener {
        override fun onJoined(participant: RtkMeetingParticipant) {
            super.onJoined(participant)
        }

        override fun onAudioChanged(
            participant: RtkMeetingParticipant,
            enabled: Boolean,
        ) {
            super.onAudioChanged(participant, enabled)
        }

        override fun onLeft(participant: RtkMeetingParticipant) {
            super.onLeft(participant)
        }

        override fun onVideoChanged(
            participant: RtkMeetingParticipant,
            enabled: Boolean,
        ) {
            super.onVideoChanged(participant, enabled)
            // The enabled flag is set on the container, the label and the spinner separately,
            // because a parent's enabled state is not passed on to its children.
            this@RtkVideoDeviceSelector.isEnabled = enabled
            labelTv.isEnabled = enabled
            spinner.isEnabled = enabled
        }

        override fun onScreenShareChanged(
            participant: RtkMeetingParticipant,
            enabled: Boolean,
        ) {
            super.onScreenShareChanged(participant, enabled)
        }

        override fun onPinned(participant: RtkMeetingParticipant) {
            super.onPinned(participant)
        }
    }

    class SpinnerSelectionListener(
        private val devices: List<VideoDevice>,
        private val selfParticipant: RtkSelfParticipant,
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            val selectedDevice = devices[position]
            selfParticipant.setVideoDevice(selectedDevice)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // NO-OP
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        selfPeer?.removeParticipantUpdateListener(participantStateListener)
        selfPeer = null
    }
}
