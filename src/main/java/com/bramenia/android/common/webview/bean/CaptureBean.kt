/*
 * Holds the capture options, an upload flag and a float array rect, and declares error codes 600
 * to 603.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class CaptureBean(
    val upload: Boolean = false,//上传到服务器
    val rect: FloatArray = FloatArray(0)//截取区域
) : JsBridgeBean() {

    /**
     * A generated data-class equals would compare arrays by reference, so rect is compared by
     * contents; inherited callbackStr and trigger take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CaptureBean

        if (upload != other.upload) return false
        if (!rect.contentEquals(other.rect)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = upload.hashCode()
        result = 31 * result + rect.contentHashCode()
        return result
    }

    companion object ErrorCode {
        const val ERROR_OTHER = 600                 // 其他错误
        const val ERROR_INVALID_RECT = 601          // rect参数不正确
        const val ERROR_CAPTURE_FAIL = 602          // 截屏失败
        const val ERROR_UPLOAD_FAIL = 603           // 图片上传服务器失败
    }
}
