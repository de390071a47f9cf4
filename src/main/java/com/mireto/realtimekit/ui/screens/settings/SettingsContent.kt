/*
 * Builds the settings view in code and binds it to a SettingsViewModel. Each audio state change
 * rebuilds the speaker spinner from the participant's current devices, and each video state change
 * shows or hides the camera selector. The observers are tied to the given lifecycle owner, so they
 * stop when the host's view does.
 */
package com.mireto.realtimekit.ui.screens.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.view.RtkVideoDeviceSelector
import states.AudioDeviceState
import states.VideoDeviceState

/**
 * The device settings shown by [BottomSheetSettings] and [DialogSettings]: the audio output
 * picker, and the camera picker while the camera is in use ([VideoDeviceState.Selected]).
 */
internal object SettingsContent {

    fun create(context: Context, owner: LifecycleOwner, viewModel: SettingsViewModel): View {
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val tokens = DesignTokensStore.tokens
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(tokens.colors.background.base)
        }
        val audioLabel = TextView(context).apply {
            text = "Speaker"
            setTextColor(tokens.colors.text.onBackground.primary)
        }
        val audioSpinner = Spinner(context)
        val videoSelector = RtkVideoDeviceSelector(context)
        root.addView(audioLabel)
        root.addView(audioSpinner, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(videoSelector, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        viewModel.audioDeviceState.observe(owner) { state ->
            val self = viewModel.self
            val devices = self.getAudioDevices()
            // The adapter is rebuilt on every emission, so a device added or removed shows up the
            // next time the audio state changes.
            audioSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, devices.map { it.type.displayName })
            val selected = (state as? AudioDeviceState.Selected)?.device
            // A missing or unmatched device gives index -1, which is raised to 0, so with no
            // Selected state the first device is shown. Passing false skips the selection
            // animation.
            audioSpinner.setSelection(devices.indexOf(selected).coerceAtLeast(0), false)
            audioSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The spinner can report the selection set above; comparing with the current
                    // device stops that report from applying the same device again.
                    if (devices[position] != self.getCurrentAudioDevice()) self.setAudioDevice(devices[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        viewModel.videoDeviceState.observe(owner) { state ->
            when (state) {
                is VideoDeviceState.Selected -> {
                    videoSelector.visibility = View.VISIBLE
                    // The selector receives the client each time a Selected state arrives.
                    videoSelector.setMeeting(viewModel.client)
                }
                VideoDeviceState.Hidden -> videoSelector.visibility = View.GONE
            }
        }
        return root
    }
}
