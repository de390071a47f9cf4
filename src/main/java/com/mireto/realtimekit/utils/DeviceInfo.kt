package com.mireto.realtimekit.utils

import android.os.Build

internal object DeviceInfo {
    /**
     * Read from Build on each access, not cached.
     */
    val deviceModel: String get() = Build.MODEL
}
