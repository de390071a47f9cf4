/*
 * Keeps two observable states for a screen-share info label: waiting info and sharing-user info.
 * Each state is fed by one flow from ShareInfoLabelUseCase, and that flow is replaced whenever an
 * intent asks for a fresh collection. sendIntent is the single entry point: Attach, Refresh and
 * Collect restart both collectors, while StatusChanged and Hide touch only the user info. Every
 * non-null user-info value restarts a five-second timer that later sends Hide, which swaps in the
 * use case's empty flow. All jobs run in viewModelScope, so they stop when the ViewModel is
 * cleared.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent.IShareInfoLabelIntent
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase.ShareInfoLabelUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareInfoLabelViewIntent
import us.zoom.proguard.ShareUserInfo
import us.zoom.proguard.ShareUserInfoIntent
import us.zoom.proguard.ShareWaitingInfo

class ShareInfoLabelViewModel(private val shareInfoLabelUseCase: ShareInfoLabelUseCase) : ViewModel() {
    companion object {
        private const val TAG = "ShareInfoLabelViewModel"
        private const val HIDE_DELAY_MS: Long = 5000

        /**
         * Returns null when the fragment has no activity. Otherwise the ViewModel is scoped to the
         * fragment, not the activity, and is built by a factory that receives the activity.
         */
        fun Fragment.getViewModel(): ShareInfoLabelViewModel? {
            return activity?.let { activity ->
                ViewModelProvider(
                    this,
                    ShareInfoLabelViewModelFactory(activity)
                ).get(ShareInfoLabelViewModel::class.java)
            }
        }
    }

    /**
     * Starts with null inner data, so observers see an empty label until a collector emits.
     */
    private val _waitingInfoFlow = MutableStateFlow(ShareWaitingInfo(null))
    val waitingInfoFlow: StateFlow<ShareWaitingInfo> = _waitingInfoFlow.asStateFlow()

    private val _shareUserInfoFlow = MutableStateFlow(ShareUserInfo(null))
    val shareUserInfoFlow: StateFlow<ShareUserInfo> = _shareUserInfoFlow.asStateFlow()

    /**
     * Pending auto-hide timer. At most one is kept, because each new timer cancels the previous
     * one.
     */
    private var delayJob: Job? = null

    private var shareUserInfoJob: Job? = null

    private var waitingInfoJob: Job? = null

    init {
        // 监听共享用户信息变化，处理5秒后自动隐藏
        viewModelScope.launch {
            // Runs for the ViewModel's whole life and reacts to every value published by
            // processShareUserInfoData, including the empty one that Hide installs.
            _shareUserInfoFlow.collect { shareUserInfo ->
                shareUserInfo.userInfo?.let {
                    // Each non-null value restarts the timer, so the label hides 5000 ms after the
                    // latest non-null update rather than the first.
                    delayToHideShareUserInfo()
                }
            }
        }
    }

    fun attachActivity(fragmentActivity: FragmentActivity) {
        shareInfoLabelUseCase.attachActivity(fragmentActivity)
    }

    /**
     * Intents of any other type match no branch and are only logged.
     */
    fun sendIntent(intent: IShareInfoLabelIntent) {
        Logger2.e(TAG, "[sendIntent] intent:$intent")
        when (intent) {
            is ShareInfoLabelViewIntent -> handleWaitingIntent(intent)
            is ShareUserInfoIntent -> handleShareIntent(intent)
        }
    }

    private fun handleWaitingIntent(intent: ShareInfoLabelViewIntent) {
        when (intent) {
            is ShareInfoLabelViewIntent.Attach, ShareInfoLabelViewIntent.Refresh -> {
                collectWaitingInfo()
                collectShareUserInfo()
            }
        }
    }

    private fun handleShareIntent(intent: ShareUserInfoIntent) {
        when (intent) {
            is ShareUserInfoIntent.Collect -> {
                collectWaitingInfo()
                collectShareUserInfo()
            }

            is ShareUserInfoIntent.StatusChanged -> {
                // When shouldReset is true, the source is replaced with the empty flow and the
                // timer is dropped. When it is false, the live user-info flow is collected again.
                if (intent.shouldReset) {
                    resetShareUserInfo()
                } else {
                    collectShareUserInfo()
                }
            }

            is ShareUserInfoIntent.Hide -> {
                // Hide is delivered from inside the timer coroutine. Clearing the field first
                // means the reset below finds nothing to cancel, so the coroutine running this
                // call is left alone.
                delayJob = null  // 仅清除引用，不取消任务
                resetShareUserInfo()
            }
        }
    }

    private fun resetShareUserInfo() {
        delayJob?.cancel()
        delayJob = null
        processShareUserInfoData(shareInfoLabelUseCase.getEmptyShareUserInfoFlow())
    }

    private fun processShareUserInfoData(flow: Flow<ShareUserInfo>) {
        // Each call replaces the previous collector in viewModelScope, so only the latest flow
        // publishes user info.
        shareUserInfoJob?.cancel()
        shareUserInfoJob = viewModelScope.launch {
            flow.collect { shareUserInfo ->
                if (shareUserInfo.userInfo == null) {
                    delayJob?.cancel()
                    delayJob = null
                }
                _shareUserInfoFlow.update { shareUserInfo }
            }
        }
    }

    private fun processWaitingInfoData(flow: Flow<ShareWaitingInfo>) {
        waitingInfoJob?.cancel()
        waitingInfoJob = viewModelScope.launch {
            flow.collect { waitingInfo ->
                _waitingInfoFlow.update { waitingInfo }
            }
        }
    }

    private suspend fun delayToHideShareUserInfo() {
        delayJob?.cancel()
        // Called from the init collector. The new timer replaces any earlier one; for example,
        // values at 0 s and 3 s give a single hide at 8 s.
        delayJob = viewModelScope.launch {
            delay(HIDE_DELAY_MS)
            sendIntent(ShareUserInfoIntent.Hide)
        }
    }

    /**
     * Both collect helpers only choose the source flow. Cancelling and replacing the old collector
     * happens in the process methods.
     */
    private fun collectShareUserInfo() {
        processShareUserInfoData(shareInfoLabelUseCase.getShareUserInfoFlow())
    }

    private fun collectWaitingInfo() {
        processWaitingInfoData(shareInfoLabelUseCase.getWaitingInfoFlow())
    }
}
