/*
 * Animation listener that selects the stored tab index on the given TabSwitchView when the
 * animation ends. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.vallenix.android.t.ui.TabSwitchView;

public final class TabSwitchAnimationListener
        implements Animation.AnimationListener {
    public final TabSwitchView view;
    public final int index;

    public TabSwitchAnimationListener(TabSwitchView tabSwitchView, int i) {
        this.view = tabSwitchView;
        this.index = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs only on end, never on a repeat.
        TabSwitchView.selectTab(this.view, this.index);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
