/*
 * Handles taps on the action button of a KeypointCapacityEmptyView and opens one of three settings
 * screens from the activity of the delegate's fragment.
 */
package com.vallenix.android.t.ui.group;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.vallenix.android.t.activity.homework.ProvinceSelectActivity;
import com.vallenix.android.t.util.ActivityUtils;

import unnamed.StudentReportEmptyDelegate;
import unnamed.UserSession;

public final class EmptyActionListener implements View.OnClickListener {
    public final KeypointCapacityEmptyView view;

    public EmptyActionListener(KeypointCapacityEmptyView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The delegate and the course-book flag are read from the view on every click, so later
        // setDelegate or updateTip calls take effect; with no delegate the tap does nothing.
        KeypointCapacityEmptyView.KeypointCapacityDelegate delegate = view.delegate;
        if (delegate == null) {
            return;
        }
        boolean hasCourseBook = view.hasCourseBook;
        // The delegate must be a StudentReportEmptyDelegate, because any other
        // KeypointCapacityDelegate implementation makes this cast throw ClassCastException.
        StudentReportEmptyDelegate emptyDelegate = (StudentReportEmptyDelegate) delegate;
        // Having a course book wins over phase; only without one does the teacher's phase choose
        // between the exam setting and province selection.
        if (hasCourseBook) {
            ActivityUtils.startOutlineTextbookSetting(emptyDelegate.fragment.getActivity(), null);
        } else if (UserSession.getInstance().getTeacherInfo().getPhase().isGaozhong()) {
            ActivityUtils.startOutlineExamSetting(emptyDelegate.fragment.getActivity(), null);
        } else {
            ComponentActivity activity = emptyDelegate.fragment.getActivity();
            Intent intent = new Intent(activity, ProvinceSelectActivity.class);
            intent.putExtra("type", 2);
            // The result comes back to the activity under request code 18, so its onActivityResult
            // must check that code.
            activity.startActivityForResult(intent, 18);
        }
    }
}
