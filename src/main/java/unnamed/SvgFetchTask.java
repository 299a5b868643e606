/*
 * Batch SVG request whose success handler caches the first returned SVG string under the cache key
 * and then hands that string to the callback.
 */
package unnamed;

import java.util.List;

public final class SvgFetchTask extends GetBatchSvgApi {

    public final String cacheKey;
    public final SvgLoader.ResultCallback callback;

    @Override
    public final void onSuccess(Object data) {
        List<String> list = (List)data;
        super.onSuccess(list);
        // An empty list or a blank first item is ignored: nothing is cached, and the callback is
        // never called.
        if (!CommonUtils3.isCollectionEmpty(list)) {
            if ( ! CommonUtils4.isBlank((String) list.get(0))) {
                SvgBitmapLoader svgBitmapLoader = SvgBitmapLoader.getInstance();
                svgBitmapLoader.setStringValue(this.cacheKey, (String)list.get(0));
                callback.onResult(list.get(0));
            }
        }
    }

    public SvgFetchTask(String imageIds, String cacheKey, SvgLoader.ResultCallback callback) {
        super(imageIds);
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

}
