package us.zoom.uicommon.fragment

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.EventTaskManager
import us.zoom.proguard.UiElement

/**
 * Base of the meeting UI's pages and dialogs. A page hosted in its own activity finishes it when it
 * closes; tasks pushed to eventTaskManager run while the page is resumed.
 */
open class ZMDialogFragment : DialogFragment(), UiElement {
    val eventTaskManager: EventTaskManager? = EventTaskManager(this)

    override fun onResume() {
        super.onResume()
        eventTaskManager?.setActive(true)
    }

    override fun onPause() {
        eventTaskManager?.setActive(false)
        super.onPause()
    }

    /** Closes the page: the dialog when shown as one, else its back-stack entry, else its activity. */
    open fun finishFragment(animate: Boolean) {
        when {
            showsDialog && dialog != null -> dismissAllowingStateLoss()
            isAdded && parentFragmentManager.backStackEntryCount > 0 -> parentFragmentManager.popBackStack()
            else -> activity?.finish()
        }
    }

    /** 1: the activity's manager, 2: this page's child manager; else the manager this page is in. */
    fun getFragmentManagerByType(type: Int): FragmentManager? = when {
        !isAdded -> null
        type == 1 -> activity?.supportFragmentManager
        type == 2 -> childFragmentManager
        else -> parentFragmentManager
    }

    /** A plain dialog with nothing in it, for when the content cannot be built. */
    fun createEmptyDialog(): Dialog = Dialog(requireContext())
}
