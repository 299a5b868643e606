package com.vallenix.android.t.web

import com.vallenix.android.t.share.data.WebAppShareInfo

/**
 * Sets share type 1 on the given share info in place and returns it. A null input is returned
 * unchanged.
 */
internal object ShareTypeOneProvider : Function1<WebAppShareInfo?, WebAppShareInfo?> {
    override fun invoke(webAppShareInfo: WebAppShareInfo?): WebAppShareInfo? {
        webAppShareInfo?.shareType = 1
        return webAppShareInfo
    }
}
