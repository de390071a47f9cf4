/*
 * Shows a participant's name in a horizontal row next to an audio indicator, styled from XML
 * attributes or from the shared design tokens. Construction inflates the layout, reads the
 * attributes, then adds the indicator before or after the name. `activate` stores the participant
 * and the screen-share flag, binds the indicator only for non-screen-share tags, and writes the
 * name. `refresh` and `setMaxLength` rewrite the name from the stored participant. Detaching drops
 * that participant, so after detach `refresh` only updates the indicator icon.
 */
package com.mireto.realtimekit.ui.view.nametagview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.TextUtils
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.utils.getDensity
import com.mireto.realtimekit.ui.utils.multiply
import com.mireto.realtimekit.ui.view.RtkParticipantAudioIndicator
import kotlin.jvm.JvmOverloads
import designtokens.DesignTokens
import designtokens.RadiusToken

class RtkNameTagView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {
    // Set by `activate` and cleared on detach. While it is null, `refresh` and `setMaxLength`
    // leave the name text unchanged.
    private var participant: RtkMeetingParticipant? = null
    private lateinit var audioIndicator: RtkParticipantAudioIndicator
    private lateinit var nameTextView: AppCompatTextView
    // Read from rtk_ntv_audioVisualizerPosition: 0 puts the indicator before the name and 1 puts
    // it after. Any other value leaves the indicator created but never added to the layout.
    private var audioVisualizerPosition = 0
    // This is the limit passed to `truncate`. Screen-share names get 9 fewer characters, so with
    // the default of 20 they are cut with a limit of 11.
    private var maxLength: Int
    // True when activated with isVideo. It selects the screen-share name format and hides the
    // audio indicator.
    private var isScreenShare: Boolean = false

    // `maxLength` needs a value before `initView`, which then overwrites it with the attribute or
    // the same default.
    init {
        maxLength = DEFAULT_MAX_LENGTH
        initView(context, attributeSet, defStyleAttr, defStyleRes)
    }

    private fun setupAudioIndicator(position: Int) {
        audioIndicator = RtkParticipantAudioIndicator(getContext())
        // Converts dp to pixels for a square indicator. For example, 20dp at density 2.0 gives a
        // 40px by 40px indicator.
        val defaultSizePx = multiply(INDICATOR_SIZE_DP, getDensity()).toInt()
        val indicatorLayout = LayoutParams(defaultSizePx, defaultSizePx)
        val marginPx = multiply(INDICATOR_MARGIN_DP, getDensity()).toInt()
        // The margin goes on the side that faces the name. Position 0 inserts at index 0, ahead of
        // the inflated name view, and position 1 appends after it.
        when (position) {
            0 -> {
                indicatorLayout.setMargins(0, 0, marginPx, 0)
                addView(audioIndicator, 0, indicatorLayout)
            }

            1 -> {
                indicatorLayout.setMargins(marginPx, 0, 0, 0)
                addView(audioIndicator, indicatorLayout)
            }
        }
    }

    private fun applyBackground(designTokens: DesignTokens) {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(designTokens.colors.background.base)
        backgroundDrawable.cornerRadius =
            (designTokens.radius.resolve(RadiusToken.RadiusSize.ONE, getDensity()).toFloat())
        background = backgroundDrawable
    }

    private fun applyNameTextColor(color: Int) {
        nameTextView.setTextColor(color)
    }

