/*
 * RecyclerView adapter that shows each plugin as a row with its name, an icon loaded from its URL
 * by Coil, and a toggle button. Lists arrive through submitList and are diffed with
 * PluginDiffCallback, so only rows whose id or activation state differ are rebound. Each holder
 * styles its button from the design tokens once, when it is created. bind then shows a close icon
 * for active plugins and a plugin icon otherwise, and routes clicks to the callback given to the
 * adapter.
 */
package com.mireto.realtimekit.ui.screens.plugins

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.view.RtkImageButton
import designtokens.DesignTokens

internal class PluginListAdapter(
  private val onActivatePluginClick: (Plugin) -> Unit
) : ListAdapter<Plugin, PluginListAdapter.PluginViewHolder>(PluginDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewHolder {
    val view =
      LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_plugin, parent, false)
    return PluginViewHolder(
      view,
      onActivatePluginClick
    )
  }

  override fun onBindViewHolder(holder: PluginViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  inner class PluginViewHolder(
    itemView: View,
    private val onActivatePluginClick: (Plugin) -> Unit
  ) : RecyclerView.ViewHolder(itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.plugin_text_view_name)
    private val iconView: ImageView = itemView.findViewById(R.id.plugin_image_view_icon)
    private val activateButton: RtkImageButton =
      itemView.findViewById(R.id.plugin_rtkimagebutton_activate)

    init {
      applyDesignTokens(designTokens = DesignTokensStore.tokens)
    }

    fun applyDesignTokens(designTokens: DesignTokens) {
      with(activateButton) {
        applyDesignTokens(designTokens)
        backgroundTintList = ColorStateList.valueOf(designTokens.colors.brand.shade500)
        imageTintList = ColorStateList.valueOf(designTokens.colors.text.onBrand.shade1000)
      }
    }

    fun bind(plugin: Plugin) {
      nameView.text = plugin.name
      iconView.load(plugin.iconUrl)
      with(activateButton) {
        // The listener is replaced on every bind, so a recycled holder reports the plugin it now
        // shows.
        setOnClickListener { onActivatePluginClick.invoke(plugin) }
        if (plugin.isActivated) {
          setImageResource(R.drawable.ic_close_24)
        } else {
          setImageResource(R.drawable.ic_plugin_24)
        }
      }
    }
  }
}
