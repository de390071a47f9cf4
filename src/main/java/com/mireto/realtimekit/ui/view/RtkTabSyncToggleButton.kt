/*
 * A rounded toggle label that starts activated and swaps its background and trailing sync icon by
 * activated state. The background is a state list built in createBackground, so the framework
 * picks the drawable when the activated flag changes. setActivated loads and tints the icon
 * itself. applyTokens writes its tokens into the shared DesignTokensStore, which setActivated
 * reads, so both use the same token set.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.StateSet
import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

class RtkTabSyncToggleButton : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Runs the setActivated override, which loads and tints the ic_sync icon from whatever
        // tokens DesignTokensStore holds at this moment, before applyTokens below.
        isActivated = true
        text = getContext().getString(UiResources.StringRes.rtk_sync_button_label)
        typeface = Typeface.DEFAULT
        setPadding(20, 10, 20, 10)
        applyTokens(DesignTokensStore.tokens)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isActivated = true
        text = getContext().getString(UiResources.StringRes.rtk_sync_button_label)
        typeface = Typeface.DEFAULT
        setPadding(20, 10, 20, 10)
        applyTokens(DesignTokensStore.tokens)
    }

    private  fun createBackground(tokens: DesignTokens): Drawable {
        val stateList = StateListDrawableCompat()
        // activated state
        val activatedBackground = GradientDrawable().apply {
            setColor(tokens.colors.primary.tint)
            cornerRadius = 15f
        }
        stateList.addState(
            intArrayOf(android.R.attr.state_activated),
            activatedBackground,
        )
        // not activated state
        val notActivatedBackground = GradientDrawable().apply {
            setColor(tokens.colors.surface.base)
            cornerRadius = 15f
        }
        // The wildcard matches every state, and a state list uses the first entry that matches.
        // This entry must stay after the activated one, or it would always win.
        stateList.addState(
            StateSet.WILD_CARD,
            notActivatedBackground,
        )
        return stateList
    }

    fun applyTokens(uiTokens: DesignTokens) {
        // Replaces the global store, not just this button's tokens, so other views that read
        // DesignTokensStore afterwards see these values too.
        DesignTokensStore.tokens = uiTokens
        background = createBackground(uiTokens)
        setTextColor(uiTokens.colors.text.main.value)
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // Activated uses the main text color on the ic_sync icon; not activated uses the primary
        // color on the ic_sync_off icon.
        val color = if (activated) {
            DesignTokensStore.tokens.colors.text.main.value
        } else {
            DesignTokensStore.tokens.colors.primary.value
        }

        val drawableId = if (activated) {
            UiResources.DrawableRes.ic_sync
        } else {
            UiResources.DrawableRes.ic_sync_off
        }
        val syncDrawable = ContextCompat.getDrawable(
            context,
            drawableId,
        ) ?: throw IllegalArgumentException("Required value was null.")
        DrawableCompat.setTint(syncDrawable, color)
        setCompoundDrawablesWithIntrinsicBounds(null, null, syncDrawable, null)
        compoundDrawablePadding = 10
    }
}
