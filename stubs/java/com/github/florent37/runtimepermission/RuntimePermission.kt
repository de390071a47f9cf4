// Stand-in for com.github.florent37:runtime-permission (JitPack only): asks for runtime permissions
// through a headless fragment and reports accepted / declined / forever-declined.
package com.github.florent37.runtimepermission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class RuntimePermission(private val activity: FragmentActivity, private val permissions: List<String>) {
    private val acceptedCallbacks = ArrayList<(PermissionResult) -> Unit>()
    private val declinedCallbacks = ArrayList<(PermissionResult) -> Unit>()
    private val foreverDeniedCallbacks = ArrayList<(PermissionResult) -> Unit>()

    fun onAccepted(block: (PermissionResult) -> Unit): RuntimePermission = apply { acceptedCallbacks.add(block) }

    fun onDeclined(block: (PermissionResult) -> Unit): RuntimePermission = apply { declinedCallbacks.add(block) }

    fun onForeverDenied(block: (PermissionResult) -> Unit): RuntimePermission = apply { foreverDeniedCallbacks.add(block) }

    fun ask() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            deliver(PermissionResult(permissions, emptyList(), emptyList(), this))
            return
        }
        val fragment = PermissionFragment()
        fragment.request = this
        fragment.arguments = Bundle().apply { putStringArray("permissions", missing.toTypedArray()) }
        activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss()
    }

    internal fun onResult(permissions: Array<out String>, grantResults: IntArray) {
        val accepted = ArrayList<String>()
        val denied = ArrayList<String>()
        val forever = ArrayList<String>()
        permissions.forEachIndexed { i, permission ->
            when {
                grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED -> accepted.add(permission)
                activity.shouldShowRequestPermissionRationale(permission) -> denied.add(permission)
                else -> forever.add(permission)
            }
        }
        deliver(PermissionResult(accepted, denied, forever, this))
    }

    private fun deliver(result: PermissionResult) {
        when {
            result.isAccepted -> acceptedCallbacks.forEach { it(result) }
            result.hasForeverDenied() && foreverDeniedCallbacks.isNotEmpty() -> foreverDeniedCallbacks.forEach { it(result) }
            else -> declinedCallbacks.forEach { it(result) }
        }
    }

    class PermissionFragment : Fragment() {
        internal var request: RuntimePermission? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            requestPermissions(requireArguments().getStringArray("permissions")!!, 24)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            request?.onResult(permissions, grantResults)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "RuntimePermissionFragment"
        }
    }
}
