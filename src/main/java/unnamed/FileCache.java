/*
 * Declares lookup of a cached File by CacheKey and a save call that takes a listener.
 */
package unnamed;

import java.io.File;

public interface FileCache {
  File getFile(CacheKey key);

  interface Listener {
  }

  void save(CacheKey cacheKey, FileCache.Listener listener);

  interface Callback2 {
  }
}
