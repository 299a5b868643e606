/*
 * Carries image-share parameters (an image URL or local path, accompanying text, and an optional
 * platform list), with every field defaulting to empty or null.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class ShareAsImageBean(val imageUrl: String = "",
                            val imagePath: String = "",
                            val text: String = "",
                            val platform: List<SharePlatform>? = null) : JsBridgeBean() {
    /**
     * These error codes sit in the 700 range, separate from the other beans' codes.
     */
    companion object ErrorCode {
        /** 未知错误 */
        const val ERROR_OTHER = 700
        /** 分享已取消 */
        const val ERROR_SHARE_CANCEL = 701
        /** 下载图片失败 */
        const val ERROR_DOWNLOAD_IMAGE_FAIL = 702
    }
}