    private fun applyDesignNameTextColor(designTokens: DesignTokens) {
        nameTextView.setTextColor(designTokens.colors.text.onBackground.primary)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        inflate(context, UiResources.layout.view_rtk_nametag, this)
        setOrientation(HORIZONTAL)
        setGravity(Gravity.CENTER_VERTICAL)
        nameTextView = findViewById(UiResources.IdRes.textview_rtk_nametag_name)
        context.obtainStyledAttributes(
            attributeSet,
            UiResources.StyleableRes.RtkNameTagView,
            defStyleAttr,
            defStyleRes,
        ).apply {
            try {
                audioVisualizerPosition = getInt(UiResources.StyleableRes.RtkNameTagView_rtk_ntv_audioVisualizerPosition, 0)
                // The token background is applied only when the XML sets no android:background.
                // Otherwise the background from the attribute is left as it is.
                if (!ViewStyles.hasBooleanAttribute(this, UiResources.StyleableRes.RtkNameTagView_android_background)) {
                    applyBackground(DesignTokensStore.tokens)
                }
                // An explicit android:textColor takes priority over the token color. White is used
                // only if that value can't be read as a color.
                if (!ViewStyles.hasFlagAttribute(this, UiResources.StyleableRes.RtkNameTagView_android_textColor)) {
                    applyDesignNameTextColor(DesignTokensStore.tokens)
                } else {
                    applyNameTextColor(getColor(UiResources.StyleableRes.RtkNameTagView_android_textColor, Color.WHITE))
                }
                maxLength = getInt(UiResources.StyleableRes.RtkNameTagView_rtk_ntv_maxLength, DEFAULT_MAX_LENGTH)
                // Runs after the layout is inflated, so index 0 really places the indicator ahead
                // of the name view.
                setupAudioIndicator(audioVisualizerPosition)
            } finally {
                // Inside `finally`, so the typed array is recycled even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    private fun setAudioIndicatorVisible(visible: Boolean) {
        audioIndicator.visibility = if (visible) VISIBLE else GONE
    }

    // Picks one of three texts: the screen-share format with limit maxLength - 9, the self format
    // with limit maxLength, or the plain truncated name. The indicator is shown only when the tag
    // is not for a screen share.
    private fun updateName(participant: RtkMeetingParticipant, isVideo: Boolean) {
        nameTextView.text =
            if (isVideo) {
                context.getString(
                    UiResources.StringRes.rtknametagview_screenshare_participant_name,
                    with(TextUtils) { participant.name.truncate(maxLength - 9) },
                )
            } else {
                if (participant is RtkSelfParticipant) {
                    context.getString(
                        UiResources.StringRes.rtknametagview_self_participant_name,
                        with(TextUtils) { participant.name.truncate(
                            maxLength,
                        ) },
                    )
                } else {
                    with(TextUtils) { participant.name.truncate(maxLength) }
                }
            }
        if (isVideo) {
            setAudioIndicatorVisible(false)
        } else {
            setAudioIndicatorVisible(true)
        }
    }

    // isVideo marks a screen-share tag. The participant and the flag are stored first so that
    // `updateName` and `refresh` see them. `refresh` then rewrites the name and updates the
    // indicator icon.
    fun activate(participant: RtkMeetingParticipant, isVideo: Boolean = false) {
        if (isVideo) {
            println("ScreenShare: NameTag.activate for ScreenShare => ${participant.isScreenShareEnabled}")
        }
        this.participant = participant
        this.isScreenShare = isVideo
        if (!isVideo) {
            // For a screen-share tag the indicator keeps whatever participant it was given
            // earlier.
            audioIndicator.setParticipant(participant)
        }
        updateName(participant, this.isScreenShare)
        refresh()
    }

    // Overrides any background or text color that came from XML at construction.
    fun applyDesignTokens(designTokens: DesignTokens) {
        applyBackground(designTokens)
        applyDesignNameTextColor(designTokens)
    }
    fun refresh() {
        participant?.let { updateName(it, isScreenShare) }
        audioIndicator.updateIcon()
    }
    // Clears only the stored participant; the indicator's binding is not touched here.
    public override fun onDetachedFromWindow() {
        participant = null
        super.onDetachedFromWindow()
    }

    fun setMaxLength(length: Int) {
        // A length of 0 or below is ignored. A valid new limit rewrites the name at once if a
        // participant is set.
        if (length > 0) {
            maxLength = length
            participant?.let { updateName(it, isScreenShare) }
        }
    }

    companion object {
        private const val DEFAULT_MAX_LENGTH = 20
        private const val INDICATOR_SIZE_DP = 20f
        private const val INDICATOR_MARGIN_DP = 4f
    }
}
