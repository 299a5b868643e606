/*
 * Captures the web view into a full-size bitmap, crops it to the requested rectangle and hands the
 * crop, with the host's image path, to the host's BitmapSaveTask. If the view is missing, any crop
 * value is negative, or allocation or cropping fails, it dismisses a BaseTipDialog when the
 * activity is a YtkActivity and triggers the capture bean with code 602 instead.
 */
package com.vallenix.android.t.web.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.bramenia.android.common.webview.bean.CaptureBean;
import com.zensazo.android.common.base.activity.YtkActivity;

import unnamed.WebViewCapture;
import unnamed.BaseTipDialog;
import unnamed.LogUtils;

public final class CaptureTask implements Runnable {
    public final ShareScreenShotBrowserHelper host;
    public final int cropX;
    public final int cropY;
    public final int cropWidth;
    public final int cropHeight;
    public final CaptureBean captureBean;

    @Override
    public final void run() {
        View webView = this.host.webApp;
        int x = this.cropX;
        int y = this.cropY;
        int width = this.cropWidth;
        int height = this.cropHeight;
        Bitmap createBitmap = null;
        if (webView != null && x >= 0 && y >= 0 && width >= 0 && height >= 0) {
            // Mode 0 is UNSPECIFIED, so the view reports its unconstrained size, which sizes the
            // bitmap below.
            webView.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0));
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            Bitmap bitmap = null;
            // At 4 bytes per pixel a large capture can exhaust memory; the OOM is caught and
            // leaves bitmap null, which leads to the 602 reply.
            try {
                bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                        webView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                LogUtils.logError(WebViewCapture.class, "Creating bitmap for webView capture OOM", e);
            }
            if (bitmap != null) {
                webView.setDrawingCacheEnabled(false);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), new Paint());
                webView.draw(canvas);
                // Clamp the crop into the bitmap, e.g. bitmap width 1080, x 100, width 2000: width
                // first drops to 1080, then 100 + 1080 >= 1080 makes it 980.
                if (width > bitmap.getWidth()) {
                    width = bitmap.getWidth();
                }
                if (height > bitmap.getHeight()) {
                    height = bitmap.getHeight();
                }
                if (x + width >= bitmap.getWidth()) {
                    width = bitmap.getWidth() - x;
                }
                if (y + height >= bitmap.getHeight()) {
                    height = bitmap.getHeight() - y;
                }
                try {
                    // createBitmap can hand back the source itself when the crop covers it
                    // entirely, so the source is recycled only when a new bitmap came back.
                    createBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
                    if (bitmap != createBitmap) {
                        bitmap.recycle();
                    }
                } catch (OutOfMemoryError e2) {
                    bitmap.recycle();
                    LogUtils.logError(WebViewCapture.class, "Cutting bitmap for webView capture OOM", e2);
                } catch (IllegalArgumentException e3) {
                    bitmap.recycle();
                    LogUtils.logError(WebViewCapture.class, "Cutting bitmap for webView capture failed", e3);
                }
            }
        }
        if (createBitmap == null) {
            Activity activity = this.host.webApp.getActivity();
            if (activity instanceof YtkActivity) {
                ((YtkActivity) activity).dialogManager.dismiss(BaseTipDialog.class);
            }
            this.captureBean.trigger(this.host.webApp, 602);
            return;
        }
        // BitmapSaveTask is an inner class of the host, hence host.new; execute receives the image
        // path and the cropped bitmap.
        this.host.new BitmapSaveTask(
                this.captureBean).
                execute(new Object[]{this.host.imagePath,
                        createBitmap});
    }

    public CaptureTask(ShareScreenShotBrowserHelper host, int x, int y, int width, int height,
                       CaptureBean captureBean) {
        this.host = host;
        this.cropX = x;
        this.cropY = y;
        this.cropWidth = width;
        this.cropHeight = height;
        this.captureBean = captureBean;
    }
}
