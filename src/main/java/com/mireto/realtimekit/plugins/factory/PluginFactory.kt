/*
 * Builds `Plugin` objects from plugin metadata by combining per-call fields with the API client,
 * base URL, platform context and permissions held by the factory. Each call assembles a
 * `PluginConfig` and looks up the plugin's access entry in `pluginPermissions.config` by id. It
 * then passes both, with a new coroutine scope, to `Plugin`'s constructor.
 */
package com.mireto.realtimekit.plugins.factory

import app.permissions.PluginPermissions
import com.mireto.realtimekit.network.ApiService
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.models.PluginConfig as PluginAccess

class PluginFactory(
	private val pluginsApi: ApiService,
	private val realtimeKitBaseUrl: String,
	private val webViewProvider: PlatformContext,
	private val pluginPermissions: PluginPermissions
) {

	fun createPlugin(
		id: String,
		name: String,
		description: String,
		picture: String,
		isPrivate: Boolean,
		isStaggered: Boolean,
		baseURL: String,
		pluginSocketServer: String
	): Plugin {
		// The per-plugin `baseURL` and socket URL sit beside the factory-wide `realtimeKitBaseUrl`
		// and `pluginsApi`, which are the same for every plugin this factory builds.
		val pluginConfig = PluginConfig(
			pluginId = id,
			baseUrl = baseURL,
			realtimeKitBaseUrl = realtimeKitBaseUrl,
			pluginsApi = pluginsApi,
			pluginSocketUrl = pluginSocketServer,
		)

		// Plugins without an explicit permission entry get full access
		val pluginAccess =
			pluginPermissions.config[id] ?: PluginAccess("FULL_ACCESS")

		// Each plugin gets its own scope on `Dispatchers.IO` limited to parallelism 1, so its
		// coroutines run one at a time and no scope is shared between plugins.
		return Plugin(
			id = id,
			name = name,
			description = description,
			picture = picture,
			isPrivate = isPrivate,
			isStaggered = isStaggered,
			baseUrl = baseURL,
			config = pluginAccess,
			webViewProvider = webViewProvider,
			pluginConfig = pluginConfig,
			pluginsScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1)),
			permissions = pluginPermissions
		)
	}
}
