/*
 * A lost mic share disables the mic, then stops the audio activity monitor and clears it.
 */
package com.mireto.realtimekit.media.sfu

internal class ShareMicDisconnectHandler(private val client: RtkSfuClient) {
    internal suspend operator fun invoke() {
        client.disableMic()
        client.audioActivityMonitor?.let {
            it.stop()
        }
        client.audioActivityMonitor = null
    }
}
