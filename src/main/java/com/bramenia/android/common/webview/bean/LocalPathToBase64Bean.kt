/*
 * Carries a local file path for one bridge call, with 2400 as its only declared error code.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * @param localPath 本地文件path
 * 将本地文件转化为base64
 */
data class LocalPathToBase64Bean(
    val localPath: String = "",
) : JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 2400  //其他错误
    }
}
