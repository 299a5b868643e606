/*
 * Glide model loader that serves raw byte arrays as either an InputStream or a ByteBuffer. Each
 * factory builds a loader with its own decoder, and each load wraps the array in a fetcher that
 * converts it through that decoder.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    public final ByteArrayLoader.ByteArrayDecoder<Data> decoder;

    @Override
    public final ModelLoader.LoadData<Data> buildLoadData(byte[] model, int width, int height, Options options) {
        // The cache key wraps the array itself, and the fetcher converts it only when Glide asks
        // for the data.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteArrayLoader.ByteArrayFetcher<>(model, this.decoder));
    }

    @Override
    public final boolean handles(byte[] model) {
        // Accepts every byte array, with no check on its contents.
        return true;
    }

    public ByteArrayLoader(ByteArrayLoader.ByteArrayDecoder<Data> decoder) {
        this.decoder = decoder;
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @Override
        public final ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new InputStreamDecoder());
        }
    }


    public static final class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @Override
        public final ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteBufferDecoder());
        }
    }


    /**
     * Converts the array into the target data type and reports that type's class to the fetcher.
     */
    public interface ByteArrayDecoder<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] data);
    }

    /**
     * Nothing is opened or held, so cancel and cleanup have nothing to do.
     */
    public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final ByteArrayLoader.ByteArrayDecoder<Data> decoder;

        @Override
        public final Class<Data> getDataClass() {
            return decoder.getDataClass();
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
            // The conversion runs inside loadData and reports the result through the callback
            // straight away.
            callback.onDataReady(this.decoder.decode(this.data));
        }

        @Override
        public final DataSource getDataSource() {
            // Reported as local data because the bytes are already in memory.
            return DataSource.LOCAL;
        }

        public ByteArrayFetcher(byte[] data, ByteArrayLoader.ByteArrayDecoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }
    }
}
