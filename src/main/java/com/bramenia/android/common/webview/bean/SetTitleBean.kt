/*
 * Holds a page title string for the bridge, empty by default.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class SetTitleBean(val title: String = "") : JsBridgeBean()
