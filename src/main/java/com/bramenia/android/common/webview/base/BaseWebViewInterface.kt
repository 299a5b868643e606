/*
 * Decodes Base64 JSON messages from web content into typed beans and dispatches each to a callback
 * registered for its class. The first element of the message's "arguments" array becomes the bean.
 * Dispatch posts onto the main looper, where the bean's own callback gets the web view before the
 * registered callback gets the bean.
 */
package com.bramenia.android.common.webview.base

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import unnamed.JsBridgeCallback
import unnamed.WebViewController

abstract class BaseWebViewInterface(@get:JvmName("getWebView\$yfd_android_common_webview_interface_release") internal val webView: WebViewController) {
    @get:JvmName("getUiThreadHandler\$yfd_android_common_webview_interface_release")
    internal val uiThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Holds one callback per bean class, so setting a class again replaces the earlier callback.
     */
    internal val bridgeMap = mutableMapOf<Class<out JsBridgeBean>, JsBridgeCallback<*>>()

    operator fun get(key: Class<JsBridgeBean>): JsBridgeCallback<*>? = bridgeMap[key]
    operator fun set(key: Class<out JsBridgeBean>, value: JsBridgeCallback<*>) {
        bridgeMap[key] = value
    }

    val gson by lazy { Gson() }

    internal inline fun <reified Bean : JsBridgeBean> parseWith(base64Json: String, callback: (Bean?) -> Unit) {
        val decoded = Base64.decode(base64Json, Base64.DEFAULT)
        val json = String(decoded)
        val jsonObject = gson.fromJson(json, JsonObject::class.java)
        val arguments = jsonObject.get("arguments")?.asJsonArray
        val bean = try {
            // A missing or empty arguments array is parsed as an empty object, which gives a bean
            // with default fields rather than null.
            gson.fromJson(if (arguments?.size() ?: 0 < 1) JsonObject() else arguments?.get(0), Bean::class.java)
        }
        catch (e: JsonSyntaxException) {
            // Malformed arguments reach the callback as null.
            callback(null)
            return
        }
        callback(bean)
    }

    // Parses the payload as Bean and hands it to the callback registered for Bean on the UI thread.
    @Suppress("UNCHECKED_CAST")
    internal inline fun <reified Bean : JsBridgeBean> callAccordingToBean(base64Json: String) {
        // Looked up before posting; with no entry for the class, only the bean's own callback
        // runs.
        val callback = bridgeMap[Bean::class.java]
        parseWith<Bean>(base64Json) { bean ->
            uiThreadHandler.post {
                bean?.callback(webView)
                (callback as? JsBridgeCallback<Bean?>)?.onResult(bean)
            }
        }
    }
}
