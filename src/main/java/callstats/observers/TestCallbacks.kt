package callstats.observers

import callstats.models.ConnectivityStatus

/**
 * An [IceServerList] made of three functions, so one test can hand its outcome on to another.
 */
class TestCallbacks(
    private val onSuccess: (Any) -> Unit,
    private val onFailure: (String, ConnectivityStatus?) -> Unit,
    private val onException: (Exception) -> Unit,
) : IceServerList {
    override fun onTestSuccess(data: Any) = onSuccess(data)

    override fun onTestFailed(message: String, connectivity: ConnectivityStatus?) = onFailure(message, connectivity)

    override fun onTestException(e: Exception) = onException(e)
}
