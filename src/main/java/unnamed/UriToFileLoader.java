/*
 * Resolves MediaStore content URIs to the File they point at. b accepts only URIs that
 * LogUtils2.isMediaStoreUri allows, and a wraps the URI in an ObjectKey and a UriFileFetcher. The
 * fetcher's d queries the content resolver for the DATA column and hands the result to the
 * callback. UriToFileLoaderFactory supplies new loaders bound to its stored Context.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriToFileLoader implements j60<Uri, File> {

    @Override
    public final boolean b(Uri uri) {
        return LogUtils2.isMediaStoreUri(uri);
    }

    public final Context context;
    public UriToFileLoader(Context context) {
        this.context = context;
    }
    @Override
    public final j60.a<File> a(Uri uri, int width, int height, Options options) {
        // width, height and options are unused, so one URI yields the same key at every size.
        return new j60.a<>(new ObjectKey(uri), new UriFileFetcher(context, uri));
    }
    public static final class UriFileFetcher implements ne<File> {

        public static final String[] PROJECTION = { MediaStore.Images.ImageColumns.DATA };

        public final Context context;
        public final Uri uri;

        public UriFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public final void d(Priority priority, ne.a<? super File> callback) {
            // A null cursor skips the read and ends in the not-found error below.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

            String filePath = null;
            if (cursor != null) {
                try {
                    // Only the first row is read, and an empty result leaves filePath null.
                    // getColumnIndexOrThrow throws if DATA is absent, and the finally still closes
                    // the cursor.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                        filePath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }

            // Null and empty paths both go to c as a FileNotFoundException; any other path goes to
            // e as a File, without checking that the file exists.
            if (TextUtils.isEmpty(filePath)) {
                callback.c(new FileNotFoundException("Failed to find file path for: " + uri));
            } else {
                callback.e(new File(filePath));
            }
        }

        /**
         * Nothing to release or stop: the query runs to completion inside d, and the cursor is
         * already closed.
         */
        @Override
        public final void b() {}

        @Override
        public final void cancel() {}

        @Override
        public final DataSource f() {
            return DataSource.LOCAL;
        }

        @Override
        public final Class<File> a() {
            return File.class;
        }
    }
    public static final class UriToFileLoaderFactory implements k60<Uri, File> {

        public final Context context;

        public UriToFileLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public final j60<Uri, File> b(r60 multiFactory) {
            return new UriToFileLoader(context);
        }

    }
}
