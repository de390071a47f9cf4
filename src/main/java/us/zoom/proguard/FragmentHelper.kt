package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentHelper {
    /** The manager the fragment is added to, or null once it is detached. */
    @JvmStatic
    fun getFragmentManager(fragment: Fragment?): FragmentManager? =
        if (fragment != null && fragment.isAdded) fragment.parentFragmentManager else null
}
