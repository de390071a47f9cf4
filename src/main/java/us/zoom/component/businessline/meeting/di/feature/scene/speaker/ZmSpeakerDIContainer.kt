/*
 * Supplies the speaker scene's controller from the SDK, event bus and application context given to
 * the constructor.
 */
package us.zoom.component.businessline.meeting.di.feature.scene.speaker

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.SpeakerController

class ZmSpeakerDIContainer(
    private val appContext: Context,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val mainScope: CoroutineScope,
) {

    companion object {
        private const val TAG = "ZmSpeakerDIContainer"
    }

    /**
     * Built on first read; Kotlin's default synchronized lazy mode means callers on different
     * threads still share one instance.
     */
    val speakerPageCtrl: SpeakerController by lazy { SpeakerController(sdk, eventBus, appContext) }

}
