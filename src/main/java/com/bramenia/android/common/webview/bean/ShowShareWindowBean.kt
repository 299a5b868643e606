/*
 * Carries share-window parameters, given as a share-info URL or an inline Gson JsonObject, plus
 * optional target platforms, all defaulting to empty or null.
 */
package com.bramenia.android.common.webview.bean

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.base.JsBridgeBean

data class ShowShareWindowBean(val shareInfoUrl: String = "",
                               val shareInfoJson: JsonObject? = null,
                               val platform: List<SharePlatform>? = null) : JsBridgeBean() {
    /**
     * These error codes sit in the 500 range.
     */
    companion object ErrorCode {
        /** 未知错误 */
        const val ERROR_OTHER = 500
        /** 分享已取消 */
        const val ERROR_SHARE_CANCEL = 501
    }
}
