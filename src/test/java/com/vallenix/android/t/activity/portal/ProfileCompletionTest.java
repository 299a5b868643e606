/*
 * Takes a new teacher from code login to UserInfoEditActivity and completes the profile there. The
 * phase selection screen never runs: its launch intent is taken from the shadow and answered
 * directly with phase and course JSON extras, which the page shows as cell texts. A second tap on
 * next stores the teaching info on the stub server, marks the session's teacher info complete and
 * leads to HomeActivity.
 */
package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.group.SelectPhaseActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;
import unnamed.UserSession;

/**
 * Job 6: a new teacher completes the profile. The phase cell opens phase selection, whose answer
 * (phase and subject) fills the cells; next saves the teaching info on the server and reaches
 * home.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompletionTest {

    @Test
    public void chosenPhaseAndSubjectAreSavedAndHomeFollows() {
        StubServer server = AppHost.server();
        // The cast holds because a brand-new account has no teaching info, so code login ends on
        // the profile page.
        UserInfoEditActivity edit = (UserInfoEditActivity) PortalFlow.codeLogin("13800005201");
        // Without a phase the next button only asks for one.
        AppHost.find(edit, "next").performClick();
        AppHost.settle();
        // A null teacherInfo proves that the first tap, made without a phase, saved nothing.
        assertEquals(null, PortalFlow.account(server, UserSession.getInstance().getUser().getId()).teacherInfo);

        AppHost.find(edit, "cell_phase").performClick();
        Intent phaseScreen = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectPhaseActivity.class.getName(), phaseScreen.getComponent().getClassName());
        // Answered with RESULT_OK and extras named phase and course; the saved info later holds
        // the course under subject.
        Shadows.shadowOf(edit).receiveResult(phaseScreen, Activity.RESULT_OK, new Intent()
                .putExtra("phase", "{\"id\":1,\"name\":\"初中\"}")
                .putExtra("course", "{\"id\":2,\"name\":\"数学\"}"));
        assertTrue(AppHost.visibleTexts(edit).toString(), AppHost.visibleTexts(edit).contains("初中"));
        assertTrue(AppHost.visibleTexts(edit).contains("数学"));

        AppHost.find(edit, "next").performClick();
        AppHost.settle();
        Activity home = AppHost.follow(edit);

        String saved = PortalFlow.account(server, UserSession.getInstance().getUser().getId()).teacherInfo.toString();
        // Only the two ids are matched inside the saved JSON, so names and other fields do not
        // affect the check.
        assertTrue(saved, saved.contains("\"phase\":{\"id\":1") && saved.contains("\"subject\":{\"id\":2"));
        assertTrue(UserSession.getInstance().isTeacherInfoComplete());
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
    }
}
