/*
 * Dispatches URLs to registered UriHandlers, trying them in registration order and letting the
 * first that accepts a URI decide the result.
 */
package unnamed

import android.app.Activity
import android.net.Uri

object UrlRouter {

    /**
     * Order here is dispatch priority; this object never removes entries.
     */
    val handlers: MutableList<UriHandler?> = ArrayList<UriHandler?>()

    //==========================================================================================
    // parse url to uri, forward to uri handler(s)
    //==========================================================================================
    fun tryHandleUrl(handler: IntentHandler?, url: String?): Boolean {
        if (url != null && url.isNotBlank()) {
            val uri = Uri.parse(url.trim())
            if (uri != null) {
                for (h in handlers) {
                    if (h!!.canHandle(uri)) {
                        // The first handler that can handle the URI ends the search, and its
                        // handleUri result is returned even if false.
                        return h.handleUri(handler, uri)
                    }
                }
            }
        }
        return false
    }

    /**
     * Stops at the first URL that some handler handles; an empty or null list gives false.
     */
    fun tryHandleUrls(handler: IntentHandler?, urls: List<String>?): Boolean {
        if (urls != null && urls.isNotEmpty()) {
            for (url in urls) {
                if (tryHandleUrl(handler, url)) {
                    return true
                }
            }
        }
        return false
    }

    fun openUrl(activity: Activity?, url: String?): Boolean {
        return activity != null && url != null && url.isNotBlank() && tryHandleUrl(
            ActivityIntentStarter(activity), url
        )
    }

    fun openUrls(activity: Activity?, urls: List<String?>?): Boolean {
        if (activity != null && urls != null && urls.isNotEmpty()) {
            val r = ActivityIntentStarter(activity)
            val url: MutableList<String> = ArrayList()
            // Null entries are dropped, so [null, "a"] is tried as ["a"] with one shared
            // ActivityIntentStarter.
            for (s in urls) {
                if (s != null) {
                    url.add(s)
                }
            }
            return tryHandleUrls(r, url)
        }
        return false
    }

    //==========================================================================================
    // handler registration
    //==========================================================================================
    fun registerHandler(handler: UriHandler?): UrlRouter {
        // No duplicate check; returns this so registrations can be chained.
        handlers.add(handler)
        return this
    }
}
