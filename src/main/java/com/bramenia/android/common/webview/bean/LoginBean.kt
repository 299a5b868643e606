/*
 * Carries a login request's redirect value, empty by default, and its error codes in the 800
 * block.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class LoginBean(
        val redirect: String = ""): JsBridgeBean() {

    companion object ErrorCode {
        const val ERROR_OTHER = 800
        const val ERROR_LOGIN_CANCEL = 801
    }
}
