/*
 * Implements AudioController by exposing one ZmAudioSessionNative, built when audioSessionNative
 * is first read; later reads return that instance, and the synchronized lazy mode stops concurrent
 * first reads from creating two.
 */
package us.zoom.component.sdk.meetingsdk.scene.audio

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.sdk.meetingsdk.jni.audio.ZmAudioSessionNative
import us.zoom.proguard.AudioController
import us.zoom.proguard.AudioSessionInterface

class ZmAudioCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : AudioController {

    companion object {
        private const val TAG = "ZmAudioCtrl"
    }

    override val audioSessionNative: AudioSessionInterface by lazy {
        ZmAudioSessionNative()
    }

}
