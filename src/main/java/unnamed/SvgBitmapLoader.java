/*
 * Memory cache of bitmaps rendered from SVG text, with a lazily created singleton. loadSvgBitmap
 * returns a cached bitmap for a key if present; otherwise it reads the SVG text stored under that
 * key in the database's SVG key-value table, renders it and caches the result. A separate static
 * BitmapCache is exposed alongside.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;

import java.util.Objects;

public final class SvgBitmapLoader extends BitmapMemoryCache {
    public static SvgBitmapLoader instance;
    private static final BitmapCache bitmapCache = new BitmapCache();

    /**
     * The cache of the bitmaps drawn for UBB labels.
     */
    public static BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Lazy double-checked creation.
     */
    public static SvgBitmapLoader getInstance() {
        if (instance == null) {
            synchronized (SvgBitmapLoader.class) {
                if (instance == null) {
                    instance = new SvgBitmapLoader();
                }
            }
        }
        return instance;
    }

    public final Bitmap getCachedBitmap(String key) {
        return get(key);
    }

    public final void putCachedBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

    public final Bitmap loadSvgBitmap(String url, float width, float height) {
        // A cached bitmap is returned before the database is read, so SVG text later stored with
        // setStringValue for that key is not used until the entry leaves the cache.
        Bitmap bitmap = get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // Cannot use cache bitmap, need to generate the bitmap from svg.
        String svgContent = getStringValue(url);
        bitmap = svgToBitmap(svgContent, width, height);
        // Failed renders are not cached, so the next call for the same key reads the database and
        // renders again.
        if (bitmap != null) {
            put(url, bitmap);
        }
        return bitmap;
    }

    public static Bitmap svgToBitmap(String svgContent, float width, float height) {
        if (!CommonUtils4.isNotBlank(svgContent)) {
            return null;
        }
        try {
            SVG svg = com.caverock.androidsvg.SVG.getFromString(svgContent);
            // A zero dimension is derived from the SVG's own size, keeping its aspect ratio:
            // height 50 on a 200 by 100 document gives width 50/100*200 = 100; when both are zero
            // the document size is used as is.
            if (width == 0 || height == 0) {
                float svgWidth = svg.getDocumentWidth();
                float svgHeight = svg.getDocumentHeight();
                if (width == 0 && height == 0) {
                    width = svgWidth;
                    height = svgHeight;
                } else if (width == 0) {
                    width = height / svgHeight * svgWidth;
                } else {
                    height = width / svgWidth * svgHeight;
                }
            }

            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);

            // Sizes are truncated to whole pixels, and the bitmap is filled opaque white before
            // drawing, so transparent SVG areas come out white.
            Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawARGB(0xff, 0xff, 0xff, 0xff);
            svg.renderToCanvas(bitmapCanvas);

            return bitmap;
        } catch (Exception e) {
            LogUtils.logError("svg", "svg2Bitmap failed", e);
        }
        return null;
    }

    public final String getStringValue(String key) {
        KeyValueTable table = ZensazoDatabase.getInstance().getSvgData();
        Objects.requireNonNull(table);
        String sql = table.selectColumn("value", String.format("%s=?", "key"));
        LogUtils.trace("StringPairTable");
        String value = (String) table.queryForObject(sql, table.cursorParser, key);
        return value == null ? null : value;
    }

    public final void setStringValue(String key, String value) {
        KeyValueTable table = ZensazoDatabase.getInstance().getSvgData();
        Objects.requireNonNull(table);
        // Replaces any value already stored under the same key.
        table.insertOrReplace(key, value);
    }
}
