// Stand-in for com.github.florent37:runtime-permission-kotlin (JitPack only): the Kotlin entry
// points askPermission(...) { accepted } .onDeclined { ... } on activities and fragments.
package com.github.florent37.runtimepermission.kotlin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.RuntimePermission

fun FragmentActivity.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit): RuntimePermission {
    val request = RuntimePermission(this, permissions.toList()).onAccepted(acceptedblock)
    request.ask()
    return request
}

fun Fragment.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit): RuntimePermission =
    requireActivity().askPermission(*permissions, acceptedblock = acceptedblock)
