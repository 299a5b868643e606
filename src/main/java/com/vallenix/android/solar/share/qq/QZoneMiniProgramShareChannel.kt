/*
 * Shares a mini-program card to QZone by opening the QQ share router activity and, inside its
 * callback, handing every field of the share data plus the caller's callback to QQShareUtil.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

internal class QZoneMiniProgramShareChannel : BaseQQShareChannel<QZoneMiniProgramShareData>() {

    override fun share(
        activity: Activity,
        shareData: QZoneMiniProgramShareData,
        shareCallback: IChannelShareCallback
    ) {
        // The share call uses the value the router passes into the lambda (it), not the original
        // activity.
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            QQShareUtil.shareQZoneMiniProgram(
                it,
                shareData.title,
                shareData.summary,
                shareData.webpageUrl,
                shareData.miniProgramPath,
                shareData.appid,
                shareData.imageAbsolutePath,
                shareData.miniprogramType,
                shareCallback
            )
        }
    }
}
