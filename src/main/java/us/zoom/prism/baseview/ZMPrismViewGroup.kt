/*
 * Base for layout containers that, like the single-view variant, let a BackgroundHelper read the
 * background from attributes and apply later background resource changes.
 */
package us.zoom.prism.baseview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import us.zoom.proguard.BackgroundHelper

abstract class ZMPrismViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    private val helper = BackgroundHelper(this)

    /**
     * Runs after helper's initializer by declaration order; only attrs and defStyleAttr reach it.
     */
    init {
        helper.loadFromAttributes(attrs, defStyleAttr)
    }


    /**
     * The helper applies the resource; ViewGroup's own setter is not invoked.
     */
    override fun setBackgroundResource(resId: Int) {
        helper.setBackgroundResource(resId)
    }
}
