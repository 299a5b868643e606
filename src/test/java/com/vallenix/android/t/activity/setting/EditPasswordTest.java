/*
 * The user logs in, and the count of SMS code requests on the server is noted. The password screen
 * is then reached from the profile page. The code button must add exactly one request, and the
 * code sent to that phone is typed into the code field. Two rounds of submit follow: first with
 * confirmation text that differs, then with two equal passwords. The account's password on the
 * server is checked after each, and the last step is the start of LoginActivity.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.State;
import stubserver.StubServer;

/**
 * Changing the password: a code is asked for the account's phone, a mismatched confirmation is
 * refused by the screen, a matching one sets the new password on the server and leads to login.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordTest {

    @Test
    public void codeThenMatchingPasswordsChangeIt() {
        StubServer server = AppHost.server();
        State.Account account = SettingsLogin.login(server, "13800001005");
        // The count is taken before the tap, so the check below needs only one more request,
        // whatever was sent before.
        int codes;
        synchronized (server.state) {
            codes = server.state.smsRequests.size();
        }
        Activity profile = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        AppHost.find(profile, "cell_edit_password").performClick();
        Activity edit = AppHost.follow(profile);
        assertEquals(EditPasswordActivity.class, edit.getClass());
        AppHost.find(edit, "text_verify_code").performClick();
        AppHost.settle();
        synchronized (server.state) {
            assertEquals(codes + 1, server.state.smsRequests.size());
        }

        // All three cells hold an inner view with the same "text_input" id, so each field is
        // looked up inside its own cell.
        EditText[] fields = {
                (EditText) AppHost.find(edit, "input_vericode_cell").findViewById(edit.getResources().getIdentifier("text_input", "id", edit.getPackageName())),
                (EditText) AppHost.find(edit, "input_pw_new_cell").findViewById(edit.getResources().getIdentifier("text_input", "id", edit.getPackageName())),
                (EditText) AppHost.find(edit, "input_pw_new_confirm_cell").findViewById(edit.getResources().getIdentifier("text_input", "id", edit.getPackageName())),
        };
        // AppHost.sentCode gives the code the server sent to this phone.
        fields[0].setText(AppHost.sentCode("13800001005"));
        fields[1].setText("abc12345");
        // The two passwords differ only in the last character, which is enough for the screen to
        // refuse.
        fields[2].setText("abc12346");
        AppHost.find(edit, "btn_submit").performClick();
        AppHost.settle();
        assertEquals("两次密码不一致", ((TextView) AppHost.find(edit, "text_error_tip")).getText().toString());
        synchronized (server.state) {
            // The password is still null, so the refused submit changed nothing on the server.
            assertNull(account.password);
        }

        // The new password is typed again, although it is unchanged, so both fields are set
        // together for the second attempt.
        fields[1].setText("abc12345");
        fields[2].setText("abc12345");
        AppHost.find(edit, "btn_submit").performClick();
        AppHost.settle();
        synchronized (server.state) {
            assertNotNull(account.password);
        }
        // After a successful change the screen starts LoginActivity, so the user must sign in
        // again with the new password.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
