/*
 * Shows a horizontal icon-and-label badge only while the meeting's recording is in the RECORDING
 * or STOPPING state, and sets it to GONE otherwise so it takes no space. setMeeting stores the
 * client, registers the inner listener and applies the current state at once. Later state changes
 * arrive through RecordingStateListener.onStateChanged, which uses the same two-state rule.
 * Detaching from the window unregisters the listener and drops the client, so the badge stays as
 * it was until setMeeting is called again. Colors come from DesignTokensStore at construction and
 * can be replaced through applyDesignTokens.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.recording.RecordingListener
import com.mireto.realtimekit.recording.RecordingState
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

class RtkRecordingIndicator : LinearLayout {
    /**
     * Null until setMeeting and again after detach; while it is null, updateVisibility returns
     * early and leaves visibility unchanged.
     */
    private var meeting: RealtimeKitClient? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflates into this layout, so the image and text views become its children and the
        // findViewById calls below can find them; applyDesignTokens needs both views assigned
        // first.
        View.inflate(getContext(), UiResources.LayoutRes.view_rtk_recording_indicator, this@RtkRecordingIndicator)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        imageView = findViewById(UiResources.IdRes.imageview_rtk_recording_indicator)
        textView = findViewById(UiResources.IdRes.textview_rtk_recording_indicator)
        applyDesignTokens(DesignTokensStore.tokens)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), UiResources.LayoutRes.view_rtk_recording_indicator, this@RtkRecordingIndicator)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        imageView = findViewById(UiResources.IdRes.imageview_rtk_recording_indicator)
        textView = findViewById(UiResources.IdRes.textview_rtk_recording_indicator)
        applyDesignTokens(DesignTokensStore.tokens)
    }

    /**
     * Initialized before either constructor body runs, because Kotlin runs property initializers
     * right after the super call.
     */
    private val recordingStateListener = RecordingStateListener()

    private val imageView: ImageView
    private val textView: TextView

    fun setMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting
        meeting.addRecordingListener(recordingStateListener)
        // Sets visibility from the current state now, instead of waiting for the next state-change
        // callback.
        updateVisibility()
    }

    fun applyDesignTokens(tokens: DesignTokens) {
        imageView.imageTintList = ColorStateList.valueOf(tokens.colors.primary.value)
        textView.setTextColor(tokens.colors.primary.value)
    }

    private fun updateVisibility() {
        val recState = meeting?.run {
            recording.getState()
        } ?: return

        when (recState) {
            // This check shows the indicator for RECORDING and STOPPING. Every other state hides it.
            RecordingState.RECORDING, RecordingState.STOPPING -> setVisible(true)
            else -> setVisible(false)
        }
    }

    private fun setVisible(visible: Boolean) {
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDetachedFromWindow() {
        meeting?.removeRecordingListener(recordingStateListener)
        meeting = null
        super.onDetachedFromWindow()
    }

    private inner class RecordingStateListener : RecordingListener {
        override fun onStateChanged(oldState: RecordingState, newState: RecordingState) {
            super.onStateChanged(oldState, newState)
            when (newState) {
                RecordingState.RECORDING, RecordingState.STOPPING -> setVisible(true)
                else -> setVisible(false)
            }
        }
    }
}
