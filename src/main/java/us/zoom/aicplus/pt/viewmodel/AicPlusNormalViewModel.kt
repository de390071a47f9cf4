/*
 * Carries two AIC+ signals, an icon type to show and a hide request, each as a SharedFlow and as
 * LiveData, with emits launched in viewModelScope.
 */
package us.zoom.aicplus.pt.viewmodel

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.AicPlusIconType
import us.zoom.proguard.BaseViewModel

class AicPlusNormalViewModel : BaseViewModel() {

    /**
     * 互斥icon展示
     */
    private val iconFlow = MutableSharedFlow<AicPlusIconType>(
        1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val iconState = iconFlow.asSharedFlow()
    val iconLiveData = iconFlow.asLiveData()

    /**
     * 隐藏aicPlus pt
     */
    private val hideFlow = MutableSharedFlow<Boolean>(
        1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val hideState = hideFlow.asSharedFlow()
    val hideLiveData = hideFlow.asLiveData()

    fun mutualExclusionIconShow(value: AicPlusIconType) {
        viewModelScope.launch {
            iconFlow.emit(value)
        }
    }

    fun aicPlusPtHide() {
        viewModelScope.launch {
            // Because hideFlow replays, this true also reaches collectors that subscribe
            // afterwards.
            hideFlow.emit(true)
        }
    }
}
