package us.zoom.zapp.fragment

internal class CallBackResultObserver(
    private val component: ZappAppComponent,
) {
    // Stops quietly when there is no view model or no flow.
    suspend operator fun invoke() {
        // Suspends until the flow completes or this coroutine is cancelled.
        component.callBackViewModel?.getCallBackResultFlow()
            ?.collect(ZappAppComponent.CallBackResultCollector(component))
    }
}
