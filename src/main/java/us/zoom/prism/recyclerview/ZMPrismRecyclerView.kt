/*
 * An open RecyclerView subclass with no added behaviour, whose constructors forward context, attrs
 * and defStyleAttr to RecyclerView.
 */
package us.zoom.prism.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class ZMPrismRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
}
