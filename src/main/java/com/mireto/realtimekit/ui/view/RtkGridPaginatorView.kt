/*
 * Shows paging controls for a participant grid: previous and next arrows, and either an auto icon
 * or a page text, inside a rounded container. The two constructors inflate the same layout and
 * look up the child views. bind then stores the client, registers a participants listener, styles
 * the container from design tokens, wires the arrow clicks and draws the current state once. Later
 * participant changes come through the listener and redraw the same controls. Detaching
 * unregisters the listener, so bind must run before the view is detached.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.utils.getDensity
import designtokens.DesignTokens
import designtokens.RadiusToken

class RtkGridPaginatorView : ConstraintLayout {

    /**
     * Set only in bind and read on detach to remove the listener; being lateinit, it holds no
     * value until bind runs.
     */
    private lateinit var meeting: RealtimeKitClient

    /**
     * Kept in a field so the same instance added in bind can be removed in onDetachedFromWindow.
     */
    private val participantsListener = object : ParticipantEventListener {
        override fun onParticipantsChanged(participants: RtkParticipants) {
            super.onParticipantsChanged(participants)
            updatePaginationUi(participants)
        }
    }

    private lateinit var nextButton: ImageView

    private lateinit var prevButton: ImageView

    private lateinit var autoButton: ImageView

    private lateinit var pagesLabel: RtkLabel

    private lateinit var paginatorContainer: ConstraintLayout

    companion object {
        /**
         * Each helper moves one step from pageCount, and only while the same flag that enables its
         * arrow in updatePaginationUi is set; the view argument is not read.
         */
        private fun onNextClick(meeting: RealtimeKitClient, view: View) {
            if (meeting.participants.isAudioEnabled) {
                meeting.participants.setPage(meeting.participants.pageCount + 1)
            }
        }

        private fun onPrevClick(
            meeting: RealtimeKitClient,
            view: View,
        ) {
            if (meeting.participants.isVideoEnabled) {
                meeting.participants.setPage(meeting.participants.pageCount - 1)
            }
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        // Both constructors repeat this inflate-and-find sequence because the lateinit views must
        // be assigned before bind or updatePaginationUi reads them.
        inflate(context, UiResources.layout.grid_paginator, this)
        nextButton = findViewById(UiResources.id.ivNext)
        prevButton = findViewById(UiResources.id.ivPrev)
        autoButton = findViewById(UiResources.id.ivAuto)
        pagesLabel = findViewById(UiResources.id.tvPages)
        paginatorContainer = findViewById(UiResources.id.llPaginatorContainer)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, UiResources.layout.grid_paginator, this)
        nextButton = findViewById(UiResources.id.ivNext)
        prevButton = findViewById(UiResources.id.ivPrev)
        autoButton = findViewById(UiResources.id.ivAuto)
        pagesLabel = findViewById(UiResources.id.tvPages)
        paginatorContainer = findViewById(UiResources.id.llPaginatorContainer)
    }

    /**
     * Chooses between the auto icon and the page text, then enables each arrow from its flag. When
     * both flags are false, the whole container is hidden rather than showing two disabled arrows.
     */
    private fun updatePaginationUi(activeParticipants: RtkParticipants) {
        // Page 0 shows the auto icon instead of a page counter
        if (activeParticipants.pageCount == 0) {
            ViewStyles.show(autoButton)
            ViewStyles.hide(pagesLabel)
        } else {
            ViewStyles.show(pagesLabel)
            ViewStyles.hide(autoButton)
            pagesLabel.text = "${activeParticipants.pageCount}/${activeParticipants.page - 1}"
            pagesLabel.textSize = 16f
        }

        prevButton.isEnabled = activeParticipants.isVideoEnabled
        nextButton.isEnabled = activeParticipants.isAudioEnabled

        if (!activeParticipants.isAudioEnabled && !activeParticipants.isVideoEnabled) {
            ViewStyles.hide(paginatorContainer)
        } else {
            ViewStyles.show(paginatorContainer)
        }
    }

    fun bind(
        rtkAndroidClient: RealtimeKitClient,
        uiTokens: DesignTokens = DesignTokensStore.tokens,
    ) {
        this.meeting = rtkAndroidClient
        rtkAndroidClient.addParticipantsListener(participantsListener)

        // A new GradientDrawable is built on each bind: a rectangle in the background color, with
        // the ONE radius token resolved against screen density into pixels.
        paginatorContainer.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(uiTokens.colors.background.value)
            cornerRadius = uiTokens.radius.resolve(RadiusToken.RadiusSize.ONE, getDensity())
        }

        // The click lambdas capture the client passed in here, so the companion helpers never
        // touch the view's own fields.
        nextButton.setOnClickListener { view ->
            onNextClick(rtkAndroidClient, view)
        }
        prevButton.setOnClickListener { view ->
            onPrevClick(rtkAndroidClient, view)
        }

        // Draws the state right away, so the controls are correct before the first participant
        // change arrives.
        updatePaginationUi(rtkAndroidClient.participants)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the listener added in bind; if bind never ran, reading the lateinit meeting here
        // throws.
        meeting.removeParticipantsListener(participantsListener)
    }
}
