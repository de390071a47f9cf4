/*
 * Builds the pre-join setup screen: it inflates a layout, styles its views from
 * `DesignTokensStore` tokens, connects the self preview tile, mic and camera toggles and join
 * button to the meeting from `UiKitManager`, and reacts to `SetupViewModel` LiveData. All views
 * are looked up in `onViewCreated` before any observer, theming or binding runs, because those
 * steps read the lateinit fields. `viewModel.start()` is called last, once every view and observer
 * is ready. The settings button opens a bottom sheet in portrait or a dialog otherwise, and the
 * preview video is refreshed when that sheet or dialog is destroyed.
 */
package com.mireto.realtimekit.ui.screens.setup

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.screens.settings.BottomSheetSettings
import com.mireto.realtimekit.ui.screens.settings.DialogSettings
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.RtkImageButton
import com.mireto.realtimekit.ui.view.RtkInputField
import com.mireto.realtimekit.ui.view.RtkJoinButton
import com.mireto.realtimekit.ui.view.RtkLabel
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkCameraToggleButton
import com.mireto.realtimekit.ui.view.controlbarbuttons.RtkMicToggleButton
import com.mireto.realtimekit.ui.view.participanttile.RtkParticipantTileView
import media.CameraState
import media.MicState
import designtokens.DesignTokens

/**
 * Every lateinit field below is assigned only in `onViewCreated`, so reading one earlier throws
 * `UninitializedPropertyAccessException`.
 */
internal class RtkSetupFragment : Fragment() {
    private lateinit var selfParticipantTileView: RtkParticipantTileView
    private lateinit var micToggleButton: RtkMicToggleButton
    private lateinit var cameraToggleButton: RtkCameraToggleButton
    private lateinit var settingsButton: RtkImageButton
    private lateinit var nameAtom: RtkInputField
    private lateinit var joinButton: RtkJoinButton
    private lateinit var selfNameRtkLabel: RtkLabel
    private lateinit var viewModel: SetupViewModel
    private lateinit var dataContainer: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(UiResources.LayoutRes.fragment_setup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `ViewModelProvider(this)` scopes the view model to this fragment, so after a rotation
        // the same instance is returned and its LiveData replays the latest values to the new
        // observers.
        viewModel = ViewModelProvider(this)[SetupViewModel::class.java]
        selfParticipantTileView = view.findViewById(UiResources.IdRes.rtkparticipanttileview_setup_screen)
        ViewStyles.applyRoundedBackground(
            view.findViewById<View>(UiResources.IdRes.rooView),
            DesignTokensStore.tokens.radius,
            DesignTokensStore.tokens.colors.background.surface
        )
        view.findViewById<RtkLabel>(UiResources.IdRes.rtkLabelView).setTextColor(
            DesignTokensStore.tokens.colors.text.onBackground.secondary
        )
        nameAtom = view.findViewById(UiResources.IdRes.textInputEditText)
        nameAtom.maxLines = 1
        nameAtom.isSingleLine = true
        nameAtom.imeOptions = EditorInfo.IME_ACTION_DONE
        ViewStyles.applyRoundedBackground(
            nameAtom,
            DesignTokensStore.tokens.radius,
            DesignTokensStore.tokens.colors.background.surface
        )
        cameraToggleButton = view.findViewById(UiResources.IdRes.rtkcameratoggle_setup_screen)
        micToggleButton = view.findViewById(UiResources.IdRes.rtkmictoggle_setup_screen)
        settingsButton = view.findViewById(UiResources.IdRes.settingsButton)
        // `dataContainer` is the same `rooView` that was given a rounded background above.
        dataContainer = view.findViewById(UiResources.IdRes.rooView)
        joinButton = view.findViewById(UiResources.IdRes.rtkjoinbutton_setup_screen)
        selfNameRtkLabel = view.findViewById(UiResources.IdRes.rtklabelatom_setup_self_name)
        settingsButton.setOnClickListener { onSettingsButtonClick(it) }
        dataContainer.setBackgroundColor(DesignTokensStore.tokens.colors.background.base)

        // Initialize listeners
        viewModel.micState.observe(viewLifecycleOwner, ::onMicStateChanged)
        viewModel.cameraState.observe(viewLifecycleOwner, ::onCameraStateChanged)
        viewModel.settingsState.observe(viewLifecycleOwner, ::onSettingsStateChanged)
        viewModel.nameState.observe(viewLifecycleOwner, ::onNameStateChanged)


        // Theming runs before binding the meeting, and `viewModel.start()` runs after both.
        applyTheme(DesignTokensStore.tokens)
        applyParticipant(UiKitManager.getUiKit().meeting)
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
    }

