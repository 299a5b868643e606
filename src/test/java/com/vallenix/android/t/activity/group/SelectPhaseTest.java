/*
 * Signs a teacher in, opens SelectPhaseActivity, picks a phase and follows to the subject list it
 * starts, then picks a subject there. The subject screen's result is handed back to the phase
 * screen by hand. The phase screen's own result must then carry both choices as JSON.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import unnamed.JsonUtils;

/**
 * Job 15: choosing a phase opens the subjects of that phase (SubjectListApi); choosing one returns
 * the phase and the subject.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPhaseTest {

    @Test
    public void phaseThenSubjectAreReturned() {
        GroupsFixture.login("13800006071");
        Activity phases = AppHost.start(new Intent(AppHost.context(), SelectPhaseActivity.class));
        ListView phaseList = (ListView) AppHost.find(phases, "subject_list");
        // Row 0 is the list's header; row 2 is 初中 (id 1).
        phaseList.performItemClick(phaseList.getChildAt(2), 2, 2);
        // The intent is peeked before it is followed, so the same request can be used below to
        // hand back the subject screen's result.
        Intent subjectIntent = Shadows.shadowOf(phases).peekNextStartedActivityForResult().intent;
        Activity subjects = AppHost.follow(phases);
        assertEquals(1, subjectIntent.getIntExtra("phase", 0));
        ListView subjectList = (ListView) AppHost.find(subjects, "subject_list");
        // SectionTitleView.addHeader adds a header and a matching footer around the subjects.
        assertEquals(9, subjectList.getAdapter().getCount() - subjectList.getHeaderViewsCount() - subjectList.getFooterViewsCount());
        // Position 4 counts the header row, as on the phase list; the chosen subject must come
        // back with id 4.
        subjectList.performItemClick(subjectList.getChildAt(4), 4, 4);

        ShadowActivity subjectShadow = Shadows.shadowOf(subjects);
        // Robolectric does not pass a result between activities by itself; receiveResult gives the
        // phase screen the subject screen's result code and intent.
        Shadows.shadowOf(phases).receiveResult(subjectIntent, subjectShadow.getResultCode(), subjectShadow.getResultIntent());
        Intent result = Shadows.shadowOf(phases).getResultIntent();
        assertEquals(1, JsonUtils.fromJson(result.getStringExtra("phase"), TeacherInfo.Phase.class).getId());
        assertEquals(4, JsonUtils.fromJson(result.getStringExtra("course"), TeacherInfo.Subject.class).getId());
    }
}
