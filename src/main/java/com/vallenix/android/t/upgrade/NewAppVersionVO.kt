/*
 * Holds the parsed version response and compares its version with the running app's. The alert
 * getters return empty, zero or not-forced defaults when alert is null.
 */
package com.vallenix.android.t.upgrade

import com.zensazo.android.common.data.BaseData
import java.util.regex.Pattern
import unnamed.AppInfo
import unnamed.FocusUtils

data class NewAppVersionVO(
        val alert: AlertVO?,
        val currentVersion: CurrentVersionVO
) : BaseData() {

    fun hasNewVersion(): Boolean {
        // Text from the first hyphen on is dropped, so "2.10.3-beta" splits into 2, 10 and 3.
        val newParts = Pattern.compile("\\.").split(currentVersion.version.replace("-.*".toRegex(), ""))
        val appParts = Pattern.compile("\\.").split(AppInfo.version.replace("-.*".toRegex(), ""))
        // Compare the dotted parts numerically; on a tie the version with more parts is newer.
        val count = Math.min(newParts.size, appParts.size)
        for (i in 0 until count) {
            // A part that does not parse counts as 0. New "2.10" against app "2.9.5" gives true at
            // 10 > 9. New "2.1" against app "2.1.0" ties, and two parts against three gives false.
            val newPart = FocusUtils.parseIntOrDefault(newParts[i], 0)
            val appPart = FocusUtils.parseIntOrDefault(appParts[i], 0)
            if (newPart != appPart) {
                return newPart > appPart
            }
        }
        return newParts.size > appParts.size
    }

    fun hasAlert(): Boolean {
        return alert != null
    }

    val isSupported: Boolean
        get() {
            // Supported unless the alert has forceUpdate set to true; a null alert or a null flag
            // counts as supported.
            return !(alert?.forceUpdate ?: false)
        }

    fun getAlertKey(): String {
        return alert?.alertKey ?: ""
    }

    fun getAlertInterval(): Long {
        return alert?.alertInterval ?: 0
    }

    fun getChangeLog(): String? {
        return alert?.alertText
    }
}
