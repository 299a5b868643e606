package unnamed;

import java.io.File;

/**
 * Media files kept on the device by url, in the "media" directory, so a player can read a copy
 * instead of streaming it again.
 */
public final class CacheManager extends FileStorage {

    public static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public CacheManager() {
        super(2);
    }

    @Override
    public String getDirName() {
        return "media";
    }

    @Override
    public String resolveName(String url) {
        return BaseDiskCache.md5Hex(url);
    }

    @Override
    public void prepare() {
    }

    /**
     * Where the copy of url is kept; the file exists only once it has been stored.
     */
    public final File getCacheFile(String url) {
        return getFile(url);
    }
}
