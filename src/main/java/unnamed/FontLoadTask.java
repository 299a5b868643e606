/*
 * Captures the arguments of one font load so that FontLoader.loadFont can run later through
 * Callable; call passes them through unchanged and returns whatever the loader yields.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FontLoadTask implements Callable {
    public final String cacheKey;
    public final Context context;
    public final FontSpec loader;
    public final int mode;

    public FontLoadTask(String cacheKey, Context context, FontSpec loader, int mode) {
        this.cacheKey = cacheKey;
        this.context = context;
        this.loader = loader;
        this.mode = mode;
    }

    @Override
    public final Object call() throws Exception {
        return FontLoader.loadFont(this.cacheKey, this.context, this.loader, this.mode);
    }
}
