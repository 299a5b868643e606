/*
 * Carries upgrade-alert fields as a BaseData record; isGrey returns true only when alertType is
 * exactly 1.
 */
package com.vallenix.android.t.upgrade

import com.zensazo.android.common.data.BaseData

data class AlertVO(
    val forceUpdate: Boolean,
    val alertKey: String?,
    val alertInterval: Long?,
    val alertText: String?,
    val alertType: Int,
) : BaseData() {
    fun isGrey(): Boolean {
        return alertType == 1
    }
}
