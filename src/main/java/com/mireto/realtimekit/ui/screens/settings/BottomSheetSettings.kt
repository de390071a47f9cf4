/*
 * Hosts the shared device settings view in a bottom sheet, with a SettingsViewModel scoped to this
 * fragment. onCreateView builds the view, which attaches its observers to the view lifecycle.
 * onViewCreated then calls start, so the view model begins its work only once those observers are
 * in place.
 */
package com.mireto.realtimekit.ui.screens.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Device settings as a bottom sheet (the setup screen in portrait). */
class BottomSheetSettings : BottomSheetDialogFragment() {

    private lateinit var viewModel: SettingsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[SettingsViewModel::class.java]
        return SettingsContent.create(requireContext(), viewLifecycleOwner, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
    }
}
