package unnamed;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * The image picker's settings for the next pick; one shared instance, reset and filled before the
 * picker opens.
 */
public final class SelectionConfig {
    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive;
    public int themeId;
    public int orientation;
    public int maxSelectable = 1;
    public int spanCount = 3;
    public float thumbnailScale = 0.5F;
    public int originalMaxSize = Integer.MAX_VALUE;
    public ImageEngine imageEngine;
    public boolean initialized;

    public static final class Holder {
        public static final SelectionConfig INSTANCE = new SelectionConfig();

        private Holder() {
        }
    }
}
