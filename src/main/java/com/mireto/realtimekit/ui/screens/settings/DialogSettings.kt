/*
 * Shows the same SettingsContent view as BottomSheetSettings, but in a plain dialog with its own
 * fragment-scoped SettingsViewModel. The view and its observers are built in onCreateView, and
 * start runs in onViewCreated, after those observers exist.
 */
package com.mireto.realtimekit.ui.screens.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/** Device settings as a centred dialog (the setup screen in landscape). */
class DialogSettings : DialogFragment() {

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
