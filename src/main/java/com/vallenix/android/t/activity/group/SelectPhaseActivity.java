/*
 * Lets a teacher pick a school phase from a fixed list, then gathers a subject (and, when the
 * caller asks for an update, a school) from follow-up screens and returns the choice as JSON.
 * onCreate fills the list and restores any selection in progress. onActivityResult drives the next
 * step by request code: 12 carries the subject and 14 carries the school. The phase and subject
 * fields are shared across these callbacks, so onSaveInstanceState writes them and onCreate reads
 * them back. With need_update set, the school step ends in a TeacherInfoApi call; its success
 * stores the new teacher info and reloads the group cache before the result is returned.
 */
package com.vallenix.android.t.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.setting.School;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.AppHelper;
import unnamed.CancellableTask;
import unnamed.BaseListAdapter;
import unnamed.CommonUtils4;
import unnamed.DividerVisibilityHelper;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PhaseClickListener2;
import unnamed.TeacherInfoApi;
import unnamed.UserSession;
import unnamed.ViewHolder;
import unnamed.ViewId;

public class SelectPhaseActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.subject_list)
    private ListView groupListView;

    public ArrayList<TeacherInfo.Phase> phases = new ArrayList<>();
    public PhaseAdapter adapter;
    public TeacherInfo.Phase phase;//选中年级
    public TeacherInfo.Subject subject;//选中科目
    /**
     * True when the caller passed need_update; a chosen subject then leads on to school selection
     * and a server update instead of returning at once.
     */
    public boolean needUpdate;

    @Override
    public final String getFrogPage() {
        return "ChoosePhaseCreateGroup";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_phase;
    }

    @Override
    public final void applyTheme() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled child screen leaves the current selection untouched and keeps this screen
        // open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 12) {
            try {
                // The subject comes back as JSON under "course"; a missing or malformed extra
                // throws, and the screen finishes without a result.
                subject = JsonUtils.fromJson(result.getStringExtra("course"), TeacherInfo.Subject.class);
                if(needUpdate){
                    // phase must already be set here, because its id is passed on to the school
                    // setting screen.
                    ActivityUtils.startSchoolSetting(this, false, phase.getId());
                }else {
                    returnResult();
                }
            } catch (Exception e) {
                LogUtils.logException(this, e);
                finish();
            }
        } else if (requestCode == 14) {
            try {
                School school = JsonUtils.fromJson(result.getStringExtra("school"), School.class);
                // Combines the phase and subject kept in fields, which may have been restored
                // after recreation, with the school just chosen.
                updateTeacherInfo(phase, subject, school);
            } catch (Exception e) {
                LogUtils.logException(this, e);
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        FrogLogger2.getInstance().logClick("ChoosePhaseCreateGroup", "back");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so callers that omit the extra get the plain return-on-subject flow.
        needUpdate = getIntent().getBooleanExtra("need_update", false);
        // Restores a selection in progress so later results can still use phase and subject; a
        // parse failure is only logged and leaves them as they were.
        if (savedInstanceState != null) {
            try {
                phase = JsonUtils.fromJson(savedInstanceState.getString("phase"), TeacherInfo.Phase.class);
                subject = JsonUtils.fromJson(savedInstanceState.getString("course"), TeacherInfo.Subject.class);
            } catch (Exception e) {
                LogUtils.logException(this, e);
            }
        }
        titleBar.setTitle(R.string.homework_group_select_phase);
        // The list is rebuilt from constants on each creation rather than saved, and ids 3, 1 and
        // 2 appear top to bottom in that order.
        phases.add(new TeacherInfo.Phase(3, "小学"));
        phases.add(new TeacherInfo.Phase(1, "初中"));
        phases.add(new TeacherInfo.Phase(2, "高中"));
        // The header is added before setAdapter because older Android versions reject ListView
        // headers added after an adapter; clicked positions then count the header as well.
        SectionTitleView.addHeader(this, groupListView);
        adapter = new PhaseAdapter(this);
        adapter.setItems(phases);
        groupListView.setAdapter(adapter);
        groupListView.setOnItemClickListener(new PhaseClickListener2(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only values that are set are written, so a screen with no selection saves neither key.
        if (phase != null) {
            outState.putString("phase", phase.writeJson());
        }
        if (subject != null) {
            outState.putString("course", subject.writeJson());
        }
    }

    /**
     * Requires both phase and subject to be set; it writes them as JSON under "phase" and "course"
     * and closes the screen with RESULT_OK.
     */
    public final void returnResult(){
        Intent result = new Intent();
        result.putExtra("phase", phase.writeJson());
        result.putExtra("course", subject.writeJson());
        setResult(RESULT_OK, result);
        finish();
    }

    public final void updateTeacherInfo(TeacherInfo.Phase phase, TeacherInfo.Subject subject, School school){
        // The request carries only ids: phase and subject get empty names, and the school path
        // holds a single school with nothing but its id.
        TeacherInfo teacherInfo = new TeacherInfo();
        teacherInfo.setPhase(new TeacherInfo.Phase(phase.getId(), ""));
        teacherInfo.setSubject(new TeacherInfo.Subject(subject.getId(), ""));
        School school1 = new School();
        school1.setId(school.getId());
        teacherInfo.setSchoolPath(new School[]{school1});
        new ApiCallback(teacherInfo) {
            @Override
            public final void onApiSuccess(Object result) {
                TeacherInfo info = (TeacherInfo) result;
                super.onApiSuccess(info);
                // The session receives the returned info and a fresh group load is requested
                // before returnResult, so the caller resumes after the update has been applied
                // locally.
                UserSession.getInstance().setTeacherInfo(info);
                GroupCache.clear();
                GroupCache.load(SelectPhaseActivity.this.pageDelegate, false);
                SelectPhaseActivity.this.returnResult();
            }

            @Override
            public final void onApiError(ApiException e) {
                super.onApiError(e);
                // The screen stays open with phase and subject unchanged; a toast is the only sign
                // of the failure.
                CommonUtils4.showToastText("设置失败");
            }

            @Override
            public final Class<? extends CancellableTask> getApiClass() {
                return TeacherInfoApi.class;
            }
        }.call(this);
    }

    /**
     * Renders each phase as a named row with a visible right arrow.
     */
    public static final class PhaseAdapter extends BaseListAdapter<TeacherInfo.Phase> {
        public PhaseAdapter(Context context) {
            super(context);
        }

        public static final class PhaseViewHolder implements ViewHolder {
            @ViewId(R.id.item_name)
            private TextView groupPhase;
            @ViewId(R.id.right_arrow)
            private ImageView rightArrowView;
            @ViewId(R.id.ytkui_divider)
            private View dividerView;
        }

        @Override
        public final int getViewId() {
            return R.id.adapter_group_phase;
        }

        @Override
        public final View newView(LayoutInflater inflater, ViewGroup parent) {
            // Holder fields are filled from their ViewId annotations and kept in the row's tag,
            // which bindView reads so it never has to look the views up again.
            View itemView = inflater.inflate(R.layout.adapter_group_phase, parent, false);
            PhaseViewHolder holder = new PhaseViewHolder();
            AppHelper.injectView(holder, itemView);
            itemView.setTag(holder);
            return itemView;
        }

        @Override
        public final void bindView(int position, View itemView) {
            PhaseViewHolder holder = (PhaseViewHolder) itemView.getTag();
            TeacherInfo.Phase phase = getItem(position);
            holder.groupPhase.setText(phase.getName());
            holder.rightArrowView.setVisibility(View.VISIBLE);
            // Divider visibility is decided from the row position within this adapter.
            DividerVisibilityHelper.updateDividerVisibility(holder.dividerView, position, this);
        }
    }
}
