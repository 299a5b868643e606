/*
 * An empty-state panel with a tip text and an action button. updateTip stores hasCourseBook,
 * composes the tip from a hint chosen by the teacher's phase, and makes the action visible. Clicks
 * go to an EmptyActionListener, which reads this view's public hasCourseBook and delegate fields
 * when tapped. Before updateTip runs, hasCourseBook keeps its default of false.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.UserSession;
import unnamed.ViewId;

public class KeypointCapacityEmptyView extends FbLinearLayout {
    /**
     * Public because EmptyActionListener reads it on each click to decide which screen to open.
     */
    public boolean hasCourseBook;
    @ViewId(com.vallenix.android.teacher.R.id.tip)
    private TextView tipView;
    @ViewId(R.id.action)
    private TextView actionView;

    public KeypointCapacityDelegate delegate;

    public KeypointCapacityEmptyView(Context context) {
        super(context);
    }

    public KeypointCapacityEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypointCapacityEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(com.vallenix.android.teacher.R.layout.view_keypoint_capacity_empty, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);

        // The listener holds this view, not a copy of its fields, so clicks always see the current
        // flag and delegate.
        actionView.setOnClickListener(new EmptyActionListener(this));
    }

    public final void updateTip(boolean hasCourseBook) {
        this.hasCourseBook = hasCourseBook;
        int hintResId;
        // Without a course book, the phase is checked in the order gaozhong, chuzhong, xiaoxue,
        // falling back to switch_course_book. With a course book, switch_course_book is always
        // used.
        if (!hasCourseBook) {
            if (UserSession.getInstance().getTeacherInfo().getPhase().isGaozhong()) {
                hintResId = com.vallenix.android.teacher.R.string.syllabus_gaozhong;
            } else if (UserSession.getInstance().getTeacherInfo().getPhase().isChuzhong()) {
                hintResId = com.vallenix.android.teacher.R.string.syllabus_chuzhong;
            } else if (UserSession.getInstance().getTeacherInfo().getPhase().isXiaoxue()) {
                hintResId = com.vallenix.android.teacher.R.string.syllabus_xiaoxue;
            } else{
                hintResId = com.vallenix.android.teacher.R.string.switch_course_book;
            }
        } else {
            hintResId = com.vallenix.android.teacher.R.string.switch_course_book;
        }
        // The chosen hint string is passed as the format argument of
        // setup_coursebook_syllabus_tip.
        String tip = getResources().getString(com.vallenix.android.teacher.R.string.setup_coursebook_syllabus_tip,
                getResources().getString(hintResId));
        tipView.setText(tip);
        actionView.setVisibility(VISIBLE);
    }

    public void setDelegate(KeypointCapacityDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A marker with no methods; EmptyActionListener casts it to StudentReportEmptyDelegate.
     */
    public interface KeypointCapacityDelegate {
    }
}
