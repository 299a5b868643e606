/*
 * Adapts an Animator to a cancel callback, so that cancelling jumps the animation straight to its
 * end state.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorCancelListener implements CancellationHelper.OnCancelListener {
    public final Animator animator;

    public AnimatorCancelListener(Animator animator) {
        this.animator = animator;
    }

    @Override
    public final void onCancel() {
        this.animator.end();
    }
}
