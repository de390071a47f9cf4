/*
 * Ties collection of the component's call-back result flow to the fragment's view lifecycle, and
 * cancels that collection whenever the view drops below mainActiveState.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class RepeatCallBackResultObserver(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappAppComponent,
) {
    // Restarts collection each time the view lifecycle reaches mainActiveState.
    suspend operator fun invoke() {
        // Invoke only while the fragment has a view, since viewLifecycleOwner throws otherwise;
        // this call suspends until that view lifecycle is destroyed.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            mainActiveState,
        ) {
            CallBackResultObserver(component).invoke()
        }
    }
}
