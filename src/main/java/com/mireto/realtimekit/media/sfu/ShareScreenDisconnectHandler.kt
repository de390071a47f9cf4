package com.mireto.realtimekit.media.sfu

internal class ShareScreenDisconnectHandler(private val client: RtkSfuClient) {


    internal suspend operator fun invoke() {
        // A screen-share disconnect drops the screen-share producers.
        client.disableScreenShare()
    }
}
