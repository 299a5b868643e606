package unnamed;

import android.content.res.Resources;

/**
 * A {@link Resources} instance created without backing assets.
 */

public class DetachedResources extends Resources {
    protected DetachedResources() {
        // null is passed for the AssetManager, so no assets back this instance.
        super(null);
    }
}
