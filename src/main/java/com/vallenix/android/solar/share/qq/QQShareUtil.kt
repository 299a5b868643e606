/*
 * Wraps the Tencent QQ SDK and QQ's own share activities behind static helpers. Text, image and
 * mini-program shares fill a Bundle with SDK keys and hand it to a freshly created Tencent
 * instance, wrapping the caller's IChannelShareCallback in QQShareCallbackAdapter. File shares
 * take another path: they start QQFileShareRouterActivity with a ShareFileIntentBuilder constant
 * and return the request code as the callback key, while the isSupportShareFile checks tell
 * whether QQ's target component resolves. App id, app name and thumbnail resource all come from
 * QQShareSdk.qqShareConfig.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.tencent.tauth.Tencent
import java.io.File
import java.io.FileOutputStream

internal class QQShareUtil {
    companion object {

        /**
         * QQ_TARGET_ACTIVITY is the component of the QQ file route and QQ_PC_TARGET_ACTIVITY that
         * of the QQPc route, both in the QQ package.
         */
        private const val QQ_PKG_NAME = "com.tencent.mobileqq"
        private const val QQ_TARGET_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity"
        private const val QQ_PC_TARGET_ACTIVITY =
            "com.tencent.mobileqq.activity.qfileJumpActivity"

        /**
         * The string forms of these codes, "1" and "2", are also the keys
         * QQFileShareRouterActivity uses to find the callback.
         */
        private const val REQUEST_CODE_QQ_FILE_PC = 1
        private const val REQUEST_CODE_QQ_FILE = 2

        /**
         * Returns a local JPEG path for the configured thumbnail raw resource, or "" when no
         * resource is configured or any step in the block throws. The file sits under external
         * storage at Android/data/<package>/shareLogo/logo.jpg; once it exists, later calls return
         * its path without decoding the resource again.
         */
        private fun getShareLogoLocalPath(context: Context): String {
            return QQShareSdk.qqShareConfig.thumbRawResId?.let { r ->
                kotlin.runCatching {
                    val sdCardRoot = Environment.getExternalStorageDirectory()
                    val shareOpenIdPath = sdCardRoot.absolutePath + "/Android/data/" +
                            context.packageName + "/shareLogo/logo.jpg"
                    val pathFile = File(shareOpenIdPath)
                    if (!pathFile.exists()) {
                        if (!pathFile.parentFile.exists()) {
                            pathFile.parentFile.mkdirs()
                        }
                        val `in` = context.resources.openRawResource(r)
                        val bitmap = `in`.use { BitmapFactory.decodeStream(it) }
                        pathFile.createNewFile()
                        val fos = FileOutputStream(pathFile)
                        // The resource is decoded and re-encoded as JPEG at quality 100, so the
                        // written thumbnail is always JPEG whatever format the raw resource had.
                        fos.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                    }
                    pathFile.path
                }.getOrDefault("")
            } ?: ""
        }

        /**
         * Creates a new Tencent instance per call with the configured app id; on API level 29 and
         * above it also passes the package name plus ".fileProvider", so package a.b gives
         * a.b.fileProvider, while 28 and below use the two-argument form.
         */
        private fun getTencent(context: Context): Tencent {
            return if (Build.VERSION.SDK_INT <= 28) {
                Tencent.createInstance(QQShareSdk.qqShareConfig.getAppId(), context)
            } else {
                Tencent.createInstance(
                    QQShareSdk.qqShareConfig.getAppId(), context,
                    context.packageName + ".fileProvider"
                )
            }
        }

        /**
         * Builds an explicit ACTION_SEND intent of any MIME type aimed at QQ's PC file activity
         * and returns true only if the package manager resolves at least one activity for it, e.g.
         * false when QQ is not installed.
         */
        fun isSupportShareFileToPc(context: Context): Boolean {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "*/*"
            intent.setClassName(
                QQ_PKG_NAME,
                QQ_PC_TARGET_ACTIVITY
            )
            val info: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                intent, 0
            )
            return info.size > 0
        }

        /**
         * Same check as isSupportShareFileToPc, aimed at QQ_TARGET_ACTIVITY, the component the QQ
         * file route launches.
         */
        fun isSupportShareFileToQQ(context: Context): Boolean {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "*/*"
            intent.setClassName(
                QQ_PKG_NAME,
                QQ_TARGET_ACTIVITY
            )
            val info: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                intent, 0
            )
            return info.size > 0
        }

        /**
         * Starts QQFileShareRouterActivity to send the content URI to QQ and returns "2", the key
         * the router looks up once QQ returns. No share_text extra is put, so the builder adds no
         * EXTRA_TEXT; the enum is serializable, so it travels as an extra and is cast back in the
         * router.
         */
        fun shareFileWithQQ(
            context: Activity,
            fileContentUri: Uri
        ): String {
            val intent = Intent(context, QQFileShareRouterActivity::class.java)
            intent.putExtra("request_code", REQUEST_CODE_QQ_FILE)
            intent.putExtra("intent_builder", ShareFileIntentBuilder.QQ)
            intent.putExtra("share_uri", fileContentUri)
            context.startActivity(intent)
            return REQUEST_CODE_QQ_FILE.toString()
        }

        /**
         * Same as shareFileWithQQ but with the QQPc builder and request code 1, so the returned
         * key is "1".
         */
        fun shareFilesToMyPC(
            context: Activity,
            fileContentUri: Uri
        ): String {
            val intent = Intent(context, QQFileShareRouterActivity::class.java)
            intent.putExtra("request_code", REQUEST_CODE_QQ_FILE_PC)
            intent.putExtra("intent_builder", ShareFileIntentBuilder.QQPc)
            intent.putExtra("share_uri", fileContentUri)
            context.startActivity(intent)
            return REQUEST_CODE_QQ_FILE_PC.toString()
        }

        fun shareQQLocalImage(
            context: Activity,
            imageAbsolutePath: String,
            shareCallback: IChannelShareCallback
        ) {
            val params = Bundle().apply {
                //设置分享类型为纯图片分享
                putInt("req_type", 5)
                //设置分享的本地图片路径
                putString("imageLocalUrl", imageAbsolutePath)
                //设置需要分享的应用名
                putString("appName", QQShareSdk.qqShareConfig.appName)
            }
            getTencent(context)
                .shareToQQ(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Publishes one local image to QZone through publishToQzone; unlike the QQ image share,
         * imageUrl is a string list holding just this path, and no app name is set.
         */
        fun shareQZoneLocalImage(
            context: Activity,
            imageAbsolutePath: String,
            shareCallback: IChannelShareCallback
        ) {
            val params = Bundle().apply {
                putInt(
                    "req_type",
                    3
                )
                putStringArrayList(
                    "imageUrl",
                    arrayListOf(imageAbsolutePath)
                )
            }
            getTencent(context)
                .publishToQzone(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Shares a mini program card through shareToQQ. A null or blank title is sent as "", the
         * numeric type is sent as its decimal string (the default 3 becomes "3"), and the image
         * path goes in as a single string.
         */
        fun shareQQMiniProgram(
            context: Activity, title: String?,
            summary: String,
            webpageUrl: String,
            miniProgramPath: String, //小程序的路径，必传
            appid: String,  //小程序 id，必传
            imageAbsolutePath: String, //分享的图片必须为本地路径，必传
            miniprogramType: Int = 3, //小程序版本
            shareCallback: IChannelShareCallback
        ) {
            val params = Bundle().apply {
                putString(
                    "title",
                    if (title.isNullOrBlank()) "" else title
                )
                putString("summary", summary)
                putString("targetUrl", webpageUrl)
                putString("imageUrl", imageAbsolutePath)
                putString("mini_program_appid", appid)
                putString("mini_program_path", miniProgramPath)
                putString(
                    "mini_program_type",
                    miniprogramType.toString()
                )
                putInt(
                    "req_type",
                    7
                )
            }
            getTencent(context)
                .shareToQQ(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Builds the same keys as shareQQMiniProgram but puts the image path into a one-element
         * string list and sends through shareToQzone instead of shareToQQ.
         */
        fun shareQZoneMiniProgram(
            context: Activity, title: String?,
            summary: String,
            webpageUrl: String,
            miniProgramPath: String, //小程序的路径，必传
            appid: String,  //小程序 id，必传
            imageAbsolutePath: String, //分享的图片必须为本地路径，必传
            miniprogramType: Int = 3, //小程序版本
            shareCallback: IChannelShareCallback
        ) {
            val params = Bundle().apply {
                putString(
                    "title",
                    if (title.isNullOrBlank()) "" else title
                )
                putString("summary", summary)
                putString("targetUrl", webpageUrl)
                putStringArrayList(
                    "imageUrl", arrayListOf(imageAbsolutePath)
                )
                putString("mini_program_appid", appid)
                putString("mini_program_path", miniProgramPath)
                putString(
                    "mini_program_type",
                    miniprogramType.toString()
                )
                putInt(
                    "req_type",
                    7
                )
            }
            getTencent(context)
                .shareToQzone(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Shares a title, link and optional summary through shareToQQ; a null or blank summary is
         * sent as "", and the app name comes from the config.
         */
        fun shareQQText(
            context: Activity,
            title: String,
            summary: String?,
            targetUrl: String,
            thumbUrl: String?,
            shareCallback: IChannelShareCallback
        ) {
            val shareThumbUrl = if (thumbUrl.isNullOrBlank()) {
                getShareLogoLocalPath(context)
            } else if (thumbUrl.startsWith("https://")) {
                thumbUrl.replaceFirst("https://", "http://")
            } else {
                thumbUrl
            }
            val params = Bundle().apply {
                //分享图文类型
                putInt("req_type", 1)
                //分享标题
                putString("title", title)
                //分享内容
                putString(
                    "summary",
                    if (summary.isNullOrBlank()) "" else summary
                )
                //要跳转的目标页面URL
                putString(
                    "targetUrl",
                    targetUrl
                )
                //分享的图片URL
                putString(
                    "imageUrl",
                    shareThumbUrl
                )
                // 设置需要分享的应用名
                putString(
                    "appName",
                    QQShareSdk.qqShareConfig.appName
                )
            }
            getTencent(context)
                .shareToQQ(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Builds exactly the Bundle of shareQQText, with the same thumbnail fallback and https
         * rewrite, then adds cflag set to 1; it also sends through shareToQQ.
         */
        fun shareQZoneText(
            context: Activity,
            title: String,
            summary: String?,
            targetUrl: String,
            thumbUrl: String?,
            shareCallback: IChannelShareCallback
        ) {
            val shareThumbUrl = if (thumbUrl.isNullOrBlank()) {
                getShareLogoLocalPath(context)
            } else if (thumbUrl.startsWith("https://")) {
                thumbUrl.replaceFirst("https://", "http://")
            } else {
                thumbUrl
            }
            val params = Bundle().apply {
                //分享图文类型
                putInt("req_type", 1)
                //分享标题
                putString("title", title)
                //分享内容
                putString(
                    "summary",
                    if (summary.isNullOrBlank()) "" else summary
                )
                //要跳转的目标页面URL
                putString(
                    "targetUrl",
                    targetUrl
                )
                //分享的图片URL
                putString(
                    "imageUrl",
                    shareThumbUrl
                )
                // 设置需要分享的应用名
                putString(
                    "appName",
                    QQShareSdk.qqShareConfig.appName
                )
                putInt("cflag", 1)
            }
            getTencent(context)
                .shareToQQ(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Creates a Tencent instance only to ask whether QQ is installed, whereas
         * isSupportShareToQQ below uses the SDK's static check without an instance.
         */
        fun isQQInstalled(context: Context): Boolean {
            val qqApi = getTencent(context)
            return qqApi.isQQInstalled(context)
        }

        fun isSupportShareToQQ(context: Context): Boolean {
            return Tencent.isSupportShareToQQ(context)
        }

        enum class ShareFileIntentBuilder {
            QQPc {
                override fun buildIntent(shareText: String?, fileContentUri: Uri) = Intent(
                    Intent.ACTION_SEND
                ).apply {
                    type = "*/*"
                    if (!shareText.isNullOrBlank()) {
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                    putExtra(Intent.EXTRA_STREAM, fileContentUri)
                    setClassName(
                        QQ_PKG_NAME,
                        QQ_PC_TARGET_ACTIVITY
                    )
                }
            },
            QQ {
                override fun buildIntent(shareText: String?, fileContentUri: Uri) = Intent(
                    Intent.ACTION_SEND
                ).apply {
                    type = "*/*"
                    if (!shareText.isNullOrBlank()) {
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                    putExtra(Intent.EXTRA_STREAM, fileContentUri)
                    setClassName(
                        QQ_PKG_NAME,
                        QQ_TARGET_ACTIVITY
                    )
                }
            };

            abstract fun buildIntent(shareText: String?, fileContentUri: Uri): Intent
        }
    }
}
