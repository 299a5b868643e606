/*
 * Forwards camera result callbacks to the static ShareScreenShotBrowserHelper.deliverImageMeta
 * together with the host it was built with: the picked image's metadata on success, null on
 * cancel.
 */
package com.vallenix.android.t.web.helper;

public final class CaptureResultAdapter implements CameraHelper.CameraResultCallback {

    @Override
    public final void onPicked(ExamPicHelper.ImageMeta meta) {
        ShareScreenShotBrowserHelper.deliverImageMeta(host, meta);
    }

    @Override
    public final void onCancelled() {
        ShareScreenShotBrowserHelper.deliverImageMeta(host, null);
    }

    public CaptureResultAdapter(ShareScreenShotBrowserHelper host) {
        this.host = host;
    }

    public final ShareScreenShotBrowserHelper host;
}
