/*
 * Loads an asset as a ParcelFileDescriptor: openData opens the path with AssetManager.openFd and
 * returns its descriptor, and closeData closes that same descriptor. The asset manager and
 * directory name go to AssetLoaderBase.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class AssetFdLoader extends AssetLoaderBase {

    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final Object openData(AssetManager assets, String path) throws IOException {
        android.content.res.AssetFileDescriptor fd = assets.openFd(path);
        return fd.getParcelFileDescriptor();
    }

    @Override
    public final void closeData(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    public AssetFdLoader(AssetManager assets, String dirName) {
        super(assets, dirName);
    }
}
