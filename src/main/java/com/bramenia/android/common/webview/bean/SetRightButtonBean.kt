package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * @param image 图片 url
 */
data class SetRightButtonBean(val hidden: Boolean = false,
                              val image: String = "",
                              val text: String = ""): JsBridgeBean()
