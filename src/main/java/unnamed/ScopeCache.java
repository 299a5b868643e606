/*
 * Keyed store of CacheEntry objects. closeAll marks each entry cleared, closes any Closeable tag
 * values, calls handleCleared, and then empties the map.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public final class ScopeCache {

    public final HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    public final void closeAll() {
        for (CacheEntry entry : entries.values()) {
            entry.isCleared = true;
            HashMap tagMap = entry.tagMap;
            if (tagMap != null) {
                // Iterates while holding the tag map's lock, so code that locks the same map
                // cannot change it while values are being closed.
                synchronized (tagMap) {
                    for (Object value : entry.tagMap.values()) {
                        if (value instanceof Closeable) {
                            try {
                                ((Closeable) value).close();
                            } catch (IOException e) {
                                // An IOException aborts the whole pass: later entries are neither
                                // closed nor cleared, and the map is not emptied.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            entry.handleCleared();
        }
        entries.clear();
    }
}
