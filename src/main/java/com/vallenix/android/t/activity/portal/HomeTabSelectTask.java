/*
 * Runnable that, when run, looks up the entry stored for its tab in the activity's tabContainers
 * map, takes the fragment held in that ViewHolder2's value and marks it active. The tab is fixed
 * at construction, so one task serves one tab.
 */
package com.vallenix.android.t.activity.portal;

import unnamed.BaseFragment2;
import unnamed.ViewHolder2;

public final class HomeTabSelectTask implements Runnable {

    public final HomeActivity homeActivity;
    public final HomeActivity.Tab tab;

    public HomeTabSelectTask(HomeActivity homeActivity, HomeActivity.Tab tab) {
        this.homeActivity = homeActivity;
        this.tab = tab;
    }

    @Override
    public final void run() {
        BaseFragment2 fragment = (BaseFragment2) ((ViewHolder2) homeActivity.tabContainers.get(tab)).value;
        fragment.setActive(true);
    }
}
