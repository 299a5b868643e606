/*
 * Forwards a font-load result to the callback on the given handler's thread. Result code 0 posts
 * the loaded typeface; any other code posts that nonzero code instead.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public final class FontResultDispatcher {
    public final AppHelper callback;
    public final Handler handler;

    public FontResultDispatcher(AppHelper callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public final void dispatchResult(FontLoader.FontResult fontResult) {
        int result = fontResult.result;
        if (result == 0) {
            Typeface typeface = fontResult.typeface;
            AppHelper callback = this.callback;
            this.handler.post(new FontApplyRunnable(callback, typeface));
            return;
        }
        AppHelper callback = this.callback;
        this.handler.post(new CastingRunnable(callback, result));
    }
}
