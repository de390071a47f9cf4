// Stand-in for the meeting SDK's native video-effects engine (camera background effects): it holds the effect
// applied to my outgoing video. The real engine would render it on the camera frames.
package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ZmVideoEffectsCore {
    const val EFFECT_NONE = "none"
    const val EFFECT_BLUR = "blur"

    private val mutableEffect = MutableStateFlow(EFFECT_NONE)
    val effect: StateFlow<String> = mutableEffect

    fun apply(effect: String) {
        mutableEffect.value = effect
    }
}
