package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Collection restarts each time the view lifecycle reaches mainActiveState.
internal suspend fun ZappAppComponent.observeUiState(fragment: Fragment, mainActiveState: Lifecycle.State) {
    // Each restart collects anew, so the collector is recreated every time the state is reached.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        collectUiState()
    }
}
