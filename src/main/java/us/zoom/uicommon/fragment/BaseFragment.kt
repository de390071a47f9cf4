package us.zoom.uicommon.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentManager

/** Base of the pages a feature adds into a screen's container under a tag, once. */
open class BaseFragment : ZMFragment() {
    companion object {
        /**
         * Whether a page may be added under [tag]: not while one already shows there (whatever its
         * arguments; [args] are the new page's), only once that one is gone or on its way out.
         */
        @JvmStatic
        fun shouldShow(fragmentManager: FragmentManager, tag: String, args: Bundle?): Boolean {
            val shown = fragmentManager.findFragmentByTag(tag) ?: return true
            return shown.isRemoving
        }
    }
}
