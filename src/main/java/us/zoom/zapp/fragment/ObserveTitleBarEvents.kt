package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Collection restarts each time the view lifecycle reaches mainActiveState.
internal suspend fun ZappAppComponent.observeTitleBarEvents(fragment: Fragment, mainActiveState: Lifecycle.State) {
    // Call only while the fragment has a view, since viewLifecycleOwner throws otherwise. Suspends
    // until that view is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        collectTitleBarEvents()
    }
}
