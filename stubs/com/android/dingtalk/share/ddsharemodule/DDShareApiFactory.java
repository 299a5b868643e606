/*
 * Stand-in for the DingTalk share SDK's factory (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. The API it makes does the SDK's work
 * on the phone:
 * - isDDAppInstalled / isDDSupportAPI ask the package manager whether DingTalk
 *   (com.alibaba.android.rimet) is installed and takes a share intent.
 * - sendReq turns a SendMessageToDD.Req into an ACTION_SEND intent to DingTalk (text/plain with
 *   the page address for a DDWebpageMessage, image/* with the stream for a DDImageMessage), adds
 *   title, text, thumbnail, app id, transaction and the app's callback activity (the activity
 *   of this app that implements IDDAPIEventHandler) as extras and starts it. It returns false,
 *   sending nothing, when DingTalk is missing or cannot be started.
 * - handleIntent reads DingTalk's answer from the intent that starts the callback activity:
 *   EXTRA_RESP_TYPE (SendMessageToDD.TYPE, or SendAuth.TYPE for a login), EXTRA_ERR_CODE (0 sent,
 *   -2 cancelled, -3 failed; failed when absent), EXTRA_ERR_STR, EXTRA_TRANSACTION, and hands
 *   the response to the handler's onResp. An intent without an answer returns false.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.io.File;

public final class DDShareApiFactory {
    public static final String DD_PACKAGE = "com.alibaba.android.rimet";

    /** Extras of the request sent to DingTalk. */
    public static final String EXTRA_APP_ID = "dd_app_id";
    public static final String EXTRA_CALLER_PACKAGE = "dd_caller_package";
    public static final String EXTRA_CALLBACK_ACTIVITY = "dd_callback_activity";
    public static final String EXTRA_TITLE = "dd_title";
    public static final String EXTRA_CONTENT = "dd_content";
    public static final String EXTRA_THUMB_DATA = "dd_thumb_data";
    public static final String EXTRA_WEBPAGE_URL = "dd_webpage_url";
    /** Extras of DingTalk's answer; the transaction travels both ways. */
    public static final String EXTRA_TRANSACTION = "dd_transaction";
    public static final String EXTRA_RESP_TYPE = "dd_resp_type";
    public static final String EXTRA_ERR_CODE = "dd_err_code";
    public static final String EXTRA_ERR_STR = "dd_err_str";
    public static final String EXTRA_AUTH_CODE = "dd_auth_code";

    private DDShareApiFactory() {
    }

    /**
     * The third argument is accepted as callers pass it; the stand-in checks DingTalk on every
     * send either way.
     */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new DDShareApi(context, appId);
    }

    private static final class DDShareApi implements IDDShareApi {
        private final Context context;
        private final String appId;

        DDShareApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isDDAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isDDSupportAPI() {
            if (!isDDAppInstalled()) {
                return false;
            }
            Intent probe = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(DD_PACKAGE);
            return !context.getPackageManager().queryIntentActivities(probe, 0).isEmpty();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendMessageToDD.Req) || !isDDAppInstalled()) {
                return false;
            }
            DDMediaMessage message = ((SendMessageToDD.Req) req).mMediaMessage;
            if (message == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (message.mMediaObject instanceof DDWebpageMessage) {
                String url = ((DDWebpageMessage) message.mMediaObject).mUrl;
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                intent.putExtra(EXTRA_WEBPAGE_URL, url);
                if (message.mTitle != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, message.mTitle);
                }
            } else if (message.mMediaObject instanceof DDImageMessage) {
                DDImageMessage image = (DDImageMessage) message.mMediaObject;
                Uri uri = image.mImageUri != null ? image.mImageUri
                        : image.mImagePath != null ? Uri.fromFile(new File(image.mImagePath)) : null;
                if (uri == null) {
                    return false;
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                return false;
            }
            intent.setPackage(DD_PACKAGE);
            intent.putExtra(EXTRA_TITLE, message.mTitle);
            intent.putExtra(EXTRA_CONTENT, message.mContent);
            if (message.mThumbData != null) {
                intent.putExtra(EXTRA_THUMB_DATA, message.mThumbData);
            }
            intent.putExtra(EXTRA_APP_ID, appId);
            intent.putExtra(EXTRA_TRANSACTION, req.mTransaction);
            intent.putExtra(EXTRA_CALLER_PACKAGE, context.getPackageName());
            String callback = findCallbackActivity();
            if (callback != null) {
                intent.putExtra(EXTRA_CALLBACK_ACTIVITY, callback);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_RESP_TYPE, 0) == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                resp = auth;
            } else {
                resp = new SendMessageToDD.Resp();
            }
            resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_SENT_FAILED);
            resp.mErrStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.mTransaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        /** The app's activity that takes DingTalk's answers: the one implementing the handler. */
        private String findCallbackActivity() {
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities == null) {
                    return null;
                }
                for (ActivityInfo activity : info.activities) {
                    try {
                        Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                        if (IDDAPIEventHandler.class.isAssignableFrom(type)) {
                            return activity.name;
                        }
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // not a class of this build; look at the next one
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // the app's own package is always known to the package manager
            }
            return null;
        }
    }
}
