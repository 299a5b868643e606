/*
 * Sends content to the DingDing app. It checks whether the app is installed and supports the API,
 * shares images and web links through the DingDing share SDK, and passes file shares to
 * DDShareFileRouterActivity through an Intent. Image and link shares build a DDMediaMessage, wrap
 * it in a SendMessageToDD.Req, tag it with a transaction id and send it through a new IDDShareApi.
 * They return that transaction id. Every path that creates the API reads the app id from
 * DingDingShareSdk, so DingDingShareSdk.init must run first.
 */
package com.vallenix.android.solar.share.dingding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class DingDingShareUtil {

  @NotNull
  public static final DingDingShareUtil INSTANCE = new DingDingShareUtil();

  @NotNull
  public static final String DINGDING_PKG_NAME = "com.alibaba.android.rimet";

  // requestCode为200用于钉钉文件分享
  private static final int DINGDING_FILE_SHARE_REQUEST_CODE = 200;

  private DingDingShareUtil() {
  }

  /**
   * Like every API-based method here, this needs DingDingShareSdk.init to have run, because
   * createDDShareApi reads the app id from the config.
   */
  public final boolean isDingDingInstalled(@NotNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    IDDShareApi api = this.createDDShareApi(context);
    return api.isDDAppInstalled();
  }

  public final boolean isDingDingSupportAPI(@NotNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    IDDShareApi api = this.createDDShareApi(context);
    return api.isDDSupportAPI();
  }

  /**
   * 分享文件，由 DDShareFileRouterActivity 拉起分享
   *
   * @param shareText 分享文字
   * @param fileContentUri   文件Uri
   * @return 回调对应的key
   */
  @NotNull
  public final String shareFileWithDingDing(@NotNull Activity context, @Nullable String shareText, @NotNull Uri fileContentUri) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(fileContentUri, "fileContentUri");

    // The extras carry the share text, the Uri and the fixed request code 200 to
    // DDShareFileRouterActivity.
    Intent intent = new Intent(context, DDShareFileRouterActivity.class);
    intent.putExtra("share_text",  shareText);
    intent.putExtra("share_uri", fileContentUri);
    intent.putExtra("request_code", DINGDING_FILE_SHARE_REQUEST_CODE);
    context.startActivity(intent);
    // The key is a constant formed from "request_code" and the request code 200, so every file
    // share returns the same key.
    return "request_code200";
  }

  @NotNull
  public final String shareImageWithDingDing(@NotNull Context context, @NotNull File imageFile,@Nullable String mTitle, @Nullable String mContent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(imageFile, "imageFile");

    DDMediaMessage msg = new DDMediaMessage();
    DDImageMessage image = new DDImageMessage();
    // On API 30 and above the image is passed as a Uri from DingDingFileProviderHelper. Below that
    // it is passed as the raw file path.
    if (Build.VERSION.SDK_INT >= 30) {
      image.mImageUri = DingDingFileProviderHelper.INSTANCE.getFileUri(context, imageFile);
    } else {
      image.mImagePath = imageFile.getPath();
    }

    msg.mTitle = mTitle;
    msg.mContent = mContent;
    msg.mMediaObject = image;
    SendMessageToDD.Req req = new SendMessageToDD.Req();
    req.mMediaMessage = msg;

    // The transaction id is the package name followed by the current time in milliseconds. For
    // example, package "a.b" at time 1000 gives "a.b1000". The same string is returned to the
    // caller.
    req.mTransaction = this.getTranId(context) + System.currentTimeMillis();
    IDDShareApi api = this.createDDShareApi(context);
    api.sendReq(req);
    String request = req.mTransaction;
    Intrinsics.checkNotNullExpressionValue(request, "req.mTransaction");
    return request;
  }

  @NotNull
  public final String shareTextWithDingDing(@NotNull Context context, @NotNull String webpageUrl, @Nullable Bitmap bitmap,
      @Nullable String mTitle, @Nullable String mContent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(webpageUrl, "webpageUrl");

    // The configured thumbnail resource is decoded only when the caller passed no bitmap, so a
    // caller's bitmap always wins.
    Integer thumbRes =DingDingShareSdk.INSTANCE.getShareConfig$solar_android_share_dingding_release().getThumbResId();
    Bitmap tempThumbImage = bitmap;
    if (tempThumbImage == null && thumbRes != null) {
        tempThumbImage = BitmapFactory.decodeResource(context.getResources(), thumbRes);
    }
    DDMediaMessage msg = new DDMediaMessage();
    DDWebpageMessage webPage = new DDWebpageMessage();
    webPage.mUrl = webpageUrl;
    msg.mMediaObject = webPage;
    msg.mTitle = mTitle;
    msg.mContent = mContent;

    // If no bitmap was passed and no thumbnail resource is configured, tempThumbImage is still
    // null here, and this check throws before anything is sent.
    Intrinsics.checkNotNull(tempThumbImage);
    msg.setThumbImage(tempThumbImage);
    SendMessageToDD.Req req = new SendMessageToDD.Req();
    req.mMediaMessage = msg;

    req.mTransaction = this.getTranId(context) + System.currentTimeMillis();
    IDDShareApi api = this.createDDShareApi(context);
    api.sendReq(req);
    String request = req.mTransaction;
    Intrinsics.checkNotNullExpressionValue(request, "req.mTransaction");
    return request;
  }

  /**
   * Creates a new IDDShareApi on each call, using the app id from DingDingShareSdk's config, so it
   * fails if init has not been called.
   */
  private final IDDShareApi createDDShareApi(Context context) {
    IDDShareApi api = DDShareApiFactory.createDDShareApi(context,
        DingDingShareSdk.INSTANCE.getShareConfig$solar_android_share_dingding_release().getAppId(), true);
    Intrinsics.checkNotNullExpressionValue(api, "createDDShareApi(context\u2026eConfig.getAppId(), true)");
    return api;
  }

  /**
   * The app's package name becomes the prefix of every transaction id.
   */
  private final String getTranId(Context context) {
    String packageName = context.getPackageName();
    Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
    return packageName;
  }
}
