/*
 * When the shared loading flag is set, this clears the flag and routes either the cached local
 * file for the URL or the fallback URL through the router.
 */
package com.vallenix.android.t.util

import unnamed.HtmlFileCache
import unnamed.IntentHandler
import unnamed.NetworkUtils
import unnamed.UrlRouter

internal class LoadCachedHtmlAction(
    private val routerContext: IntentHandler,
    private val title: String,
    private val url: String,
    private val defaultUrl: String
) : Function0<Unit?> {
    override fun invoke() {
        // Resetting the flag first means that later invocations do nothing until something sets
        // the flag again.
        if (NetworkUtils.htmlLoading) {
            NetworkUtils.htmlLoading = false
            UrlRouter.tryHandleUrl(
                routerContext,
                if (HtmlFileCache.INSTANCE.exists(
                        HtmlFileCache.INSTANCE.resolveName(
                            url
                        )
                    )
                ) "file:///" + HtmlFileCache.INSTANCE.getFilePath(url) else defaultUrl
            )
        }
    }

}
