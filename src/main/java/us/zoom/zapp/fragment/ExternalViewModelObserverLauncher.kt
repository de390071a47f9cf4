/*
 * Restarts the external view model collection each time the fragment's view lifecycle reaches
 * mainActiveState.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Suspends until the view is destroyed.
 */
internal suspend fun ZappLauncherComponent.launchExternalViewModelObserver(
    fragment: Fragment,
    mainActiveState: Lifecycle.State,
) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) { collectExternalViewModel() }
