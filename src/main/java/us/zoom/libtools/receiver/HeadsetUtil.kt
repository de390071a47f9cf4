/*
 * Keeps one shared instance that tracks whether a wired headset is plugged in. register installs
 * the plug receiver once and records the SCO flag, and each plug broadcast updates
 * isWiredHeadsetOn.
 */
package us.zoom.libtools.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/** Follows whether a wired headset is plugged in (ACTION_HEADSET_PLUG). */
class HeadsetUtil private constructor() {
    var isWiredHeadsetOn = false
        private set
    var isBluetoothScoSupported = false
        private set
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_HEADSET_PLUG) {
                // A missing state extra reads as 0, so it counts as unplugged.
                isWiredHeadsetOn = intent.getIntExtra("state", 0) == 1
            }
        }
    }

    fun register(context: Context, bluetoothScoSupported: Boolean) {
        isBluetoothScoSupported = bluetoothScoSupported
        // The SCO flag is updated on every call, but the receiver is registered only on the first.
        if (registered) return
        context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
        registered = true
    }

    companion object {
        private val instance = HeadsetUtil()

        @JvmStatic
        fun instance(): HeadsetUtil = instance
    }
}
