/*
 * Turns the base64 data of a Base64ToLocalPathBean into an image file off the main thread and
 * reports the file path back to the web app. doInBackground decodes the bytes to a Bitmap, saves
 * it through ImageLoader2 and returns its disk path, or null when the bytes do not decode to an
 * image. onPostExecute then calls the bean's trigger with code 2300 on null, or with the path
 * otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class Base64ImageSaveTask extends AsyncTask<Void, Void, String> {

    @NotNull
    public final Base64ToLocalPathBean bean;

    @NotNull
    public final WeakReference<BaseWebApp> webAppRef;

    public Base64ImageSaveTask(@NotNull BaseWebApp webApp, @NotNull Base64ToLocalPathBean bean) {
        this.bean = bean;
        this.webAppRef = new WeakReference<>(webApp);
    }

    @Override
    public final String doInBackground(Void... params) {
        String path = null;
        Bitmap bitmap = null;
        ByteArrayInputStream buffer = new ByteArrayInputStream(Base64.decode(bean.getData(), 0));
        try {
            if ((bitmap = BitmapFactory.decodeStream(buffer)) != null) {
                // The name comes from the bean's hashCode, so beans with equal hashes write to the
                // same file name.
                String fileName = String.valueOf(bean.hashCode());
                ImageLoader2.getInstance().saveBitmap(fileName, bitmap);
                path = ImageLoader2.getInstance().getDiskFile(fileName).getAbsolutePath();
            }
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return path;
    }

    @Override
    public final void onPostExecute(String path) {
        super.onPostExecute(path);
        if (path == null) {
            BaseWebApp webApp = webAppRef.get();
            if (webApp != null) {
                bean.trigger(webApp, 2300);
            }
            return;
        }
        BaseWebApp webApp = webAppRef.get();
        if (webApp != null) {
            bean.trigger(webApp, null, path);
        }
    }
}
