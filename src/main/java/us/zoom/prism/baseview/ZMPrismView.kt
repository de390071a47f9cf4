/*
 * A plain View whose background comes from a BackgroundHelper, which reads the background from XML
 * attributes at construction and handles later resource changes.
 */
package us.zoom.prism.baseview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import us.zoom.proguard.BackgroundHelper

open class ZMPrismView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {


    private val helper = BackgroundHelper(this)

    /**
     * helper is declared above this block, so it exists when attributes load; defStyleRes is not
     * passed to it.
     */
    init {
        helper.loadFromAttributes(attrs, defStyleAttr)
    }

    /**
     * Replaces View's handling with the helper's and does not call super.
     */
    override fun setBackgroundResource(resId: Int) {
        helper.setBackgroundResource(resId)
    }
}
