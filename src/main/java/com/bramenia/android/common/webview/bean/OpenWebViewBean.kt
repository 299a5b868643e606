package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * 加载H5页
 */
data class OpenWebViewBean(val hideNavigation: Boolean = false, //是否需要隐藏导航栏
                           val immerseStatusBar: Boolean = false, //是否需要沉浸式状态栏
                           val title: String = "", //导航栏title
                           val url: String = "") : JsBridgeBean()
