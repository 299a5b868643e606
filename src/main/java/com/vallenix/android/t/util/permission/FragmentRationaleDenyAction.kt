/*
 * Takes a fragment permission helper, a request code and the permissions, and is invoked with no
 * arguments when a rationale is declined.
 */
package com.vallenix.android.t.util.permission

import unnamed.FragmentPermissionRequester as FragmentPermissionHelper

internal class FragmentRationaleDenyAction(
    helper: FragmentPermissionHelper,
    private val requestCode: Int,
    private val perms: Array<String>
) : Function0<Unit> {
    override fun invoke() {
        // always fails with a NullPointerException
        throw NullPointerException()
    }

}
