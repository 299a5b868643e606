/*
 * Shares a text-and-link card to QQ: QQShareUtil.shareQQText runs inside
 * QQShareRouterActivity.toQQShareRouterActivity with the lambda's Activity, and a null or blank
 * thumbUrl there falls back to the configured logo image.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QQTextShareChannel : BaseQQShareChannel<QQTextShareData>() {

    override fun share(
        activity: Activity,
        shareData: QQTextShareData,
        shareCallback: IChannelShareCallback
    ) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) { context ->
            QQShareUtil.shareQQText(
                context,
                shareData.title,
                shareData.summary,
                shareData.targetUrl,
                shareData.thumbUrl,
                shareCallback
            )
        }
    }
}
