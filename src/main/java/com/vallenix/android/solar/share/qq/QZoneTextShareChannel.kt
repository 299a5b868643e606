/*
 * Shares text with a link and thumbnail to QZone by opening the QQ share router activity and, once
 * it runs, calling QQShareUtil with the title, summary, target URL, thumbnail URL and callback.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

internal class QZoneTextShareChannel : BaseQZoneShareChannel<QZoneTextShareData>() {

    override fun share(
        activity: Activity,
        shareData: QZoneTextShareData,
        shareCallback: IChannelShareCallback
    ) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            QQShareUtil.shareQZoneText(
                it,
                shareData.title,
                shareData.summary,
                shareData.targetUrl,
                shareData.thumbUrl,
                shareCallback
            )
        }
     }
}
