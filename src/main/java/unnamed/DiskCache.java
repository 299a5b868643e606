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
        java.security.MessageDigest digest = HashUtils.digestLocal.get();
        digest.reset();
        StringBuilder name = new StringBuilder();
        for (byte b : digest.digest(url.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            name.append(String.format("%02x", b & 0xff));
        }
        return name.toString();
    }

    @Override
    public void prepare() {
    }
}
