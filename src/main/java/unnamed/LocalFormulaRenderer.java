/*
 * Each formula is decoded, falling back to its raw string, then drawn as one serif line in black.
 * The bitmap is stored in the shared bitmap cache under the key for that formula and size, and the
 * listener is then told.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.vallenix.android.apetex.Apetex;

import java.util.List;

/**
 * Renders formulas without Apetex's typesetting resources: each formula is decoded and its TeX
 * source drawn as one line of text, so that the question still reads.
 */
public final class LocalFormulaRenderer {

    private LocalFormulaRenderer() {
    }

    public static void renderWithLocal(RenderHelper target, List<String> formulas, Context context, int size,
            RenderHelper.RenderListener callback) {
        // Rendering runs synchronously on the calling thread before the target is notified.
        render(formulas, size);
        RenderHelper.notifyRendered(target, callback);
    }

    /**
     * Puts a picture of each formula into FormulaBitmapCache under RenderHelper.getCacheKey.
     */
    public static void render(List<String> formulas, int size) {
        for (String formula : formulas) {
            String source;
            try {
                // Doubled backslashes become single ones, so \\frac reads as \frac.
                source = Apetex.decode(formula).replace("\\\\", "\\");
            } catch (Exception e) {
                LogUtils.logException(LocalFormulaRenderer.class, e);
                source = formula;
            }
            FormulaBitmapCache.getInstance().put(RenderHelper.getCacheKey(formula, size), draw(source, size));
        }
    }

    public static Bitmap draw(String text, int size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A size of zero or less draws 1-pixel text.
        paint.setTextSize(Math.max(size, 1));
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.SERIF);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // At least 1 pixel each way, because Bitmap.createBitmap rejects a zero width or height,
        // as for an empty string.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The ascent is negative, so a baseline at -ascent puts the tops of the tallest glyphs at
        // y 0. For ascent -30 and descent 8, the baseline is at 30 and the height is 38.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
