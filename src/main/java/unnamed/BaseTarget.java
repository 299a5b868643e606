/*
 * Abstract ImageTarget base that only keeps the ResumableTask passed to setRequest and returns it
 * from getRequest. Every load and lifecycle callback does nothing, and onDestroy is final, so
 * subclasses cannot add behavior there.
 */
package unnamed;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class BaseTarget<Z> implements ImageTarget<Z> {

    public ResumableTask request;

    @Override
    public void setRequest(ResumableTask req) {
        this.request = req;
    }

    @Override
    public ResumableTask getRequest() {
        return request;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // do nothing
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public void onStop() {
        // do nothing
    }
}
