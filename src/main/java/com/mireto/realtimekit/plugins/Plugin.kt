package com.mireto.realtimekit.plugins

import android.webkit.WebView
import app.permissions.PluginPermissions
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.platform.WebBridge
import com.mireto.realtimekit.platform.WebBridgeListener
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.models.PluginConfig as PluginAccess

/**
 * One plugin of the meeting: a web page loaded in its own WebView once activated. The page talks
 * to the meeting through the WebBridge; its messages go to the controller bound by
 * PluginsController, and the controller's answers come back through deliverMessage.
 */
class Plugin(
    val id: String,
    val name: String,
    val description: String,
    val picture: String,
    val isPrivate: Boolean,
    val isStaggered: Boolean,
    val baseUrl: String,
    val config: PluginAccess,
    private val webViewProvider: PlatformContext,
    private val pluginConfig: PluginConfig,
    private val pluginsScope: CoroutineScope,
    private val permissions: PluginPermissions,
) : WebBridgeListener {
    private var controller: PluginService? = null
    private var dispatcher: PluginEventDispatcher? = null
    private var bridge: WebBridge? = null

    /** Peer id of whoever enabled the plugin; null while inactive. */
    var enabledBy: String? = null
        private set

    var isEnabled: Boolean = false
        private set

    val isActivated: Boolean
        get() = isEnabled

    val ownerId: String?
        get() = enabledBy

    val iconUrl: String
        get() = picture

    val webView: WebView?
        get() = bridge?.webView

    internal fun bindController(controller: PluginService) {
        this.controller = controller
    }

    internal fun bindDispatcher(dispatcher: PluginEventDispatcher) {
        this.dispatcher = dispatcher
    }

    /**
     * Authorises the plugin for this participant and loads its page with the token.
     */
    suspend fun activate(enabledBy: String): Result<Unit, Exception> = try {
        val token = pluginConfig.pluginsApi.authorizePlugin(id).data.token
        val url = "$baseUrl?auth=$token&pluginId=$id&backend=${pluginConfig.realtimeKitBaseUrl}"
        withContext(Dispatchers.Main) {
            val webBridge = bridge ?: webViewProvider.webBridge.also { bridge = it }
            webBridge.removePlugin(this@Plugin)
            webBridge.addListener(this@Plugin)
            webBridge.loadUrl(url)
        }
        this.enabledBy = enabledBy
        isEnabled = true
        Result.Success(Unit)
    } catch (e: Exception) {
        RtkLogger.errorWithException("RtkPlugin::activate::$id", e)
        Result.Failure(e)
    }

    suspend fun deactivate(): Result<Unit, Exception> = try {
        withContext(Dispatchers.Main) { bridge?.reload() }
        bridge = null
        enabledBy = null
        isEnabled = false
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /** Hands a controller answer or room event to the page. */
    fun deliverMessage(message: PluginMessage) {
        pluginsScope.launch(Dispatchers.Main) { bridge?.sendMessage(message.message) }
    }

    /** Answers the page's pending file chooser. */
    fun uploadFile(file: PluginFile) {
        pluginsScope.launch(Dispatchers.Main) { bridge?.addPlugin(file) }
    }

    suspend fun onCleared() {
        deactivate()
    }

    override fun onMessage(message: JsonObject) {
        pluginsScope.launch { controller?.updatePlugin(id, PluginMessage(message)) }
    }

    override fun onClose() {
        pluginsScope.launch { dispatcher?.onFileRequest(this@Plugin) }
    }

    fun toMap(): JsonObject = buildJsonObject {
        put("id", id)
        put("name", name)
        put("picture", picture)
        put("enabledBy", enabledBy)
        put("active", isEnabled)
    }
}
