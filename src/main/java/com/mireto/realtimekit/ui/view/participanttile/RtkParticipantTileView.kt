/*
 * Draws one participant as a card that shows either live video or an avatar, with a name tag
 * pinned in one of six positions. `setParticipant` moves a single listener to the new participant,
 * binds the avatar and name tag, and chooses between video and avatar. Audio-change callbacks and
 * `refreshVideo` rerun that same choice. The video view is inserted at child index 0 so it is
 * drawn beneath the avatar and name tag. The name tag's gravity and margins are set once at
 * construction, and each bounds change in `onLayout` caps its width at 60% of the tile. Detaching
 * unregisters the listener and removes the video view.
 */
package com.mireto.realtimekit.ui.view.participanttile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.platform.VideoView
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.AttributeValueTypes
import com.mireto.realtimekit.ui.utils.getDensity
import com.mireto.realtimekit.ui.utils.multiply
import com.mireto.realtimekit.ui.view.avatarview.RtkAvatarView
import com.mireto.realtimekit.ui.view.nametagview.RtkNameTagView
import kotlin.jvm.JvmOverloads
import designtokens.DesignTokens
import designtokens.RadiusToken

class RtkParticipantTileView : CardView {

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
    ) : super(context, attributeSet) {
        initView(context, attributeSet, 0)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attributeSet, defStyleAttr) {
        initView(context, attributeSet, defStyleAttr)
    }

    companion object {
        private const val DEFAULT_CORNER_RADIUS_DP = 6f

        /**
         * Returns true only when cardBackgroundColor is present and `AttributeValueTypes`
         * classifies its value as a color. Otherwise the token surface color is used.
         */
        private fun isBackgroundColorDefined(typedArray: TypedArray): Boolean {
            val typedValue = TypedValue()
            if (!typedArray.getValue(
                    UiResources.StyleableRes.RtkParticipantTileView_cardBackgroundColor,
                    typedValue,
                )
            ) {
                return false
            }

            return AttributeValueTypes.isColor(typedValue)
        }

        /**
         * Returns true only when cardCornerRadius is present and `AttributeValueTypes` classifies
         * its value as a dimension. Otherwise the token radius is used.
         */
        private fun isCornerRadiusDefined(typedArray: TypedArray): Boolean {
            val typedValue = TypedValue()
            if (!typedArray.getValue(
                    UiResources.StyleableRes.RtkParticipantTileView_cardCornerRadius,
                    typedValue,
                )
            ) {
                return false
            }

            return AttributeValueTypes.isDimension(typedValue)
        }
    }

    private lateinit var avatarView: RtkAvatarView
    private lateinit var nameTagView: RtkNameTagView
    private var videoView: VideoView? = null
    private var participant: RtkMeetingParticipant? = null
    /**
     * True for the self participant. In that case video comes from `getSelfPreview` instead of
     * `getVideoView`.
     */
    private var isSelfParticipant = false
    /**
     * Applied only inside `attachVideoView`, so a video view that is already attached keeps its
     * current z-order.
     */
    private var isZOrderMediaOverlay = false
    /**
     * Values 0 to 5 mean top-start, top-center, top-end, bottom-start, bottom-center and
     * bottom-end; the default 3 is bottom-start. Any other value keeps the gravity and margins
     * from the layout XML.
     */
    private var nameTagPosition = 3
    /**
     * A single listener instance lets `setParticipant` remove it from the old participant and add
     * it to the new one.
     */
    private val participantListener: ParticipantListener = ParticipantObserver()

    private inner class ParticipantObserver : ParticipantListener {
        override fun onAudioChanged(
            participant: RtkMeetingParticipant,
            enabled: Boolean,
        ) {
            super.onAudioChanged(participant, enabled)
            // Rechecks video for the stored participant, not the callback's argument. After detach
            // the stored participant is null, so nothing happens.
            this@RtkParticipantTileView.participant?.let { updateVideo(it) }
        }
    }

    private fun attachVideoView(
        videoView: VideoView,
    ): VideoView {
        // The view is removed from any previous parent first, because `addView` throws if the
        // child already has a parent.
        videoView.clearVideo()
        (videoView.parent as? ViewGroup)?.let { parent ->
            parent.removeView(videoView)
        }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        if (isZOrderMediaOverlay) {
            videoView.setZOrderMediaOverlay(true)
        }
        videoView.layoutParams = layoutParams
        videoView.visibility = View.VISIBLE
        // Index 0 puts the video first in drawing order, behind the avatar and the name tag.
        addView(videoView, 0)

        videoView.requestLayout()
        videoView.invalidate()
        return videoView
    }

    private fun applyCardBackgroundColor(
        color: Int,
    ) {
        setCardBackgroundColor(color)
    }

    private fun applyDesignCardBackground(
        designTokens: DesignTokens,
    ) {
        setCardBackgroundColor(designTokens.colors.surface.base)
    }

    private fun applyCornerRadius(
        cornerRadius: Float,
    ) {
        radius = cornerRadius
    }

    private fun applyDesignCornerRadius(
        designTokens: DesignTokens,
    ) {
        // Uses token radius size TWO, resolved for the screen density.
        radius = (designTokens.radius.resolve(RadiusToken.RadiusSize.TWO, getDensity()))
    }

    private fun hideAvatar() {
        avatarView.visibility = View.GONE
    }

    private fun hideVideo() {
        videoView?.clearVideo()
        videoView?.visibility = View.GONE
    }

    private fun initView(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
    ) {
        inflate(context, UiResources.layout.view_rtk_participant_tile, this)
        // Zero elevation removes the card's shadow.
        elevation = 0f
        avatarView =
            findViewById<RtkAvatarView>(UiResources.IdRes.rtkavatarview_rtk_participant_tile)
        nameTagView =
            findViewById<RtkNameTagView>(UiResources.IdRes.rtknametagview_rtk_participant_tile)
        val ta =
            context.obtainStyledAttributes(
                attributeSet,
                UiResources.StyleableRes.RtkParticipantTileView,
                defStyleAttr,
                0,
            )
        try {
            nameTagPosition =
                ta.getInt(UiResources.StyleableRes.RtkParticipantTileView_rtk_ptv_nameTagPosition, 3)
            // An XML color takes priority over the token color. White is only the `getColor`
            // fallback.
            if (isBackgroundColorDefined(ta)) {
                applyCardBackgroundColor(
                    ta.getColor(
                        UiResources.StyleableRes.RtkParticipantTileView_cardBackgroundColor,
                        Color.WHITE,
                    ),
                )
            } else {
                applyDesignCardBackground(DesignTokensStore.tokens)
            }
            if (isCornerRadiusDefined(ta)) {
                // The fallback radius is 6dp scaled by density; for example, at density 3.0 it is
                // 18px.
                applyCornerRadius(
                    ta.getDimension(
                        UiResources.StyleableRes.RtkParticipantTileView_cardCornerRadius,
                        multiply(DEFAULT_CORNER_RADIUS_DP, getDensity()),
                    ),
                )
            } else {
                applyDesignCornerRadius(DesignTokensStore.tokens)
            }
            // Sets gravity and fixed margins. `layoutNameTag` later adjusts the horizontal margins
            // once the width is known.
            setNameTagPosition(nameTagPosition)
        } finally {
            ta.recycle()
        }
    }

    private fun layoutNameTag(
        viewWidth: Int,
        nameTagPosition: Int,
    ) {
        // Worked example: a width of 1000 gives a maximum of 600. At position 3 with leftMargin
        // 16, rightMargin becomes 1000 - 600 - 16 = 384. At positions 1 and 4, each side margin
        // becomes 200.
        val nameTagMaxWidth = (viewWidth * 0.6).toInt()
        val nameTagLayoutParam = nameTagView.layoutParams as FrameLayout.LayoutParams
        when (nameTagPosition) {
            // Start-aligned positions (0 and 3) widen the right margin, end-aligned positions (2
            // and 5) widen the left margin, and centered positions split the space equally.
            0 -> {
                nameTagLayoutParam.rightMargin =
                    (viewWidth - nameTagMaxWidth) - nameTagLayoutParam.leftMargin
            }

            1 -> {
                val horizontalMarginPx = (viewWidth - nameTagMaxWidth) / 2
                nameTagLayoutParam.leftMargin = horizontalMarginPx
                nameTagLayoutParam.rightMargin = horizontalMarginPx
            }

            2 -> {
                nameTagLayoutParam.leftMargin =
                    (viewWidth - nameTagMaxWidth) - nameTagLayoutParam.rightMargin
            }

            3 -> {
                nameTagLayoutParam.rightMargin =
                    (viewWidth - nameTagMaxWidth) - nameTagLayoutParam.leftMargin
            }

            4 -> {
                val horizontalMarginPx = (viewWidth - nameTagMaxWidth) / 2
                nameTagLayoutParam.leftMargin = horizontalMarginPx
                nameTagLayoutParam.rightMargin = horizontalMarginPx
            }

            5 -> {
                nameTagLayoutParam.leftMargin =
                    (viewWidth - nameTagMaxWidth) - nameTagLayoutParam.rightMargin
            }
        }
        // Reassigning the layout params requests another layout pass, so the new margins take
        // effect.
        nameTagView.layoutParams = nameTagLayoutParam
    }

    private fun showAvatar() {
        avatarView.visibility = View.VISIBLE
    }

    /**
     * If the same view is still a child, it is made visible and rendered again. If the view is
     * different, or the old view is no longer a child, the old one is cleared and removed and the
     * new one is attached.
     */
    private fun setVideoView(videoView: VideoView) {
        val existingVideoView = this.videoView
        if (existingVideoView != null) {
            val indexOfVideo = indexOfChild(existingVideoView)
            if (indexOfVideo != -1) {
                if (existingVideoView == videoView) {
                    existingVideoView.visibility = View.VISIBLE
                    existingVideoView.renderVideo()
                } else {
                    existingVideoView.clearVideo()
                    removeViewAt(indexOfVideo)
                    this.videoView = attachVideoView(videoView)
                }
            } else {
                existingVideoView.clearVideo()
                removeView(existingVideoView)
                this.videoView = attachVideoView(videoView)
            }
        } else {
            this.videoView = attachVideoView(videoView)
        }
    }

    /**
     * Video enabled with a view available: the avatar is hidden and the video attached. Video
     * enabled but no view: the avatar is shown and the current video view is left alone. Video
     * disabled: the video is cleared and hidden and the avatar shown.
     */
    private fun updateVideo(participant: RtkMeetingParticipant) {
        if (participant.isVideoEnabled) {
            val videoOverlay = if (isSelfParticipant && participant is RtkSelfParticipant) {
                (participant as RtkSelfParticipant).getSelfPreview()
            } else {
                participant.getVideoView()
            }

            if (videoOverlay == null) {
                showAvatar()
            } else {
                hideAvatar()
                setVideoView(videoOverlay)
            }
        } else {
            hideVideo()
            showAvatar()
        }
    }

    /**
     * The vertical margin goes only on the edge the tag is pinned to (top or bottom). The
     * horizontal margin goes only on a start or end side, never on centered tags.
     */
    private fun setNameTagPosition(nameTagPosition: Int) {
        val params = nameTagView.layoutParams as FrameLayout.LayoutParams
        val verticalMarginPx =
            resources.getDimensionPixelSize(
                UiResources.dimen.rtk_nametag_vertical_margin_in_participanttile,
            )
        val horizontalMarginPx =
            resources.getDimensionPixelSize(
                UiResources.dimen.rtk_nametag_horizontal_margin_in_participanttile,
            )
        when (nameTagPosition) {
            0 -> {
                params.setMargins(
                    horizontalMarginPx,
                    verticalMarginPx,
                    0,
                    0,
                )
                params.gravity = GravityCompat.START or Gravity.TOP
            }

            1 -> {
                params.setMargins(
                    0,
                    verticalMarginPx,
                    0,
                    0,
                )
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }

            2 -> {
                params.setMargins(
                    0,
                    verticalMarginPx,
                    horizontalMarginPx,
                    0,
                )
                params.gravity = GravityCompat.END or Gravity.TOP
            }

            3 -> {
                params.setMargins(
                    horizontalMarginPx,
                    0,
                    0,
                    verticalMarginPx,
                )
                params.gravity = GravityCompat.START or Gravity.BOTTOM
            }

            4 -> {
                params.setMargins(
                    0,
                    0,
                    0,
                    verticalMarginPx,
                )
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }

            5 -> {
                params.setMargins(
                    0,
                    0,
                    horizontalMarginPx,
                    verticalMarginPx,
                )
                params.gravity = GravityCompat.END or Gravity.BOTTOM
            }
        }
        nameTagView.layoutParams = params
    }

    fun setParticipant(participant: RtkMeetingParticipant) {
        // The listener is removed from the incoming participant first so that setting the same
        // participant twice doesn't register it twice. The participant is stored before the
        // listener is added, so callbacks see it.
        participant.removeParticipantUpdateListener(participantListener)
        this@RtkParticipantTileView.participant?.removeParticipantUpdateListener(participantListener)
        this@RtkParticipantTileView.isSelfParticipant = participant is RtkSelfParticipant
        this@RtkParticipantTileView.participant = participant
        participant.addParticipantUpdateListener(participantListener)
        avatarView.setParticipant(participant)
        nameTagView.activate(participant)
        updateVideo(participant)
    }

    /**
     * Overrides any card color or corner radius that came from XML.
     */
    fun applyDesignTokens(designTokens: DesignTokens) {
        avatarView.applyDesignTokens(designTokens)
        nameTagView.applyDesignTokens(designTokens)
        applyDesignCornerRadius(designTokens)
        applyDesignCardBackground(designTokens)
    }

    fun refreshViews() {
        nameTagView.refresh()
        avatarView.refreshName()
    }

    /**
     * Does nothing before `setParticipant` or after detach.
     */
    fun refreshVideo() {
        participant?.let { safeParticipant ->
            updateVideo(safeParticipant)
        }
    }

    /**
     * Unregisters the listener and drops both the participant and the video view. Video shows
     * again only after a new `setParticipant`.
     */
    public override fun onDetachedFromWindow() {
        participant?.removeParticipantUpdateListener(participantListener)
        participant = null
        videoView?.let {
            it.clearVideo()
            removeView(it)
        }
        videoView = null
        super.onDetachedFromWindow()
    }

    public override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        super.onLayout(changed, l, t, r, b)
        // Runs only when the bounds changed, using the tile's current width in pixels.
        if (changed) {
            val viewWidth = width
            layoutNameTag(viewWidth, nameTagPosition)
        }
    }

    /**
     * Video views attached after this call are shown as a media overlay.
     */
    fun setZOrderMediaOverlay() {
        isZOrderMediaOverlay = true
    }
}
