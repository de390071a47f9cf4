/*
 * Stops the screen share with the reason "Produce_Disconnected", and stops local screen capture
 * only when stopShareScreen returns true.
 */
package com.mireto.realtimekit.media.sfu

import com.mireto.realtimekit.self.SelfController

internal class StartShareScreenDisconnectHandler(private val client: RtkSfuClient, private val selfController: SelfController) {
    internal suspend operator fun invoke() {
        if (client.stopShareScreen("Produce_Disconnected")) {
            selfController.getScreenShareHelper().stopScreenCapture()
        }
    }
}
