// Stand-in for com.github.florent37:runtime-permission (not served): asks for the permissions
// through the activity's result registry; the accepted block runs when all are granted, the
// onDeclined blocks when any is denied (foreverDenied: those whose rationale may no longer show).
package com.github.florent37.runtimepermission.kotlin

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

class PermissionResult(val denied: List<String>, val foreverDenied: List<String>) {
    val isAccepted: Boolean get() = denied.isEmpty() && foreverDenied.isEmpty()
}

class KotlinRuntimePermission(private val acceptedBlock: (PermissionResult) -> Unit) {
    private val declinedBlocks = mutableListOf<(PermissionResult) -> Unit>()

    fun onDeclined(block: (PermissionResult) -> Unit): KotlinRuntimePermission {
        declinedBlocks += block
        return this
    }

    internal fun deliver(result: PermissionResult) {
        if (result.isAccepted) acceptedBlock(result) else declinedBlocks.forEach { it(result) }
    }
}

fun FragmentActivity.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit): KotlinRuntimePermission {
    val request = KotlinRuntimePermission(acceptedblock)
    activityResultRegistry.register("runtime-permission", ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        val (denied, foreverDenied) = grants.filterValues { !it }.keys.partition { shouldShowRequestPermissionRationale(it) }
        request.deliver(PermissionResult(denied, foreverDenied))
    }.launch(arrayOf(*permissions))
    return request
}
