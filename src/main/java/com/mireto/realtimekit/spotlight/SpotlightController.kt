/*
 * Tracks which tab, screenshare or plugin, is spotlit in a meeting and lets a permitted
 * participant push a tab to everyone or to one peer. Incoming assertions go through
 * handleSpotlightAssertion, which parses them into an ActiveTab and publishes it on a state flow.
 * Outgoing requests pass a permission check first and then call send methods that subclasses
 * supply. Failures on both paths are logged rather than thrown.
 */
package com.mireto.realtimekit.spotlight

import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.self.RtkSelfParticipant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

abstract class SpotlightController (
    protected val controllerContainer: MeetingComponents,
    protected val scope: CoroutineScope
) {
    /**
     * Backs both the read-only and the protected mutable views below; it stays null until a valid
     * assertion is parsed.
     */
    private val _activeTab = MutableStateFlow<ActiveTab?>(null)

    protected val self: RtkSelfParticipant
        get() = controllerContainer.self.selfParticipant
    protected val mutableActiveTabFlow: MutableStateFlow<ActiveTab?>
        get() = _activeTab
    val activeTabFlow: StateFlow<ActiveTab?>
        get() = _activeTab

    protected companion object {
        const val spotlightKey = "spotlight"

        /**
         * Unknown strings map to null so the caller can reject them; this is the inverse of
         * tabTypeToString.
         */
        fun parseTabType(value: String): SpotlightSource? = when (value) {
            "screenshare" -> SpotlightSource.SCREENSHARE
            "plugin" -> SpotlightSource.PLUGIN
            else -> null
        }

        // Builds the {"id", "type"} object describing the spotlit tab
        fun buildAssertion(id: String, tabType: SpotlightSource): JsonObject = buildJsonObject {
            put("id", id)
            put("type", tabType.tabTypeToString())
        }

        fun SpotlightSource.tabTypeToString(): String = when (this) {
            SpotlightSource.SCREENSHARE -> "screenshare"
            SpotlightSource.PLUGIN -> "plugin"
        }
    }

    protected val isAuthorised: Boolean
        get() = controllerContainer.self.selfParticipant.permissions.miscellaneous.canSpotLight

    protected abstract suspend fun sendActiveTab(userId: String, tabType: SpotlightSource)

    protected abstract suspend fun sendActiveTabToPeer(userId: String, peerId: String, tabType: SpotlightSource)

    protected fun handleSpotlightAssertion(spotlightAssertion: JsonObject) {
        try {
            // A missing userId is logged but not fatal, so the assertion still applies with an
            // empty spotlighter id.
            val spotlighterUserId = spotlightAssertion["userId"]?.jsonPrimitive?.content ?: "".also {
                RtkLogger.warn("SpotlightController::handle spotlight assertion::userId not found")
            }

            // A missing key or an unknown type throws here and is caught below, so the previous
            // active tab stays unchanged. For example, type "video" makes parseTabType return
            // null, which raises an error.
            val currentTabJsonObject = spotlightAssertion["currentTab"]?.jsonObject ?: error("key currentTab not found")
            val tabId = currentTabJsonObject["id"]?.jsonPrimitive?.content ?: error("key id not found in currentTab object")
            val type = currentTabJsonObject["type"]?.jsonPrimitive?.content ?: error("key type not found in currentTab object")
            val tabType = parseTabType(type) ?: error("invalid active tab type $type")
            val assertion = ActiveTab(tabId, tabType, spotlighterUserId)
            RtkLogger.info("Spotlight::assertion received", mapOf("spotlight" to assertion.toString()))
            _activeTab.value = assertion
        }catch (e: Exception){
            RtkLogger.warn("SpotlightController::handle spotlight assertion failed::${e.message}", mapOf("assertion" to spotlightAssertion.toString()))
        }
    }

    internal suspend fun spotlightActiveTab(
        userId: String,
        tabType: SpotlightSource
    ) {
        // Permission is read on each call, so a change in the self participant's permissions takes
        // effect immediately.
        if (!isAuthorised) {
            RtkLogger.error("Spotlight::spotlightActiveTab::user not authorised")
            return
        }
        // Send exceptions are logged and swallowed, so callers get no signal that the send failed.
        try {
            sendActiveTab(userId, tabType)
        } catch (e: Exception) {
            RtkLogger.error("Spotlight::spotlightActiveTab::failed ${e.message}")
        }
    }

    protected suspend fun spotlightActiveTabToPeer(
        userId: String,
        peerId: String,
        tabType: SpotlightSource
    ) {
        if (!isAuthorised) {
            RtkLogger.error("Spotlight::spotlightActiveTabToPeer::user not authorised")
            return
        }
        try {
            sendActiveTabToPeer(userId, peerId, tabType)
        } catch (e: Exception) {
            RtkLogger.error("Spotlight::spotlightActiveTabToPeer::failed ${e.message}")
        }
    }

    /**
     * Does nothing by default; subclasses can override it to release what they hold.
     */
    open fun onCleared() {}
}
