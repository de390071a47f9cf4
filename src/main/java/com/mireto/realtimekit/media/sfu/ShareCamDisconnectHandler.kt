package com.mireto.realtimekit.media.sfu

internal class ShareCamDisconnectHandler(private val client: RtkSfuClient) {
    internal suspend operator fun invoke() {
        // A camera-share disconnect calls release(), while a mic disconnect calls releaseMic().
        client.release()
    }
}
