/*
 * Drives a page through prepare, load, activate, deactivate, unload and clear, calling the
 * matching open hook once per transition. Public entry points forward to private advanceTo
 * methods. Each of these first runs the steps it depends on, then moves only from states it
 * accepts, so repeated calls do nothing. Deactivating cancels the children of activeScope and
 * clearing cancels those of clearScope, which leaves both scopes usable for new coroutines. A
 * clear requested in any state other than Prepared or Unloaded is recorded in clearPending and
 * acted on by the next release.
 */
package us.zoom.component.clientbase.uicore.compose

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.Logger2

public abstract class ZmAbsComposePageController {

    public abstract val context: Context

    /**
     * Its coroutines are cancelled every time the page is deactivated, which also happens on unload and clear.
     */
    protected val activeScope: CoroutineScope = MainScope()

    /**
     * Its coroutines are cancelled only when the page reaches Cleared.
     */
    protected val clearScope: CoroutineScope = MainScope()

    /**
     * Each hook runs before this is updated, so a hook that throws leaves the page in its earlier
     * state.
     */
    private var state = State.Unprepared

    // Set when a clear was requested while the page was still loaded; handled on release.
    private var clearPending = false

    private enum class State {
        Unprepared,
        Prepared,
        Loaded,
        Activated,
        Deactivated,
        Unloaded,
        Cleared
    }

    private fun log(msg: String) {
        Logger2.d(TAG, "(${this::class.java.simpleName})->$msg")
    }

    protected open fun onPrepare() {
        log("onPrepare")
    }

    private fun advanceToPrepared() {
        if (state == State.Unprepared || state == State.Cleared) {
            onPrepare()
            state = State.Prepared
        }
    }

    protected open fun onLoad() {
        log("onLoad")
    }

    private fun advanceToLoaded() {
        advanceToPrepared()
        if (state == State.Prepared || state == State.Unloaded) {
            onLoad()
            state = State.Loaded
        }
    }

    protected open fun onClear() {
        log("onClear")
    }

    /**
     * Deactivating and unloading first means clearing from Activated runs onDeactivate, onUnload
     * and onClear in that order and ends in Cleared.
     */
    private fun advanceToCleared() {
        advanceToDeactivated()
        advanceToUnloaded()
        if (state == State.Prepared || state == State.Unloaded) {
            onClear()
            clearScope.coroutineContext.cancelChildren()
            state = State.Cleared
        }
    }

    protected open fun onUnload() {
        log("onUnload")
    }

    private fun advanceToUnloaded() {
        advanceToDeactivated()
        if (state == State.Loaded || state == State.Deactivated) {
            onUnload()
            state = State.Unloaded
        }
    }

    protected open fun onActivate() {
        log("onActivate")
    }

    /**
     * From Unprepared or Cleared this runs onPrepare, onLoad and onActivate in turn; from
     * Deactivated, loading is skipped and only onActivate runs.
     */
    private fun advanceToActivated() {
        advanceToPrepared()
        advanceToLoaded()
        if (state == State.Loaded || state == State.Deactivated) {
            onActivate()
            state = State.Activated
        }
    }

    protected open fun onDeactivate() {
        log("onDeactivate")
    }

    /**
     * Loaded is accepted as well as Activated, so unloading a page that was never activated still
     * calls onDeactivate.
     */
    private fun advanceToDeactivated() {
        if (state == State.Loaded || state == State.Activated) {
            onDeactivate()
            activeScope.coroutineContext.cancelChildren()
            state = State.Deactivated
        }
    }

    public fun prepare() {
        advanceToPrepared()
    }

    public fun activate() {
        advanceToActivated()
    }

    // Deactivates an active page, otherwise makes sure it is loaded.
    public fun refresh() {
        // For example, an Activated page becomes Deactivated, while an Unloaded one runs onLoad
        // and becomes Loaded.
        if (state == State.Activated) {
            advanceToDeactivated()
        } else {
            advanceToLoaded()
        }
    }

    public fun release() {
        advanceToUnloaded()
        if (clearPending) {
            advanceToCleared()
            clearPending = false
        }
    }

    public fun requestClear() {
        // Only Prepared and Unloaded can be cleared directly; from any other state the request is
        // recorded and acted on in the next release.
        if (state == State.Prepared || state == State.Unloaded) {
            advanceToCleared()
        } else {
            clearPending = true
        }
    }

    public companion object {
        private const val TAG = "ZmAbsComposePageController"
    }

}
