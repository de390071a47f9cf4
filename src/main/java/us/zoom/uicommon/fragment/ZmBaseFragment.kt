package us.zoom.uicommon.fragment

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import us.zoom.proguard.EventTaskManager
import us.zoom.proguard.EventTaskRegistrar
import us.zoom.proguard.LazyLoadable

/**
 * Base of the pages hosted in a SimpleActivity: named event tasks (registered on create), data
 * loaded on first resume (LazyLoadable), and back handled by the page first (onbackpressed).
 */
open class ZmBaseFragment : ZMDialogFragment() {
    private var dataLoaded = false

    val nonNullEventTaskManagerOrThrowException: EventTaskManager
        get() = eventTaskManager ?: throw IllegalStateException("no event task manager")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this as? EventTaskRegistrar)?.registerEventTasks()
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onbackpressed()) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded && this is LazyLoadable) {
            dataLoaded = true
            lazyLoadData()
        }
    }

    /** True when the page handled back itself. */
    open fun onbackpressed(): Boolean = false

    override fun dismiss() {
        finishFragment(true)
    }
}
