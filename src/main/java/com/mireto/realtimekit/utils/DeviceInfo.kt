package com.mireto.realtimekit.utils

import android.os.Build

internal object DeviceInfo {
    /**
     * Read from Build on each access, not cached.
     */
    val deviceModel: String get() = Build.MODEL

    // The client info call stats report for this device.
    fun browser(): String = "android-sdk"

    fun os(): String = "Android ${Build.VERSION.RELEASE}"

    fun device(): String = "${Build.MANUFACTURER} $deviceModel"

    fun version(): String = Build.VERSION.SDK_INT.toString()

    fun platform(): String = "android"
}
