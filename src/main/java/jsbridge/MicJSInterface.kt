package jsbridge

import android.webkit.JavascriptInterface

/** Lets the page tell the app that its microphone button was tapped (so the app asks for the permission). */
class MicJSInterface {

    @Volatile
    private var micClicked = false

    @JavascriptInterface
    fun onMicClicked() {
        micClicked = true
    }

    fun isMicClicked(): Boolean = micClicked

    fun setMicClicked(clicked: Boolean) {
        micClicked = clicked
    }
}
