/*
 * Describes an image upload from a local file path, with progress tips on unless
 * isShowProgressTips is false.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class UploadImageBean(val localPath: String = "",
                           val isShowProgressTips: Boolean = true) : JsBridgeBean() {
    /**
     * These error codes sit in the 1700 range.
     */
    companion object ErrorCode {
        /** 未知错误 */
        const val ERROR_OTHER = 1700
        /** 图片文件上传失败 */
        const val ERROR_UPLOAD_FAIL = 1701
    }
}
