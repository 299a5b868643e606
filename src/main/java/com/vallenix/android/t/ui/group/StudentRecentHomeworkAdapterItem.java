/*
 * A list row for one of a student's homeworks, using the same header-or-entry scheme, keyed on the
 * NamedValue flag, as HomeworkExerciseListItem. An entry shows the title, a type icon and a
 * question and answer count line. It hands the status display to an embedded
 * StudentRecentHomeworkViewItem, which follows the same rules as the recent-homework strip.
 * setupView inflates the layout and fills the @ViewId fields, so it must run before bindItem.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.NamedValue;
import unnamed.StringUtils;
import unnamed.ViewId;

public class StudentRecentHomeworkAdapterItem extends FbLinearLayout {
    @ViewId(R.id.section)
    private TextView sectionView;
    @ViewId(R.id.section_container)
    private ViewGroup sectionContainer;
    @ViewId(R.id.item_container)
    private ViewGroup itemContainer;
    @ViewId(R.id.homework_name)
    private TextView textName;
    @ViewId(R.id.homework_info)
    private TextView textInfo;
    @ViewId(R.id.homework_status)
    private StudentRecentHomeworkViewItem homeworkStatus;
    @ViewId(R.id.ytkui_divider)
    private View dividerView;

    public StudentRecentHomeworkAdapterItem(Context context) {
        super(context);
    }

    public StudentRecentHomeworkAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentRecentHomeworkAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.adapter_student_recent_homework, this);
        // Injection must follow inflation so the annotated fields find the inflated child views.
        AppHelper.injectView(this, this);
        setId(R.id.adapter_student_recent_homework);
    }

    public final void bindItem(NamedValue<SHRWithHomeworkMeta> item, boolean isAllHomeworksTab) {
        // A header row shows only item.name and hides the entry container.
        if (item.flag) {
            sectionContainer.setVisibility(View.VISIBLE);
            sectionView.setText(item.name);
            itemContainer.setVisibility(View.GONE);
        } else {
            sectionContainer.setVisibility(View.GONE);
            itemContainer.setVisibility(View.VISIBLE);
            SHRWithHomeworkMeta homework = item.value;
            textName.setText(homework.getTitle());
            // Type 1 gets the pick icon; every other type gets the smart icon.
            if (homework.getType() == 1) {
                textName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_homework_type_pick, 0);
            } else {
                textName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_homework_type_smart, 0);
            }
            // The question count and answer count are placed between fixed words; for example, 10
            // questions with 7 answered puts 10 and then 7 into the line.
            String infoBuilderString = StringUtils.newBuilder("共").append(homework.getQuestionCount()).append("题，作答")
                    .append(homework.getAnswerCount()).append("题").toString();
            textInfo.setText(infoBuilderString);
            homeworkStatus.bindMeta(homework);
        }
    }

    public View getDividerView() {
        return dividerView;
    }
}
