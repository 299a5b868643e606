/*
 * A FileCache that stores nothing: getFile returns null and save does nothing.
 */
package unnamed;

import java.io.File;

public final class NullFileResolver implements FileCache {

    @Override
    public File getFile(CacheKey key) {
        return null;
    }

    @Override
    public void save(CacheKey key, Listener callback) {
   }
}
