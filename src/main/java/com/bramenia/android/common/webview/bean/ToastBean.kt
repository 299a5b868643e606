/*
 * Holds a toast message string for the bridge, empty by default.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class ToastBean(val message: String = "") : JsBridgeBean()
