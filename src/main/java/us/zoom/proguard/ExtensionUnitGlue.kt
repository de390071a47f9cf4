package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit

/** Keys of the present-mode viewer's render targets. */
object RenderInfoKeys {
    enum class RenderInfoKey {
        SHARE,
        WATERMARK,
        EXTENSION,
    }
}

/** What the viewer tells the extension unit's controller. */
interface ExtensionUnitController

/** A size in pixels. */
data class UnitSize(val width: Int, val height: Int)

/** A position in pixels on the share. */
data class UnitPosition(val x: Int, val y: Int)

/** The extension unit's data: the share it belongs to, its size and place on that share, and what is shown. */
class ExtensionUnitRepository {
    private var relativeShareSourceId = 0
    private var extensionVisible = false
    private var waterMarkVisible = false
    private var originalSize = UnitSize(0, 0)
    private var position = UnitPosition(0, 0)
    var isTemplateReloading = false
        private set

    fun getRelativeShareSourceId(): Int = relativeShareSourceId
    fun setRelativeShareSourceId(id: Int) { relativeShareSourceId = id }
    fun isExtensionUnitVisible(): Boolean = extensionVisible
    fun setExtensionUnitVisible(visible: Boolean) { extensionVisible = visible }
    fun isWaterMarkUnitVisible(): Boolean = waterMarkVisible
    fun setWaterMarkUnitVisible(visible: Boolean) { waterMarkVisible = visible }
    fun getOriginalSize(): UnitSize = originalSize
    fun setOriginalSize(size: UnitSize) { originalSize = size }
    fun getPosition(): UnitPosition = position
    fun setPosition(value: UnitPosition) { position = value }
    fun setTemplateReloading(reloading: Boolean) { isTemplateReloading = reloading }
}

/**
 * Lays the extension unit out on the displayed share: its original size and position, scaled by
 * the share's display ratio (1 until a ratio is set), are applied to the render unit.
 */
class ExtensionUnitSizeHelper {
    private var originalSize = UnitSize(0, 0)
    private var ratio = 1f
    private var position = UnitPosition(0, 0)

    fun setOriginalSize(size: UnitSize) { originalSize = size }
    fun setRatio(value: Float) { ratio = value }
    fun setPosition(value: UnitPosition) { position = value }

    fun setRenderUnit(unit: ZmBaseRenderUnit) {
        unit.updateLayout(
            (position.x * ratio).toInt(),
            (position.y * ratio).toInt(),
            (originalSize.width * ratio).toInt(),
            (originalSize.height * ratio).toInt(),
        )
    }
}
