/*
 * Forwards a click on the bound view to the held HomeActivity so it selects the homework list tab;
 * the clicked view itself is ignored.
 */
package com.vallenix.android.t.activity.portal;

import android.view.View;

public final class HomeHomeworkClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeHomeworkClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab(HomeActivity.Tab.HOMEWORK_LIST);
    }
}
