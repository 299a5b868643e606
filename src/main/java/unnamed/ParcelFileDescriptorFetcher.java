/*
 * Opens a content Uri for reading and yields its ParcelFileDescriptor. It plugs open, close and
 * data-type hooks into UriDataFetcher, which receives the resolver and the Uri at construction.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorFetcher extends UriDataFetcher {
    public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    /**
     * Expects exactly the object that openFile returned; any other object fails the cast with
     * ClassCastException.
     */
    @Override
    public final void closeResource(Object parcelFileDescriptor) throws IOException {
        ((ParcelFileDescriptor) parcelFileDescriptor).close();
    }

    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final Object openFile(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Mode "r" asks the provider for read-only access. The resolver can return null rather
        // than throw, and the next check turns that null into a FileNotFoundException naming the
        // Uri.
        AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (openAssetFileDescriptor != null) {
            return openAssetFileDescriptor.getParcelFileDescriptor();
        }
        throw new FileNotFoundException("FileDescriptor is null for: ".concat(String.valueOf(uri)));
    }
}
