/*
 * Builds an ExtensionUnitRepository with share id 42, original size 200 by 100 and position 10,
 * 20. It registers a render target around a base render unit under the extension key with a render
 * ratio of 0.5. It then calls ExtensionUnitUseCase's handlers to check the unit's layout and the
 * target's share id. Layout appears only when the extension is visible and the watermark is
 * hidden, and is then the position and size scaled by the ratio.
 */
package us.zoom.presentmode

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.presentmode.viewer.render.combine.RenderCombiner
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.presentmode.viewer.usecase.ExtensionUnitUseCase
import us.zoom.proguard.ExtensionUnitRepository
import us.zoom.proguard.RenderInfoKeys
import us.zoom.proguard.UnitPosition
import us.zoom.proguard.UnitSize

@RunWith(RobolectricTestRunner::class)
/** The present-mode extension unit follows share size and template changes. */
class ExtensionUnitUseCaseTest {
    private val unit = ZmBaseRenderUnit(7)
    /**
     * The target wraps the unit, so layout done through the target shows in the unit's fields.
     */
    private val target = RenderCombiner.RenderCombinerTarget(unit)
    private val extension = ExtensionUnitRepository().apply {
        setRelativeShareSourceId(42)
        setOriginalSize(UnitSize(200, 100))
        setPosition(UnitPosition(10, 20))
    }
    private val renderInfo = RenderInfoRepository().apply {
        putRenderInfo(RenderInfoKeys.RenderInfoKey.EXTENSION, target)
        // Every position and size is multiplied by this ratio.
        setRenderRatio(0.5f)
    }
    private val useCase = ExtensionUnitUseCase(extension, renderInfo)

    /**
     * Left, top, width and height, in that order.
     */
    private fun layout() = listOf(unit.left, unit.top, unit.width, unit.height)

    @Test
    fun shareSizeChangeLaysOutVisibleUnitScaledAndTiesItToTheShare() {
        // Hidden: only the share id follows.
        useCase.onShareDataSizeChanged()
        // The share id reaches the target even while the extension is hidden, but the layout stays
        // all zeros.
        assertEquals(42L, target.relativeShareSourceId)
        assertEquals(listOf(0, 0, 0, 0), layout())
        extension.setExtensionUnitVisible(true)
        useCase.onShareDataSizeChanged()
        // Scaled by 0.5: left 10 becomes 5, top 20 becomes 10, width 200 becomes 100, and height
        // 100 becomes 50.
        assertEquals(listOf(5, 10, 100, 50), layout())
    }

    @Test
    fun watermarkMoveResizesOnlyWhileWatermarkHiddenAndTemplateReloadTracksFlag() {
        extension.setExtensionUnitVisible(true)
        extension.setWaterMarkUnitVisible(true)
        // With the watermark visible, a watermark move lays nothing out.
        useCase.onWaterMarkUnitPositionChanged()
        assertEquals(listOf(0, 0, 0, 0), layout())
        extension.setWaterMarkUnitVisible(false)
        useCase.onWaterMarkUnitPositionChanged()
        assertEquals(listOf(5, 10, 100, 50), layout())

        useCase.onTemplateReloading()
        assertEquals(true, extension.isTemplateReloading)
        extension.setRelativeShareSourceId(43)
        // The end of the reload clears the flag and passes the share id set during the reload, 43,
        // to the target.
        useCase.onTemplateReloaded()
        assertEquals(false, extension.isTemplateReloading)
        assertEquals(43L, target.relativeShareSourceId)
        useCase.refreshExtension()
        // One refresh call gives a refresh count of one.
        assertEquals(1, target.refreshCount)
    }
}
