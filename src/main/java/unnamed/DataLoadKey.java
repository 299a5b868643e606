/*
 * Holds a FileEncoder, the data to hand to it and the Options in final fields set once by the
 * constructor. It is passed around as a FileCache.Listener and declares no behavior of its own.
 */
package unnamed;

import com.bumptech.glide.load.Options;

public final class DataLoadKey<DataType> implements FileCache.Listener {
    public final FileEncoder<DataType> fetcher;
    public final DataType data;
    public final Options options;

    public DataLoadKey(FileEncoder<DataType> fileEncoder, DataType dataType, Options options) {
        this.fetcher = fileEncoder;
        this.data = dataType;
        this.options = options;
    }
}
