package us.zoom.proguard

import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent.IShareInfoLabelIntent

/** Whose shared content the viewer is waiting for: the sharer's name, or null when not waiting. */
data class ShareWaitingInfo(val info: String?)

/** Who is sharing, as the label names them: the sharer's name, or null when the label is hidden. */
data class ShareUserInfo(val userInfo: String?)

/** Intents about the label panel view. */
sealed class ShareInfoLabelViewIntent : IShareInfoLabelIntent {
    /** The panel was attached to its screen: read the current share. */
    object Attach : ShareInfoLabelViewIntent()

    /** The share changed (content started arriving): read it again. */
    object Refresh : ShareInfoLabelViewIntent()
}

/** Intents about the "who is sharing" label. */
sealed class ShareUserInfoIntent : IShareInfoLabelIntent {
    object Collect : ShareUserInfoIntent()

    /** The share status changed; [shouldReset] when nobody shares any more. */
    data class StatusChanged(val shouldReset: Boolean) : ShareUserInfoIntent()

    /** The label's show time is over. */
    object Hide : ShareUserInfoIntent()
}

/** What the label panel hears from the meeting through its conf delegate. */
interface ShareInfoLabelPanelListener {
    fun onToolbarVisibilityChanged(visible: Boolean)
}
