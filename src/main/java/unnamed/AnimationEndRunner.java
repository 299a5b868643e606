/*
 * Deferred tab switch: when run, it selects the stored position on the TabSwitchView through its
 * static selectTab, unless the stored animation has already ended.
 */
package unnamed;

import android.view.animation.Animation;

import com.vallenix.android.t.ui.TabSwitchView;

public final class AnimationEndRunner implements Runnable {

    public final Animation animation;
    public final TabSwitchView view;
    public final int position;

    public AnimationEndRunner(TabSwitchView view, Animation animation, int position) {
        this.view = view;
        this.animation = animation;
        this.position = position;
    }

    @Override
    public final void run() {
        // An ended animation turns the run into a no-op.
        if (this.animation.hasEnded()) {
            return;
        }
        TabSwitchView.selectTab(view, position);
    }
}
