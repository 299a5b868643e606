package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;
import unnamed.UserSession;

/**
 * The nickname editor of a new teacher (no nickname yet) opens empty, saves a new nickname on the
 * server and in the session; a name that fails the code's own check (one character) is refused
 * without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class NickEditTest {

    @Test
    public void newNicknameIsSavedAndTooShortIsRefused() {
        StubServer server = AppHost.server();
        // A new teacher: the server has no nickname for the account yet.
        State.Account account = SettingsLogin.login(server, "13800001004");
        android.app.Activity profile = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        AppHost.find(profile, "cell_nick_name").performClick();
        NickEditActivity edit = (NickEditActivity) AppHost.follow(profile);
        EditText input = (EditText) AppHost.find(edit, "text_input");
        assertEquals("", input.getText().toString());
        input.setText("王");
        AppHost.find(edit, "text_finish").performClick();
        AppHost.settle();
        assertFalse(edit.isFinishing());
        synchronized (server.state) {
            assertFalse(account.userInfo.has("nickname"));
        }

        input.setText("王老师");
        AppHost.find(edit, "text_finish").performClick();
        AppHost.settle();
        assertEquals("王老师", UserSession.getInstance().getUserInfo().getNickname());
        synchronized (server.state) {
            assertEquals("王老师", account.userInfo.get("nickname").getAsString());
        }
        assertTrue(edit.isFinishing());
    }
}
