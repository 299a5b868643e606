/*
 * Pairs a FontLoader.Listener with a Typeface so that running it calls onTypefaceLoaded with that
 * typeface, letting delivery be queued like any Runnable.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceApplyRunnable implements Runnable {
    public final FontLoader.Listener callback;
    public final Typeface typeface;

    public TypefaceApplyRunnable(FontLoader.Listener listener, Typeface typeface) {
        this.callback = listener;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        this.callback.onTypefaceLoaded(this.typeface);
    }
}
