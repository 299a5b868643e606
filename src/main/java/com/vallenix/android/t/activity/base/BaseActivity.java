/*
 * Serves as the base for the app's activities. onCreate runs the onInitData hook before the
 * superclass creates the page, hides any action bar, then logs a page-enter event. The event is
 * named through getPageName, getFrogPage and getLogPage, which ends at the class's simple name.
 * finish can play a top-down exit animation, and each page delegate is an ActivityHelper.
 */
package com.vallenix.android.t.activity.base;

import android.os.Bundle;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.frog.data.ActivityEnterEvent;

import unnamed.ActivityHelper;
import unnamed.AnimRes;
import unnamed.FrogLogger2;
import unnamed.PageDelegate;

public abstract class BaseActivity extends YtkActivity {
    @Override
    public void finish() {
        // pageDelegate can still be null when finish runs, so one is created before super.finish.
        if (pageDelegate == null) {
            pageDelegate = new ActivityHelper(this);
        }
        super.finish();
        // The transition is overridden right after finish, the point where Android applies a
        // pending exit animation. Without the "anim_up_down" extra, the default animation plays.
        if (getIntent().getBooleanExtra("anim_up_down", false)) {
            overridePendingTransition(android.R.anim.fade_in,
                    AnimRes.activity_out_top_down);
        }
    }

    @Override
    public final YtkActivity getSelf() {
        return this;
    }

    @Override
    public int getBackgroundResId() {
        return R.color.bg_primary;
    }

    /** Reads what the page needs before its views are set up. */
    public void onInitData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A subclass that reads extras in onInitData has them in fields before super.onCreate
        // runs.
        onInitData();
        super.onCreate(savedInstanceState);
        // Any Throwable from the action bar lookup is ignored, so hiding the bar never stops page
        // creation or the page-enter log.
        try {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } catch (Throwable e) {
        }
        logPageEnter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isTaskRoot()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void logPageEnter() {
        FrogLogger2.getInstance().logData(new ActivityEnterEvent(getPageName()));
    }

    public String getPageName() {
        return getFrogPage();
    }

    // The page name under the names that pages override; each falls through to the next.
    protected String getFrogPage() {
        return getLogPage();
    }

    protected String getLogPage() {
        // For example, WebBrowseActivity logs as "WebBrowseActivity" unless a subclass overrides
        // one of the name methods.
        return this.getClass().getSimpleName();
    }

    @Override
    public final PageDelegate createPageDelegate() {
        return new ActivityHelper(this);
    }
}
