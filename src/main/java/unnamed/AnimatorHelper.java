/*
 * Fluent wrapper around a view's ViewPropertyAnimator that holds the view only weakly, so setting
 * duration, alpha, translation or listeners does nothing once the view has been collected. Each
 * setter returns the helper for chaining, and listener setters wrap the callbacks in adapters that
 * also carry the view.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AnimatorHelper {

    /**
     * Weak, so a chain kept in this helper does not stop the view from being garbage collected.
     */
    public WeakReference<View> viewRef;

    public AnimatorHelper(View view) {
        this.viewRef = new WeakReference<View>(view);
    }

    public final AnimatorHelper duration(long duration) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }

        return this;
    }

    public final AnimatorHelper alpha2(float alpha) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }

        return this;
    }

    public final AnimatorHelper setListener2(final ViewAnimatorListener viewAnimatorListener) {
        View view = viewRef.get();
        if (view != null) {
            applyListener(view, viewAnimatorListener);
        }
        return this;
    }

    /**
     * Called only with a live view; a null listener removes any listener set earlier on the view's
     * animator.
     */
    public final void applyListener(View view, final ViewAnimatorListener viewAnimatorListener) {
        if (viewAnimatorListener != null) {
            view.animate().setListener(new AnimatorListenerCallbackAdapter(viewAnimatorListener, view));
        } else {
            view.animate().setListener(null);
        }
    }

    public final AnimatorHelper setUpdateListener2(ViewAnimatorUpdateListener listener) {
        View view = viewRef.get();
        if (view != null) {
            // A null listener yields a null adapter, which removes the previous update listener.
            AnimatorUpdateCallbackAdapter adapter = listener != null
                    ? new AnimatorUpdateCallbackAdapter(listener, view) : null;
            view.animate().setUpdateListener(adapter);
        }
        return this;
    }

    public final void cancel2() {
        View view = this.viewRef.get();
        if (view != null) {
            // Like every method here, does nothing if the view is already gone.
            view.animate().cancel();
        }
    }

    public final AnimatorHelper translationY2(float y) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(y);
        }

        return this;
    }

}
