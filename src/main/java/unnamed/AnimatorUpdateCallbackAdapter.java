/*
 * Update listener that, on every animation frame, invalidates the parent of a view reached through
 * the wrapped listener so that parent redraws; the listener must be of the cast type or a
 * ClassCastException is thrown.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.e$c;

public final class AnimatorUpdateCallbackAdapter implements ValueAnimator.AnimatorUpdateListener {
    public AnimatorUpdateCallbackAdapter(ViewAnimatorUpdateListener listener, View view) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((View) ((e$c) this.listener).this$0.d.getParent()).invalidate();
    }

    public final ViewAnimatorUpdateListener listener;
}
