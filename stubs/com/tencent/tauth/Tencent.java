/*
 * Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent), because the QQ SDK is
 * not served by Maven Central. It does the SDK's work on the phone: it checks through the
 * package manager that QQ is installed, builds an intent to QQ carrying the share parameters it
 * was given (the Bundle's keys are copied as extras, plus the standard ACTION_SEND text, subject
 * and stream extras) and starts it for a result. The listener passed with the share is kept
 * under the request code and answered by onActivityResultData when QQ's result comes back:
 * RESULT_CANCELED -> onCancel, RESULT_OK with no non-zero "result_code" extra -> onComplete (a
 * JSONObject of the result's extras), anything else -> onError. A missing QQ, a file that cannot
 * be handed over or a failed start is reported through onError; nothing reports success but QQ.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_FILE_TO_PC_ACTIVITY = "com.tencent.mobileqq.activity.qfileJumpActivity";

    /** Request codes of the activities started for QQ; results come back under them. */
    public static final int REQUEST_SHARE_TO_QQ = 5101;
    public static final int REQUEST_SHARE_TO_QZONE = 5102;
    public static final int REQUEST_PUBLISH_TO_QZONE = 5103;
    public static final int REQUEST_SEND_TO_MY_COMPUTER = 5104;

    /** Extras of the intent sent to QQ besides the share parameters. */
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_SHARE_TARGET = "share_target";
    /** Extras QQ may put in its result: non-zero code and message on failure. */
    public static final String RESULT_CODE = "result_code";
    public static final String RESULT_MSG = "result_msg";

    public static final int ERROR_QQ_NOT_INSTALLED = -1;
    public static final int ERROR_FILE = -2;
    public static final int ERROR_START_FAILED = -3;
    public static final int ERROR_RESULT = -4;

    /** Listeners waiting for QQ's answer, by request code. */
    private static final Map<Integer, IUiListener> PENDING = new HashMap<>();

    private final String appId;
    /** FileProvider authority for local files, or null to hand over file:// URIs. */
    private final String fileAuthority;

    private Tencent(String appId, String fileAuthority) {
        this.appId = appId;
        this.fileAuthority = fileAuthority;
    }

    /** The context is not kept: each share runs on the activity it is given. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, null);
    }

    public static Tencent createInstance(String appId, Context context, String fileAuthority) {
        return new Tencent(appId, fileAuthority);
    }

    public boolean isQQInstalled(Context context) {
        return isInstalled(context);
    }

    /** QQ is installed and takes a share intent. */
    public static boolean isSupportShareToQQ(Context context) {
        if (!isInstalled(context)) {
            return false;
        }
        Intent probe = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE);
        return !context.getPackageManager().queryIntentActivities(probe, 0).isEmpty();
    }

    /** Link (req_type 1), local image (req_type 5, imageLocalUrl) or mini program to a QQ chat. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent;
        String localImage = params.getString("imageLocalUrl");
        if (params.getInt("req_type", 1) == 5 && localImage != null) {
            Uri uri = fileUri(activity, localImage, listener);
            if (uri == null) {
                return;
            }
            intent = new Intent(Intent.ACTION_SEND).setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent = textIntent(params);
        }
        start(activity, intent, params, "qq", REQUEST_SHARE_TO_QQ, listener);
    }

    /** Link or mini program to QZone; imageUrl holds the picture addresses as given. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, textIntent(params), params, "qzone", REQUEST_SHARE_TO_QZONE, listener);
    }

    /** Local pictures (imageUrl, a list of paths) published to QZone. */
    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<Uri> uris = fileUris(activity, params.getStringArrayList("imageUrl"), listener);
        if (uris == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        start(activity, intent, params, "qzone", REQUEST_PUBLISH_TO_QZONE, listener);
    }

    /** Local files (file_data, a list of paths) sent to the user's own computer through QQ. */
    public void sendToMyComputer(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<Uri> uris = fileUris(activity, params.getStringArrayList("file_data"), listener);
        if (uris == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setClassName(QQ_PACKAGE, QQ_FILE_TO_PC_ACTIVITY);
        start(activity, intent, params, "my_computer", REQUEST_SEND_TO_MY_COMPUTER, listener);
    }

    /**
     * Hands QQ's activity result to the listener given here, or else to the one kept with the
     * share that used this request code. Returns false when the result is not a QQ share's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode < REQUEST_SHARE_TO_QQ || requestCode > REQUEST_SEND_TO_MY_COMPUTER) {
            return false;
        }
        IUiListener kept;
        synchronized (PENDING) {
            kept = PENDING.remove(requestCode);
        }
        IUiListener target = listener != null ? listener : kept;
        if (target == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
            return true;
        }
        int code = data != null ? data.getIntExtra(RESULT_CODE, 0) : 0;
        if (resultCode != Activity.RESULT_OK || code != 0) {
            String message = data != null ? data.getStringExtra(RESULT_MSG) : null;
            target.onError(new UiError(code != 0 ? code : ERROR_RESULT,
                    message != null ? message : "QQ returned result " + resultCode, null));
            return true;
        }
        target.onComplete(toJson(data != null ? data.getExtras() : null));
        return true;
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent textIntent(Bundle params) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        String title = params.getString("title");
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {title, params.getString("summary"), params.getString("targetUrl")}) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }

    private void start(Activity activity, Intent intent, Bundle params, String target, int requestCode,
            IUiListener listener) {
        if (!isInstalled(activity)) {
            report(listener, ERROR_QQ_NOT_INSTALLED, "QQ is not installed", QQ_PACKAGE);
            return;
        }
        if (intent.getComponent() == null) {
            intent.setPackage(QQ_PACKAGE);
        }
        intent.putExtras(params);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_SHARE_TARGET, target);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        synchronized (PENDING) {
            if (listener != null) {
                PENDING.put(requestCode, listener);
            } else {
                PENDING.remove(requestCode);
            }
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            synchronized (PENDING) {
                PENDING.remove(requestCode);
            }
            report(listener, ERROR_START_FAILED, "QQ cannot take this share", e.getMessage());
        }
    }

    private ArrayList<Uri> fileUris(Context context, List<String> paths, IUiListener listener) {
        if (paths == null || paths.isEmpty()) {
            report(listener, ERROR_FILE, "no file given", null);
            return null;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            Uri uri = fileUri(context, path, listener);
            if (uri == null) {
                return null;
            }
            uris.add(uri);
        }
        return uris;
    }

    /** A URI QQ can read for a local file, or null after reporting why there is none. */
    private Uri fileUri(Context context, String path, IUiListener listener) {
        File file = new File(path);
        if (!file.isFile()) {
            report(listener, ERROR_FILE, "file not found", path);
            return null;
        }
        if (fileAuthority == null) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(context, fileAuthority, file);
        } catch (IllegalArgumentException e) {
            report(listener, ERROR_FILE, "file cannot be shared through " + fileAuthority, path);
            return null;
        }
    }

    private static void report(IUiListener listener, int code, String message, String detail) {
        if (listener != null) {
            listener.onError(new UiError(code, message, detail));
        }
    }

    private static JSONObject toJson(Bundle extras) {
        JSONObject json = new JSONObject();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(extras.get(key)));
                } catch (JSONException ignored) {
                    // a key JSON cannot hold is left out of the response
                }
            }
        }
        return json;
    }
}
