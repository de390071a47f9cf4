package us.zoom.presentmode.viewer.repository

import us.zoom.proguard.RenderInfoKeys

/** The present-mode viewer's render targets by kind, and the share's display ratio. */
class RenderInfoRepository {
    private val infos = HashMap<RenderInfoKeys.RenderInfoKey, MutableList<Any>>()
    private var ratio: Float? = null

    fun getRenderInfo(key: RenderInfoKeys.RenderInfoKey): List<Any> = infos[key]?.toList() ?: emptyList()

    fun putRenderInfo(key: RenderInfoKeys.RenderInfoKey, info: Any) {
        infos.getOrPut(key) { ArrayList() }.add(info)
    }

    fun removeRenderInfo(key: RenderInfoKeys.RenderInfoKey, info: Any) {
        infos[key]?.remove(info)
    }

    /** Displayed share width over its original width; null before the share has a size. */
    fun getRenderRatio(): Float? = ratio

    fun setRenderRatio(value: Float?) {
        ratio = value
    }
}
