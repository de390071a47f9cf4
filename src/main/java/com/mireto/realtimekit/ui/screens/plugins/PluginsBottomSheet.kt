/*
 * Bottom sheet that lists the client's plugins and lets the user activate or deactivate one. It
 * gets the client from UiKitManager, builds a background with rounded top corners from design
 * tokens, and sets up the header and RecyclerView. It then registers a plugin listener and fills
 * the list. Activation and deactivation events re-run refreshList, which switches between the list
 * and the empty-state text. Tapping a plugin toggles it and dismisses the sheet, and the listener
 * is removed in onDestroyView.
 */
package com.mireto.realtimekit.ui.screens.plugins

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginEventDispatcher2
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.utils.SpacingItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import designtokens.RadiusToken

class PluginsBottomSheet : BottomSheetDialogFragment() {

  /**
   * Resolved lazily on first use, which happens in onViewCreated when the listener is added.
   */
  private val viewModel: RealtimeKitClient by lazy { createViewModel() }

  private lateinit var pluginsRecyclerView: RecyclerView
  private lateinit var noPluginsTextView: TextView
  private lateinit var pluginListAdapter: PluginListAdapter

  /**
   * File requests are ignored; activation and deactivation both refresh the list so the row icons
   * follow the client's state.
   */
  private val pluginListener = object : PluginEventDispatcher2 {
    override fun onPluginFileRequest(plugin: Plugin) {
    }

    override fun onPluginActivated(plugin: Plugin) {
      super.onPluginActivated(plugin)
      refreshList()
    }

    override fun onPluginDeactivated(plugin: Plugin) {
      super.onPluginDeactivated(plugin)
      refreshList()
    }
  }

  private fun createViewModel(): RealtimeKitClient {
    return UiKitManager.getRealtimeKitClient()

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // setStyle is called before the dialog is created so that the bottom sheet theme is applied to
    // it.
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Expanding when the dialog is shown skips the collapsed peek state, so the sheet opens at
    // full height.
    dialog.setOnShowListener { dialog.expandBottomSheet(it) }
    return dialog
  }

  /**
   * The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog; if the standard
   * sheet container is not found, nothing changes.
   */
  private fun Dialog.expandBottomSheet(dialogInterface: DialogInterface) {
    val bottomSheetDialog = this as BottomSheetDialog
    bottomSheetDialog.findViewById<FrameLayout>(
      com.google.android.material.R.id.design_bottom_sheet
    )?.let { bottomSheet ->
      val behavior = BottomSheetBehavior.from(bottomSheet)
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
      // With skipCollapsed set, dragging down dismisses the sheet instead of stopping at the
      // collapsed height.
      behavior.skipCollapsed = true
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.bottom_sheet_plugins, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val dialog = requireDialog() as BottomSheetDialog

    // Keep the open/close animation on
    dialog.setDismissWithAnimation(true)

    val bgDrawable = GradientDrawable().apply {
      setColor(DesignTokensStore.tokens.colors.background.shade900)
      // The TWO radius token is converted to pixels using the screen density.
      val radiusPx = DesignTokensStore.tokens.radius.resolve(
          RadiusToken.RadiusSize.TWO,
          requireContext().resources.displayMetrics.density
      )
      // Only corner the top
      cornerRadii = floatArrayOf(
          radiusPx, radiusPx,  // top-left
          radiusPx, radiusPx,  // top-right
          0f, 0f,              // bottom-right
          0f, 0f               // bottom-left
      )
    }
    view.findViewById<View>(R.id.clPluginsContainer).background = bgDrawable

    setupHeader(view)
    setupRecyclerView(view)
    // Registered after setupRecyclerView because the callbacks call refreshList, which uses the
    // views and adapter assigned there.
    viewModel.addPluginListener(pluginListener)
    refreshList()
  }

  override fun onDestroyView() {
    // Unregistered before the view goes away, since refreshList in the listener touches this
    // view's widgets.
    viewModel.removePluginListener(pluginListener)
    super.onDestroyView()
  }

  private fun setupRecyclerView(view: View) {
    pluginsRecyclerView = view.findViewById(R.id.plugins_recycler_view)
    noPluginsTextView = view.findViewById(R.id.plugins_text_view_no_plugins)
    pluginListAdapter = PluginListAdapter(::onPluginClicked)
    pluginsRecyclerView.adapter = pluginListAdapter
    pluginsRecyclerView.addItemDecoration(
      SpacingItemDecoration(
        resources.getDimensionPixelSize(
          R.dimen.rtk_vertical_spacing_16
        )
      )
    )
  }

  private fun onPluginClicked(plugin: Plugin) {
    if (plugin.isActivated) {
      // Toggles based on the state shown at bind time, then closes the sheet instead of waiting
      // for the list to update.
      viewModel.plugins.deactivate(plugin)
    } else {
      viewModel.plugins.activate(plugin)
    }
    dismiss()
  }

  private fun setupHeader(view: View) {
    val titleView = view.findViewById<TextView>(R.id.header_text_view_title)
    titleView.text = "Plugins"

    val closeButton = view.findViewById<ImageView>(R.id.header_button_close)
    closeButton.setOnClickListener(::onCloseClicked)
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  private fun refreshList() {
    val plugins = viewModel.plugins.all
    val hasPlugins = plugins.isNotEmpty()
    if (hasPlugins) {
      noPluginsTextView.isVisible = false
      pluginsRecyclerView.isVisible = true
      // A new ArrayList copy is submitted so that ListAdapter sees a new list instance and diffs
      // it, even when the client returns the same collection object.
      pluginListAdapter.submitList(ArrayList(plugins))
    } else {
      // With no plugins, the adapter keeps its previous list and only the visibility changes.
      noPluginsTextView.isVisible = true
      pluginsRecyclerView.isVisible = false
    }
  }
}
