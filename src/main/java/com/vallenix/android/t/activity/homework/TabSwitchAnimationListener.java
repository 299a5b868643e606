/*
 * Animation listener for a tab switch: when the animation ends it hides the old tab's indicator
 * and shows the new one's, while start and repeat events do nothing.
 */
package com.vallenix.android.t.activity.homework;

import android.view.View;
import android.view.animation.Animation;

public final class TabSwitchAnimationListener implements Animation.AnimationListener
{
    public final AssignPickQuestionsActivity activity;
    public final AssignPickQuestionsActivity.Tab fromTab;
    public final AssignPickQuestionsActivity.Tab toTab;

    public TabSwitchAnimationListener(AssignPickQuestionsActivity activity, AssignPickQuestionsActivity.Tab fromTab,
            AssignPickQuestionsActivity.Tab toTab)
    {
        this.activity = activity;
        this.fromTab = fromTab;
        this.toTab = toTab;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // ignored
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // INVISIBLE rather than GONE keeps the indicator's layout space, so the tab bar does not
        // shift when indicators swap.
        activity.getTabIndicator(fromTab).setVisibility(View.INVISIBLE);
        activity.getTabIndicator(toTab).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // ignored
    }
}
