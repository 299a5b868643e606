package unnamed;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an {@link InputStream} in a buffered stream that can be rewound to its start.
 * Uses mark to limit the amount of memory required to read an arbitrarily large InputStream.
 */
public final class RewindableStream implements Fetcher<InputStream> {
    public final RecyclableBufferedInputStream bufferedStream;

    public RewindableStream(InputStream is, ArrayPool byteArrayPool) {
        bufferedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
        // Marks the start with a 5 MiB (5,242,880 byte) limit; once more than that has been read,
        // rewinding to the start may fail.
        bufferedStream.mark(5 * 1024 * 1024);
    }

    @Override
    public InputStream load() throws IOException {
        // Each load rewinds to the mark, so every caller reads from the beginning of the same
        // stream.
        bufferedStream.reset();
        return bufferedStream;
    }

    @Override
    public void release() {
        bufferedStream.b();
    }

    /**
     * Creates rewindable streams from input streams.
     */
    public static final class RewindableStreamFactory implements Fetcher.FetcherFactory<InputStream> {
        public final ArrayPool byteArrayPool;

        public RewindableStreamFactory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        public Class<InputStream> getType() {
            return InputStream.class;
        }

        @Override
        public Fetcher<InputStream> build(InputStream data) {
            return new RewindableStream(data, byteArrayPool);
        }
    }
}
