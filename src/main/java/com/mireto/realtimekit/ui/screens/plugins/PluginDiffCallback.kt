/*
 * DiffUtil callback for the plugin list: plugins match by id, and a matched row is rebound only
 * when isActivated changes.
 */
package com.mireto.realtimekit.ui.screens.plugins

import androidx.recyclerview.widget.DiffUtil
import com.mireto.realtimekit.plugins.Plugin

class PluginDiffCallback : DiffUtil.ItemCallback<Plugin>() {

    override fun areItemsTheSame(oldItem: Plugin, newItem: Plugin): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Plugin, newItem: Plugin): Boolean {
        return oldItem.isActivated == newItem.isActivated
    }
}
