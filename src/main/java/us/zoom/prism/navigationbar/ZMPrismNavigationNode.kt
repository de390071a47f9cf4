/*
 * A View that only carries data: its constructor reads an id, a label and an icon resource from
 * XML attributes into read-only fields, which never change afterwards.
 */
package us.zoom.prism.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import us.zoom.videomeetings.R

class ZMPrismNavigationNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @IdRes
    val itemId: Int
    val text: CharSequence?
    @DrawableRes
    val iconRes: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismNavigationNode, 0, 0)
        // A missing prismId gives -1, while a missing prismIcon gives 0, so each field needs its
        // own "unset" check.
        itemId = typedArray.getResourceId(R.styleable.ZMPrismNavigationNode_prismId, -1)
        text = typedArray.getString(R.styleable.ZMPrismNavigationNode_android_text)
        iconRes = typedArray.getResourceId(R.styleable.ZMPrismNavigationNode_prismIcon, 0)
        typedArray.recycle()
    }
}
