/*
 * Lets the teacher choose one of two major values for the quiz passed in the intent as JSON, and
 * saves the quiz and major together. The list shows the static majors list behind a section
 * header. restoreCheckedItem marks the major from UserSession when the session quiz is this quiz,
 * both on start and after a failed update. A click makes an ApiCallback call when something
 * differs and otherwise finishes at once. A "frog_type" extra selects the page name and switches
 * page and click logging to FrogLogger2.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Quiz;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.BaseTipDialog;
import unnamed.ViewId;
import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.MajorAdapter;
import unnamed.UpdatingQuizDialog;
import unnamed.UserSession;

public class MajorSelectActivity extends BaseActivity {

    /**
     * Static, so every instance shares it; each onCreate rebuilds it as [2, 1], and the click
     * listener reads it through the class.
     */
    static List<Integer> majors;

    private MajorAdapter adapter;

    Quiz quiz;

    Quiz currentQuiz;

    /**
     * Major stored in the session when the screen opened; restoreCheckedItem applies it only when
     * currentQuiz has the same id as quiz.
     */
    int currentMajor;

    @ViewId(R.id.list_view)
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.quiz = JsonUtils.fromJson(getIntent().getStringExtra("quiz"), Quiz.class);
        UserSession.getInstance();
        this.currentMajor = UserSession.getInstance().getTeacherInfo().getMajor();
        UserSession.getInstance();
        this.currentQuiz = UserSession.getInstance().getTeacherInfo().getQuiz();
        majors = new ArrayList<>();
        majors.add(Integer.valueOf(2));
        majors.add(Integer.valueOf(1));
        SectionTitleView.addHeader(this, this.listView);
        this.adapter = new MajorAdapter(this);
        this.adapter.setItems(majors);
        // 1 is CHOICE_MODE_SINGLE, so checking a row unchecks the others.
        this.listView.setChoiceMode(1);
        this.listView.setAdapter(this.adapter);
        restoreCheckedItem();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions include header rows, so they are shifted back: with one header,
                // position 1 maps to majors.get(0), which is 2.
                int major = MajorSelectActivity.majors.get(position - MajorSelectActivity.this.listView.getHeaderViewsCount()).intValue();
                // An update is needed when there is no session quiz, the quiz id differs or the
                // major differs; the same quiz and major just finishes with RESULT_OK.
                if (MajorSelectActivity.this.currentQuiz == null || MajorSelectActivity.this.currentQuiz.getId() != MajorSelectActivity.this.quiz.getId() || MajorSelectActivity.this.currentMajor != major) {
                    TeacherInfo info = new TeacherInfo();
                    info.setQuiz(MajorSelectActivity.this.quiz);
                    info.setMajor(major);
                    new ApiCallback(info) {
                        @Override
                        protected final void onSuccess(Object data) {
                            TeacherInfo info = (TeacherInfo) data;
                            UserSession.getInstance();
                            UserSession.getInstance().setTeacherInfo(info);
                            MajorSelectActivity.this.finishWithResult();
                        }

                        @Override
                        protected final Class<? extends BaseTipDialog> getLoadingDialogClass() {
                            return UpdatingQuizDialog.class;
                        }

                        @Override
                        protected final void onFailed(ApiException e) {
                            LogUtils.error(this, "", e);
                            CommonUtils4.showToastRes(R.string.update_quiz_failed);
                            // The list already shows the clicked row as checked, so on failure the
                            // check is reset to the saved major.
                            MajorSelectActivity.this.restoreCheckedItem();
                        }
                    }.call(MajorSelectActivity.this);
                } else {
                    MajorSelectActivity.this.finishWithResult();
                }
                // The click is logged right after the request starts or the screen finishes,
                // whatever the outcome of the update.
                if (MajorSelectActivity.this.hasFrogType()) {
                    UserSession.getInstance();
                    FrogLogger2.getInstance().logClickEvent(UserSession.getInstance().getTeacherInfo().getSubject().getId(), MajorSelectActivity.this.getFrogPage(), "click");
                }
            }
        });
    }

    final void restoreCheckedItem() {
        this.listView.clearChoices();
        this.listView.requestLayout();
        // With a different or missing session quiz every row stays unchecked; the majors are
        // distinct, so at most one row is checked.
        if (this.currentQuiz != null && this.currentQuiz.getId() == this.quiz.getId()) {
            for (int i = 0; i < this.adapter.getCount(); i++) {
                if (this.adapter.getItem(i).intValue() == this.currentMajor) {
                    this.listView.setItemChecked(this.listView.getHeaderViewsCount() + i, true);
                }
            }
        }
    }

    final void finishWithResult() {
        setResult(-1);
        finish();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_major_select;
    }

    @Override
    public final void logPageEnter() {
        if (hasFrogType()) {
            UserSession.getInstance();
            FrogLogger2.getInstance().logPageEvent(UserSession.getInstance().getTeacherInfo().getSubject().getId(), getFrogPage(), "enter");
        } else {
            super.logPageEnter();
        }
    }

    final boolean hasFrogType() {
        return getFrogType() != 0;
    }

    @Override
    protected final String getFrogPage() {
        // A frog_type of 2 names the page "UniSetMajor"; any other value, including the default 0,
        // gives "1v1SetMajor".
        return getFrogType() == 2 ? "UniSetMajor" : "1v1SetMajor";
    }

    private int getFrogType() {
        return getIntent().getIntExtra("frog_type", 0);
    }
}
