package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;

import java.util.Objects;

public final class SvgBitmapLoader extends BitmapMemoryCache {

    /**
     * Lazy double-checked creation; the cast throws ClassCastException if ImageLoader2.instance
     * already holds another type.
     */
    public static SvgBitmapLoader getInstance() {
        if (ImageLoader2.instance == null) {
            synchronized (ImageLoader2.class) {
                if (ImageLoader2.instance == null) {
                    ImageLoader2.instance = new SvgBitmapLoader();
                }
            }
        }
        return (SvgBitmapLoader) ImageLoader2.instance;
    }

    /**
     * Returns the cached bitmap if present, otherwise renders the SVG text stored under url; only
     * successful renders are cached, and null means no SVG or a failed render.
     */
    public final Bitmap loadSvgBitmap(String url, float width, float height) {
        Bitmap bitmap = retrieveExisting(url);
        if (bitmap != null) {
            return bitmap;
        }
        // Cannot use cache bitmap, need to generate the bitmap from svg.
        String svgContent = getStringValue(url);
        bitmap = svgToBitmap(svgContent, width, height);
        if (bitmap != null) {
            putBitmap(url, bitmap);
        }
        return bitmap;
    }

    public static Bitmap svgToBitmap(String svgContent, float width, float height) {
        if (!CommonUtils4.isNotBlank(svgContent)) {
            return null;
        }
        try {
            SVG svg = com.caverock.androidsvg.SVG.getFromString(svgContent);
            // A zero side is derived from the document aspect ratio; e.g. height 100 on a 200×50
            // document gives width 400. Both zero uses the document size.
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

            // Sizes truncate toward zero; a size below 1 makes createBitmap throw, which the catch
            // below turns into null.
            Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            // Paints opaque white first so transparent SVG areas come out white.
            bitmapCanvas.drawARGB(0xff, 0xff, 0xff, 0xff);
            svg.renderToCanvas(bitmapCanvas);

            return bitmap;
        } catch (Exception e) {
            LogUtils.logError("svg", "svg2Bitmap failed", e);
        }
        return null;
    }

    /**
     * Reads the value column for the row whose key matches; null when there is no row.
     */
    public final String getStringValue(String key) {
        StringPairTable table = AppDatabase.getInstance().getSvgData();
        Objects.requireNonNull(table);
        String sql = table.buildSelect("value", String.format("%s=?", "key"));
        LogUtils.trace("StringPairTable");
        String value = table.querySingle(sql, table.rowMapper, key);
        return value == null ? null : value;
    }

    /**
     * Writes to the same svg table that getStringValue reads.
     */
    public final void setStringValue(String key, String value) {
        KeyValueTable table = AppDatabase.getInstance().getSvgData();
        Objects.requireNonNull(table);
        table.insertString(key, value);
    }
}
