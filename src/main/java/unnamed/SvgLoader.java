/*
 * Loads SVG text for image ids. It answers from the SvgBitmapLoader string cache when it can;
 * otherwise it starts a batch fetch, and SvgFetchTask caches and delivers the result.
 */
package unnamed;

import com.zensazo.android.common.ape.api.ApeGalleryApi;

import java.util.ArrayList;
import java.util.Map;

public final class SvgLoader {

    /** Told the marks uploaded as SVG images: the photo's url to its SVG image's id. */
    public interface SvgListener {
        void onScratchesChanged(Map<String, String> scratches);
    }

    public ArrayList<SvgListener> pendingRequests = new ArrayList();

    public SvgLoader() {
    }

    public final void loadSvgs(String imageIds, ResultCallback<String> listener) {
        String key = ApiConfig.getImageUrl(imageIds);
        String s = SvgBitmapLoader.getInstance().getStringValue(key);
        // A cache hit calls the listener synchronously and skips the network.
        if (!CommonUtils4.isEmpty(s)) {
            listener.onResult(s);
            return;

        }

        StringBuilder stringBuilder2 = new StringBuilder();
        String url = stringBuilder2.append(ApeGalleryApi.getPrefix()).append("svgs/batch?imageIds=").toString();
        url = url + CommonUtils5.urlEncode(imageIds);

        // The cache key is the image URL for the ids, not this request URL, so a later load with
        // the same ids finds the stored value.
        SvgFetchTask asyncTask = new SvgFetchTask(url, key, listener);
        asyncTask.call(null);
    }

    public interface ResultCallback<T> {
        void onResult(T data);
    }

}
