package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of downloaded bitmaps under the app's base directory, one file a key.
 */
public abstract class BaseDiskCache extends FileStorage {

    public BaseDiskCache() {
        super(2);
    }

    /**
     * The key's MD5 in hex, a plain file name distinct for every key.
     */
    public static String md5Hex(String key) {
        java.security.MessageDigest digest = HashUtils.digestLocal.get();
        digest.reset();
        StringBuilder name = new StringBuilder();
        for (byte b : digest.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            name.append(String.format("%02x", b & 0xff));
        }
        return name.toString();
    }

    public final File getFile2(String key) {
        return getFile(key);
    }

    public final void put(String key, Bitmap bitmap) throws IOException {
        putBitmap(key, bitmap);
    }

    /**
     * Writes the bitmap as PNG, replacing the key's file.
     */
    public final void putBitmap(String key, Bitmap bitmap) throws IOException {
        File file = getFile(key);
        CommonUtils4.ensureDirectory(file.getParentFile());
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("bitmap not written: " + key);
            }
        } finally {
            out.close();
        }
    }
}
