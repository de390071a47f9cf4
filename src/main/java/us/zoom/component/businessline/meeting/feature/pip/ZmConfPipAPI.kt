/*
 * Hands out the picture-in-picture data source and action controller that PipProvider requires,
 * each created on first access and reused afterwards.
 */
package us.zoom.component.businessline.meeting.feature.pip

import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import us.zoom.proguard.PipActionControllerImpl
import us.zoom.proguard.PipActionController
import us.zoom.proguard.PipDataSource
import us.zoom.proguard.PipDataSourceImpl
import us.zoom.proguard.PipProvider

class ZmConfPipAPI : PipProvider {

    companion object {
        private const val TAG: String = "ZmConfPipAPI"
    }

    /**
     * Lazy mode NONE takes no lock, so first access should come from a single thread.
     */
    override val pipDataSource: PipDataSource? by lazy(LazyThreadSafetyMode.NONE) {
        PipDataSourceImpl()
    }

    override val pipActionController: PipActionController? by lazy(LazyThreadSafetyMode.NONE) {
        PipActionControllerImpl()
    }
}
