package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation of an image, from a stream or a file path.
 */
public final class ExifReader {
    public final ExifInterface exif;

    public ExifReader(InputStream inputStream) throws IOException {
        exif = new ExifInterface(inputStream);
    }

    public ExifReader(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    /**
     * The EXIF orientation code, 1 (normal) when the image has none.
     */
    public int getOrientation() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
