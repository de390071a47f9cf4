package us.zoom.zapp.fragment

// Collects the call-back flow until cancelled; does nothing if the view model or its flow is missing.
internal suspend fun ZappLauncherComponent.collectCallBackViewModel() {
    // Each call builds a new collector, so lifecycle restarts never share one instance.
    callBackViewModel()?.callBackFlow()?.collect(ZappLauncherComponent.CallBackFlowCollector(this))
}
