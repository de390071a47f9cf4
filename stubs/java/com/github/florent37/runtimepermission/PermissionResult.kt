// Stand-in for com.github.florent37:runtime-permission (JitPack only, not on Maven Central): the
// outcome of one permission request, as the library hands it to its callbacks.
package com.github.florent37.runtimepermission

class PermissionResult(
    val accepted: List<String>,
    val denied: List<String>,
    val foreverDenied: List<String>,
    private val request: RuntimePermission
) {
    val isAccepted: Boolean get() = denied.isEmpty() && foreverDenied.isEmpty()

    fun hasDenied(): Boolean = denied.isNotEmpty()

    fun hasForeverDenied(): Boolean = foreverDenied.isNotEmpty()

    /** Asks again for the permissions that were refused. */
    fun askAgain() = request.ask()
}
