/*
 * Keeps the share source list, the source picked automatically, and the subscription currently on
 * display as state flows, and drives them from share source and share sink listener callbacks and
 * from intents. Callbacks write into the state flows. The collectors started in init turn each new
 * value into further intents. Refresh intents ask the source use case for a flow whose values
 * become the displayed subscription, and control intents produce a flow whose values become the
 * auto-changed source. Normal share start and content size notifications are forwarded only when
 * they match the displayed subscription, and onCleared releases both use cases and the
 * communicator service.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.meeting.sharesource.usecase.ShareSinkUseCase
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.DisplayShareSubscriptionInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.NormalShareContentSize
import us.zoom.proguard.ShareSinkListener
import us.zoom.proguard.ShareSourceCommunicatorService
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceIntent
import us.zoom.proguard.ShareSourceList
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceRefreshIntent
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.ShareSourceStatusListener
import us.zoom.proguard.ShareSourceType
import us.zoom.share.base.ShareComponent

internal class ShareSourceViewModel(
    private val shareSinkUseCase: ShareSinkUseCase,
    private val shareSourceUseCase: ShareSourceUseCase
) : ViewModel(),
    ShareSourceStatusListener,
    ShareSourceListener,
    ShareSinkListener {

    companion object {
        private const val TAG = "ShareSourceViewModel"

        private const val FLOW_REPLAY = 1

        /**
         * Scoped to the activity, so every caller passing the same activity gets one shared
         * instance built through ShareSourceViewModelFactor.
         */
        fun FragmentActivity.getInstance(): ShareSourceViewModel {
            return ViewModelProvider(
                this,
                ShareSourceViewModelFactor(this),
            ).get(ShareSourceViewModel::class.java)
        }
    }

    /**
     * Held only so onCleared can release it. It stays null until
     * bindShareSourceCommunicatorService is called.
     */
    private var shareSourceCommunicatorService: ShareSourceCommunicatorService? = null

    /**
     * Written both by onShareSourceRequiredAutoChanged and by the flow returned from a control
     * intent. Each distinct value triggers a status intent and then a display refresh.
     */
    private val autoChangedShareSource = MutableStateFlow<DisplayShareSubscriptionInfo?>(null)

    private val shareSourceList = MutableStateFlow<ShareSourceList?>(null)
    val shareSourceListFlow = shareSourceList.asStateFlow()

    private val displayShareSubscription = MutableStateFlow<DisplayShareSubscriptionInfo?>(null)
    val displayShareSubscriptionFlow = displayShareSubscription.asStateFlow()
    val displayShareSubscriptionLiveData = displayShareSubscription.asLiveData()

    /**
     * A replay of one lets a late subscriber still see the last start signal.
     */
    private val normalShareStartFlow = MutableSharedFlow<Boolean>(replay = FLOW_REPLAY)
    val normalShareStartState = normalShareStartFlow.asSharedFlow()

    /**
     * The replay cache doubles as the last notified size, which
     * syncNormalShareContentSizeChangedNotification reads back. A null entry means no valid size
     * for the displayed subscription.
     */
    private val normalShareContentSizeFlow = MutableSharedFlow<NormalShareContentSize?>(replay = FLOW_REPLAY)
    /**
     * Consecutive values that are equal by equals are dropped, so observers see only real size
     * changes.
     */
    val normalShareContentSizeStream = normalShareContentSizeFlow.asSharedFlow().distinctUntilChanged()
    val normalShareContentSizeLiveData: LiveData<NormalShareContentSize?> =
        normalShareContentSizeFlow.asLiveData().distinctUntilChanged()

    /**
     * A StateFlow hands its current value to each new collector and skips values equal to the
     * current one. Each collector below therefore runs once with the initial null and then only on
     * real changes.
     */
    init {
        addListener(this)
        viewModelScope.launch {
            autoChangedShareSource.collect {
                // The status intent is sent before the refresh, so the use case sees the status
                // change against the still-current displayed subscription.
                sendIntent(ShareSourceStatusIntent.StatusChanged(it))
                sendIntent(ShareSourceRefreshIntent.Display)
            }
        }
        viewModelScope.launch {
            shareSourceList.collect {
                sendIntent(ShareSourceRefreshIntent.SourceList)
            }
        }
        viewModelScope.launch {
            displayShareSubscription.collect {
                syncNormalShareContentSizeChangedNotification(it)
            }
        }
        // The listener is registered and the collectors are launched before start(), so callbacks
        // fired once the use case starts already reach this object.
        shareSourceUseCase.start()
        shareSinkUseCase.addListener(this)
    }

    override fun addListener(listener: ShareSourceListener) {
        shareSourceUseCase.addListener(listener)
    }

    override fun removeListener(listener: ShareSourceListener) {
        shareSourceUseCase.removeListener(listener)
    }

    // Clears the last content size notification once it no longer matches the displayed subscription.
    private fun syncNormalShareContentSizeChangedNotification(displayShareSubscriptionInfo: DisplayShareSubscriptionInfo?) {
        // With replay of one, the cache holds at most one element. It is empty before any size was
        // emitted, and then nothing needs clearing.
        val lastContentSizeNotification = normalShareContentSizeFlow.replayCache.getOrNull(0) ?: return

        // Example: the last size was for conf type 1, source 5, and the display switches to conf
        // type 1, source 6. The match fails, so null is emitted and observers drop the stale size.
        if (displayShareSubscriptionInfo == null || !isMatchedNormalShareSubscriptionInfo(
                lastContentSizeNotification.confInstanceType,
                lastContentSizeNotification.shareSourceId,
                displayShareSubscriptionInfo
            )
        ) {
            viewModelScope.launch {
                normalShareContentSizeFlow.emit(null)
            }
        }
    }

    fun getCurrentShareSubscriptionList(): ShareSourceList? {
        val result = shareSourceList.value
        Logger2.e(TAG, "[getCurrentShareSubscriptionList] list:$result")
        return result
    }

    fun getDisplayShareSubscriptionValue() = displayShareSubscription.value

    override fun onShareSourceListChanged(shareSourceList: ShareSourceList?) {
        Logger2.e(TAG, "[onShareSourceListChanged] before:${this.shareSourceList.value} -> new:$shareSourceList")
        // StateFlow ignores a value equal to the current one, so an unchanged list sends no
        // SourceList refresh.
        this.shareSourceList.update {
            shareSourceList
        }
    }

    override fun onShareSourceRequiredAutoChanged(subscriptionInfo: DisplayShareSubscriptionInfo?) {
        Logger2.e(TAG, "[onShareSourceRequiredAutoChanged] before:${this.autoChangedShareSource.value} -> new:$subscriptionInfo")
        this.autoChangedShareSource.update {
            subscriptionInfo
        }
    }

    /**
     * The start signal is dropped unless a normal share with the same conf type and source id is
     * on display.
     */
    override fun onNormalShareStartReceiving(confInstanceType: Int, shareSourceId: Long) {
        val currentDisplayShareSubscription = displayShareSubscription.value
        if (currentDisplayShareSubscription == null) {
            Logger2.e(TAG, "[OnNormalShareStartReceiving] no display share subscription info")
            return
        }

        if (!isMatchedNormalShareSubscriptionInfo(
                confInstanceType, shareSourceId, currentDisplayShareSubscription
            )
        ) {
            Logger2.e(TAG, "[OnNormalShareStartReceiving] not mattched subscription info")
            return
        }

        viewModelScope.launch {
            normalShareStartFlow.emit(true)
        }
    }

    override fun onNormalShareContentSizeChanged(confInstanceType: Int, shareSourceId: Long) {
        val currentDisplayShareSubscription = displayShareSubscription.value
        if (currentDisplayShareSubscription == null) {
            Logger2.e(TAG, "[OnNormalShareContentSizeChanged] no display share subscription info")
            return
        }

        if (!isMatchedNormalShareSubscriptionInfo(
                confInstanceType, shareSourceId, currentDisplayShareSubscription
            )
        ) {
            Logger2.e(TAG, "[OnNormalShareContentSizeChanged] not mattched subscription info")
            return
        }

        // The size is read from the shared utility at notification time. The first element of the
        // pair is the width and the second is the height.
        val sizePair =
            ShareComponent.getShareCommonUtil().getContentSize(confInstanceType, shareSourceId)
        val width = sizePair.first
        val height = sizePair.second
        viewModelScope.launch {
            // Emitted from a coroutine because emit suspends. Each size is tagged with its conf
            // type and source id, so a later display change can check whether it still applies.
            normalShareContentSizeFlow.emit(
                NormalShareContentSize(
                    confInstanceType = confInstanceType,
                    shareSourceId = shareSourceId,
                    displayWidth = width,
                    displayHeight = height
                )
            )
        }
    }

    fun sendIntent(intent: ShareSourceIntent) {
        Logger2.e(TAG, "[sendIntent] intent:$intent")
        // A `when` statement with no else branch: an intent of none of these three types is only
        // logged.
        when (intent) {
            is ShareSourceStatusIntent -> {
                handleShareSourceStatusChangedIntent(intent)
            }

            is ShareSourceControlIntent -> {
                handleShareSourceControlIntent(intent)
            }

            is ShareSourceRefreshIntent -> {
                handleRefreshDisplayShareSourceIntent(intent)
            }
        }
    }

    private fun handleShareSourceStatusChangedIntent(intent: ShareSourceStatusIntent) {
        Logger2.e(TAG, "[handleShareSourceStatusChangedIntent] intent:$intent")
        val curDisplayShareSubscription = displayShareSubscription.value
        // The use case receives the displayed subscription as it stands when the intent arrives,
        // not a value read later.
        shareSourceUseCase.handleStatusChanged(curDisplayShareSubscription, intent)
    }

    private fun handleShareSourceControlIntent(intent: ShareSourceControlIntent) {
        Logger2.e(TAG, "[handleShareSourceControlIntent] intent:$intent")
        // The control result is not applied to the display directly. It goes through
        // autoChangedShareSource, whose collector then sends the status and refresh intents.
        processRecommendedShareSubscriptionInfo(shareSourceUseCase.controlSubscription(intent))
    }

    private fun handleRefreshDisplayShareSourceIntent(intent: ShareSourceRefreshIntent) {
        Logger2.e(TAG, "[handleRefreshDisplayShareSourceIntent] intent:$intent")
        val oldDisplayShareSource = displayShareSubscription.value
        processDisplayShareSubscriptionInfo(
            shareSourceUseCase.refreshDisplayShareSource(
                oldDisplayShareSubscriptionInfo = oldDisplayShareSource,
                intent = intent
            )
        )
    }

    /**
     * Only a normal share can match, and both the conf instance type and the share source id must
     * be equal.
     */
    private fun isMatchedNormalShareSubscriptionInfo(
        confInstanceType: Int,
        shareSourceId: Long,
        displayShareSubscriptionInfo: DisplayShareSubscriptionInfo
    ): Boolean {
        if (displayShareSubscriptionInfo.shareSourceType !is ShareSourceType.Normal) {
            Logger2.e(TAG, "[isMatchedNormalShareSubscriptionInfo] display share subscription info is not normal share")
            return false
        }
        // shareSourceType is smart-cast to ShareSourceType.Normal here by the `is` check above.
        if (displayShareSubscriptionInfo.shareSourceType.confInstanceType != confInstanceType ||
            displayShareSubscriptionInfo.shareSourceType.shareSourceId != shareSourceId
        ) {
            Logger2.e(TAG, "[isMatchedNormalShareSubscriptionInfo] display share subscription info is not matched with notified one")
            return false
        }
        return true
    }

    private fun processDisplayShareSubscriptionInfo(flow: Flow<DisplayShareSubscriptionInfo?>) {
        // Each call starts its own coroutine, which copies every value of the flow into the
        // displayed subscription. It runs until the flow completes or viewModelScope is cancelled.
        viewModelScope.launch {
            flow.collect { info ->
                displayShareSubscription.update { info }
            }
        }
    }

    private fun processRecommendedShareSubscriptionInfo(flow: Flow<DisplayShareSubscriptionInfo>) {
        // As with the display flow, each value lands in autoChangedShareSource, and equal values
        // are ignored by the StateFlow.
        viewModelScope.launch {
            flow.collect { info ->
                autoChangedShareSource.update { info }
            }
        }
    }

    /**
     * Passes the activity through to the source use case, which is the one that uses it.
     */
    fun bindOwner(owner: FragmentActivity) {
        shareSourceUseCase.bindOwner(owner)
    }

    fun bindShareSourceCommunicatorService(shareSourceCommunicatorService: ShareSourceCommunicatorService) {
        Logger2.e(TAG, "[bindShareSourceCommunicatorService]")
        this.shareSourceCommunicatorService = shareSourceCommunicatorService
    }

    /**
     * Unregisters from the source use case before releasing it, then releases the sink use case
     * and the bound service. The service reference is cleared so a cleared instance holds no
     * service.
     */
    override fun onCleared() {
        shareSourceUseCase.removeListener(this)
        shareSourceUseCase.release()
        shareSinkUseCase.release()
        shareSourceCommunicatorService?.release()
        shareSourceCommunicatorService = null
        super.onCleared()
    }
}
