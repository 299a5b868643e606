/*
 * Profile editor that LoginNavigator opens when teacher info is missing or incomplete. It shows
 * the chosen phase and subject in two cells and hands clicks on the cells and the next button to
 * separate listeners. Selections come back through onActivityResult as JSON extras and are held in
 * selectedPhase and selectedSubject. They survive recreation as JSON in the saved state under the
 * keys phase and course.
 */
package com.vallenix.android.t.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.ui.setting.ProfileSectionItemTextCell;
import com.vallenix.android.teacher.R;

import unnamed.Dimens;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.NextClickListener;
import unnamed.PhaseClickListener3;
import unnamed.UserInfoSubjectClickListener;
import unnamed.ViewId;

public class UserInfoEditActivity extends BaseActivity
{
    @ViewId(R.id.cell_phase)
    private ProfileSectionItemTextCell phaseCell;
    @ViewId(R.id.cell_subject)
    private ProfileSectionItemTextCell subjectCell;
    @ViewId(R.id.next)
    private TextView next;

    /**
     * Null until chosen or restored. An id of 0 is displayed the same as null.
     */
    public TeacherInfo.Phase selectedPhase;
    public TeacherInfo.Subject selectedSubject;

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_user_info_edit;
    }

    /**
     * Left empty, so the back key does not close this screen.
     */
    @Override
    public final void onBackPressed()
    {
    }

    public final void showPhase(TeacherInfo.Phase phase)
    {
        // A null phase or one with id 0 shows the select-please hint; any other phase shows its
        // name.
        if (phase == null || phase.getId() == 0)
        {
            phaseCell.setContentText(getString(R.string.tip_select_please));
        }
        else
        {
            phaseCell.setContentText(phase.getName());
        }
    }

    public final void showSubject(TeacherInfo.Subject subject)
    {
        // Same rule as showPhase: a null subject or id 0 shows the hint, otherwise the subject
        // name.
        if (subject == null || subject.getId() == 0)
        {
            subjectCell.setContentText(getString(R.string.tip_select_please));
        }
        else
        {
            subjectCell.setContentText(subject.getName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restores what onSaveInstanceState wrote. A parse failure is only logged; if the phase
        // parses and the subject fails, the restored phase is kept.
        if (savedInstanceState != null)
        {
            try
            {
                selectedPhase = JsonUtils.fromJson(savedInstanceState.getString("phase"), TeacherInfo.Phase.class);
                selectedSubject = JsonUtils.fromJson(savedInstanceState.getString("course"), TeacherInfo.Subject.class);
            }
            catch (Exception e)
            {
                LogUtils.logException(this, e);
            }
        }

        phaseCell.setBackgroundResource(R.drawable.selector_bg_section_item_cell);
        subjectCell.setBackgroundResource(R.drawable.selector_bg_section_item_cell);

        // Gives both cell dividers the same section margin on left, right and top.
        setSectionMargins(phaseCell.getSectionDivider(), Dimens.SECTION_MARGIN, Dimens.SECTION_MARGIN, Dimens.SECTION_MARGIN);
        setSectionMargins(subjectCell.getSectionDivider(), Dimens.SECTION_MARGIN, Dimens.SECTION_MARGIN, Dimens.SECTION_MARGIN);

        // Runs after restoration, so restored choices appear, or the hint when there are none.
        showPhase(selectedPhase);
        showSubject(selectedSubject);

        phaseCell.setOnClickListener(new PhaseClickListener3(this));
        subjectCell.setOnClickListener(new UserInfoSubjectClickListener(this));
        next.setOnClickListener(new NextClickListener(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Only non-null choices are saved. An absent key makes getString return null on restore.
        if (selectedPhase != null)
        {
            outState.putString("phase", selectedPhase.writeJson());
        }
        if (selectedSubject != null)
        {
            outState.putString("course", selectedSubject.writeJson());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 11 returns both phase and subject, and 12 returns only the subject. The
        // result code is not checked, and other codes reach only the base class. A null data
        // intent throws inside the try and is only logged.
        switch (requestCode)
        {
            case 11:
                try
                {
                    selectedPhase = JsonUtils.fromJson(data.getStringExtra("phase"), TeacherInfo.Phase.class);
                    // If the phase parses but the subject fails, the new phase is kept but neither
                    // show call runs, so the cells keep their old text.
                    selectedSubject = JsonUtils.fromJson(data.getStringExtra("course"), TeacherInfo.Subject.class);
                    showPhase(selectedPhase);
                    showSubject(selectedSubject);

                }
                catch (Exception e)
                {
                    LogUtils.logException(this, e);
                }
                break;
            case 12:
                try
                {
                    selectedSubject = JsonUtils.fromJson(data.getStringExtra("course"), TeacherInfo.Subject.class);
                    showSubject(selectedSubject);
                }
                catch (Exception e)
                {
                    LogUtils.logException(this, e);
                }
                break;
        }
        // Base handling runs after the local cases, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the left, top and right margins with bottom 0; for example, (v, m, m, m) gives m, m, m,
     * 0. A null view, or one whose layout params are not margin params, is left untouched.
     */
    public final void setSectionMargins(View v, int left, int right, int top)
    {
        if (v != null)
        {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
            {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.setMargins(left, top, right, 0);
                v.setLayoutParams(p);
            }
        }
    }

    @Override
    public final String getPageName()
    {
        return "UserProfile";
    }
}
