package unnamed;

/**
 * The image loader's disk cache: bitmaps by url in the "image" directory.
 */
public final class DiskCache extends BaseDiskCache {

    @Override
    public String getDirName() {
        return "image";
    }

    /**
     * The url's MD5, so every url gives a plain, distinct file name.
     */
    @Override
    public String resolveName(String url) {
        return md5Hex(url);
    }

    @Override
    public void prepare() {
    }
}
