package us.zoom.meeting.sharesource.datasource

import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.DisplayShareSubscriptionInfo
import us.zoom.proguard.ShareSourceList
import us.zoom.proguard.ShareSourceType
import us.zoom.proguard.ZmShareCore
import us.zoom.share.base.ShareComponent

/** The meeting's shares for the viewer of [activity], read from the share core of the component's conference instance. */
class ShareSourceDataSource(val activity: FragmentActivity) {
    fun currentList(): ShareSourceList = toList(ZmShareCore.sources())

    fun toList(sources: List<ZmShareCore.Source>): ShareSourceList =
        ShareSourceList(
            sources.filter { it.confInstanceType == ShareComponent.getConfInstanceType() }
                .map { DisplayShareSubscriptionInfo(ShareSourceType.Normal(it.confInstanceType, it.shareSourceId)) }
        )
}
