/*
 * Builds WeChat OpenSDK share requests and sends them, with one public method for each kind of
 * content and target scene. Each method creates and registers an IWXAPI with the app id from
 * WeChatShareSdk, wraps its content in a WXMediaMessage, stamps a new transaction id, calls
 * sendReq and returns that id for the caller to key its callback on. File and image shares switch
 * from a plain path to a FileProvider URI when both WeChat and Android are new enough. Link shares
 * fill in a configured thumbnail when none is given and shrink it to fit 152 by 152 pixels.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.StringUtilsKt;
import unnamed.Intrinsics;

/**
 * 微信分享帮助类
 */
public final class WechatShareUtil {

    // 支持通过FileProvider共享文件的最低微信版本
    private static final int SUPPORT_FILE_PROVIDER_SHARE_VERSION = 654314752;

    // 微信分享图的最大尺寸
    private static final int MAX_THUMB_IMAGE_SIZE = 152;

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final IWXAPI createWeChatApi(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Uses the application context rather than the caller's, and every share method calls
            // this afresh instead of reusing an instance; reading the app id fails here if
            // WeChatShareSdk.init has not run.
            IWXAPI iwxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), getWeChatAppId(), true);
            iwxApi.registerApp(getWeChatAppId());
            return iwxApi;
        }

        /**
         * 分享文件
         */
        @Nullable
        public final String shareFile(
                @NotNull Activity context,
                @Nullable String title,
                @NotNull File file,
                @Nullable Integer fileMaxSize) {

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(file, "file");

            IWXAPI iwxApi = createWeChatApi(context);

            WXFileObject mediaObject = new WXFileObject();
            // A null fileMaxSize leaves the SDK's default content length limit in place.
            if (fileMaxSize != null) {
                mediaObject.setContentLengthLimit(fileMaxSize.intValue());
            }

            String filePath = file.getPath();
            // A FileProvider URI is used only when the installed WeChat reports at least
            // SUPPORT_FILE_PROVIDER_SHARE_VERSION and the device runs Android 7.0 (API 24) or
            // later; otherwise, or when getFileUri returns null or empty, the raw file path goes
            // to WeChat.
            if (iwxApi.getWXAppSupportAPI() >= SUPPORT_FILE_PROVIDER_SHARE_VERSION
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String fileUri = WechatFileProviderHelper.Companion.getFileUri(context, file);
                if (fileUri != null && !StringUtilsKt.isEmpty(fileUri)) {
                    filePath = fileUri;
                }
            }

            mediaObject.filePath = filePath;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = mediaObject;
            // A null or empty title falls back to the file name, so a file report.pdf is shared
            // with the title report.pdf.
            msg.title = (title == null || StringUtilsKt.isEmpty(title))
                    ? file.getName()
                    : title;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The same string that is sent is returned below, which lets callers key their
            // callback on it.
            req.transaction = createTranId(context);
            req.message = msg;
            req.scene = 0;

            iwxApi.sendReq(req);

            return req.transaction;
        }

        /**
         * 获取微信appID
         */
        @NotNull
        private String getWeChatAppId() {
            // Every share path reaches the app id through this getter, so calling a share method
            // before WeChatShareCallbackManager is used needs WeChatShareSdk.init to have stored a
            // config first.
            return WeChatShareSdk.INSTANCE.getWeChatShareConfig$solar_android_share_wechat_release()
                    .getAppId();
        }

        //========================图片分享========================//

        /**
         * 分享图片到微信朋友圈
         */
        @Nullable
        public final String shareImageWithWeChatTimeline(@NotNull Context context, @NotNull File imageFile) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(imageFile, "imageFile");

            IWXAPI iwxApi = createWeChatApi(context);

            WXImageObject imageObject = new WXImageObject();
            String imagePath = imageFile.getPath();
            // Same path-or-URI rule as shareFile; image messages carry no title, description or
            // thumbnail.
            if (iwxApi.getWXAppSupportAPI() >= SUPPORT_FILE_PROVIDER_SHARE_VERSION
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String fileUri = WechatFileProviderHelper.Companion.getFileUri(context, imageFile);
                if (fileUri != null && !StringUtilsKt.isEmpty(fileUri)) {
                    imagePath = fileUri;
                }
            }
            imageObject.setImagePath(imagePath);

            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTranId(context);
            req.message = mediaMessage;
            // The timeline scene is the only difference from shareImageWithWechatSession.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            iwxApi.sendReq(req);

            return req.transaction;
        }

        /**
         * 分享图片到微信好友
         */
        @Nullable
        public final String shareImageWithWechatSession(@NotNull Context context,
                                                        @NotNull File imageFile) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(imageFile, "imageFile");

            IWXAPI iwxApi = createWeChatApi(context);

            WXImageObject wxImageObject = new WXImageObject();
            String imagePath = imageFile.getPath();
            // Same path-or-URI rule as shareFile.
            if (iwxApi.getWXAppSupportAPI() >= SUPPORT_FILE_PROVIDER_SHARE_VERSION
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String fileUri = WechatFileProviderHelper.Companion.getFileUri(context, imageFile);
                if (fileUri != null && !StringUtilsKt.isEmpty(fileUri)) {
                    imagePath = fileUri;
                }
            }
            wxImageObject.setImagePath(imagePath);

            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = wxImageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.createTranId(context);
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            iwxApi.sendReq(req);

            return req.transaction;
        }

        /**
         * 分享小程序卡片到微信好友
         */
        @Nullable
        public final String shareMinPromToWeChat(@NotNull Context context,
                                                 @NotNull String webUrl,
                                                 @NotNull String miniProgramId,
                                                 @NotNull String path,
                                                 @NotNull String title,
                                                 @NotNull String description,
                                                 int miniprogramType,
                                                 @NotNull byte[] thumb) {

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(webUrl, "webUrl");
            Intrinsics.checkNotNullParameter(miniProgramId, "miniProgramId");
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(thumb, "thumb");

            IWXAPI iwxApi = createWeChatApi(context);

            // userName carries the mini program id; miniprogramType and path are passed through
            // unchanged.
            WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
            wxMiniProgramObject.webpageUrl = webUrl;
            wxMiniProgramObject.miniprogramType = miniprogramType;
            wxMiniProgramObject.userName = miniProgramId;
            wxMiniProgramObject.path = path;

            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxMiniProgramObject);
            wxMediaMessage.title = title;
            wxMediaMessage.description = description;
            // The thumbnail bytes are used as given, without the scaling that link shares apply.
            wxMediaMessage.thumbData = thumb;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.createTranId(context);
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            iwxApi.sendReq(req);

            return req.transaction;
        }

        /**
         * 分享链接到微信好友
         */
        @Nullable
        public final String shareWithWeChatSession(@NotNull Context context,
                                                   @NotNull String webpageUrl,
                                                   @Nullable Bitmap thumbImage,
                                                   @Nullable String title,
                                                   @Nullable String description) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(webpageUrl, "webpageUrl");

            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = webpageUrl;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.createTranId(context);

            Integer iconId = WeChatShareSdk.INSTANCE.getWeChatShareConfig$solar_android_share_wechat_release()
                    .getThumbResId();
            // The resource is decoded only when no bitmap was passed and the config names one; if
            // BitmapFactory cannot decode it, it returns null and buildMediaMessage adds no
            // thumbnail.
            if (thumbImage == null && iconId != null) {
                thumbImage = BitmapFactory.decodeResource(context.getResources(), iconId.intValue());
            }

            req.message = buildMediaMessage(title, description, thumbImage, wxWebpageObject);
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // The API is created only after the message is built, so a missing config fails at the
            // getThumbResId read above, before any request exists.
            createWeChatApi(context).sendReq(req);

            return req.transaction;
        }

        /**
         * 分享链接到微信朋友圈
         */
        @Nullable
        public final String shareWithWeChatTimeline(@NotNull Context context,
                                                    @NotNull String webpageUrl,
                                                    @Nullable Bitmap thumbImage,
                                                    @Nullable String title,
                                                    @Nullable String description) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(webpageUrl, "webpageUrl");

            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = webpageUrl;

            Integer iconId = WeChatShareSdk.INSTANCE.getWeChatShareConfig$solar_android_share_wechat_release()
                    .getThumbResId();
            // Same fallback as shareWithWeChatSession, here resolved before the request is built.
            if (thumbImage == null && iconId != null) {
                thumbImage = BitmapFactory.decodeResource(context.getResources(), iconId.intValue());
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.createTranId(context);
            req.message = buildMediaMessage(title, description, thumbImage, wxWebpageObject);
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            createWeChatApi(context).sendReq(req);

            return req.transaction;
        }

        //========================私有方法========================//

        /**
         * 构建分享的消息
         */
        private final WXMediaMessage buildMediaMessage(String title,
                                                       String description,
                                                       Bitmap thumb,
                                                       WXMediaMessage.IMediaObject mediaObject) {
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            // Null or empty title and description are left unset rather than sent as empty
            // strings.
            if (title != null && !StringUtilsKt.isEmpty(title)) {
                wxMediaMessage.title = title;
            }
            if (description != null && !StringUtilsKt.isEmpty(description)) {
                wxMediaMessage.description = description;
            }
            if (thumb != null) {
                // The thumbnail is scaled to fit 152 by 152 before it is attached to the message.
                wxMediaMessage.setThumbImage(compressImage(thumb, MAX_THUMB_IMAGE_SIZE, MAX_THUMB_IMAGE_SIZE));
            }
            wxMediaMessage.mediaObject = mediaObject;
            return wxMediaMessage;
        }

        private final String createTranId(Context context) {
            // The id is the package name directly followed by the current time in milliseconds, so
            // two requests from the same package within one millisecond receive equal ids.
            return context.getPackageName() + System.currentTimeMillis();
        }

        /**
         * 缩略图压缩
         *
         * 尺寸未超过上限时直接返回原图
         */
        private final Bitmap compressImage(Bitmap bitmap,
                                           int targetHeight,
                                           int targetWidth) {
            Matrix matrix = new Matrix();
            // maxSize is the larger of the two targets, 152 for both here; scaling happens only
            // when either side exceeds it, so smaller images are never enlarged.
            int maxSize = (targetHeight > targetWidth)
                    ? targetHeight
                    : targetWidth;

            if (bitmap.getHeight() > maxSize || bitmap.getWidth() > maxSize) {
                float scaleH = targetHeight / (float) bitmap.getHeight();
                float scaleW = targetWidth / (float) bitmap.getWidth();
                // The smaller ratio wins so that both sides fit: a bitmap 400 wide and 300 high
                // gives scaleH 152/300 ≈ 0.507 and scaleW 152/400 = 0.38, so it is scaled by 0.38
                // to about 152 by 114, keeping its aspect ratio.
                float scale = scaleH < scaleW ? scaleH : scaleW;
                matrix.postScale(scale, scale);
                // createBitmap with the scale matrix and filtering on returns a new, smoothed
                // bitmap and leaves the input as it was.
                Bitmap bitmap2 = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        matrix,
                        true);

                Intrinsics.checkNotNullExpressionValue(bitmap2,
                        "createBitmap(bitmap, 0, \u2026map.height, matrix, true)");

                return bitmap2;
            }

            // An image already within bounds, such as 150 high and 100 wide, is returned as the
            // same object.
            return bitmap;
        }
    }
}
