/*
 * Exposes a byte array as an InputStream for ByteArrayLoader.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class InputStreamDecoder implements ByteArrayLoader.ByteArrayDecoder<InputStream> {

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final InputStream decode(byte[] data) {
        // Each call returns a new stream positioned at the start of the same array.
        return (InputStream)(new ByteArrayInputStream(data));
    }
}
