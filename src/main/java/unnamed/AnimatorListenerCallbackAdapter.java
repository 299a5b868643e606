/*
 * Adapts Android animator callbacks to a ViewAnimatorListener, forwarding start and end with no
 * arguments and cancel with the view given at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorListenerCallbackAdapter extends AnimatorListenerAdapter {

    public final ViewAnimatorListener listener;

    public AnimatorListenerCallbackAdapter(ViewAnimatorListener listener, View targetView) {
        this.view = targetView;
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.listener.onAnimationStart();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Only the cancel callback passes the target view on.
        this.listener.onAnimationCancel(this.view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.listener.onAnimationEnd();
    }

    public final View view;

}
