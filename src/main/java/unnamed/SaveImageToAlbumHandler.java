/*
 * Handles a JS bridge request to save an image into the device album. A local imagePath takes
 * priority: the bitmap is decoded, its file name taken, and saveImage inserts it into the
 * MediaStore. Otherwise an imageUrl is downloaded through EntityClassAdapter with a
 * SaveImageCallback, and with neither the bean is triggered with code 2700. saveImage answers by
 * triggering the bean with null once the insert returns non-null, or with a code chosen by write
 * permission.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class SaveImageToAlbumHandler implements JsBridgeCallback {
    public final BaseWebApp app;

    /**
     * Returns the text after the last "/", or null when there is none.
     */
    public final String getFileName(String str) {
        // For example, "dir/pic.png" gives "pic.png", a trailing slash gives "", and "pic.png"
        // with no slash gives null.
        int index = str.lastIndexOf("/");
        if (index >= 0) {
            String substring = str.substring("/".length() + index);
            return substring;
        }
        return null;
    }

    @Override
    public final void onResult(JsBridgeBean jsBridgeBean) {
        String fileName;
        SaveImageToAlbumBean saveImageToAlbumBean = (SaveImageToAlbumBean) jsBridgeBean;
        // A null bean is dropped without any reply to the page.
        if (saveImageToAlbumBean != null) {
            if (!StringUtilsKt.isEmpty(saveImageToAlbumBean.getImagePath())) {
                Bitmap decodeBitmap = ShareListHelper.decodeBitmap(saveImageToAlbumBean.getImagePath());
                fileName = getFileName(saveImageToAlbumBean.getImagePath());
                saveImage(this.app, saveImageToAlbumBean, fileName, decodeBitmap);
            } else if (!StringUtilsKt.isEmpty(saveImageToAlbumBean.getImageUrl())) {
                String imageUrl = saveImageToAlbumBean.getImageUrl();
                SaveImageCallback downloadListener = new SaveImageCallback(this, this.app, saveImageToAlbumBean, imageUrl);
                ApiExecutor downloadRequest = new EntityClassAdapter(downloadListener);
                Context context = this.app.getContext();
                // The download runs with the context as a Navigable only when it is one, otherwise
                // with null.
                downloadRequest.execute(context instanceof Navigable ? (Navigable) context : null);
            } else {
                saveImageToAlbumBean.trigger(this.app, 2700);
            }
        }
    }

    public final void saveImage(BaseWebApp baseWebApp, SaveImageToAlbumBean saveImageToAlbumBean, String str, Bitmap bitmap) {
        if (bitmap == null) {
            saveImageToAlbumBean.trigger(baseWebApp, 2700);
            return;
        }
        // A missing or empty name falls back to the current time in yyyy_MM_dd_HH_mm_ss form.
        // Otherwise the last extension is cut: "pic.png" gives "pic", "a.b.png" gives "a.b", and
        // "pic" with no dot stays "pic" because the third argument is returned.
        if (str == null || StringUtilsKt.isEmpty(str)) {
            str = String.valueOf(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA).format(new Date()));
        } else {
            str = StringsKt.substringBeforeLast(str, ".", str);
        }
        // The same name serves as both title and description of the inserted image.
        if (ImageUtils.insertImageToMediaStore(baseWebApp.getContext(), str, str, bitmap) != null) {
            saveImageToAlbumBean.trigger(baseWebApp, null);
            return;
        }
        // A failed insert triggers 2701 when WRITE_EXTERNAL_STORAGE is not granted and 2703 when
        // it is.
        saveImageToAlbumBean.trigger(baseWebApp, !PermissionUtils.hasPermission(baseWebApp.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") ? 2701 : 2703);
    }

    public SaveImageToAlbumHandler(BaseWebApp baseWebApp) {
        this.app = baseWebApp;
    }
}
