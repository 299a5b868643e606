/*
 * Holds share input as a platform, a URL and an optional Gson JsonObject, with code 2200 for other
 * errors and 2201.
 */
package com.bramenia.android.common.webview.bean

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.base.JsBridgeBean

data class DoShareBean(
    val type: SharePlatform? = null,
    val shareInfoUrl: String = "",
    val shareInfoJson: JsonObject? = null
) : JsBridgeBean() {

    companion object ErrorCode {
        const val ERROR_OTHER = 2200                // 其他错误
        const val ERROR_SHARE_CANCEL = 2201
    }
}