     override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The join button receives `nameAtom` together with the meeting client, so it has access to
     * the name field.
     */
    private fun applyParticipant(participant: RealtimeKitClient) {
        selfParticipantTileView.setParticipant(participant.self)
        joinButton.bind(participant, nameAtom)
        micToggleButton.attachMeeting(participant)
        cameraToggleButton.attachMeeting(participant)
    }

    private fun applyTheme(theme: DesignTokens) {
        selfParticipantTileView.applyDesignTokens(theme)
        micToggleButton.applyDesignTokens(theme)
        cameraToggleButton.applyDesignTokens(theme)
        joinButton.applyDesignTokens(theme)
        settingsButton.applyDesignTokens(theme)
        // These tints are set after `settingsButton.applyDesignTokens`, so they override whatever
        // tint that call set.
        settingsButton.backgroundTintList = ColorStateList.valueOf(DesignTokensStore.tokens.colors.background.surface)
        settingsButton.imageTintList = ColorStateList.valueOf(DesignTokensStore.tokens.colors.text.onBackground.primary)
    }

    /**
     * In portrait, `ORIENTATION_PORTRAIT` gives a `BottomSheetSettings`; landscape or any other
     * value gives a `DialogSettings`.
     */
    private fun onSettingsButtonClick(button: View) {
        val orientation = ViewStyles.getOrientation(requireContext())
        val settingsFragment: DialogFragment = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> BottomSheetSettings()
            else -> DialogSettings()
        }
        // Showing the dialog through `childFragmentManager` makes it a child of this fragment.
        settingsFragment.show(childFragmentManager, "RtkSetupFragment")
        // The observer is attached right after `show`, so it receives the dialog's later lifecycle
        // events, including `ON_DESTROY`.
        settingsFragment.lifecycle.addObserver(LifecycleEventObserver(::onLifecycleEvent))
    }

    /**
     * Only `ON_DESTROY` is handled; when the settings dialog is torn down, the preview tile's
     * video is refreshed.
     */
    private fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            selfParticipantTileView.refreshVideo()
        }
    }

    /**
     * Only `Muted` changes anything, by hiding the mic toggle. `Unavailable` and `Active` leave
     * visibility as it is, so a hidden toggle stays hidden.
     */
    private fun onMicStateChanged(state: MicState) {
        when (state) {
            MicState.Unavailable, is MicState.Active -> Unit
            MicState.Muted -> micToggleButton.setVisibility(View.GONE)
        }
    }

    /**
     * Mirrors the mic handler: only `Off` hides the camera toggle, and `Active` or `Unknown` leave
     * it unchanged.
     */
    private fun onCameraStateChanged(state: CameraState) {
        when (state) {
            is CameraState.Active, CameraState.Unknown -> Unit
            CameraState.Off -> cameraToggleButton.setVisibility(View.GONE)
        }
    }

    private fun onSettingsStateChanged(state: SetupViewModel.SettingsState) {
        // `Shown` makes the button visible; any other state makes it invisible through
        // `ViewStyles.makeInvisible`.
        when (state == SetupViewModel.SettingsState.Shown) {
            true -> ViewStyles.show(settingsButton)
            false -> ViewStyles.makeInvisible(settingsButton)
        }
    }

    private fun onNameStateChanged(state: SetupViewModel.NameState) = when (state) {
        is SetupViewModel.NameState.Editable -> {
            when (state.isEditable()) {
                true -> {
                    nameAtom.visibility = View.VISIBLE
                    selfNameRtkLabel.visibility = View.GONE
                    // The current name is filled in before the watcher is added, so this initial
                    // `setText` does not call `updateSelfName` through it.
                    nameAtom.setText(viewModel.selfParticipant.name)
                    nameAtom.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        // Each edit sends the full text to the view model and redraws the tile.
                        // For example, typing "Al" produces two calls, one with "A" and one with
                        // "Al".
                        override fun afterTextChanged(s: Editable?) {
                            viewModel.updateSelfName(s.toString())
                            selfParticipantTileView.refreshViews()
                        }
                    })
                }

                // When the name cannot be edited, the input field is hidden and the name is shown
                // as a static label at text size 24f.
                false -> {
                    nameAtom.visibility = View.GONE
                    selfNameRtkLabel.visibility = View.VISIBLE
                    selfNameRtkLabel.setText(viewModel.selfParticipant.name)
                    selfNameRtkLabel.setTextSize(24f)
                }
            }
        }
    }
}
