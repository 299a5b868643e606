/*
 * Runnable that, when run, asks the activity's page delegate to show the
 * HomeActivity.CompleteInfoDialog dialog class.
 */
package com.vallenix.android.t.activity.portal;

public final class HomeTabShowTask implements Runnable {

    public final HomeActivity homeActivity;

    public HomeTabShowTask(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void run() {
        homeActivity.pageDelegate.showDialog(HomeActivity.CompleteInfoDialog.class);
    }

}
