package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loader that loads local files as data of the type given by its {@link FileOpener}.
 */
public final class FileLoader<Data> implements j60 {
    /**
     * The opener decides both the data type produced and how it is closed.
     */
    public final FileOpener<Data> fileOpener;

    public FileLoader(FileOpener<Data> fileOpener) {
        this.fileOpener = fileOpener;
    }

    /**
     * Accepts every model; a() casts it to File, so a model of any other type fails there with
     * ClassCastException.
     */
    @Override
    public final boolean b(Object model) {
        return true;
    }

    @Override
    public final j60.a a(Object model, int width, int height, Options options) {
        File file = (File) model;
        // The cache key wraps the File itself, so File objects with equal paths share one key.
        return new j60.a<>(new ObjectKey(file), new FileFetcher<>(file, fileOpener));
    }

    /**
     * Factory for loading {@link InputStream}s from File objects.
     */
    public static final class InputStreamFactory extends FileLoaderFactory<InputStream> {
        public InputStreamFactory() {
            super(new FileOpener<InputStream>() {
                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }

                @Override
                public void close(InputStream data) throws IOException {
                    data.close();
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from File objects.
     */
    public static final class ParcelFileDescriptorFactory
            extends FileLoaderFactory<ParcelFileDescriptor> {
        public ParcelFileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // Opened read-only; a missing file surfaces as FileNotFoundException from
                    // open().
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }

                @Override
                public void close(ParcelFileDescriptor data) throws IOException {
                    data.close();
                }

                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }
            });
        }
    }

    /**
     * Factory that produces {@link FileLoader}s for the given data type.
     *
     * @param <Data> The type of data that can be loaded for File objects (for example,
     *               {@link InputStream}).
     */
    public static class FileLoaderFactory<Data> implements k60<File, Data> {
        public final FileOpener<Data> opener;

        public FileLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        /**
         * Each call builds a new loader that shares the factory's opener; multiFactory is not
         * used.
         */
        @Override
        public final j60<File, Data> b(r60 multiFactory) {
            return new FileLoader<>(opener);
        }
    }

    /**
     * Fetches a data for a given file using a given opener (for example a
     * {@link InputStream}).
     *
     * @param <Data> The type of data that will be obtained for the given file (such as
     *               {@link InputStream}).
     */
    public static final class FileFetcher<Data> implements ne<Data> {
        public final File file;
        public final FileOpener<Data> opener;
        /**
         * Holds the opened resource so b() can close it; stays null if d() was never called or
         * open() failed.
         */
        public Data data;

        public FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        // Opens the file and hands the result or the failure to the callback.
        @Override
        public final void d(Priority priority, ne.a<? super Data> callback) {
            try {
                data = opener.open(file);
            } catch (FileNotFoundException e) {
                Log.isLoggable("FileLoader", Log.DEBUG);
                // A missing file is reported through the callback, not thrown; other exceptions
                // from the opener are not caught here.
                callback.c(e);
                return;
            }

            callback.e(data);
        }

        // Closes the opened data, if any.
        @Override
        public final void b() {
            // Closing is skipped when nothing was opened, and close failures are swallowed so
            // cleanup never throws.
            if (data != null) {
                try {
                    opener.close(data);
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }

        /**
         * Opening happens synchronously inside d(), so there is no pending work to stop.
         */
        @Override
        public final void cancel() {
            // Do nothing.
        }

        @Override
        public final Class<Data> a() {
            return opener.getDataClass();
        }

        @Override
        public final DataSource f() {
            return DataSource.LOCAL;
        }
    }

    /**
     * Opens a resource for a File for a given data type, and closes it when the data type is no
     * longer needed.
     *
     * @param <Data> The type of data that can be obtained for a file (for example, an
     *               {@link InputStream}).
     */
    public interface FileOpener<Data> {
        /**
         * Must return an open resource or throw; the fetcher later passes that same object to
         * close().
         */
        Data open(File file) throws FileNotFoundException;

        void close(Data data) throws IOException;

        Class<Data> getDataClass();
    }
}
