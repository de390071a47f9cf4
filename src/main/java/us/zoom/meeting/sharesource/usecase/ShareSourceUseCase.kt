package us.zoom.meeting.sharesource.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.zoom.proguard.DisplayShareSubscriptionInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceRefreshIntent
import us.zoom.proguard.ShareSourceRepository
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.ZmShareCore

/**
 * Follows the meeting's shares and decides which one the viewer shows: the required one if the
 * meeting set it, else the one shown before while it still runs, else the first.
 */
class ShareSourceUseCase(private val repository: ShareSourceRepository) {
    private val listeners = LinkedHashSet<ShareSourceListener>()
    private var owner: FragmentActivity? = null
    private var shown: DisplayShareSubscriptionInfo? = null

    private val coreListener = object : ZmShareCore.Listener {
        override fun onSourcesChanged(sources: List<ZmShareCore.Source>) {
            val list = repository.shareSourceDataSource.toList(sources)
            listeners.toList().forEach { it.onShareSourceListChanged(list) }
            // A required share that ended is dropped: the viewer goes back to picking.
            val required = repository.requiredShare
            if (required != null && required !in list.sources) {
                listeners.toList().forEach { it.onShareSourceRequiredAutoChanged(null) }
            }
        }
    }

    fun start() {
        ZmShareCore.addListener(coreListener)
        val list = repository.currentList()
        listeners.toList().forEach { it.onShareSourceListChanged(list) }
    }

    fun addListener(listener: ShareSourceListener) {
        listeners += listener
    }

    fun removeListener(listener: ShareSourceListener) {
        listeners -= listener
    }

    fun handleStatusChanged(current: DisplayShareSubscriptionInfo?, intent: ShareSourceStatusIntent) {
        when (intent) {
            is ShareSourceStatusIntent.StatusChanged -> {
                Logger2.d(TAG, "required share ${intent.info} (showing $current)")
                repository.requiredShare = intent.info
            }
        }
    }

    /** The share the user's choice leads to. */
    fun controlSubscription(intent: ShareSourceControlIntent): Flow<DisplayShareSubscriptionInfo> = flow {
        val list = repository.currentList().sources
        when (intent) {
            is ShareSourceControlIntent.Subscribe -> if (intent.info in list) emit(intent.info.also { shown = it })
            is ShareSourceControlIntent.SwitchToNext -> {
                val current = shown ?: repository.requiredShare
                if (list.isNotEmpty()) emit(list[(list.indexOf(current) + 1).mod(list.size)].also { shown = it })
            }
        }
    }

    /** The share to show now (null: none runs). */
    fun refreshDisplayShareSource(
        oldDisplayShareSubscriptionInfo: DisplayShareSubscriptionInfo?,
        intent: ShareSourceRefreshIntent,
    ): Flow<DisplayShareSubscriptionInfo?> = flow {
        val list = repository.currentList().sources
        val required = repository.requiredShare?.takeIf { it in list }
        Logger2.d(TAG, "refresh on $intent")
        emit((required ?: oldDisplayShareSubscriptionInfo?.takeIf { it in list } ?: list.firstOrNull()).also { shown = it })
    }

    fun bindOwner(owner: FragmentActivity) {
        this.owner = owner
    }

    fun release() {
        ZmShareCore.removeListener(coreListener)
        listeners.clear()
        owner = null
    }

    private companion object {
        const val TAG = "ShareSourceUseCase"
    }
}
