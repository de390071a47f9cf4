/*
 * Holds shared dependencies for the driver feature: a main-thread coroutine scope created on first
 * access and reused afterwards, and a context read from DriverFragmentFactory on every access.
 */
package us.zoom.component.features.driver.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.proguard.DriverFragmentFactory

public class ZmDriverDIContainer {
    public val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    public val context: Context
        get() = DriverFragmentFactory.getContext()

    public companion object {
        private const val TAG = "ZmSpeakerDIContainer"
    }
}
