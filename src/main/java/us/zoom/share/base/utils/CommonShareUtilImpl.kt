package us.zoom.share.base.utils

import us.zoom.proguard.ProviderManager

/** Share facts every share screen needs. */
class CommonShareUtilImpl(private val providerManager: ProviderManager) {
    /** Width and height of a share's content in pixels. */
    fun getContentSize(confInstanceType: Int, shareSourceId: Long): Pair<Int, Int> =
        providerManager.getMeetingShareProvider().getShareContentSize(confInstanceType, shareSourceId)
}
