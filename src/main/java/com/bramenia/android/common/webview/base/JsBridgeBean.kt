/*
 * Base type for the beans exchanged with a web page, answering the page by loading a javascript:
 * URL. The URL calls the window function named by the bean and passes it a Base64-encoded JSON
 * array. callback sends a fixed array, while trigger sends a code followed by data.
 */
package com.bramenia.android.common.webview.base

import android.util.Base64
import com.bramenia.android.common.webview.util.gson
import java.io.Serializable
import unnamed.WebViewController

abstract class JsBridgeBean: Serializable {
    @set:JvmName("setCallbackStr\$yfd_android_common_webview_interface_release")
    internal var callbackStr = ""
    private var trigger = ""

    @JvmName("callback\$yfd_android_common_webview_interface_release")
    internal fun callback(webView: WebViewController) {
        if (callbackStr.isBlank()) return
        // Base64.DEFAULT inserts line breaks, so they are stripped to keep the URL and the JS
        // string literal on one line.
        val dataArr = Base64.encodeToString("[null]".toByteArray(), Base64.DEFAULT).replace("\n", "")
        webView.loadUrl(buildString {
            append("javascript:window.")
            append(callbackStr)
            append("(\"")
            append(dataArr)
            append("\")")
        })
    }

    fun trigger(b: WebViewController, integer: Int?, vararg data: Any?): Boolean {
        if (!hasTrigger()) return false
        // Each data item is serialized to JSON and appended after the code
        val dataBuilder = if (data.isNotEmpty()) buildString {
            append(",")
            data.forEachIndexed { index, value ->
                if (index > 0) append(",")
                append(gson.toJson(value))
            }
            append("")
        } else ""
        // With integer 600 and data "a", 1, the text is [600,"a",1]; a null integer prints as
        // null.
        val cb = Base64.encodeToString(buildString {
            append("[")
            append(integer)
            append(dataBuilder)
            append("]")
        }.toByteArray(), Base64.DEFAULT).replace("\n", "")
        // The page is called later through post, so true only means the call was queued.
        b.post {
            b.loadUrl(buildString {
                append("javascript:window.")
                append(trigger)
                append("(\"")

                append(cb)
                append("\")")
            })
        }
        return true
    }

    fun hasTrigger() = trigger.isNotBlank()
}
