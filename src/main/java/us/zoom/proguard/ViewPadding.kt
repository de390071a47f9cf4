/*
 * Holds four padding values; fromView copies a view's current left, top, right and bottom padding.
 */
package us.zoom.proguard

import android.view.View

class ViewPadding(val left: Int, val top: Int, val right: Int, val bottom: Int) {

    companion object {
        fun fromView(view: View): ViewPadding {
            return ViewPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        }
    }
}
