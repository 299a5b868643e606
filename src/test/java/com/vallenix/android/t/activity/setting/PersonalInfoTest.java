package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.UserSession;

/**
 * The profile shows the account and the teacher info kept in the session; cancel account opens its
 * instruction page; log out drops the session and goes back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Test
    public void profileShowsTeacherInfoAndLogoutEndsSession() {
        SettingsLogin.login(AppHost.server(), "13800001002");
        TeacherInfo info = new TeacherInfo();
        info.setPhase(new TeacherInfo.Phase(1, "初中"));
        info.setSubject(new TeacherInfo.Subject(2, "数学"));
        UserSession.getInstance().setTeacherInfo(info);

        Activity profile = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).containsAll(
                java.util.Arrays.asList("　13800001002", "初中", "数学")));

        // Cancel account: its instruction page, the server's copy once cached, else the bundled one.
        AppHost.find(profile, "tv_logout_account").performClick();
        AppHost.settle();
        Intent page = Shadows.shadowOf(profile).getNextStartedActivity();
        String pageUri = String.valueOf(page == null ? null : page.toUri(0));
        assertTrue(pageUri, pageUri.contains(unnamed.ApiConfig.getCancelAccountUrl().hashCode() + ".html")
                || pageUri.contains("Cancellation.htm"));

        AppHost.find(profile, "btn_logout").performClick();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
