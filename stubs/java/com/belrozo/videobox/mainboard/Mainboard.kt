// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package com.belrozo.videobox.mainboard

/** The process main board of the meeting SDK core. Without a native engine it never becomes initialised. */
class Mainboard {
    val isInitialized: Boolean = false

    var pbxExtensionNumber: String? = null
        private set

    fun setPBXExtensionNumber(number: String?) {
        pbxExtensionNumber = number
    }
}
