package us.zoom.zapp.fragment

internal class CallBackEventObserver(
    private val component: ZappAppComponent,
) {
    // Stops quietly when there is no view model or no flow.
    suspend operator fun invoke() {
        // Suspends until the flow completes or this coroutine is cancelled.
        component.callBackViewModel?.getCallBackEventFlow()
            ?.collect(ZappAppComponent.CallBackEventCollector(component))
    }
}
