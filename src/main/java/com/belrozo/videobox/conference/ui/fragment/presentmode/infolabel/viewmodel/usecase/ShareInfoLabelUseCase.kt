package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import us.zoom.proguard.ShareUserInfo
import us.zoom.proguard.ShareWaitingInfo
import us.zoom.proguard.ZmShareCore

/**
 * Reads the meeting's share for the label of the attached screen: who shares, and whose content is
 * still awaited (shared but not yet received). Nothing is read before a screen is attached.
 */
class ShareInfoLabelUseCase(private val shareCore: ZmShareCore = ZmShareCore) {
    private var activity: WeakReference<FragmentActivity>? = null

    fun attachActivity(fragmentActivity: FragmentActivity) {
        activity = WeakReference(fragmentActivity)
    }

    private fun attached(): Boolean = activity?.get() != null

    fun getShareUserInfoFlow(): Flow<ShareUserInfo> =
        if (!attached()) emptyFlow()
        else shareCore.state.map { ShareUserInfo(it.sharerName) }.distinctUntilChanged()

    fun getEmptyShareUserInfoFlow(): Flow<ShareUserInfo> = flowOf(ShareUserInfo(null))

    fun getWaitingInfoFlow(): Flow<ShareWaitingInfo> =
        if (!attached()) emptyFlow()
        else shareCore.state.map { ShareWaitingInfo(it.sharerName.takeUnless { _ -> it.receiving }) }.distinctUntilChanged()
}
