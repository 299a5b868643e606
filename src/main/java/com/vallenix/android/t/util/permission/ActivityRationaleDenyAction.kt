/*
 * Reports a declined rationale to the activity as a permission result that marks every requested
 * permission denied.
 */
package com.vallenix.android.t.util.permission

import com.zensazo.android.common.base.activity.YtkActivity

internal class ActivityRationaleDenyAction(
    private val activity: YtkActivity,
    private val requestCode: Int,
    private val perms: Array<String>
) : Function0<Unit> {
    override fun invoke() {
        // -1 is PackageManager.PERMISSION_DENIED, with one entry per permission.
        activity.onRequestPermissionsResult(
            requestCode,
            perms,
            IntArray(perms.size) { -1 }
        )
    }

}
