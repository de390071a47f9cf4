package us.zoom.uicommon.fragment

import androidx.fragment.app.Fragment

/** Base of the plain (non-dialog) pages. */
open class ZMFragment : Fragment() {
    /** Asks for [permissions]; the answer comes to onRequestPermissionsResult with [requestCode]. */
    @Suppress("DEPRECATION")
    fun zm_requestPermissions(permissions: Array<String>, requestCode: Int) {
        requestPermissions(permissions, requestCode)
    }
}
