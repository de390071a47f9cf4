package callstats.observers

import callstats.models.ConnectivityStatus

/**
 * Receives the outcome of a network test run against a list of ICE servers: success with the
 * test's result, failure with a reason (and the connectivity learnt so far, if any), or an
 * exception that stopped the test.
 */
interface IceServerList {
    fun onTestSuccess(data: Any)

    fun onTestFailed(message: String, connectivity: ConnectivityStatus?)

    fun onTestException(e: Exception)
}
