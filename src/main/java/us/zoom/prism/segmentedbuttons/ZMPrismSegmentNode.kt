/*
 * A View holding the attributes for one segment: an id, a label and an initial checked flag. These
 * are read once from XML in the constructor and kept in read-only fields.
 */
package us.zoom.prism.segmentedbuttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import us.zoom.videomeetings.R

class ZMPrismSegmentNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @IdRes
    val segmentId: Int
    val text: CharSequence?
    val checked: Boolean

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismSegmentNode, 0, 0)
        // When prismId is missing the id is -1, and a missing android:checked leaves the segment
        // unchecked.
        segmentId = typedArray.getResourceId(R.styleable.ZMPrismSegmentNode_prismId, -1)
        text = typedArray.getString(R.styleable.ZMPrismSegmentNode_android_text)
        checked = typedArray.getBoolean(R.styleable.ZMPrismSegmentNode_android_checked, false)
        // The attribute array is recycled only after all three values have been copied out.
        typedArray.recycle()
    }
}
