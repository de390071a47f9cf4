package us.zoom.common.render.units

/**
 * A unit drawn on a render surface: where it sits and how big it is, in the surface's pixels.
 * Units are laid out by their owners; a hidden unit keeps its place.
 */
open class ZmBaseRenderUnit(val unitId: Int) {
    var left = 0
        private set
    var top = 0
        private set
    var width = 0
        private set
    var height = 0
        private set

    fun updateLayout(left: Int, top: Int, width: Int, height: Int) {
        this.left = left
        this.top = top
        this.width = width
        this.height = height
    }
}
