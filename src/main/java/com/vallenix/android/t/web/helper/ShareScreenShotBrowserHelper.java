/*
 * Saves a captured bitmap of the page as a JPEG and answers the page's capture call.
 * BitmapSaveTask writes the file on a background thread. On the main thread it then either reports
 * the path, reports a failure, or uploads the file through CameraHelper with a
 * CaptureResultAdapter. deliverImageMeta closes the tip dialog and answers the page once an upload
 * ends.
 */
package com.vallenix.android.t.web.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.CaptureBean;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseTipDialog;
import unnamed.LogUtils;

/**
 * Captures the page (capture command): CaptureTask draws the web view, BitmapSaveTask writes the
 * crop to imagePath and answers the page with the path, after uploading it when asked.
 */
public final class ShareScreenShotBrowserHelper {
    public static int screenshotCount = 0;

    public final BaseWebApp webApp;
    /**
     * The same object as webApp; answers and the activity lookup go through this name.
     */
    public final BaseWebApp hostView;
    public CaptureBean captureBean;
    public String imagePath;

    public ShareScreenShotBrowserHelper(BaseWebApp webApp) {
        this.webApp = webApp;
        this.hostView = webApp;
    }

    /** The upload of a captured image ended: meta is null when it failed. */
    public static void deliverImageMeta(ShareScreenShotBrowserHelper host, ExamPicHelper.ImageMeta meta) {
        // The tip is closed before the null check, so it goes away even when no capture call is
        // pending.
        host.dismissTip();
        if (host.captureBean == null) {
            return;
        }
        if (meta == null) {
            host.captureBean.trigger(host.hostView, CaptureBean.ERROR_UPLOAD_FAIL);
        } else {
            host.captureBean.trigger(host.hostView, null, host.imagePath, meta);
        }
    }

    final void dismissTip() {
        Activity activity = hostView.getActivity();
        // Only a YtkActivity has the page delegate that shows the tip dialog.
        if (activity instanceof YtkActivity) {
            ((YtkActivity) activity).pageDelegate.dismissDialog(BaseTipDialog.class);
        }
    }

    /** Writes [path, bitmap] as JPEG off the main thread, then answers the page. */
    public final class BitmapSaveTask extends AsyncTask<Object, Void, Boolean> {
        private final CaptureBean bean;
        private String path;

        public BitmapSaveTask(CaptureBean bean) {
            this.bean = bean;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // params must be the output path then the bitmap, in that order.
            path = (String) params[0];
            Bitmap bitmap = (Bitmap) params[1];
            try (FileOutputStream out = new FileOutputStream(path)) {
                // JPEG at quality 90; returns false if compression fails.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                LogUtils.logException(ShareScreenShotBrowserHelper.class, e);
                return false;
            } finally {
                // The bitmap is recycled even when writing fails, so the caller must not use it
                // after execute.
                bitmap.recycle();
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (!saved) {
                dismissTip();
                bean.trigger(hostView, CaptureBean.ERROR_CAPTURE_FAIL);
            } else if (bean.getUpload()) {
                CameraHelper helper = new CameraHelper(hostView.getActivity());
                helper.resultCallback = new CaptureResultAdapter(ShareScreenShotBrowserHelper.this);
                helper.upload(new File(path));
            } else {
                dismissTip();
                bean.trigger(hostView, null, path);
            }
        }
    }
}
