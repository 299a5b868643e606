/*
 * A horizontal strip of five fixed StudentRecentHomeworkViewItem slots declared in the layout.
 * bindHomeworks fills as many slots as the list has items, up to five, and hides the rest. Both
 * constructors take an AttributeSet, so the view is built from XML layouts.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.teacher.R;

import java.util.List;

import unnamed.AppHelper;
import unnamed.ViewId;

public class StudentRecentHomeworkView extends FbLinearLayout {
    @ViewId(R.id.homework_1)
    private StudentRecentHomeworkViewItem homeworkViewItem1;
    @ViewId(R.id.homework_2)
    private StudentRecentHomeworkViewItem homeworkViewItem2;
    @ViewId(R.id.homework_3)
    private StudentRecentHomeworkViewItem homeworkViewItem3;
    @ViewId(R.id.homework_4)
    private StudentRecentHomeworkViewItem homeworkViewItem4;
    @ViewId(R.id.homework_5)
    private StudentRecentHomeworkViewItem homeworkViewItem5;

    public StudentRecentHomeworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentRecentHomeworkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        inflater.inflate(R.layout.view_student_recent_homework, this);
        AppHelper.injectView(this, this);
    }

    public final void bindHomeworks(List<SHRWithHomeworkMeta> recentHomeworkList) {
        // The slots are listed in layout order, so list index i always binds to slot
        // homework_(i+1).
        StudentRecentHomeworkViewItem views[] = new StudentRecentHomeworkViewItem[]{homeworkViewItem1, homeworkViewItem2, homeworkViewItem3, homeworkViewItem4, homeworkViewItem5};
        for (int i = 0; i < 5; i++) {
            StudentRecentHomeworkViewItem viewItem = views[i];
            // For example, with 3 items, slots 0 to 2 are bound and slots 3 and 4 turn INVISIBLE.
            // They keep their space, so the shown slots do not shift. Items after the fifth are
            // ignored.
            if (recentHomeworkList.size() > i) {
                viewItem.setVisibility(VISIBLE);
                viewItem.bindMeta(recentHomeworkList.get(i));
            } else {
                viewItem.setVisibility(INVISIBLE);
            }
        }
    }
}
