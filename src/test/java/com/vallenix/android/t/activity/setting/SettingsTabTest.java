package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

/**
 * The settings tab of home: it shows the teacher's nickname on the profile row, and its rows open
 * the profile and the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void settingsTabShowsNicknameAndOpensProfileAndAbout() {
        StubServer server = AppHost.server();
        SettingsLogin.login(server, "13800001001");
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        AppHost.find(home, "setting_btn_container").performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(home).toString(), AppHost.visibleTexts(home).contains("小猿老师"));

        AppHost.find(home, "setting_profile").performClick();
        assertEquals(PersonalInfoActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppHost.find(home, "setting_about").performClick();
        assertEquals(AboutActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
