/*
 * Carries one string field as payload, with 2300 as its sole declared error code.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * data保存从base64->本地文件，并返回本地文件地址。
 */
data class Base64ToLocalPathBean(
    val data: String = "",
) : JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 2300 // 其他错误
    }
}
