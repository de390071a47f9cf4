package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Collection restarts each time the view lifecycle reaches mainActiveState.
internal suspend fun ZappAppComponent.observeCallBackPages(fragment: Fragment, mainActiveState: Lifecycle.State) {
    // Cancels collection when the view lifecycle drops below mainActiveState, and returns only
    // once it is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        collectCallBackPages()
    }
}
