/*
 * Control-bar button that starts the attached client's livestream when it is IDLE and stops it
 * when it is STREAMING. attachMeeting stores the client, registers a state listener, installs the
 * only click listener the view accepts and paints the current state. After that, each state change
 * calls updateState again. Detaching clears the click handler and removes the listener, and
 * nothing adds them back on attach, so attachMeeting has to run again.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.livestream.LivestreamListener
import com.mireto.realtimekit.livestream.LivestreamState
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkControlBarButton

internal class RtkLivestreamToggleButton : RtkControlBarButton {

    private var meeting: RealtimeKitClient? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val livestreamListener = object : LivestreamListener {
        override fun onStateChanged(
            oldState: LivestreamState,
            newState: LivestreamState,
        ) {
            super.onStateChanged(oldState, newState)
            updateState()
        }
    }

    /**
     * Only STREAMING and IDLE change the look. STREAMING shows the live icon in a fixed colour
     * with the label Stop Livestream, and IDLE shows the token-tinted plain icon with the label
     * Livestream. STARTING and STOPPING keep whatever was shown last.
     */
    private fun updateState() {
        val meeting = meeting ?: return
        val livestreamState = meeting.livestream?.state

        println("RealtimeKitClient | RtkLivestreamToggleButton updateState $livestreamState")

        if (meeting.livestream.state == LivestreamState.STREAMING) {
            iconImageView.imageTintList = ColorStateList.valueOf(Color.parseColor("#FA1624"))

            iconDrawable = ContextCompat.getDrawable(context, UiResources.DrawableRes.livestream_live)

            labelTextView.setTextColor(Color.parseColor("#FA1624"))
            labelTextView.text = "Stop Livestream"
        } else if (meeting.livestream.state == LivestreamState.IDLE) {
            iconImageView.imageTintList = ColorStateList.valueOf(DesignTokensStore.tokens.colors.text.onBackground.primary)

            iconDrawable = ContextCompat.getDrawable(context, UiResources.DrawableRes.livestream)

            labelTextView.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)
            labelTextView.text = "Livestream"
        }
    }

    override fun getDefaultIconResId(): Int =
        UiResources.DrawableRes.livestream

    override fun getDefaultLabelResId(): Int =
        UiResources.StringRes.rtklivestreambutton_on_state_label

    override fun onDetachedFromWindow() {
        super.setOnClickListener(null)
        meeting?.removeLivestreamListener(livestreamListener)

        super.onDetachedFromWindow()
    }

    fun attachMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting
        this.meeting?.addLivestreamListener(livestreamListener)

        setOnClickListener(clickListener)
        updateState()
    }

    /**
     * Lets only a ToggleClickListener or null through, and ignores any other listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        if (l is ToggleClickListener || l == null) {
            super.setOnClickListener(l)
        }
    }

    /**
     * Declared after the constructors but still set during construction, so it exists before
     * attachMeeting installs it.
     */
    private val clickListener = ToggleClickListener()

    inner class ToggleClickListener : OnClickListener {

        // Reads the state at tap time; a tap during STARTING or STOPPING matches neither branch
        // and does nothing.
        override fun onClick(v: View?) {
            meeting?.run {
                if (meeting?.livestream?.state == LivestreamState.IDLE) {
                    meeting?.livestream?.start()
                } else if (meeting?.livestream?.state == LivestreamState.STREAMING) {
                    meeting?.livestream?.stop()
                }
            }
        }
    }
}
