/*
 * Opens an asset path through AssetManager as an InputStream and closes it again, giving
 * BaseAssetFetcher its stream-specific steps.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamFetcher extends BaseAssetFetcher {
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object openAsset(AssetManager assetManager, String path) throws IOException {
        // AssetManager.open throws an IOException when the path is not among the assets.
        return assetManager.open(path);
    }

    @Override
    public final void closeData(Object data) throws IOException {
        ((InputStream)data).close();
    }

    public AssetStreamFetcher(AssetManager manager, String assetPath) {
        super(manager, assetPath);
    }
}
