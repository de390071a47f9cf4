package com.mireto.realtimekit.media.sfu

internal class ShareCamDisconnectHandler(private val client: RtkSfuClient) {
    internal suspend operator fun invoke() {
        // A camera-share disconnect disables the cam, while a mic disconnect disables the mic.
        client.disableCam()
    }
}
