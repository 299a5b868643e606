/*
 * Completes a web app's save-image-to-album request once the image has been fetched: a bitmap
 * result is saved under a file name taken from the request's image URL, and a failure is reported
 * back to the web app with code 2702.
 */
package unnamed;

import android.graphics.Bitmap;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean;

import org.jetbrains.annotations.NotNull;

public final class SaveImageCallback extends ApiRequestCallback {

    public final SaveImageToAlbumHandler imageSaver;
    public final BaseWebApp webApp;
    public final SaveImageToAlbumBean request;

    public SaveImageCallback(SaveImageToAlbumHandler imageSaver, BaseWebApp webApp, SaveImageToAlbumBean bean, String callbackId) {
        super(callbackId);
        this.imageSaver = imageSaver;
        this.webApp = webApp;
        this.request = bean;
    }

    @Override
    public final void onSuccess(Object data) {
        Bitmap bitmap = (Bitmap) data;
        // The base class handles the success first; saving follows with the same bitmap.
        super.onSuccess(bitmap);
        imageSaver.saveImage(webApp, this.request, this.imageSaver.getFileName(request.getImageUrl()), bitmap);
    }

    @Override
    public final void onFailed(@NotNull ApiException e) {
        Intrinsics.checkParameterIsNotNull(e, "exception");
        this.request.trigger(webApp, 2702);
    }
}
