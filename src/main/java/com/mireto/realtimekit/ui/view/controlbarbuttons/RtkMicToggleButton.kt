/*
 * Drives a control-bar button that shows and switches the local microphone of an attached meeting
 * client. attachMeeting works out a starting state from the meeting type, stage and recording
 * status, and permissions. When the mic is not allowed, the button only shows its disabled look
 * and keeps no meeting. Otherwise it keeps the meeting, registers a self listener that mirrors
 * later audio changes, and installs the click listener, which shows a processing state and asks
 * the client to flip audio; a failed request puts back the earlier state. detachMeeting, also run
 * when the view leaves its window, drops the click listener, the self listener and the meeting.
 */
package com.mireto.realtimekit.ui.view.controlbarbuttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.self.errors.AudioError
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.UiResources
import meeting.MeetingType

/**
 * A toggle button for controlling the microphone state.
 *
 * It extends [RtkControlBarButton] for visual aspects and provides specific logic
 * for microphone on/off functionality.
 */
internal class RtkMicToggleButton : RtkControlBarButton {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  )

  private var meeting: RealtimeKitClient? = null
  /**
   * Mirrors audio changes on the attached meeting into the button; events that arrive while no
   * meeting is kept are ignored.
   */
  private val selfListener: SelfEventListener =
    object : SelfEventListener {
      override fun onAudioEnabledChanged(isEnabled: Boolean) {
        super.onAudioEnabledChanged(isEnabled)
        if (meeting != null) {
          setState(stateForMicEnabled(isEnabled))
        }
      }
    }

  /**
   * Stays NOT_ALLOWED until attachMeeting computes a state from the meeting.
   */
  private var state: ControlBarButtonStatus = ControlBarButtonStatus.NOT_ALLOWED

  override fun getDefaultIconResId(): Int = UiResources.DrawableRes.ic_mic_on_24

  override fun getDefaultLabelResId(): Int = UiResources.StringRes.rtkmictogglebutton_on_state_label

  private val clickListener = MicToggleClickListener()

  /** Toggles the microphone; the only click listener this button accepts besides null. */
  inner class MicToggleClickListener : OnClickListener {
    override fun onClick(v: View?) {
      meeting?.let {
        // Captured before switching to TOGGLING, because setState overwrites state; the error
        // callbacks restore this value.
        val lastState = this@RtkMicToggleButton.state
        setState(ControlBarButtonStatus.TOGGLING)
        // The request direction comes from the client's current audio flag, not from the button's
        // state. For example, a button showing OFF while audio is already on sends disableAudio.
        if (it.self.isAudioEnabled) {
          // Only errors are handled here; on success nothing in this callback clears TOGGLING, so
          // the next state comes from the self listener or a later setState call.
          it.self.disableAudio { error ->
            if (error != null) {
              handleDisableAudioError(error, lastState)
            }
          }
        } else {
          it.self.enableAudio { error ->
            if (error != null) {
              handleEnableAudioError(error, lastState)
            }
          }
        }
      }
    }
  }

  /**
   * Updates the processing indicator, icon and label for the given status and records it. TOGGLING
   * only turns on the processing indicator and keeps the current icon and label. Only NOT_ALLOWED
   * touches isEnabled, setting it to false.
   */
  private fun setState(bestState: ControlBarButtonStatus) {
    when (bestState) {
      ControlBarButtonStatus.NOT_ALLOWED -> {
        setProcessingState(false)
        isEnabled = false
        setIconDrawable(ContextCompat.getDrawable(context, UiResources.DrawableRes.ic_mic_off_24))
        setLabelResource(UiResources.StringRes.rtkmictogglebutton_off_state_label)
      }

      ControlBarButtonStatus.ON -> {
        setProcessingState(false)
        setIconDrawable(ContextCompat.getDrawable(context, UiResources.DrawableRes.ic_mic_on_24))
        setLabelResource(UiResources.StringRes.rtkmictogglebutton_on_state_label)
      }

      ControlBarButtonStatus.OFF -> {
        setProcessingState(false)
        setIconDrawable(ContextCompat.getDrawable(context, UiResources.DrawableRes.ic_mic_off_24))
        setLabelResource(UiResources.StringRes.rtkmictogglebutton_off_state_label)
      }

      ControlBarButtonStatus.TOGGLING -> {
        setProcessingState(true)
      }
    }
    state = bestState
  }

  private fun setLabelResource(res: Int) {
    labelTextView.setText(res)
  }

  private fun stateForMicEnabled(isMicEnabled: Boolean): ControlBarButtonStatus =
    if (isMicEnabled) {
      ControlBarButtonStatus.ON
    } else {
      ControlBarButtonStatus.OFF
    }

  /**
   * Permission is checked before the audio flag, so a client whose audio is enabled but that fails
   * isMicAllowed still yields NOT_ALLOWED.
   */
  private fun stateForMeeting(meetingClient: RealtimeKitClient): ControlBarButtonStatus =
    if (!isMicAllowed(meetingClient)) {
      ControlBarButtonStatus.NOT_ALLOWED
    } else if (meetingClient.self.isAudioEnabled) {
      ControlBarButtonStatus.ON
    } else {
      ControlBarButtonStatus.OFF
    }

  // Restores the state from before the toggle when disabling the microphone failed.
  private fun handleDisableAudioError(error: AudioError, lastState: ControlBarButtonStatus) {
    setState(lastState)
  }

  // Restores the state from before the toggle when enabling the microphone failed.
  private fun handleEnableAudioError(error: AudioError, lastState: ControlBarButtonStatus) {
    setState(lastState)
  }

  /**
   * Outside webinars, both canProduceAudio and the device microphone permission are required. For
   * example, a webinar participant who is ON_STAGE but lacks canProduceAudio is still allowed when
   * the device permission is granted.
   */
  private fun isMicAllowed(meetingClient: RealtimeKitClient) =
    when (meetingClient.meta.meetingType) {
      MeetingType.WEBINAR -> {
        // In a webinar, recording or being accepted onto (or being on) the stage waives the media
        // permission. Only the device microphone permission is checked then.
        if (meetingClient.self.isRecording() ||
          meetingClient.stage.stageStatus === StageStatus.ACCEPTED_TO_JOIN_STAGE ||
          meetingClient.stage.stageStatus === StageStatus.ON_STAGE
        ) {
          meetingClient.self.isMicrophonePermissionGranted
        } else {
          (meetingClient.self.permissions.media.canProduceAudio && meetingClient.self.isMicrophonePermissionGranted)
        }
      }

      else -> (
        meetingClient.self.permissions.media.canProduceAudio && meetingClient.self.isMicrophonePermissionGranted
      )
    }

  fun attachMeeting(meeting: RealtimeKitClient) {
    // Removes any earlier registration of selfListener from this meeting, so the add below cannot
    // register it twice.
    addSelfListener(meeting)
    val initialState = stateForMeeting(meeting)

    // A disallowed mic leaves the meeting unkept, so neither the self listener nor the click
    // listener is installed and clicks do nothing.
    if (initialState === ControlBarButtonStatus.NOT_ALLOWED) {
      setState(initialState)
      return
    } else {
      this.meeting = meeting
    }
    this.meeting?.addSelfListener(selfListener)

    setOnClickListener(clickListener)
    setState(initialState)
  }

  fun detachMeeting() {
    super.setOnClickListener(null)
    this.meeting?.let {
      // addSelfListener removes selfListener from the meeting, so no audio events reach this
      // button afterwards.
      addSelfListener(it)
      this@RtkMicToggleButton.meeting = null
    }
  }

  override fun setOnClickListener(l: OnClickListener?) {
    // Any other listener is silently dropped, so a click either toggles the mic or does nothing.
    if (l is MicToggleClickListener || l == null) {
      super.setOnClickListener(l)
    }
  }

  override fun onDetachedFromWindow() {
    // Releases the meeting and listeners when the view leaves its window; a later attachMeeting
    // sets them up again.
    detachMeeting()
    super.onDetachedFromWindow()
  }

  /**
   * Only removes selfListener from the given meeting; both attach and detach rely on this.
   */
  private fun addSelfListener(meeting: RealtimeKitClient) {
    meeting.removeSelfListener(selfListener)
  }
}
