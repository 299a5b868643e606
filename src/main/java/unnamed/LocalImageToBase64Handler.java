/*
 * JS bridge callback that loads the bitmap at the bean's local path, compresses it to PNG, encodes
 * the bytes as Base64 and sends the text back to the web app through the bean's trigger. If no
 * bitmap loads, it sends code 2400 with a message instead. The bitmap is recycled after the reply.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.LocalPathToBase64Bean;

import java.io.ByteArrayOutputStream;

public final class LocalImageToBase64Handler implements JsBridgeCallback {

    public final BaseWebApp webApp;

    @Override
    public final void onResult(JsBridgeBean jsData) {
        LocalPathToBase64Bean localPathToBase64Bean = (LocalPathToBase64Bean)jsData;
        // A null bean, including one produced by casting null, ends the call with no reply to the
        // page.
        if (localPathToBase64Bean == null) {
            return;
        }
        final Bitmap bitmap = ShareListHelper.loadBitmap(localPathToBase64Bean.getLocalPath());
        if (bitmap != null) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100 here. The output size
            // depends only on the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
            final String base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
            // The null code argument matches the success replies in ShareResultCallback. It is
            // followed by the path after StringUtils.stripPrefix and the Base64 text.
            localPathToBase64Bean.trigger(webApp, null, StringUtils.stripPrefix(localPathToBase64Bean.getLocalPath(), ""), base64);
        }
        else {
            // Any load that returns null, whatever the cause, gets code 2400 and this fixed
            // message.
            localPathToBase64Bean.trigger(webApp, 2400, "localPath is empty");
        }

        // Runs after the reply, since the Base64 text already holds the image data. Recycling then
        // frees the pixel memory without waiting for garbage collection.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }
    public LocalImageToBase64Handler(BaseWebApp webApp) {
        this.webApp = webApp;
    }
}
