/*
 * Holds the SDK's shared objects, each created lazily on first read and then reused; the controls
 * container is built from the app context and this same main scope.
 */
package us.zoom.component.sdk.meetingsdk.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.proguard.AppContextProvider
import us.zoom.proguard.ControlsContainer
import us.zoom.proguard.Observables
import us.zoom.proguard.ObservablesContainer

class ZmMeetingSDKDIContainer {

    companion object {
        private const val TAG = "ZmMeetingSDKDIContainer"
    }

    val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    val observablesContainer: ObservablesContainer by lazy {
        Observables()
    }

    /**
     * Not cached; every read asks AppContextProvider again.
     */
    val appContext: Context
        get() = AppContextProvider.getAppContext()

    val controlsContainer: ControlsContainer by lazy {
        ZmControlsContainer(appContext, mainScope)
    }
}
