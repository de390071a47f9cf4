package us.zoom.zapp.fragment

internal class CallBackActionObserver(
    private val component: ZappAppComponent,
) {
    // Stops quietly when there is no view model or no flow.
    suspend operator fun invoke() {
        // Suspends until the flow completes or this coroutine is cancelled.
        component.callBackViewModel?.getCallBackActionFlow()
            ?.collect(ZappAppComponent.CallBackActionCollector(component))
    }
}
