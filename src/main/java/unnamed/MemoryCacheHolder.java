package unnamed;

import com.vallenix.android.t.util.MemoryCacheHelper;

/**
 * The app's one in-memory cache of saved page state: BaseDataPrefetcher keeps the JSON of its
 * lists here under memcache:// uris until the page restores them.
 */
public final class MemoryCacheHolder extends MemoryCacheHelper<String> {
    public static final MemoryCacheHolder INSTANCE = new MemoryCacheHolder();

    private MemoryCacheHolder() {
    }
}
