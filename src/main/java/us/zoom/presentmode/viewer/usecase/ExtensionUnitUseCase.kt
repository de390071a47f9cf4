/*
 * Keeps the extension render unit aligned with share content as meeting events arrive. Each public
 * handler logs, then re-sends the relative share source id, the unit's size and position, or both.
 * The unit is looked up again on every call from the render info repository. The extension
 * repository holds the inputs and the visibility and template-reloading flags. When no matching
 * unit is registered, every update quietly does nothing.
 */
package us.zoom.presentmode.viewer.usecase

import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.presentmode.viewer.render.combine.RenderCombiner
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.proguard.ExtensionUnitController
import us.zoom.proguard.ExtensionUnitRepository
import us.zoom.proguard.ExtensionUnitSizeHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.RenderInfoKeys

class ExtensionUnitUseCase(
    private val extensionUnitRepository: ExtensionUnitRepository,
    private val renderInfoRepository: RenderInfoRepository,
) : ExtensionUnitController {

    companion object {
        private const val TAG = "ExtensionUnitUseCase"
    }

    /**
     * One helper is created on first size update and reused by every later one.
     */
    private val extensionUnitSizeHelper by lazy(LazyThreadSafetyMode.NONE) {
        ExtensionUnitSizeHelper()
    }

    private fun getRenderUnit(): ZmBaseRenderUnit? {
        return getCombineUnit()?.getUnit() as? ZmBaseRenderUnit
    }

    @Suppress("UNCHECKED_CAST")
    private fun getCombineUnit(): RenderCombiner.RenderCombinerTarget?{
        // Takes only the first EXTENSION entry; an empty list or an entry of another type gives
        // null, which turns callers into no-ops.
        return renderInfoRepository.getRenderInfo(RenderInfoKeys.RenderInfoKey.EXTENSION).firstOrNull() as? RenderCombiner.RenderCombinerTarget
    }


    @JvmName("extensionUnitSizeHelperInstance")
    private fun getExtensionUnitSizeHelper(): ExtensionUnitSizeHelper {
        return extensionUnitSizeHelper
    }

    private fun updateRelativeShareSourceId() {
        getCombineUnit()?.apply {
            val shareSourceId = extensionUnitRepository.getRelativeShareSourceId()
            Logger2.e(TAG,"[updateExtensionRelativeShareSourceId] shareSourceId:$shareSourceId")
            // The repository's id is widened with toLong() because the combiner target takes a
            // Long.
            setRelativeShareSourceId(shareSourceId.toLong())
        }
    }

    private fun updateExtensionUnitSize() {
        // Hidden units are skipped entirely, so size changes made while hidden are not applied
        // until a later event triggers this again.
        if (!extensionUnitRepository.isExtensionUnitVisible()) {
            Logger2.e(TAG,"[updateExtensionUnitSize] ignore")
            return
        }
        getRenderUnit()?.let { unit ->
            Logger2.e(TAG,"[updateExtensionUnitSize]")
           getExtensionUnitSizeHelper().apply {
               setOriginalSize(extensionUnitRepository.getOriginalSize())
               // The ratio is passed only when the repository has one; with null, this call sets
               // no ratio.
               renderInfoRepository.getRenderRatio()?.apply {
                   setRatio(this)
               }
               setPosition(extensionUnitRepository.getPosition())
               // The unit is handed over after original size, ratio and position have been set.
               setRenderUnit(unit)
           }
        }
    }

    fun onWaterMarkUnitPositionChanged() {
        Logger2.e(TAG,"[onWaterMarkUnitPositionChanged]")
        // Resizes only while the watermark unit is not visible; otherwise the call just logs.
        this
            .takeIf { !extensionUnitRepository.isWaterMarkUnitVisible() }?.apply {
                updateExtensionUnitSize()
            }
    }

    fun onShareDataSizeChanged(){
        Logger2.e(TAG,"[onShareDataSizeChanged]")
        updateRelativeShareSourceId()
        updateExtensionUnitSize()
    }

    fun onTemplateReloaded() {
        Logger2.e(TAG,"[onTemplateReloaded]")
        // Clears the flag set by onTemplateReloading and re-sends the share source id, but not the
        // size.
        extensionUnitRepository.setTemplateReloading(false)
        updateRelativeShareSourceId()
    }

    fun onTemplateReloading() {
        Logger2.e(TAG,"[onTemplateReloading]")
        extensionUnitRepository.setTemplateReloading(true)
    }

    fun onUserZoomShareUnit(){
        Logger2.e(TAG,"[onUserZoomShareUnit]")
        updateExtensionUnitSize()
    }

    fun refreshExtension(){
        Logger2.e(TAG,"[refreshExtension]")
        // Asks the combiner target itself to refresh; no id or size is pushed here.
        getCombineUnit()?.refresh()
    }
}
