/*
 * Reruns collectCallBackState each time the fragment's view lifecycle reaches mainActiveState, and
 * cancels it below that state.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ZappLauncherComponent.launchCallBackStateObserver(
    fragment: Fragment,
    mainActiveState: Lifecycle.State
) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) { collectCallBackState() }
