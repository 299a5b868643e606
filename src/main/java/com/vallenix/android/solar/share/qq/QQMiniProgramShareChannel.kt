/*
 * Shares a QQ mini program by passing every field of QQMiniProgramShareData, its own
 * miniprogramType included in place of the default, to QQShareUtil.shareQQMiniProgram. The call
 * runs inside QQShareRouterActivity.toQQShareRouterActivity with the Activity the lambda receives.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QQMiniProgramShareChannel : BaseQQShareChannel<QQMiniProgramShareData>() {
    override fun share(
        activity: Activity,
        shareData: QQMiniProgramShareData,
        shareCallback: IChannelShareCallback
    ) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) { context ->
            QQShareUtil.shareQQMiniProgram(
                context,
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
