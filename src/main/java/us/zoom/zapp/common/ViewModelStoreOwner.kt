package us.zoom.zapp.common

/** The store an isolated app keeps its view models in, tied to the app instance that runs it. */
interface ViewModelStoreOwner : androidx.lifecycle.ViewModelStoreOwner {
    fun appInst(): IsolatedAppInst
}
