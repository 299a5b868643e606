/*
 * Handles the results of an UploadImageTask for SVG files. On success it maps each local Uri
 * string to the returned string and records the image URL in SvgBitmapLoader against the value
 * params holds for that Uri. It then hands the map to the listener.
 */
package unnamed;

import android.net.Uri;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.network.http.FbHttpMediaType;
import com.vallenix.android.t.logic.ScratchCommentSaver;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class SvgDownloadCallback extends UploadImageTask {
    /**
     * Keyed by Uri string; onSuccess looks up each uploaded file's Uri here to find the value
     * stored for it.
     */
    public final Map params;
    public final SvgLoader.SvgListener callback;

    public SvgDownloadCallback(String str, Map map, SvgLoader.SvgListener svgListener) {
        super(str);
        this.params = map;
        this.callback = svgListener;
    }

    @Override
    public final void onFailed(ApiException apiException) {
        super.onFailed(apiException);
        Objects.requireNonNull(this.callback);
    }

    @Override
    public final void onSuccess(String[] strArr2) {
        HashMap hashMap = new HashMap();
        // Result entries pair with uris by index. If the array is longer than uris, the
        // extra entries have no match.
        for (int i = 0; i < strArr2.length; i++) {
            String uri = ((Uri) this.uris.get(i)).toString();
            String str = strArr2[i];
            SvgBitmapLoader.getInstance().setStringValue(ApiConfig.getImageUrl(str), (String) this.params.get(uri));
            hashMap.put(uri, str);
        }
        ((ScratchCommentSaver) this.callback).onScratchesChanged(hashMap);
    }

    @Override
    public final Class<? extends ApiTask> getDataClass() {
        return LegacyBaseActivity.class;
    }

    @Override
    public final String getExtension() {
        return ".svg";
    }

    @Override
    public final FbHttpMediaType.Type getMediaType() {
        return FbHttpMediaType.Type.SVG;
    }
}
