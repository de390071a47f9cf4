package us.zoom.proguard

import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource

/** Kinds of share a viewer can show. */
sealed class ShareSourceType {
    /** A participant's screen share in conference instance [confInstanceType]. */
    data class Normal(val confInstanceType: Int, val shareSourceId: Long) : ShareSourceType()
}

/** The share a viewer shows (subscribes to). */
data class DisplayShareSubscriptionInfo(val shareSourceType: ShareSourceType)

/** The shares of the meeting, in the order they started. */
data class ShareSourceList(val sources: List<DisplayShareSubscriptionInfo>)

/** A share's content size as the viewer shows it. */
data class NormalShareContentSize(
    val confInstanceType: Int,
    val shareSourceId: Long,
    val displayWidth: Int,
    val displayHeight: Int,
)

/** Requests to the share source view model. */
sealed interface ShareSourceIntent

sealed class ShareSourceStatusIntent : ShareSourceIntent {
    /** The share the meeting requires to be shown changed (null: none). */
    data class StatusChanged(val info: DisplayShareSubscriptionInfo?) : ShareSourceStatusIntent()
}

sealed class ShareSourceRefreshIntent : ShareSourceIntent {
    /** Work out again which share shows. */
    object Display : ShareSourceRefreshIntent()

    /** The list of shares changed. */
    object SourceList : ShareSourceRefreshIntent()
}

sealed class ShareSourceControlIntent : ShareSourceIntent {
    /** The user picked a share to watch. */
    data class Subscribe(val info: DisplayShareSubscriptionInfo) : ShareSourceControlIntent()

    /** The user moves on to the next share. */
    object SwitchToNext : ShareSourceControlIntent()
}

/** Told when the meeting's shares change, and when the shown share must change. */
interface ShareSourceListener {
    fun onShareSourceListChanged(shareSourceList: ShareSourceList?)
    fun onShareSourceRequiredAutoChanged(subscriptionInfo: DisplayShareSubscriptionInfo?)
}

/** Told when a share's content starts arriving or changes size. */
interface ShareSinkListener {
    fun onNormalShareStartReceiving(confInstanceType: Int, shareSourceId: Long)
    fun onNormalShareContentSizeChanged(confInstanceType: Int, shareSourceId: Long)
}

/** Registers share source listeners. */
interface ShareSourceStatusListener {
    fun addListener(listener: ShareSourceListener)
    fun removeListener(listener: ShareSourceListener)
}

/** A link from the share viewer to another module; released with the viewer. */
interface ShareSourceCommunicatorService {
    fun release()
}

/** Whether the computer sound of a share is played. */
class NormalShareSoundDataSource {
    var isShareSoundOn = true
        private set

    fun setShareSoundOn(on: Boolean) {
        isShareSoundOn = on
    }
}

/** The share sources and the share the meeting requires, for the share use cases. */
class ShareSourceRepository(
    val shareSourceDataSource: ShareSourceDataSource,
    val normalShareSoundDataSource: NormalShareSoundDataSource,
) {
    /** The share the meeting asked to show (null: the viewer picks). */
    var requiredShare: DisplayShareSubscriptionInfo? = null

    fun currentList(): ShareSourceList = shareSourceDataSource.currentList()
}
