package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.setting.SectionItemTextCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.FeedbackEndpoints;
import stubserver.StubServer;
import unnamed.JsonUtils;

/**
 * The settings tab of home: it shows the teacher's nickname on the profile row, a red dot on the
 * about row for a new feedback reply, and its rows open the profile and the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void settingsTabShowsNicknameAndOpensProfileAndAbout() {
        StubServer server = AppHost.server();
        stubserver.State.Account account = SettingsLogin.login(server, "13800001001");
        // A feedback thread whose last word is the service staff's reply: new for the teacher.
        synchronized (server.state) {
            FeedbackEndpoints.of(server.state).orders.computeIfAbsent(account.id, id -> new java.util.LinkedHashMap<>())
                    .put(1L, JsonUtils.fromJson("{\"id\":1,\"title\":\"题目有误\",\"comments\":[{\"id\":2,\"content\":\"已修正\","
                            + "\"createdTime\":1,\"user\":{\"type\":" + FeedbackEndpoints.STAFF + "}}]}", JsonObject.class));
        }
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        AppHost.find(home, "setting_btn_container").performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(home).toString(), AppHost.visibleTexts(home).contains("小猿老师"));
        // The about row carries the red dot of the new feedback reply.
        assertNotNull(((SectionItemTextCell) AppHost.find(home, "setting_about")).labelView.getCompoundDrawables()[2]);

        AppHost.find(home, "setting_profile").performClick();
        assertEquals(PersonalInfoActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppHost.find(home, "setting_about").performClick();
        assertEquals(AboutActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
