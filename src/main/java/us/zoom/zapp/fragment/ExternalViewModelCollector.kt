package us.zoom.zapp.fragment

// Collects the external flow until cancelled; does nothing if the view model or its flow is missing.
internal suspend fun ZappLauncherComponent.collectExternalViewModel() {
    // Only completion of the flow or cancellation ends this suspension, so callers must cancel it.
    externalViewModel()?.externalFlow()?.collect(ZappLauncherComponent.ExternalFlowCollector(this))
}
