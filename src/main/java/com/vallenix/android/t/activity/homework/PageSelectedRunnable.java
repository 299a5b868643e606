package com.vallenix.android.t.activity.homework;

import androidx.fragment.app.Fragment;

import unnamed.PrefetchDataFragment;

/**
 * Runs once the pager has settled on a student's page: fetches around it, shows the page's data
 * if it is there, and ends the loading that moving to it started.
 */
public final class PageSelectedRunnable implements Runnable {
    public final HomeworkUserAnswerReportActivity activity;
    public final int position;

    public PageSelectedRunnable(HomeworkUserAnswerReportActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.prefetchAround(position);
        Fragment current = activity.pagerFactory != null ? activity.pagerFactory.findCurrentFragment(activity.viewPager) : null;
        if (current instanceof PrefetchDataFragment) {
            ((PrefetchDataFragment<?>) current).renderIfCurrent(true);
        }
        activity.setLoading(false);
    }
}
