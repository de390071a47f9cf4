/*
 * Control-bar button that joins or leaves the stage of an attached RealtimeKitClient, depending on
 * the stage status it reads at tap time. attachMeeting stores the client, registers a stage
 * listener, installs the only click listener the view accepts and styles the icon and label. After
 * that, each status change relabels the button through updateLabel. Detaching removes the listener
 * and clears the click handler, and attaching does not restore the handler, so attachMeeting has
 * to run again before taps act.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkControlBarButton

internal class RtkJoinLivestreamButton : RtkControlBarButton {


    /**
     * Null until attachMeeting is called; while it is null, updateLabel leaves the label alone and
     * taps do nothing.
     */
    private var meeting: RealtimeKitClient? = null

    /**
     * Kept as one instance so the add and remove calls always refer to the same listener.
     */
    private val stageListener = object : StageListener {

        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            super.onStageStatusChanged(oldStatus, newStatus)
            updateLabel()
        }
    }

    private val clickListener = JoinClickListener()


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,  attrs, defStyleAttr)



    /**
     * Maps the current status to a label that matches what a tap would do: OFF_STAGE gives Join
     * Stage, a pending request gives Cancel request, and ACCEPTED_TO_JOIN_STAGE and ON_STAGE both
     * give Leave Stage. A null client, stage or status keeps the existing text.
     */
    private fun updateLabel() {

        when(meeting?.stage?.stageStatus) {
            StageStatus.OFF_STAGE -> {
                labelTextView.text = "Join Stage"
            }
            StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                labelTextView.text = "Cancel request"
            }
            StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
                labelTextView.text = "Leave Stage"
            }
            StageStatus.ON_STAGE -> {
                // leave stage
                labelTextView.text = "Leave Stage"
            }
            else -> {
                // no meeting attached
            }
        }

    }


    override fun getDefaultIconResId(): Int =
        com.mireto.realtimekit.ui.UiResources.DrawableRes.ic_joinstage

    override fun getDefaultLabelResId(): Int =
        com.mireto.realtimekit.ui.UiResources.StringRes.rtklivestreambutton_on_state_label



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a single registration when the view is attached again to the same
        // client.
        meeting?.removeStageListener(stageListener)
        meeting?.addStageListener(stageListener)
        updateLabel()
    }

    override fun onDetachedFromWindow() {
        meeting?.removeStageListener(stageListener)
        // Goes through super, which bypasses the filter in setOnClickListener; onAttachedToWindow
        // does not put the handler back.
        super.setOnClickListener(null)
        super.onDetachedFromWindow()
    }



    fun attachMeeting(meeting: RealtimeKitClient) {
        // Drops the listener from any previously attached client so that client no longer relabels
        // this button.
        this.meeting?.removeStageListener(stageListener)
        this.meeting = meeting

        // listen for stage status changes
        meeting.removeStageListener(stageListener)
        meeting.addStageListener(stageListener)

        // attach click listener
        setOnClickListener(clickListener)


        iconImageView.imageTintList = ColorStateList.valueOf(DesignTokensStore.tokens.colors.text.onBackground.primary)
        // This text stays only when the status is unknown; updateLabel below replaces it
        // otherwise.
        labelTextView.text = "Join Livestream"

        iconDrawable = ContextCompat.getDrawable(
            context,
            com.mireto.realtimekit.ui.UiResources.DrawableRes.ic_joinstage
        )

        labelTextView.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)


        updateLabel()


    }



    /**
     * Accepts only a JoinClickListener or null, and silently ignores any other listener set from
     * outside.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        if (l is JoinClickListener || l == null) {
            super.setOnClickListener(l)
        }

    }

    inner class JoinClickListener : OnClickListener {
        override fun onClick(v: View?) {
            // check current stage state and call stage.join/leave
            meeting?.run {

                // Status is read at tap time. OFF_STAGE joins, a pending request is cancelled, and
                // ACCEPTED_TO_JOIN_STAGE and ON_STAGE leave. Unknown statuses do nothing.
                when (meeting?.stage?.stageStatus) {

                    StageStatus.OFF_STAGE -> {
                        meeting?.stage?.join()
                    }

                    StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                        // user requested to join the stage
                        meeting?.stage?.cancelRequestAccess()
                    }

                    StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
                        meeting?.stage?.leave()
                    }

                    StageStatus.ON_STAGE -> {
                        // leave stage
                        meeting?.stage?.leave()
                    }

                    else -> {
                    }

                }
            }
        }
    }

}
