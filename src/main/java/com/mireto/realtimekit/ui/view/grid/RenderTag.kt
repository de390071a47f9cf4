/*
 * Describes one selectable tab for spotlight content, either a participant's screenshare or a
 * plugin. Each instance holds an id, a display name, its SpotlightSource, and two ready-made
 * callbacks. The load callback passes the underlying participant or plugin to a caller-supplied
 * function. The sync callback reports the id and source type to a caller-supplied tab-sync
 * function.
 */
package com.mireto.realtimekit.ui.view.grid

import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.spotlight.SpotlightSource

/**
 * Private, so a tag can be made only from a participant or a plugin, and its type always matches
 * its source.
 */
internal class RenderTag private constructor(
    val id: String,
    val name: String,
    val type: SpotlightSource,
    val loadCallback: () -> Unit,
    val syncCallback: () -> Unit
) {
    /**
     * A participant tag always has type SCREENSHARE. The lambdas capture the participant object
     * itself, so running them later uses that same object.
     */
    constructor(
        participant: RtkMeetingParticipant,
        loadView: (RtkMeetingParticipant) -> Unit,
        syncTab: (String, SpotlightSource) -> Unit,
    ) : this(
        id = participant.id,
        name = participant.name,
        type = SpotlightSource.SCREENSHARE,
        loadCallback = { loadParticipantView(loadView, participant) },
        syncCallback = { syncParticipantTab(syncTab, participant) })

    /**
     * A plugin tag always has type PLUGIN, and syncCallback reports the plugin's id.
     */
    constructor(
        plugin: Plugin,
        loadView: (Plugin) -> Unit,
        syncTab: (String, SpotlightSource) -> Unit,
    ) : this(
        id = plugin.id,
        name = plugin.name,
        type = SpotlightSource.PLUGIN,
        loadCallback = { loadPluginView(loadView, plugin) },
        syncCallback = { syncPluginTab(syncTab, plugin) })

    /**
     * Leaves out the callbacks, so the output shows only the identifying fields.
     */
    override fun toString(): String {
        return "RenderTag(id=$id, name=$name, type=$type)"
    }

    companion object {
        private fun loadParticipantView(
            function: (RtkMeetingParticipant) -> Unit, participant: RtkMeetingParticipant
        ) {
            function.invoke(participant)
        }

        private fun syncParticipantTab(
            syncTab: (String, SpotlightSource) -> Unit,
            participant: RtkMeetingParticipant
        ) {
            syncTab.invoke(participant.id, SpotlightSource.SCREENSHARE)
        }


        private fun loadPluginView(function: (Plugin) -> Unit, plugin: Plugin) {
            function.invoke(plugin)
        }

        private fun syncPluginTab(syncTab: (String, SpotlightSource) -> Unit, plugin: Plugin) {
            syncTab.invoke(plugin.id, SpotlightSource.PLUGIN)
        }
    }
}
