/*
 * Shows a loaded resource in an ImageView and, when the resource is Animatable, starts it and ties
 * its running to the target's start and stop callbacks. Every load callback goes through
 * setResourceAndStart, which hands the value to the subclass's setResource and records or forgets
 * the animation. Cleared, started and failed loads pass null there and then put the placeholder or
 * error drawable into the view.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class AnimatableImageTarget<Z> extends ImageTargetBase<ImageView, Z> {
    /**
     * Set only by setResourceAndStart, and null whenever the current resource is not Animatable,
     * so onStart and onStop then do nothing.
     */
    public Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        this.setResourceAndStart(null);
        this.setDrawable(placeholder);
    }

    /**
     * Clears the helper and halts any running animation before dropping the old resource, so the
     * old animation is stopped before the placeholder shows.
     */
    @Override
    public final void onLoadStarted(Drawable placeholder) {
        this.targetHelper.clear();
        if (this.animatable != null) {
            this.animatable.stop();
        }

        this.setResourceAndStart(null);
        this.setDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        this.setResourceAndStart(null);
        this.setDrawable(errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource) {
        this.setResourceAndStart((Z) resource);
    }

    @Override
    public final void onStart() {
        if (this.animatable != null) {
            this.animatable.start();
        }

    }

    @Override
    public final void onStop() {
        if (this.animatable != null) {
            this.animatable.stop();
        }

    }

    public final void setDrawable(Drawable placeholder) {
        ((ImageView) this.view).setImageDrawable(placeholder);
    }

    public final void setResourceAndStart(Z resource) {
        this.setResource(resource);
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
        } else {
            this.animatable = null;
        }

    }

    public abstract void setResource(Z resource);
}
