/*
 * A ScrollView for the feedback screen that does not intercept touches landing on that screen's
 * feedback view, so the feedback view keeps those gestures. Touches elsewhere get ScrollView's
 * normal interception.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;

public class TouchScrollView extends ScrollView {
    public ActivityHolder holder;

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean touchFeedbackTable;

        // Only the feedback screen hosts this view, so its context is that screen.
        FeedbackSubmitActivity activity = (FeedbackSubmitActivity) getContext();
        // Rewrites the activity's location array with the feedback view's top-left screen position
        // on every event, so the check uses where the view is now.
        FeedbackSubmitActivity.getFeedbackView(activity).getLocationOnScreen(activity.location);
        // Touches inside the feedback view's screen bounds are left to that view
        touchFeedbackTable = ev.getRawX() >= activity.location[0]
                && ev.getRawX() <= FeedbackSubmitActivity.getFeedbackView(activity).getWidth()
                        + activity.location[0]
                && ev.getRawY() >= activity.location[1]
                && ev.getRawY() <= FeedbackSubmitActivity.getFeedbackView(activity).getHeight()
                        + activity.location[1];

        if (touchFeedbackTable) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public static abstract class ActivityHolder {
    }
}
