package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * 修改左按钮(返回按钮)
 *
 * @param image 图片 url
 * @param text 按钮文案
 */
data class SetLeftButtonBean(val hidden: Boolean = false,
                             val image: String = "",
                             val text: String = ""): JsBridgeBean()
