package com.mireto.realtimekit.media.sfu

import android.util.Log
import logging.Logger2

/** The log sink the SFU device and its transports write to: every level goes to logcat. */
internal class SfuDeviceHelper : Logger2 {
    override fun debug(content: String) {
        Log.d(TAG, content)
    }

    override fun info(content: String) {
        Log.i(TAG, content)
    }

    override fun warn(content: String) {
        Log.w(TAG, content)
    }

    override fun error(content: String) {
        Log.e(TAG, content)
    }

    private companion object {
        const val TAG = "RtkSfuDevice"
    }
}
