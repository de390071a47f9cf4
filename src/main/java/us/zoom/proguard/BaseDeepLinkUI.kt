package us.zoom.proguard

/** Base of the native-callback UI objects: a tag for logs and an initialised flag. */
abstract class BaseDeepLinkUI {
    var isInitialized: Boolean = false
        private set

    abstract fun getTag(): String

    open fun initialize() {
        isInitialized = true
    }

    open fun unInitialize() {
        isInitialized = false
    }
}
