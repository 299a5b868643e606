/*
 * Listener that moves a ring to its next color each time an animation ends, then restarts the
 * host's animation on its parent view, so every pass draws in the following color.
 */
package unnamed;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final ProgressDrawable host;
    public final ProgressDrawable.Ring frameState;

    public AnimationEndListener(final ProgressDrawable host, final ProgressDrawable.Ring state) {
        this.host = host;
        frameState = state;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final ProgressDrawable.Ring r = this.frameState;
        // The index wraps around: with three colors, index 2 goes back to 0.
        r.colorIndex = (r.colorIndex + 1) % r.colors.length;
        r.storeOriginals();
        // The arrow is turned off at every animation end, not just the first.
        this.frameState.setShowArrow(false);
        final ProgressDrawable progressDrawable = this.host;
        progressDrawable.parent.startAnimation(progressDrawable.animation);
    }
}
