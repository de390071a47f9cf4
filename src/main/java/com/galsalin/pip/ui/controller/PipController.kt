/*
 * Turns audio, video and panel flags into two UI state flows for a picture-in-picture overlay.
 * Listener callbacks and panel actions change private flags, and refreshUiState then rebuilds both
 * StateFlows from all of them together. The audio and video buttons do not set the flags
 * themselves: they ask the use case to flip the state that the data source reports, and the flags
 * change only when the matching on*On or on*Off callback comes back. A click also restarts a
 * main-thread timer that hides the action panel. The overlay-permission result goes out on a
 * replayed shared flow that starts out false.
 */
package com.galsalin.pip.ui.controller

import android.os.Handler
import android.os.Looper
import com.galsalin.pip.utils.PipOrientation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.ActionPanelUiState
import us.zoom.proguard.GlobalLayerUiState
import us.zoom.proguard.Logger2
import us.zoom.proguard.PipDataSource
import us.zoom.proguard.PipEnvironment
import us.zoom.proguard.PipListener
import us.zoom.proguard.PipUseCase
import us.zoom.proguard.PipUtils

class PipController(
    private val pipUseCase: PipUseCase,
    private val pipDataSource: PipDataSource,
    private val pipUtils: PipUtils
) : PipListener {

    /**
     * These flags must stay declared above the flows, because the flow initializers read them
     * while the object is being built; a flag declared later would still hold false at that point.
     */
    private var isVideoOn = false
    private var isAudioOn = false

    private var isSharing = false

    /**
     * The panel starts visible, so the first global-layer state already shows it.
     */
    private var isActionPanelShown = true
    private var isAudioBtnEnabled = true
    private var isVideoBtnEnabled = true

    private var isPipEnabled = true

    private val mainHandler = Handler(Looper.getMainLooper())

    // Hides the action panel once the auto-hide delay has passed
    private val hideActionPanelRunnable = Runnable { dismissActionPanel() }

    companion object {
        private const val TAG = "PipController"
        private const val AUTO_HIDE_DELAY_MS = 5000L
    }

    private val _globalLayerUIState = MutableStateFlow<GlobalLayerUiState>(createGlobalLayerUIState())

    val globalLayerUiStateFlow: StateFlow<GlobalLayerUiState> = _globalLayerUIState

    private val _actionPanelUiStateFlow = MutableStateFlow<ActionPanelUiState>(createActionPanelUiState())

    val actionPanelUiStateFlow: StateFlow<ActionPanelUiState> = _actionPanelUiStateFlow

    // Handle draw overlays permission result
    private val _drawOverlaysPermissionEvents = MutableSharedFlow<Boolean>(replay = 1)

    val drawOverlaysPermissionEventsFlow: SharedFlow<Boolean> = _drawOverlaysPermissionEvents

    /**
     * Read from the data source on every access, never cached.
     */
    val isPortrait: Boolean
        get() = pipDataSource.getOrientation() == PipOrientation.PORTRAIT

    override fun onMyVideoStatusChanged() {
        Logger2.info(TAG, "onMyVideoStatusChanged() called")
        refreshUiState()
    }

    override fun onVideoOn() {
        Logger2.info(TAG, "onVideoOn() called")
        isVideoOn = true
        refreshUiState()
    }

    override fun onAudioOn() {
        Logger2.info(TAG, "onAudioOn() called")
        isAudioOn = true
        refreshUiState()
    }

    override fun onVideoOff() {
        Logger2.info(TAG, "onVideoOff() called")
        isVideoOn = false
        refreshUiState()
    }

    override fun onAudioOff() {
        Logger2.info(TAG, "onAudioOff() called")
        isAudioOn = false
        refreshUiState()
    }

    fun clickAudioBtn() {
        Logger2.info(TAG, "clickAudioBtn() called")
        // Each click restarts the 5000 ms countdown before the panel hides.
        startActionPanelHiddenTimer()
        switchAudioStatus()
    }

    fun clickCloseBtn() {
        Logger2.info(TAG, "clickCloseBtn() called")
        release()
    }

    fun clickLeaveBtn() {
        Logger2.info(TAG, "clickLeaveBtn() called")

    }

    fun clickVideoBtn() {
        Logger2.info(TAG, "clickVideoBtn() called")
        startActionPanelHiddenTimer()
        switchVideoStatus()
    }

    fun onDrawOverlaysPermissionResult() {
        // Only a granted permission emits; a denial emits nothing, so collectors keep the last
        // replayed value.
        if (pipUtils.hasDrawOverlaysPermission()) {
            PipEnvironment.dependencies().coroutineScope()
                .launch { _drawOverlaysPermissionEvents.emit(true) }
        }
    }

    fun release() {
        Logger2.info(TAG, "release() called")
        // Only cancels a pending hide; the flags and flows keep their current values.
        mainHandler.removeCallbacks(hideActionPanelRunnable)
    }

    fun startActionPanelHiddenTimer() {
        Logger2.info(TAG, "startActionPanelHiddenTimer() called")
        // Removing first leaves at most one hide pending, so clicks at 0 ms and 3000 ms hide the
        // panel at 8000 ms, not at 5000 ms.
        mainHandler.removeCallbacks(hideActionPanelRunnable)
        mainHandler.postDelayed(hideActionPanelRunnable, AUTO_HIDE_DELAY_MS)
    }

    fun toggleActionPanelVisibility() {
        // Does not touch the timer, so a hide posted earlier still fires and can override a show
        // made here.
        isActionPanelShown = !isActionPanelShown
        refreshUiState()
        Logger2.debug(TAG, "toggleActionPanelVisibility() called, stateShowActionPanel=$isActionPanelShown")
    }

    private fun createActionPanelUiState(): ActionPanelUiState {
        return ActionPanelUiState(
            isVideoBtnEnabled,
            isAudioBtnEnabled,
            isAudioOn,
            isVideoOn
        )
    }

    private fun createGlobalLayerUIState(): GlobalLayerUiState {
        return GlobalLayerUiState(
            true,
            isPipEnabled,
            isActionPanelShown,
            isSharing
        )
    }

    private fun dismissActionPanel() {
        isActionPanelShown = false
        refreshUiState()
        Logger2.debug(TAG, "dismissActionPanel() called, stateShowActionPanel=$isActionPanelShown")
    }

    private fun refreshUiState() {
        // Both flows are rebuilt on every change, even when only one flag changed.
        _globalLayerUIState.value = createGlobalLayerUIState()
        _actionPanelUiStateFlow.value = createActionPanelUiState()
        Logger2.debug(
            TAG,
            "refreshUIState() called, _globalLayerUIState.value=${_globalLayerUIState.value}, _actionPanelUiStateFlow.value=${_actionPanelUiStateFlow.value}"
        )
    }

    private fun switchAudioStatus() {
        Logger2.info(TAG, "switchAudioStatus() called")
        // Reads the data source rather than isAudioOn, so the toggle follows the current reported
        // state even if no callback has arrived yet.
        if (pipDataSource.isAudioOn()) {
            pipUseCase.muteAudio()
        } else {
            pipUseCase.unmuteAudio()
        }
    }

    private fun switchVideoStatus() {
        Logger2.info(TAG, "switchVideoStatus() called")
        if (pipDataSource.isVideoOn()) {
            pipUseCase.stopVideo()
        } else {
            pipUseCase.startVideo()
        }
    }

    init {
        // With a replay slot, tryEmit succeeds here even before anyone collects.
        _drawOverlaysPermissionEvents.tryEmit(false)
    }
}
