/*
 * Lists the students for one homework question, with a count line and an optional share of the
 * total, read from intent extras and the shared student list in UniMemStore. When the extras allow
 * it, tapping a row opens that student's answer report with the question and row index. A
 * "remove.member.ids" broadcast drops students by id, then redraws the rows and the count.
 * onCreate must finish reading the extras before init builds the views, and any failure there
 * closes the screen.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.List;
import java.util.Set;

import unnamed.AppHelper;
import unnamed.BaseListAdapter;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.JsonUtils;
import unnamed.ListFooterHelper;
import unnamed.LogUtils;
import unnamed.ViewHolder;
import unnamed.ViewId;

public class HomeworkReportMembersActivity extends BaseActivity {
    private static final int DEFAULT_INDEX = 0;

    /**
     * type, homeworkId, question and questionIndex are only forwarded to the answer report screen.
     */
    public int type;

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.text_info)
    private TextView textInfo;
    @ViewId(R.id.list_view)
    private ListView listView;

    public int totalNumber;
    public String title;
    public String infoPrefix;
    public QuestionWithSolution question;
    public int questionIndex;
    public boolean showPercent;
    public List<Student> students;
    public MemberAdapter adapter;
    public boolean clickable;
    public int homeworkId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            title = getIntent().getStringExtra("title");
            infoPrefix = getIntent().getStringExtra("homework_info_prefix");
            totalNumber = getIntent().getIntExtra("homework_total_number", 0);
            clickable = getIntent().getBooleanExtra("homework_clickable", false);
            homeworkId = getIntent().getIntExtra("homework_id", 0);
            question = JsonUtils.fromJson(getIntent().getStringExtra("question"), QuestionWithSolution.class);
            // This is the store's own list object, so removals in onReceive2 change UniMemStore's
            // list too.
            students = UniMemStore.getInstance().students;
            questionIndex = getIntent().getIntExtra("questionIndex", DEFAULT_INDEX);
            showPercent = getIntent().getBooleanExtra("homework_show_percent", false);
            type = getIntent().getIntExtra("type", 0);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
            return;
        }
        init();
    }

    @Override
    public final BroadcastRegistry getOwner() {
        BroadcastRegistry registry = super.getOwner();
        registry.addReceiver("remove.member.ids", this);
        return registry;
    }

    @Override
    public final void onReceive2(Intent intent) {
        String action = intent.getAction();
        if (action.equals("remove.member.ids")) {
            // The payload is a JSON array of student ids in the "set" string of the "args" bundle;
            // for example, "[3,8]" removes the students with ids 3 and 8.
            String json = intent.getBundleExtra("args").getString("set");
            Set<Integer> ids = JsonUtils.getGson().fromJson(json, new TypeToken<Set<Integer>>() {}.getType());
            for (int id : ids) {
                for (Student student : students) {
                    // The break leaves the inner for-each right after the removal, since advancing
                    // its iterator over the changed list could throw
                    // ConcurrentModificationException. Ids with no matching student are ignored.
                    if (id == student.getStudentId()) {
                        students.remove(student);
                        break;
                    }
                }
            }
            adapter.setItems(students);
            adapter.notifyDataSetChanged();
            updateInfoText();
        }
        else {
            super.onReceive2(intent);
        }
    }

    public final void init() {
        titleBar.setTitle(title);
        updateInfoText();
        SectionTitleView.addCompactFooter(this, listView);
        adapter = new MemberAdapter(this);
        listView.setAdapter(adapter);
        // Without the flag, the list gets no item listener and taps do nothing; the adapter also
        // gives rows the plain section background and hides the arrow.
        if (clickable) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(HomeworkReportMembersActivity.this, HomeworkUserAnswerReportActivity.class);
                    intent.putExtra("homework_id", homeworkId);
                    intent.putExtra("question", question.writeJson());
                    intent.putExtra("questionIndex", questionIndex);
                    // index is the tapped row's position in the current list, so it shifts after
                    // removals.
                    intent.putExtra("index", position);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            });
        }
        adapter.setItems(students);
        adapter.notifyDataSetChanged();
    }

    public final void updateInfoText() {
        // With 3 students of 40 and showPercent set, 300 / 40 = 7.5 rounds to 8, so the text ends
        // in "3人，8%". If totalNumber is 0, the float division gives Infinity, or NaN when the list
        // is empty, and Math.round turns these into Integer.MAX_VALUE or 0.
        String info = infoPrefix + students.size() + "人";
        if (showPercent) {
            info += "，" + Math.round(
                    (float) students.size() * 100 / totalNumber) + "%";
        }
        textInfo.setText(info);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_homework_name_list;
    }

    public final class MemberAdapter extends BaseListAdapter<Student> {

        public MemberAdapter(Context context) {
            super(context);
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_homework_completion_item, parent, false);
            // The background is applied once, when the row is created, because clickable stays
            // fixed for the screen.
            if (!clickable) {
                view.setBackgroundColor(
                        context.getResources().getColor(R.color.profile_bg_section_item));
            }
            MemberViewHolder holder = new MemberViewHolder();
            AppHelper.injectView(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        public final int getViewId() {
            return R.id.view_homework_completion_item;
        }

        @Override
        public final void bindView(int position, View view) {
            MemberViewHolder holder = (MemberViewHolder) view.getTag();
            Student student = getItem(position);
            String studentName = student.getNickname();
            // A non-empty remark replaces the nickname as the displayed name.
            if (student.getRemark() != null
                    && CommonUtils4.isNotEmpty(student.getRemark().getRemark())) {
                studentName = student.getRemark().getRemark();
            }
            holder.getLabelView().setText(studentName);
            if (!clickable) {
                holder.getArrowView().setVisibility(View.GONE);
            }
            ListFooterHelper.setInvisibleIfLast(holder.getDividerView(), position, this);

        }

        /**
         * Fields are filled by AppHelper.injectView from their ViewId annotations; the holder
         * rides on the row view as its tag so bindView can fetch it.
         */
        public final class MemberViewHolder implements ViewHolder {

            @ViewId(R.id.text_content)
            private TextView contentView;
            @ViewId(R.id.text_label)
            private TextView labelView;
            @ViewId(R.id.image_arrow)
            private ImageView arrowView;
            @ViewId(R.id.ytkui_divider)
            private View dividerView;

            public TextView getLabelView() {
                return labelView;
            }

            public ImageView getArrowView() {
                return arrowView;
            }

            public View getDividerView() {
                return dividerView;
            }

        }

    }
}
