/*
 * Shows the subjects for a phase id received from the caller and returns the chosen one as JSON
 * under "course", the key SelectPhaseActivity reads for request code 12. The list starts empty.
 * SelectSubjectCallback is started with this activity and the phase id on every resume, and
 * SubjectClickListener handles taps.
 */
package com.vallenix.android.t.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.List;

import unnamed.AppHelper;
import unnamed.BaseListAdapter;
import unnamed.DividerVisibilityHelper;
import unnamed.FrogLogger2;
import unnamed.SelectSubjectCallback;
import unnamed.SubjectClickListener;
import unnamed.ViewHolder;
import unnamed.ViewId;

public class SelectSubjectActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.subject_list)
    private ListView groupListView;

    public CourseAdapter adapter;
    /**
     * Phase id from the "phase" extra, or 0 when the extra is absent.
     */
    public int phase;
    public List<TeacherInfo.Subject> subjects;
    public TeacherInfo.Subject subject;//选中科目
    public boolean needUpdate;

    @Override
    public final String getFrogPage() {
        return "ChooseCourseCreateGroup";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_subject;
    }

    @Override
    public final void applyTheme() {
    }

    @Override
    public final void onBackPressed() {
        FrogLogger2.getInstance().logClick("ChooseCourseCreateGroup", "back");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phase = getIntent().getIntExtra("phase", 0);
        needUpdate = getIntent().getBooleanExtra("need_update", false);
        FrogLogger2.getInstance().logEvent("ChooseCourseCreateGroup", "enter");
        titleBar.setTitle(R.string.homework_group_select_subject);
        SectionTitleView.addHeader(this, groupListView);
        adapter = new CourseAdapter(this);
        // The adapter is attached with no items; loading is started in onResume.
        groupListView.setAdapter(adapter);
        groupListView.setOnItemClickListener(new SubjectClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, including returns from other screens, so the request is repeated
        // every time the screen comes back to the front.
        new SelectSubjectCallback(this, phase).call(this);
    }

    /**
     * Requires subject to be set; the screen closes with RESULT_OK and the subject JSON as its
     * only extra.
     */
    public final void returnResult(){
        Intent result = new Intent();
        result.putExtra("course", subject.writeJson());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Reuses the phase row layout and view id; this holder binds no arrow view, so the arrow keeps
     * whatever state the layout gives it.
     */
    public static final class CourseAdapter extends BaseListAdapter<TeacherInfo.Subject> {
        public CourseAdapter(Context context) {
            super(context);
        }

        public static final class CourseViewHolder implements ViewHolder {
            @ViewId(R.id.item_name)
            private TextView groupCourse;
            @ViewId(R.id.ytkui_divider)
            private View dividerView;
        }

        @Override
        public final int getViewId() {
            return R.id.adapter_group_phase;
        }

        @Override
        public final View newView(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.adapter_group_phase, parent, false);
            CourseViewHolder holder = new CourseViewHolder();
            // Uses the same tag-held holder pattern as the phase list: bindView casts the tag set
            // here.
            AppHelper.injectView(holder, itemView);
            itemView.setTag(holder);
            return itemView;
        }

        @Override
        public final void bindView(int position, View itemView) {
            CourseViewHolder holder = (CourseViewHolder) itemView.getTag();
            TeacherInfo.Subject subject = getItem(position);
            holder.groupCourse.setText(subject.getName());
            DividerVisibilityHelper.updateDividerVisibility(holder.dividerView, position, this);
        }
    }
}
