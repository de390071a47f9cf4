package com.mireto.realtimekit.plugins

import android.content.Intent

/**
 * The result of the file chooser a plugin page opened: the activity result code and its data.
 */
data class PluginFile(val resultCode: Int, val data: Intent?)
