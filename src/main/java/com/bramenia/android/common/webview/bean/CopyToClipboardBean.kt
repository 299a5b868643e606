/*
 * Carries the text for one bridge call, with 2800 as its only error code.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class CopyToClipboardBean(
    val text: String = ""
) : JsBridgeBean() {

    companion object ErrorCode {
        const val ERROR_OTHER = 2800                // 其他错误
    }
}
