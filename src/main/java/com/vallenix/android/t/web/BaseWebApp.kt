/*
 * A WebView that owns a handler, an image-picking helper and a screenshot-share helper, and tracks
 * login state across resumes. On each resume it compares its stored login snapshot with the
 * session, syncs cookies when they differ, and fires a one-shot login callback set earlier. On
 * resume and pause it also tells a registered JS bridge bean whether the view is visible. destroy
 * marks the view destroyed and drops the handler.
 */
package com.vallenix.android.t.web

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebView
import com.vallenix.android.t.web.helper.ShareScreenShotBrowserHelper
import com.vallenix.android.t.web.helper.WebImagePicker
import com.bramenia.android.common.webview.base.JsBridgeBean
import unnamed.UserSession
import unnamed.WebAppApiLoginCallback
import unnamed.WebAppDelegate
import unnamed.WebUtils
import unnamed.WebViewController

class BaseWebApp(context: Context, attrs: AttributeSet?) : WebView(context, attrs),
    WebViewController {

    @JvmField var destroyed: Boolean = false
    @JvmField var looper: Looper? = Looper.myLooper()
    /**
     * The view must be built on a thread that has a Looper, or looper!! throws.
     */
    @JvmField var handler: Handler? = Handler(looper!!)
    var webAppDelegate: WebAppDelegate? = null

    private var apiLoginCallback: WebAppApiLoginCallback? = null
    var wasLoggedIn = UserSession.getInstance().isLoggedIn()
    var mediaWebAppApiHelper: WebImagePicker
    var shareScreenShotBrowserHelper: ShareScreenShotBrowserHelper

    init {
        this.mediaWebAppApiHelper = WebImagePicker(this)
        shareScreenShotBrowserHelper = ShareScreenShotBrowserHelper(this)
    }

    fun getActivity(): Activity {
        return context as Activity
    }

    /**
     * Clearing pending callbacks keeps posted work from running on a destroyed view.
     */
    override fun destroy() {
        super.destroy()
        destroyed = true
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * For example: logged out when created, the user logs in elsewhere, then on resume cookies
     * sync, onLoggedIn fires and the snapshot becomes true. A callback set while already logged in
     * is dropped without being called.
     */
    override fun onResume() {
        super.onResume()
        if (wasLoggedIn != UserSession.getInstance().isLoggedIn()) {
            WebUtils.syncCookies()
        }
        if (!wasLoggedIn) {
            if (UserSession.getInstance().isLoggedIn()) {
                if (apiLoginCallback != null) {
                    apiLoginCallback!!.onLoggedIn()
                }
            } else if (apiLoginCallback != null) {
                apiLoginCallback!!.onNotLoggedIn()
            }
        }
        wasLoggedIn = UserSession.getInstance().isLoggedIn()
        apiLoginCallback = null
        // Visible is true here and false in onPause. Nothing is sent until a bean has been set.
        visibilityChangeBean?.trigger(this, null, OnVisibilityChangedData(true))
    }

    private var visibilityChangeBean: JsBridgeBean? = null

    fun setOnVisibilityChangeBean(onVisibilityChangeBean: JsBridgeBean) {
        visibilityChangeBean = onVisibilityChangeBean
    }

    override fun onPause() {
        super.onPause()
        visibilityChangeBean?.trigger(this, null, OnVisibilityChangedData(false))
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The callback is used at most once, because the next onResume clears it.
     */
    fun setWebAppApiLoginCallback(apiLoginCallback: WebAppApiLoginCallback) {
        this.apiLoginCallback = apiLoginCallback
    }

}
