package com.bramenia.android.common.webview.util

import com.google.gson.Gson

/**
 * 共享的 Gson 实例, 首次使用时创建
 */
val gson: Gson by lazy {
    // by lazy defaults to synchronized initialization, so every thread sees the same single Gson
    // instance.
    Gson()
}
