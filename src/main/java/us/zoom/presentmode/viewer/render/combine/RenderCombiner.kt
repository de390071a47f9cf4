package us.zoom.presentmode.viewer.render.combine

import us.zoom.common.render.units.ZmBaseRenderUnit

/** Combines the render units of the present-mode viewer onto one surface. */
class RenderCombiner {
    /** A unit placed by the combiner, tied to the share source it draws next to. */
    class RenderCombinerTarget(private val unit: ZmBaseRenderUnit) {
        var relativeShareSourceId = 0L
            private set
        var refreshCount = 0
            private set

        fun getUnit(): ZmBaseRenderUnit = unit

        fun setRelativeShareSourceId(shareSourceId: Long) {
            relativeShareSourceId = shareSourceId
        }

        /** Draws the unit again with its current data. */
        fun refresh() {
            refreshCount++
        }
    }
}
