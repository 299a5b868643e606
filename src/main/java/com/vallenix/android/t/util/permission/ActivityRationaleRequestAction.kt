/*
 * Runs the permission request once a rationale is accepted. It asks through the helper's host,
 * then records the same permissions.
 */
package com.vallenix.android.t.util.permission

import unnamed.ActivityPermissionRequester as ActivityPermissionHelper
import unnamed.PermissionHelper
import unnamed.PermissionRequester

internal class ActivityRationaleRequestAction(
    private val helper: ActivityPermissionHelper,
    private val requestCode: Int,
    private val perms: Array<String>
) : Function0<Unit> {
    override fun invoke() {
        // A copy is passed so that neither callee can change the stored array.
        val permsCopy = perms.copyOf()
        PermissionRequester.requestPermissions(helper.host, permsCopy, requestCode)
        PermissionHelper.recordPermissions(*permsCopy)
    }

}
